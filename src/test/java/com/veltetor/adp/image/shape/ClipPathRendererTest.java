package com.veltetor.adp.image.shape;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipPathRendererTest {

	/** The round clip of the clip-path and xfermode renderers follows the placeholder as its bounds grow and shrink. */
	@Test
	public void clipFollowsChangingBounds() {
		clipFollowsBounds(4);
		clipFollowsBounds(5);
	}

	private void clipFollowsBounds(int type) {
		BaseRenderer renderer = RendererFactory.getInstance().createRenderer(type);
		RenderConfig config = new RenderConfig();
		config.circle = true;
		config.placeholder = new ColorDrawable(Color.BLUE);
		renderer.setConfig(config);
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());

		Bitmap shot = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		config.placeholder.setBounds(0, 0, 20, 20);
		renderer.draw(new Canvas(shot), new ImageSource(), view);
		assertEquals(Color.BLUE, shot.getPixel(10, 10));
		assertEquals(0, shot.getPixel(30, 30));

		config.placeholder.setBounds(0, 0, 60, 60);
		renderer.draw(new Canvas(shot), new ImageSource(), view);
		assertEquals(Color.BLUE, shot.getPixel(30, 30));
		assertEquals(0, shot.getPixel(1, 1));

		shot.eraseColor(0);
		config.placeholder.setBounds(0, 0, 20, 20);
		renderer.draw(new Canvas(shot), new ImageSource(), view);
		assertEquals(Color.BLUE, shot.getPixel(10, 10));
		assertEquals(0, shot.getPixel(19, 19));
	}
}
