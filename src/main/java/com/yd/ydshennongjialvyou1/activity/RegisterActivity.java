/*
 * Registers an account from six form fields. When the server accepts it, the screen logs in with
 * the same account and password, stores the returned user in the application and closes. The two
 * steps are chained through myHandleMessage: the register reply (what 1) sends the login request,
 * and its reply (what 2) finishes the screen. account and password are kept as fields because the
 * login is sent from the handler, after onClick has returned.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.beans.UserBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面: 注册成功后用新账号登录
 */
public class RegisterActivity extends BaseActivity implements
		View.OnClickListener {

	RegisterActivity mActivity;
	EditText accountEdit;
	EditText passwordEdit;
	EditText confirmEdit;
	EditText emailEdit;
	EditText truenameEdit;
	EditText phoneEdit;
	Button submitBtn;
	TextView backBtn;
	String account;
	String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
	}

	@Override
	protected void initUI() {
		accountEdit = (EditText) findViewById(R.id.account);
		passwordEdit = (EditText) findViewById(R.id.passwrod);
		confirmEdit = (EditText) findViewById(R.id.confirm_pd);
		emailEdit = (EditText) findViewById(R.id.email);
		truenameEdit = (EditText) findViewById(R.id.truename);
		phoneEdit = (EditText) findViewById(R.id.phonename);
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
		return R.layout.activity_register;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.submit:
			account = accountEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			String confirm = confirmEdit.getText().toString().trim();
			String email = emailEdit.getText().toString().trim();
			String truename = truenameEdit.getText().toString().trim();
			String phone = phoneEdit.getText().toString().trim();
			// All six fields must be non-empty after trimming. One toast covers any missing field,
			// and the password match is checked only after that.
			if (account.length() <= 0 || password.length() <= 0
					|| confirm.length() <= 0 || email.length() <= 0
					|| truename.length() <= 0 || phone.length() <= 0) {
				makeToast("请填写相关信息");
			} else if (!password.equals(confirm)) {
				makeToast("确认密码跟密码不一样!");
			} else {
				showProgress();
				HttpInterface.register(mActivity, mHandler, 0, 1, account,
						password, email, truename, phone);
			}
			break;
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (null == content || content.equals("")) {
			return;
		}
		switch (msg.what) {
		case 1:// 注册
			try {
				JSONObject obj = new JSONObject(content);
				// Only a State of "0" counts as success.
				if (obj.getString("State").equals("0")) {
					makeToast("注册成功!");
					// The progress indicator stays up across the chained login. This return skips
					// the closeProgress below, so that line runs only on failure.
					HttpInterface.login(mActivity, mHandler, 0, 2, account,
							password);
					return;
				}
				makeToast("注册失败!");
			} catch (JSONException e) {
				e.printStackTrace();
				makeToast("注册失败!");
			}
			closeProgress();
			break;
		case 2:// 新账号登录
			closeProgress();
			try {
				JSONObject obj = new JSONObject(content);
				UserBean currentBean = (UserBean) new JsonObjectParse(
						obj.toString(), UserBean.class).getObj();
				// The parsed user becomes the application's current user, where other screens can
				// read it.
				YidongApplication.App.setCurrentBean(currentBean);
				makeToast("登录成功!");
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
				makeToast("登录失败!");
			}
			break;
		}
	}

}
