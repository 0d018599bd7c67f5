/*
 * Lets the signed-in user change their name. initUI fills the text field from the current user
 * bean and wires the two buttons. onClick checks the entry and sends it through
 * HttpInterface.updateUserNickNameOrPassword with the shared mHandler. myHandleMessage turns the
 * reply into a toast and hides the progress shown before the request. The base class gets the
 * layout and title from the overridden hooks.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * ClassName:UpdateNickNameActivity Function: 修改昵称界面
 *
 */
public class UpdateNickNameActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Reference to this activity, set in onCreate and used as the context for toasts and for the
	 * request.
	 */
	UpdateNickNameActivity mActivity;
	TextView nameTxt;
	Button submitBtn;
	TextView backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
	}

	@Override
	protected void initUI() {
		nameTxt = (TextView) findViewById(R.id.name);
		// With no current user the field keeps its layout text, and submit fails.
		if (YidongApplication.App.getCurrentBean() != null) {
			nameTxt.setText(YidongApplication.App.getCurrentBean()
					.getTruename());
		}
		submitBtn = (Button) findViewById(R.id.submit);
		backBtn = (TextView) findViewById(R.id.back);
		submitBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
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
		return R.layout.activity_update_nickname;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.submit:
			// Trimming makes input of only spaces count as empty, so "  " becomes "" and reaches
			// the prompt below.
			String name = nameTxt.getText().toString().trim();
			if (name == null || name.length() <= 0) {
				makeToast("请输入昵称!");
			} else if (YidongApplication.App.getCurrentBean() == null) {
				makeToast("修改失败!");
			} else {
				showProgress();
				// The two empty strings fill the old and new password slots, so only the last
				// argument, the name, is changed.
				HttpInterface.updateUserNickNameOrPassword(mActivity,
						mHandler, 0, 1, YidongApplication.App
								.getCurrentBean().getUid(),
						YidongApplication.App.getCurrentBean()
								.getUkey(), "", "", name);
			}
			break;
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		// The reply text comes in the message bundle under "msg"; an empty string is reported as
		// failure.
		String content = msg.getData().getString("msg");
		if (null != content && content.equals("")) {
			Toast.makeText(mActivity, "修改失败!", Toast.LENGTH_LONG).show();
			closeProgress();
		} else {
			switch (msg.what) {
			case 1:
				try {
					// Any reply that parses as a JSON object is reported as success; its fields
					// are not read.
					JSONObject userJson = new JSONObject(content);
					Toast.makeText(mActivity, "修改成功!", Toast.LENGTH_LONG)
							.show();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(mActivity, "修改失败!", Toast.LENGTH_LONG)
							.show();
					closeProgress();
				}
				closeProgress();
				break;
			}
		}
	}
	
}
