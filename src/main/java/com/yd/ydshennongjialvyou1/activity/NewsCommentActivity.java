/*
 * Pages through the comments of one board and item, with a box for posting a new one.
 * PagedListActivity drives paging through getPage, which asks the adapter for page currentPage of
 * the board and infoid. The send button posts a comment under the current board. On a success
 * reply the list is read again from page 1 with isDianPin set, so the next page reply clears the
 * box and reports success instead of the empty-list notice.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.yd.ydshennongjialvyou1.adapter.NewsCommentAdapter;
import com.yd.ydshennongjialvyou1.beans.CommentBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comments of one board (the navigation entry) and item ("infoid", "0" for the board itself), a
 * page at a time, with a box to post a new one.
 */
public class NewsCommentActivity extends PagedListActivity {
	String infoid;
	EditText contentEdit;
	Button sendBtn;
	NewsCommentAdapter mAdapter;
	/**
	 * True only between an accepted post and the reply to the reload that post starts.
	 */
	boolean isDianPin = false;

	@Override
	protected void initUI() {
		infoid = getIntent().getStringExtra("infoid");
		if (infoid == null) {
			infoid = "0";
		}
		initNavigation(0);
		contentEdit = (EditText) findViewById(R.id.content_e);
		sendBtn = (Button) findViewById(R.id.send);
		sendBtn.setOnClickListener(this);

		mAdapter = new NewsCommentAdapter(this);
		initList(mAdapter);
	}

	@Override
	void getPage() {
		mAdapter.getCommentList(mHandler, currentNavigaiton.getId_N(), infoid, currentPage, pageSize, "");
	}

	@Override
	public void onClick(View v) {
		// Every click goes to the base class first; only the send button is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.send:
			String content = contentEdit.getText().toString().trim();
			if (content.length() > 0) {
				// The name falls back to "游客" when no one is logged in, or when the name is null
				// or the literal text "null".
				String userName = "游客";
				if (YidongApplication.App.getCurrentBean() != null && YidongApplication.App.getCurrentBean().getTruename() != null
						&& !YidongApplication.App.getCurrentBean().getTruename().equals("null")) {
					userName = YidongApplication.App.getCurrentBean().getTruename();
				}
				showProgress();
				HttpInterface.postComment(this, mHandler, 0, 15, infoid, userName, content, "", "", "", "", "",
						currentNavigaiton.getId_N());
			} else {
				makeToast("请输入要评论的内容!");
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
		return R.layout.activity_news_comment;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (content == null || content.equals("")) {
			return;
		}
		try {
			switch (msg.what) {
			case 1:
				closeProgress();
				addPage(content, CommentBean.class, mAdapter.mDatas);
				mAdapter.notifyDataSetChanged();
				if (isDianPin) {
					makeToast("评论成功!");
					contentEdit.setText("");
					isDianPin = false;
				} else if (mAdapter.mDatas.size() == 0) {
					makeToast("暂无评论!");
				}
				break;
			case 15:
				closeProgress();
				JSONObject obj = new JSONObject(content);
				// A post counts only when State is "0" and Message is "OK"; anything else toasts a
				// failure.
				if ("0".equals(obj.optString("State")) && "OK".equals(obj.optString("Message"))) {
					// The list is read again from its first page, so the new comment shows.
					isDianPin = true;
					currentPage = 1;
					showProgress();
					getPage();
				} else {
					makeToast("评论失败!");
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			makeToast("出错了!");
			closeProgress();
		}
	}
}
