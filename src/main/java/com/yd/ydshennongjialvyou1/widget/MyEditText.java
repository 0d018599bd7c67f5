/*
 * EditText with no added behaviour; the two-argument constructor lets layout XML inflate it.
 */
package com.yd.ydshennongjialvyou1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
