/*
 * Holds parsed parts in display order; parts is package-private, so TbRichTextView fills and reads
 * it directly.
 */
package com.veltetor.adk.widget.richText;

import java.util.ArrayList;
import java.util.List;

/**
 * Parsed rich text: text, link and image parts in order. toString is the plain text.
 */
public class RichTextContent {
	public static final int TYPE_TEXT = 0;
	public static final int TYPE_LINK = 1;
	public static final int TYPE_IMAGE = 2;

	final List<Part> parts = new ArrayList<Part>();

	static class Part {
		int type;
		/** the text, or the label of a link */
		String text;
		/** the target of a link, or the URL of an image */
		String url;
		int width;
		int height;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Part part : parts) {
			// Images add nothing, and links add their label, not their target.
			if (part.type != TYPE_IMAGE && part.text != null) {
				sb.append(part.text);
			}
		}
		return sb.toString();
	}
}
