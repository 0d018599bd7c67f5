/*
 * Shows the current module's messages ten per page, fetching the next page when the list comes to
 * rest at its last row, and opens one message's details in a dialog. Replies come through
 * myHandleMessage: what 1 is a page of list rows and what 2 is one message's details. Every page
 * is appended to mAdapter.mDatas.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.adapter.MessageAdapter;
import com.yd.ydshennongjialvyou1.beans.SmsListBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信模块：消息列表（分页）与消息详情
 */
public class SmsActivity extends BaseActivity {

	ListView mListView;
	MessageAdapter mAdapter;
	int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgress();
		// mAdapter is created in initUI, which must already have run during super.onCreate.
		mAdapter.getSMSList(this, mHandler, 1, 1, currentNavigaiton.getId_N(),
				currentPage, 10);
	}

	@Override
	protected void initUI() {
		// 从推送进入时 "y" 为短信模块在导航中的位置
		String y = getIntent().getStringExtra("y");
		// Without "y" the first navigation entry is used; when present, the string has to parse as
		// an integer.
		initNavigation(y == null ? 0 : Integer.parseInt(y));

		mListView = (ListView) findViewById(R.id.listview);
		mAdapter = new MessageAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(new NextPageOnScroll() {
			@Override
			void nextPage() {
				currentPage++;
				mAdapter.getSMSList(SmsActivity.this, mHandler, 1, 1,
						currentNavigaiton.getId_N(), currentPage, 10);
			}
		});
	}

	/**
	 * 消息详情
	 */
	public void getSmsDetail(SmsListBean bean) {
		showProgress();
		// The details are requested by the bean's id, and the reply comes back as what 2.
		HttpInterface.sms_get(this, mHandler, 1, 2, currentNavigaiton.getId_N(),
				1, 1, bean.getId_N());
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
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						mAdapter.mDatas.add((SmsListBean) new JsonObjectParse(array
								.getJSONObject(i).toString(), SmsListBean.class)
								.getObj());
					}
					mAdapter.notifyDataSetChanged();
				} else if (currentPage == 1) {
					makeToast("暂无消息!");
				} else {
					// Rolling back after an empty later page means the next scroll asks for the
					// same page again. For example, an empty page 4 leaves currentPage at 3, so
					// the next request is for page 4 once more.
					currentPage--;
				}
				break;
			case 2:
				SmsListBean bean = (SmsListBean) new JsonObjectParse(
						new JSONObject(content).toString(), SmsListBean.class)
						.getObj();
				View v = LayoutInflater.from(this).inflate(
						R.layout.activity_smsdetail, null);
				((TextView) v.findViewById(R.id.name)).setText(bean.getSign());
				((TextView) v.findViewById(R.id.time)).setText(bean
						.getCreatedate_D());
				((TextView) v.findViewById(R.id.content)).setText(bean
						.getMessage());
				// The dialog uses a freshly inflated view each time, and its OK button only closes
				// it.
				new AlertDialog.Builder(this).setView(v)
						.setPositiveButton("确定", null).show();
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			makeToast("出错了");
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
		return R.layout.activity_sms;
	}
}
