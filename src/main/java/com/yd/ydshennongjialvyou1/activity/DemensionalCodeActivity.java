/*
 * Shows a screen whose picture comes entirely from its layout; the only code connects the back
 * button to finish.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.model.BaseActivity;

/**
 * 二维码：显示应用的二维码图片（布局 erweima_lay 中的 icon_code）
 */
public class DemensionalCodeActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void initUI() {
		TextView backBtn = (TextView) findViewById(R.id.back);
		backBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back id is handled; any other view that sends its click here does nothing.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected int getTitleType() {
		return 1;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_dimensionalcode;
	}
}
