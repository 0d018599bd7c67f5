package com.yd.ydshennongjialvyou1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling area around an article (OnePagerActivity's newsc); like any ScrollView it holds
 * one direct child.
 */
public class Mv extends ScrollView {

	/**
	 * Behaves exactly as a ScrollView; only the type differs.
	 */
	public Mv(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
