/*
 * Shows the current module's custom page. onCreate requests it, and the reply is handled as
 * message 1: a JSON object whose content field holds HTML, rendered into a single TextView. An
 * empty or missing field shows the no-data toast instead.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义模块：显示模块的自定义页面(HTML)
 */
public class DiyActivity extends BaseActivity {

	TextView contentTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgress();
		HttpInterface.getDiy(this, mHandler, 1, 1, currentNavigaiton.getId_N());
	}

	@Override
	protected void initUI() {
		initNavigation(0);
		contentTxt = (TextView) findViewById(R.id.content);
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (content == null || content.equals("")) {
			return;
		}
		switch (msg.what) {
		case 1:
			closeProgress();
			try {
				JSONObject json = new JSONObject(content);
				// optString gives "" for a missing key, so this length test covers both absent and
				// empty content before getString is called.
				if (json.optString("content").length() > 0) {
					contentTxt.setText(Html.fromHtml(json.getString("content")));
				} else {
					makeToast("暂无数据!");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				makeToast("出错了");
			}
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
		return R.layout.activity_diy;
	}
}
