/*
 * Runs two lookups on one screen: a 公积金 query from an identity number and account, and a 社保 query
 * from a second pair of fields. Each button checks its own two trimmed inputs, shows progress and
 * sends its request tagged what 1 or 2. myHandleMessage uses that tag to pick which result views
 * to fill, or shows a toast when the reply lacks the expected key.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息查询：公积金查询与社保查询（身份证号 + 账号）
 */
public class XinxiIndexActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Two input pairs: identityEdit with gongjijinEdit for 公积金, and identityShebaoEdit with
	 * shebaoEdit for 社保.
	 */
	EditText identityEdit, gongjijinEdit, identityShebaoEdit, shebaoEdit;
	Button submitBtn, submitShebaoBtn;
	/**
	 * A what 1 reply fills the first three views; a what 2 reply fills yanlaoTxt and yibaoTxt.
	 */
	TextView currentYearTxt, lastYearTxt, monthTxt, yanlaoTxt, yibaoTxt;

	@Override
	protected void initUI() {
		initNavigation(0);

		identityEdit = (EditText) findViewById(R.id.identity);
		gongjijinEdit = (EditText) findViewById(R.id.gongjijin_account);
		identityShebaoEdit = (EditText) findViewById(R.id.indentity_shebao);
		shebaoEdit = (EditText) findViewById(R.id.shebao_account);
		submitBtn = (Button) findViewById(R.id.submit);
		submitShebaoBtn = (Button) findViewById(R.id.submit_shebao);
		submitBtn.setOnClickListener(this);
		submitShebaoBtn.setOnClickListener(this);
		currentYearTxt = (TextView) findViewById(R.id.current_year_money);
		lastYearTxt = (TextView) findViewById(R.id.last_year_money);
		monthTxt = (TextView) findViewById(R.id.month_money);
		yanlaoTxt = (TextView) findViewById(R.id.yanlao_money);
		yibaoTxt = (TextView) findViewById(R.id.yibao_money);
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		// An absent or empty body returns before closeProgress is reached.
		if (content == null || content.equals("")) {
			return;
		}
		closeProgress();
		try {
			JSONObject json = new JSONObject(content);
			switch (msg.what) {
			case 1:// 公积金
				// Only month_money is tested; a reply that has it but lacks current_year_money or
				// last_year_money makes getString throw, which ends in the catch below.
				if (json.has("month_money")) {
					currentYearTxt.setText(json.getString("current_year_money"));
					lastYearTxt.setText(json.getString("last_year_money"));
					monthTxt.setText(json.getString("month_money"));
				} else {
					makeToast("查询失败,请核对身份证号和公积金账号");
				}
				break;
			case 2:// 社保
				// Likewise, only yanlao_money is tested before yibao_money is read.
				if (json.has("yanlao_money")) {
					yanlaoTxt.setText(json.getString("yanlao_money"));
					yibaoTxt.setText(json.getString("yibao_money"));
				} else {
					makeToast("查询失败,请核对身份证号和社保账号");
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			makeToast("出错了");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			String identity = identityEdit.getText().toString().trim();
			String account = gongjijinEdit.getText().toString().trim();
			// Each failed check returns at once, so no progress is shown and no request is sent.
			if (identity.length() <= 0) {
				makeToast("请输入身份证号");
				return;
			}
			if (account.length() <= 0) {
				makeToast("请输入公积金账号");
				return;
			}
			showProgress();
			HttpInterface.ydshennongjialvyou1_GONGJIJIN_SEARCH(this, mHandler, 0,
					1, identity, account);
			break;
		case R.id.submit_shebao:
			String identityShebao = identityShebaoEdit.getText().toString()
					.trim();
			String shebao = shebaoEdit.getText().toString().trim();
			if (identityShebao.length() <= 0) {
				makeToast("请输入身份证号");
				return;
			}
			if (shebao.length() <= 0) {
				makeToast("请输入社保账号");
				return;
			}
			showProgress();
			HttpInterface.ydshennongjialvyou1_YISHEBAO_SEARCH(this, mHandler, 0,
					2, identityShebao, shebao);
			break;
		}
	}

	@Override
	protected int getTitleType() {
		return TITLE_TYPE_NO_TITLE;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_xinxi_index;
	}
}
