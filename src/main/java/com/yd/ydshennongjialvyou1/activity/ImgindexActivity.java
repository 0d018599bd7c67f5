/*
 * A variant of IndexActivity built on pictures: it reuses the whole home screen but supplies its
 * own layout and region list type 4. For layouts 3|8 and 3|9, read from the intent or otherwise
 * from the application, it shows a link on the right that opens ListActivity and closes this
 * screen.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.model.YidongApplication;

/**
 * 图片首页 (layout 3|3, 3|5, 3|8-3|11, from the "layout" extra). 3|8 and 3|9 have "更多" → ListActivity.
 */
public class ImgindexActivity extends IndexActivity {

	String layout;

	@Override
	protected void initUI() {
		// super.initUI binds the shared views first; the more link only adds to them.
		super.initUI();
		layout = getIntent().getStringExtra("layout");
		if (layout == null) {
			layout = YidongApplication.App.getlayout();
		}
		if (layout.equals("3|8") || layout.equals("3|9")) {
			TextView more = (TextView) findViewById(R.id.right_txt);
			more.setVisibility(View.VISIBLE);
			more.setOnClickListener(this);
		}
	}

	@Override
	protected int getRegionIndex() {
		return 4;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_imgindex;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.right_txt) {
			Intent intent = new Intent(mActivity, ListActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			// The screen finishes after starting ListActivity, so the list replaces this home
			// screen instead of opening on top of it.
			finish();
		} else {
			super.onClick(v);
		}
	}
}
