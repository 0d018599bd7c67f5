/*
 * Lists the module's questions with their answers, ten per page. onCreate asks for the first page
 * and NextPageOnScroll asks for later ones, increasing currentPage before each request. Each reply
 * is handled as message 1: a JSON array whose items are appended to mDatas as question and answer
 * maps, which SimpleAdapter binds to the list rows.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常见问题：问题与解答（分页）
 */
public class FAQActivity extends BaseActivity {

	ListView mListView;
	SimpleAdapter mAdapter;
	ArrayList<HashMap<String, String>> mDatas = new ArrayList<HashMap<String, String>>();
	/**
	 * Page numbers start at 1; page 1 is requested by onCreate, so the first scroll asks for page
	 * 2.
	 */
	int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgress();
		HttpInterface.getFQA(this, mHandler, 1, 1, currentNavigaiton.getId_N(),
				currentPage, 10);
	}

	@Override
	protected void initUI() {
		initNavigation(0);

		mListView = (ListView) findViewById(R.id.listview);
		mAdapter = new SimpleAdapter(this, mDatas, R.layout.qa_listview_item,
				new String[] { "question", "answer" }, new int[] {
						R.id.question, R.id.answer });
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(new NextPageOnScroll() {
			@Override
			void nextPage() {
				currentPage++;
				HttpInterface.getFQA(FAQActivity.this, mHandler, 1, 1,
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
		switch (msg.what) {
		case 1:
			// Closed for every page, although only the first request opened the progress
			// indicator.
			closeProgress();
			try {
				JSONArray array = new JSONArray(content);
				// An empty array on page 1 means there are no questions. On a later page it undoes
				// the increase, so an empty page 3 leaves currentPage at 2 and the next scroll
				// asks for page 3 again.
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("question", item.optString("question"));
						map.put("answer", item.optString("answer"));
						mDatas.add(map);
					}
					mAdapter.notifyDataSetChanged();
				} else if (currentPage == 1) {
					makeToast("暂无数据!");
				} else {
					currentPage--;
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
		return R.layout.activity_faq;
	}
}
