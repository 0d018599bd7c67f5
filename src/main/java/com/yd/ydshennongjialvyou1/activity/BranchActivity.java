/*
 * Lists the places of the current navigation module. The request made in onCreate is handled as
 * message 1, where MyMapActivity.parseMapBeans turns the content into MapBean objects that are
 * handed to MapAdapter in one batch. initUI chooses the highlighted navigation entry from the
 * "data" extra before it builds the list.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.yd.ydshennongjialvyou1.adapter.MapAdapter;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.MapBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 分店: the module's places as a list with their distance; a row opens MerchantsActivity.
 */
public class BranchActivity extends BaseActivity {
	BranchActivity mActivity;
	ListView mListView;
	MapAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		showProgress();
		HttpInterface.getMap(mActivity, mHandler, 1, 1, currentNavigaiton.getId_N());
	}

	@Override
	protected void initUI() {
		// AboutUsActivity passes its strip without the current entry: that is the marked one.
		ArrayList<CustomerNavigationBean> data = (ArrayList<CustomerNavigationBean>) getIntent().getSerializableExtra("data");
		// Stays 0 when no entry is clicked; when several are clicked, the last one is used.
		int marked = 0;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isClicked()) {
				marked = i;
			}
		}
		initNavigation(marked);
		mListView = (ListView) findViewById(R.id.listview);
		mAdapter = new MapAdapter(this);
		mListView.setAdapter(mAdapter);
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
		return R.layout.activity_branch;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (content.equals("")) {
			return;
		}
		switch (msg.what) {
		case 1:
			closeProgress();
			try {
				// The parser is shared with MyMapActivity, so both screens read the same reply
				// format.
				ArrayList<MapBean> datas = MyMapActivity.parseMapBeans(content);
				if (datas.size() == 0) {
					makeToast("数据为空!");
				}
				// An empty result is still passed to the adapter after the toast, so the list is
				// redrawn either way.
				mAdapter.setData(datas);
				mAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
				makeToast("出错了!");
			}
			break;
		}
	}
}
