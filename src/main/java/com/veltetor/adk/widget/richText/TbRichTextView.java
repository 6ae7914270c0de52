/*
 * Turns rich text into child views. parseRichText builds a RichTextContent from JSON. setRichText
 * walks its parts, gathering text and links into one spannable until an image part interrupts it,
 * so each image splits the text into a TextView before it and one after it. Views are borrowed
 * from the host's pools when the Context is a RichTextActionListener, and are returned on the next
 * setRichText without append. Touch state shared by all children, pressedLink and longPressed,
 * routes a long press to the host's link handler or to this view's own listener, and keeps the
 * release that follows from counting as a tap.
 */
package com.veltetor.adk.widget.richText;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetor.adk.widget.TbImageView;
import com.veltetor.adp.lib.pool.ObjectPool;
import com.veltetor.cos.Styleable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows RichTextContent top to bottom: runs of text and links in one TextView each, images in
 * TbImageViews no larger than the max image size. Views come from the pools of the hosting
 * RichTextActionListener, which also gets the link taps and long presses.
 */
public class TbRichTextView extends LinearLayout {
	/**
	 * Null when the Context is not a RichTextActionListener; views are then created fresh and
	 * never pooled, and links do nothing when tapped or long pressed.
	 */
	private final RichTextActionListener actionListener;
	private boolean showImage = true;
	private boolean singleLine = false;
	private int maxImageWidth;
	private int maxImageHeight;
	private float textSize;
	private int textColor = 0xFF333333;
	private int linkTextColor = 0xFF3366CC;
	private int defaultImageId;
	private View.OnClickListener imageClickListener;
	private View.OnLongClickListener longClickListener;
	/**
	 * The link under the latest press, or null; shared by all child TextViews and read by
	 * onTextLongClick.
	 */
	String pressedLink;
	/**
	 * Set by a long press and cleared by the next press, so the release that ends a long press is
	 * not a tap.
	 */
	boolean longPressed;

	public TbRichTextView(Context context) {
		this(context, null);
	}

