/*
 * Image view with URL loading. loadImage shows the default look, then asks ResourceLoader for the
 * image; the callback shows it only if the view still wants that URL. The url field is that check,
 * and it is cleared by reset and by an outside setImageDrawable. source holds the loaded drawable.
 * onDraw hands source, or the placeholder while nothing is loaded, to a renderer chosen once from
 * drawerType or the round settings and kept until resetRenderer. The style attributes fill config
 * for that renderer.
 */
package com.veltetor.adk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.veltetor.adp.image.shape.BaseRenderer;
import com.veltetor.adp.image.shape.ImageSource;
import com.veltetor.adp.image.shape.RenderConfig;
import com.veltetor.adp.image.shape.RendererFactory;
import com.veltetor.adp.lib.resourceLoader.ResourceCallback;
import com.veltetor.adp.lib.resourceLoader.ResourceLoader;
import com.veltetor.adp.widget.image.CachedImage;
import com.veltetor.cos.Styleable;

/**
 * An ImageView that loads its image from a URL through ResourceLoader and draws it through a
 * shape renderer (plain, or round and bordered). Until the image is there it shows the default
 * background and placeholder.
 */
public class TbImageView extends ImageView {
	/**
	 * Filled from the style attributes and handed to the renderer when it is created;
	 * resetRenderer makes the next draw create one from the current values.
	 */
	protected final RenderConfig config = new RenderConfig();
	protected ImageView.ScaleType defaultScaleType = ImageView.ScaleType.CENTER_CROP;
	private final ImageSource source = new ImageSource();
	private BaseRenderer renderer;
	/**
	 * -1 means the renderer kind is picked from circle and radius.
	 */
	private int drawerType = -1;
	private int borderColor = 0x26000000;
	private Drawable defaultBg;
	private boolean interceptOnClick = true;
	/**
	 * The URL the view currently wants; a finished load for any other URL is dropped.
	 */
	private String url;

	public TbImageView(Context context) {
		this(context, null);
	}

