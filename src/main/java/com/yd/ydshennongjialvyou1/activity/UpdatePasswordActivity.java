/*
 * Lets the signed-in user change their password. initUI binds the three password fields and the
 * two buttons. onClick checks the fields in order and sends the change through the same
 * HttpInterface.updateUserNickNameOrPassword call the nickname screen uses. myHandleMessage
 * reports the reply as a toast and hides the progress shown before the request. The base class
 * gets the layout and title from the overridden hooks.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * This activity itself, set in onCreate and passed as the context to toasts and to the
	 * request.
	 */
	UpdatePasswordActivity mActivity;
	TextView backTxt;
	EditText oldPdEdit, pdEdit, confirmPdEdit;
	Button submitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
	}

	@Override
	protected void initUI() {
		backTxt = (TextView) findViewById(R.id.back);
		oldPdEdit = (EditText) findViewById(R.id.pd_old);
		pdEdit = (EditText) findViewById(R.id.pd);
		confirmPdEdit = (EditText) findViewById(R.id.pd_confirm);
		submitBtn = (Button) findViewById(R.id.submit);
		backTxt.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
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
		return R.layout.activity_update_password;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.submit:
			// Each value is trimmed, so " abc " is sent as "abc" and a field of only spaces counts
			// as empty.
			String oldPd = oldPdEdit.getText().toString().trim();
			String pd = pdEdit.getText().toString().trim();
			String confirmPd = confirmPdEdit.getText().toString().trim();
			// Checks run in field order and stop at the first failure, so each tap shows at most
			// one prompt.
			if (oldPd == null || oldPd.length() <= 0) {
				makeToast("请输入密码!");
			} else if (pd == null || pd.length() <= 0) {
				makeToast("请输入新密码!");
			} else if (confirmPd == null || confirmPd.length() <= 0) {
				makeToast("请输入确认密码!");
			} else {
				// The match is tested only after all three fields are filled; new "abc" against
				// confirm "abd" stops here and sends no request.
				if (!pd.equals(confirmPd)) {
					makeToast("确认密码跟新密码不一样!");
				} else if (YidongApplication.App.getCurrentBean() == null) {
					makeToast("修改失败!");
				} else {
					showProgress();
					// The old password and the confirmed new one fill the two password slots, and
					// the name slot is empty. confirmPd equals pd at this point, so the value sent
					// is the new password as typed.
					HttpInterface.updateUserNickNameOrPassword(mActivity,
							mHandler, 0, 1, YidongApplication.App
									.getCurrentBean().getUid(),
							YidongApplication.App.getCurrentBean()
									.getUkey(), oldPd, confirmPd, "");
				}
			}
			break;
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		// An empty "msg" string in the reply bundle is reported as failure.
		if (null != content && content.equals("")) {
			Toast.makeText(mActivity, "修改失败!", Toast.LENGTH_LONG).show();
			closeProgress();
		} else {
			switch (msg.what) {
			case 1:
				try {
					// Parsing as a JSON object is the only success test; the object's fields are
					// not read.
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

			// Message codes other than 1 are ignored here.
			default:
				break;
			}
		}
	}

}
