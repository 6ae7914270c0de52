/*
 * Draws through renderers from RendererFactory into bitmaps with native graphics and checks single
 * pixels. One test gives a circle-clipped renderer a blue placeholder and draws it at growing and
 * then shrinking bounds, checking each time that the round clip matches the current bounds. The
 * other gives outline renderers an oval path provider, stretches a red bitmap over a 40x40 view
 * and checks that red appears only inside the oval, with white left outside.
 */
package com.veltetor.adp.image.shape;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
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

	/**
	 * type is the factory's renderer number; clipFollowsChangingBounds passes 4 and 5.
	 */
	private void clipFollowsBounds(int type) {
		BaseRenderer renderer = RendererFactory.getInstance().createRenderer(type);
		RenderConfig config = new RenderConfig();
		config.circle = true;
		config.placeholder = new ColorDrawable(Color.BLUE);
		renderer.setConfig(config);
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());

		Bitmap shot = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		config.placeholder.setBounds(0, 0, 20, 20);
		// The ImageSource is empty, so the placeholder is what is drawn; it is the only source of
		// blue.
		renderer.draw(new Canvas(shot), new ImageSource(), view);
		// At 20x20 the circle is centred on (10,10); (30,30) is outside the bounds, so it stays
		// transparent, 0.
		assertEquals(Color.BLUE, shot.getPixel(10, 10));
		assertEquals(0, shot.getPixel(30, 30));

		config.placeholder.setBounds(0, 0, 60, 60);
		renderer.draw(new Canvas(shot), new ImageSource(), view);
		// At 60x60 the centre (30,30) is inside; (1,1) is a corner outside the inscribed circle,
		// so it stays 0.
		assertEquals(Color.BLUE, shot.getPixel(30, 30));
		assertEquals(0, shot.getPixel(1, 1));

		// Cleared before shrinking, since the 60x60 draw would otherwise still cover (19,19) with
		// blue.
		shot.eraseColor(0);
		config.placeholder.setBounds(0, 0, 20, 20);
		renderer.draw(new Canvas(shot), new ImageSource(), view);
		assertEquals(Color.BLUE, shot.getPixel(10, 10));
		// (19,19) is inside the 20x20 square but about 12.7 from the centre (10,10), outside the
		// radius-10 circle; a clip left at 60x60 would have painted it blue.
		assertEquals(0, shot.getPixel(19, 19));
	}

	/** With an outline from a provider, the mask and canvas-clip renderers show a scaled image only inside it, over the view's background. */
	@Test
	public void imageShowsOnlyInsideTheOutline() {
		for (int type : new int[] { 2, 3 }) {
			// Types 2 and 3 are cast to ClipOutlineRenderer, which is what accepts a path
			// provider.
			ClipOutlineRenderer renderer = (ClipOutlineRenderer) RendererFactory.getInstance().createRenderer(type);
			renderer.setClipPathProvider(new ClipPathProvider() {
				@Override
				public Path createPath(RectF bounds) {
					Path path = new Path();
					// The oval fills the given bounds, so its radius is half their size.
					path.addOval(bounds, Path.Direction.CW);
					return path;
				}

				@Override
				public void drawOutline(Canvas canvas) {
				}
			});
			ImageView view = new ImageView(RuntimeEnvironment.getApplication());
			// The 40x40 layout gives updateBoundsWithScale the size to scale into.
			view.layout(0, 0, 40, 40);
			Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
			red.eraseColor(Color.RED);
			ImageSource src = new ImageSource();
			src.drawable = new BitmapDrawable(view.getResources(), red);
			Bitmap shot = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
			shot.eraseColor(Color.WHITE);
			// FIT_XY stretches the 20x20 bitmap to the whole 40x40 view before drawing.
			renderer.updateBoundsWithScale(src, view, ImageView.ScaleType.FIT_XY);
			renderer.draw(new Canvas(shot), src, view);
			assertEquals(Color.RED, shot.getPixel(20, 20));
			// (36,36) is about 22.6 from the centre (20,20), outside the radius-20 oval, so the
			// white the bitmap was erased to shows there.
			assertEquals(Color.WHITE, shot.getPixel(36, 36));
		}
	}
}