	public TbImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, Styleable.BDImageView);
			config.radius = a.getDimensionPixelSize(Styleable.BDImageView_radius, 0);
			config.circle = a.getBoolean(Styleable.BDImageView_isRound, false);
			config.bordered = a.getBoolean(Styleable.BDImageView_hasBorder, false);
			// The default is 2 px.
			config.width = a.getDimensionPixelSize(Styleable.BDImageView_borderWidth, 2);
			borderColor = a.getColor(Styleable.BDImageView_borderColor, borderColor);
			config.fitBounds = a.getBoolean(Styleable.BDImageView_borderSurroundContent, false);
			drawerType = a.getInt(Styleable.BDImageView_drawerType, -1);
			a.recycle();
		}
	}

	/**
	 * Shows url's image; type 10 is a picture, 12 a portrait and 26 a changed portrait. With
	 * fadeIn an image that was not in memory fades in.
	 */
	public void loadImage(String url, int type, boolean fadeIn) {
		// A null or empty URL clears the view instead of loading.
		if (url == null || url.length() == 0) {
			reset();
			return;
		}
		// Reloading the same URL is skipped once its image is shown, except for type 26, which
		// always reloads.
		if (url.equals(this.url) && source.hasContent() && type != 26) {
			return;
		}
		this.url = url;
		// The old image goes before the request, so a reused view never shows it while the new one
		// loads.
		showDefault();
		ResourceLoader.getInstance().loadResource(url, type, new ImageCallback(url, fadeIn), null);
	}

	/**
	 * Drops the image and any pending load, back to the default look.
	 */
	public void reset() {
		url = null;
		// Clearing url makes any callback still in flight fail the check in onLoaded.
		showDefault();
	}

	public void setDefaultBg(Drawable defaultBg) {
		this.defaultBg = defaultBg;
		// While an image is shown the background stays off; show clears it again anyway.
		if (!source.hasContent()) {
			setBackgroundDrawable(defaultBg);
		}
	}

	/**
	 * With false the view never takes touches, so taps reach the row or list under it.
	 */
	public void setInterceptOnClick(boolean interceptOnClick) {
		this.interceptOnClick = interceptOnClick;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With interception off this returns false before ImageView sees the event, so clicks and
		// long presses never fire.
		return interceptOnClick && super.onTouchEvent(event);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// An image set from outside replaces the loaded one.
		if (source != null) {
			// The null check above covers calls from ImageView's constructor, which run before
			// this class's fields are initialised.
			url = null;
			source.clear();
		}
		super.setImageDrawable(drawable);
	}

	private void showDefault() {
		source.clear();
		// Calling super bypasses the override, so url stays as loadImage set it.
		super.setImageDrawable(null);
		if (defaultBg != null) {
			setBackgroundDrawable(defaultBg);
		}
	}

	void show(CachedImage image) {
		// Built with the view's resources, so the bitmap is drawn at this screen's density.
		source.drawable = new BitmapDrawable(getResources(), image.getBitmap());
		super.setImageDrawable(source.drawable);
		if (defaultBg != null) {
			// The background is removed only when a default was set, so a background set from
			// outside is kept.
			setBackgroundDrawable(null);
		}
	}

	protected void resetRenderer() {
		renderer = null;
		invalidate();
	}

	private BaseRenderer getRenderer() {
		if (renderer == null) {
			// An explicit drawerType wins; otherwise round or cornered configs get type 4 and all
			// others type 0.
			int type = drawerType >= 0 ? drawerType : (config.circle || config.radius > 0 ? 4 : 0);
			renderer = RendererFactory.getInstance().createRenderer(type);
			renderer.setConfig(config);
			renderer.setBorderColor(borderColor);
		}
		return renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// an image set from outside is drawn by ImageView
		if (!source.hasContent() && (config.placeholder == null || getDrawable() != null)) {
			super.onDraw(canvas);
			return;
		}
		// Content box inside the padding; the canvas is moved and clipped to it, so the renderer
		// draws from 0,0.
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		BaseRenderer r = getRenderer();
		r.updateBoundsWithScale(source, this, getScaleType());
		if (!source.hasContent()) {
			// While nothing is loaded, the placeholder gets its bounds on every draw, since the
			// box can change size.
			placePlaceholder(config.placeholder, w, h);
		}
		int count = canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		canvas.clipRect(0, 0, w, h);
		r.draw(canvas, source, this);
		// Restores the state saved before the translate and clip.
		canvas.restoreToCount(count);
	}

	/**
	 * CENTER_CROP and FIT_XY fill the box, other scale types fit the placeholder inside it.
	 */
	private void placePlaceholder(Drawable d, int w, int h) {
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		// A placeholder without an intrinsic size also just fills the box.
		if (defaultScaleType == ImageView.ScaleType.CENTER_CROP || defaultScaleType == ImageView.ScaleType.FIT_XY || dw <= 0 || dh <= 0) {
			d.setBounds(0, 0, w, h);
		} else {
			// Fits by the smaller ratio: a 100x50 placeholder in a 200x200 box gets scale 2, size
			// 200x100 and bounds (0,50)-(200,150).
			float scale = Math.min((float) w / dw, (float) h / dh);
			int sw = (int) (dw * scale);
			int sh = (int) (dh * scale);
			d.setBounds((w - sw) / 2, (h - sh) / 2, (w + sw) / 2, (h + sh) / 2);
		}
	}

	class ImageCallback extends ResourceCallback<CachedImage> {
		/**
		 * The URL this request was made for, compared with the view's current URL on arrival.
		 */
		final String url;
		final boolean fadeIn;

		ImageCallback(String url, boolean fadeIn) {
			this.url = url;
			this.fadeIn = fadeIn;
		}

		@Override
		protected void onLoaded(CachedImage image, String url, int level) {
			// A view reused for another URL meanwhile ignores this one.
			if (image == null || !image.isValid() || !this.url.equals(TbImageView.this.url)) {
				return;
			}
			show(image);
			// Images already in memory appear at once; others fade in over 300 ms when fadeIn is
			// set.
			if (fadeIn && level != ResourceLoader.FROM_MEMORY) {
				AlphaAnimation fade = new AlphaAnimation(0f, 1f);
				fade.setDuration(300);
				startAnimation(fade);
			}
		}
	}
}
