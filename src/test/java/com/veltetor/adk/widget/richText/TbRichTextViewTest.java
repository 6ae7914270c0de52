package com.veltetor.adk.widget.richText;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltetor.adk.widget.TbImageView;
import com.veltetor.adp.lib.pool.ObjectPool;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TbRichTextViewTest {

	/** Text runs share a TextView, an image splits them; a link tap and a long press reach the host. */
	@Test
	public void showsPartsAndRoutesLinks() throws Exception {
		Host host = new Host(RuntimeEnvironment.getApplication());
		RichTextContent content = TbRichTextView.parseRichText(host, new JSONArray(
				"[{\"type\":0,\"text\":\"看 \"},{\"type\":1,\"text\":\"这里\",\"link\":\"action://x\"},"
						+ "{\"type\":2,\"src\":\"http://localhost:1/a.png\",\"width\":200,\"height\":100},\"尾\"]"));
		assertEquals("看 这里尾", content.toString());

		TbRichTextView view = new TbRichTextView(host);
		view.setMaxImageWidth(100);
		view.setRichText(content, false);
		assertEquals(3, view.getChildCount());
		assertEquals("看 这里", ((TextView) view.getChildAt(0)).getText().toString());
		assertEquals(50, view.getChildAt(1).getLayoutParams().height);
		TextView first = (TextView) view.getChildAt(0);
		TbRichTextView.LinkSpan link = ((Spanned) first.getText()).getSpans(0, first.length(), TbRichTextView.LinkSpan.class)[0];
		link.onClick(first);
		view.pressedLink = "action://x";
		view.onTextLongClick();
		assertEquals("[click action://x, long action://x]", host.calls.toString());

		view.setDisplayOptions(false, false);
		view.setRichText(content, false);
		assertEquals(1, view.getChildCount());
		assertEquals(3, host.returned);
	}

	static class Host extends ContextWrapper implements RichTextActionListener {
		final List<String> calls = new ArrayList<String>();
		int returned;
		final ObjectPool<TextView> texts;

		Host(Context base) {
			super(base);
			texts = TbRichTextView.createTextViewPool(base, 8);
		}

		@Override
		public ListView getListView() {
			return null;
		}

		@Override
		public int getPageType() {
			return 0;
		}

		@Override
		public ObjectPool<ImageView> getImageViewPool() {
			return new ObjectPool<ImageView>(null, 0, 0) {
				@Override
				public ImageView borrowObject() {
					return new TbImageView(getBaseContext());
				}

				@Override
				public void returnObject(ImageView obj) {
					returned++;
				}
			};
		}

		@Override
		public ObjectPool<TextView> getTextViewPool() {
			return new ObjectPool<TextView>(null, 0, 0) {
				@Override
				public TextView borrowObject() {
					return texts.borrowObject();
				}

				@Override
				public void returnObject(TextView obj) {
					returned++;
					texts.returnObject(obj);
				}
			};
		}

		@Override
		public void onLinkClick(Context context, String url) {
			calls.add("click " + url);
		}

		@Override
		public void onLinkLongClick(Context context, String url) {
			calls.add("long " + url);
		}
	}
}
