/*
 * Shows the current module's guest messages and replies in a list that loads ten rows at a time,
 * and sends a new message. Replies arrive through myHandleMessage: what 1 carries a page of rows
 * and what 2 carries the result of a submit. The initial load, the scroll-driven next page and the
 * reload after a successful submit all share currentPage. A value of 1 makes the next page reply
 * replace the list instead of appending to it.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.adapter.OnlineServiceAdapter;
import com.yd.ydshennongjialvyou1.beans.OnLineServiceBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线客服：留言及回复列表，提交留言
 */
public class OnlineServiceActivity extends BaseActivity implements
		View.OnClickListener {

	EditText nameEdit, telEdit, mobileEdit, emailEdit, contentEdit;
	Button submitBtn;
	ListView mListView;
	OnlineServiceAdapter mAdapter;
	int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgress();
		// mAdapter is created in initUI, so this call needs initUI to have run inside
		// super.onCreate.
		mAdapter.getOnlineServiceList(mHandler, 1, 1,
				currentNavigaiton.getId_N(), currentPage, 10);
	}

	@Override
	protected void initUI() {
		initNavigation(0);

		nameEdit = (EditText) findViewById(R.id.name);
		telEdit = (EditText) findViewById(R.id.tel);
		mobileEdit = (EditText) findViewById(R.id.call);
		emailEdit = (EditText) findViewById(R.id.email);
		contentEdit = (EditText) findViewById(R.id.content_e);
		submitBtn = (Button) findViewById(R.id.submit);
		submitBtn.setOnClickListener(this);

		mListView = (ListView) findViewById(R.id.listview);
		mAdapter = new OnlineServiceAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(new NextPageOnScroll() {
			@Override
			void nextPage() {
				// The page number is advanced before the request so that the reply handler can
				// tell a later page from the first.
				currentPage++;
				mAdapter.getOnlineServiceList(mHandler, 1, 1,
						currentNavigaiton.getId_N(), currentPage, 10);
			}
		});
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (content == null || content.equals("")) {
			return;
		}
		closeProgress();
		try {
			switch (msg.what) {
			case 1:
				JSONArray array = new JSONArray(content);
				// Page 1 replaces the rows, so a reload after a submit does not duplicate them;
				// later pages append.
				if (currentPage == 1) {
					mAdapter.mDatas.clear();
				}
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						mAdapter.mDatas.add((OnLineServiceBean) new JsonObjectParse(
								array.getJSONObject(i).toString(),
								OnLineServiceBean.class).getObj());
					}
				} else if (currentPage == 1) {
					makeToast("暂无留言!");
				} else {
					// An empty later page rolls currentPage back, so the next scroll to the end
					// asks for the same page again instead of skipping past it. For example, an
					// empty page 3 leaves currentPage at 2, and the next request is for page 3
					// once more.
					currentPage--;
				}
				mAdapter.notifyDataSetChanged();
				break;
			case 2:// 返回状态 State 为 "0" 且 Message 为 "OK" 时留言成功
				JSONObject json = new JSONObject(content);
				if (json.getString("State").equals("0")
						&& json.getString("Message").equals("OK")) {
					makeToast("留言成功~!");
					// Only the message text is cleared; the contact fields stay filled for another
					// message. Resetting to page 1 makes the reply replace the list, so the new
					// message can appear.
					contentEdit.setText("");
					currentPage = 1;
					showProgress();
					mAdapter.getOnlineServiceList(mHandler, 1, 1,
							currentNavigaiton.getId_N(), currentPage, 10);
				} else {
					makeToast("留言失败~");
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
			String name = nameEdit.getText().toString().trim();
			String tel = telEdit.getText().toString().trim();
			String mobile = mobileEdit.getText().toString().trim();
			String email = emailEdit.getText().toString().trim();
			String question = contentEdit.getText().toString().trim();
			// Fields are checked in form order, and the toast names the first empty one. Because
			// of trimming, input of only whitespace counts as empty.
			if (name.length() <= 0) {
				makeToast("请输入姓名");
				return;
			}
			if (tel.length() <= 0) {
				makeToast("请输入电话");
				return;
			}
			if (mobile.length() <= 0) {
				makeToast("请输入手机");
				return;
			}
			if (email.length() <= 0) {
				makeToast("请输入邮箱");
				return;
			}
			if (question.length() <= 0) {
				makeToast("请输入留言内容");
				return;
			}
			showProgress();
			// The server's answer comes back as what 2.
			HttpInterface.addFeddPost(this, mHandler, 0, 2, name, tel, mobile,
					email, question, currentNavigaiton.getId_N());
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
		return R.layout.activity_online_service;
	}
}
