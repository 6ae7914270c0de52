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

	/** The round clip follows the placeholder when its bounds grow (the path is rebuilt). */
	@Test
	public void clipFollowsGrowingBounds() {
		BaseRenderer renderer = RendererFactory.getInstance().createRenderer(4);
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
	}
}