	public TbRichTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		actionListener = context instanceof RichTextActionListener ? (RichTextActionListener) context : null;
		// 14sp converted to pixels; kept in px and applied with COMPLEX_UNIT_PX.
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		maxImageWidth = getResources().getDisplayMetrics().widthPixels;
		// The default height is 1.618 times the width: 1080 px wide gives 1747.
		maxImageHeight = (int) (maxImageWidth * 1.618f);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, Styleable.TbRichTextView);
			textSize = a.getDimension(Styleable.TbRichTextView_textSize, textSize);
			textColor = a.getColor(Styleable.TbRichTextView_textColor, textColor);
			linkTextColor = a.getColor(Styleable.TbRichTextView_linkColor, linkTextColor);
			maxImageWidth = a.getDimensionPixelSize(Styleable.TbRichTextView_maxImageWidth, maxImageWidth);
			maxImageHeight = a.getDimensionPixelSize(Styleable.TbRichTextView_maxImageHeight, maxImageHeight);
			defaultImageId = a.getResourceId(Styleable.TbRichTextView_defaultImage, 0);
			singleLine = a.getBoolean(Styleable.TbRichTextView_singleLine, false);
			a.recycle();
		}
	}

	/**
	 * Parses a JSON array whose items are plain strings or objects: {"type":0,"text":..} text,
	 * {"type":1,"text":..,"link":..} a link, {"type":2,"src":..,"width":..,"height":..} an image.
	 */
	public static RichTextContent parseRichText(Context context, JSONArray json) {
		RichTextContent content = new RichTextContent();
		if (json == null) {
			return content;
		}
		for (int i = 0; i < json.length(); i++) {
			// opt returns the raw item, so strings and objects can be mixed; items of any other
			// type are skipped.
			Object item = json.opt(i);
			RichTextContent.Part part = new RichTextContent.Part();
			if (item instanceof JSONObject) {
				JSONObject obj = (JSONObject) item;
				part.type = obj.optInt("type", RichTextContent.TYPE_TEXT);
				// A missing text becomes an empty string, so a link without text adds nothing
				// visible.
				part.text = obj.optString("text", "");
				// The URL key depends on the type, src for images and link for everything else; a
				// missing key gives null.
				part.url = obj.optString(part.type == RichTextContent.TYPE_IMAGE ? "src" : "link", null);
				// Missing sizes are 0, which addImage treats as unknown.
				part.width = obj.optInt("width");
				part.height = obj.optInt("height");
			} else if (item instanceof String) {
				part.type = RichTextContent.TYPE_TEXT;
				part.text = (String) item;
			} else {
				continue;
			}
			content.parts.add(part);
		}
		return content;
	}

	public static ObjectPool<TextView> createTextViewPool(Context context, int max) {
		// The TextViews in this pool are made and cleared by TextViewPoolFactory.
		return new ObjectPool<TextView>(new TextViewPoolFactory(context), max, 0);
	}

	/**
	 * Takes effect on the next setRichText, as do the setters below; views already shown keep
	 * their look.
	 */
	public void setDisplayOptions(boolean showImage, boolean singleLine) {
		this.showImage = showImage;
		this.singleLine = singleLine;
	}

	public void setOnImageClickListener(View.OnClickListener listener) {
		this.imageClickListener = listener;
	}

	public void setMaxImageWidth(int maxImageWidth) {
		this.maxImageWidth = maxImageWidth;
	}

	public void setMaxImageHeight(int maxImageHeight) {
		this.maxImageHeight = maxImageHeight;
	}

	/**
	 * In sp, as TextView.setTextSize.
	 */
	public void setTextSize(float size) {
		// Stored in pixels like the attribute value, so 16 becomes 16 times the scaled density.
		this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}

	public void setLinkTextColor(int color) {
		this.linkTextColor = color;
	}

	public void setDefaultImageId(int defaultImageId) {
		this.defaultImageId = defaultImageId;
	}

	/**
	 * Long presses on the text reach l too, unless they hit a link.
	 */
	@Override
	public void setOnLongClickListener(View.OnLongClickListener l) {
		super.setOnLongClickListener(l);
		this.longClickListener = l;
	}

	/**
	 * Shows content, after what is shown with append, else instead of it.
	 */
	public void setRichText(RichTextContent content, boolean append) {
		if (!append) {
			// Old views go back to the pools before new ones are borrowed; a null content with
			// append false only clears.
			releaseViews();
		}
		if (content == null) {
			return;
		}
		SpannableStringBuilder text = new SpannableStringBuilder();
		for (RichTextContent.Part part : content.parts) {
			if (part.type == RichTextContent.TYPE_IMAGE) {
				// Hidden images and images without a URL are dropped, and the text on both sides
				// stays in one TextView.
				if (showImage && !TextUtils.isEmpty(part.url)) {
					// The text gathered so far becomes its own TextView above the image, and a
					// fresh builder starts after it.
					addText(text);
					text = new SpannableStringBuilder();
					addImage(part);
				}
			} else if (part.text != null) {
				int start = text.length();
				text.append(part.text);
				if (part.type == RichTextContent.TYPE_LINK && !TextUtils.isEmpty(part.url)) {
					// Links without a target show as plain text.
					text.setSpan(new LinkSpan(part.url), start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		// Text after the last image, or all of the text when there is no image.
		addText(text);
	}

	private void addText(SpannableStringBuilder text) {
		// Empty runs, for example between two images in a row, add no view.
		if (text.length() == 0) {
			return;
		}
		TextView view = actionListener != null ? actionListener.getTextViewPool().borrowObject() : new TextView(getContext());
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		view.setTextColor(textColor);
		view.setLinkTextColor(linkTextColor);
		view.setSingleLine(singleLine);
		view.setText(text);
		// A new LinkTouchMethod per view, so links react to taps and every press records the link
		// for a long press.
		view.setMovementMethod(new LinkTouchMethod());
		// Every TextView forwards long presses to this view's onTextLongClick.
		view.setOnLongClickListener(new TextLongClickListener(this));
		addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private void addImage(RichTextContent.Part part) {
		ImageView view = actionListener != null ? actionListener.getImageViewPool().borrowObject() : new TbImageView(getContext());
		int width = maxImageWidth;
		// An unknown size reserves the whole max box.
		int height = maxImageHeight;
		if (part.width > 0 && part.height > 0) {
			// Scales down only, keeping the aspect: a 2000x1000 image with a 1080x1747 max gets
			// min(1, 0.54, 1.747) = 0.54, so 1080x540; smaller images keep their size.
			float scale = Math.min(1f, Math.min((float) maxImageWidth / part.width, (float) maxImageHeight / part.height));
			width = (int) (part.width * scale);
			height = (int) (part.height * scale);
		}
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setOnClickListener(imageClickListener);
		// Pooled views that are not TbImageViews are sized and placed but get no image.
		if (view instanceof TbImageView) {
			if (defaultImageId != 0) {
				((TbImageView) view).setDefaultBg(getResources().getDrawable(defaultImageId));
			}
			((TbImageView) view).loadImage(part.url, 10, false);
		}
		addView(view, new LinearLayout.LayoutParams(width, height));
	}

	/**
	 * Hands the shown views back to the host's pools.
	 */
	private void releaseViews() {
		// Views are handed back while iterating and removed together afterwards, so the child
		// indexes stay valid in the loop.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (actionListener == null) {
				continue;
			}
			if (child instanceof TextView) {
				actionListener.getTextViewPool().returnObject((TextView) child);
			} else if (child instanceof ImageView) {
				actionListener.getImageViewPool().returnObject((ImageView) child);
			}
		}
		removeAllViews();
	}

	boolean onTextLongClick() {
		longPressed = true;
		// A long press on a link goes to the host and is consumed; elsewhere it goes to the
		// listener set on this view, if there is one.
		if (pressedLink != null && actionListener != null) {
			actionListener.onLinkLongClick(getContext(), pressedLink);
			return true;
		}
		return longClickListener != null && longClickListener.onLongClick(this);
	}

	class LinkSpan extends ClickableSpan {
		final String url;

		LinkSpan(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View widget) {
			// the release after a long press is no tap
			if (!longPressed && actionListener != null) {
				actionListener.onLinkClick(getContext(), url);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The colour is read at draw time, so a later setLinkTextColor shows on the next
			// redraw.
			ds.setColor(linkTextColor);
		}
	}

	/**
	 * Notes which link a press starts on, for the long press.
	 */
	class LinkTouchMethod extends LinkMovementMethod {
		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			// Only a press resets the state, so the long press that follows sees the link found
			// here.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				longPressed = false;
				pressedLink = null;
				Layout layout = widget.getLayout();
				if (layout != null) {
					// Touch position in the layout's coordinates, with padding and scroll removed.
					int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
					int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
					int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
					LinkSpan[] links = buffer.getSpans(offset, offset, LinkSpan.class);
					if (links.length > 0) {
						// Where links overlap, the first span returned wins.
						pressedLink = links[0].url;
					}
				}
			}
			// The normal link handling still runs, so taps reach LinkSpan.onClick.
			return super.onTouchEvent(widget, buffer, event);
		}
	}
}
