package com.yd.ydshennongjialvyou1.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Gets the tags that android.text.Html leaves to it; older versions of Html pass list items
 * here, which are put on lines of their own with a bullet.
 */
public class MyTagHandler implements Html.TagHandler {

	/**
	 * context is not kept.
	 */
	public MyTagHandler(Context context) {
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		// Closing tags and all other tags are ignored.
		if (opening && tag.equalsIgnoreCase("li")) {
			// Adds a newline only when the text does not already end in one, so back-to-back items
			// leave no blank lines.
			if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
				output.append("\n");
			}
			output.append("• ");
		}
	}
}
