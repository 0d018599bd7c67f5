/*
 * The per-tick callback is empty, so only onFinish matters: after millisInFuture it hides the bar
 * given at construction. The context argument is not kept.
 */
package com.yd.ydshennongjialvyou1.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Hides the video control bar when the count runs out.
 */
public class MyCount extends CountDownTimer {
	private LinearLayout bar;

	public MyCount(Context context, LinearLayout bar, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.bar = bar;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		bar.setVisibility(View.GONE);
	}
}
