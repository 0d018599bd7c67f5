package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.adapter.MapAdapter;
import com.yd.ydshennongjialvyou1.adapter.NavigationGridAdapter;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.MapBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 分店: the module's places as a list with their distance; a row opens MerchantsActivity.
 */
public class BranchActivity extends BaseActivity implements View.OnClickListener {
	BranchActivity mActivity;
	TextView backBtn, headTitleTv;
	GridView gd;
	ListView mListView;
	MapAdapter mAdapter;
	String titleName;
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	CustomerNavigationBean currentNavigaiton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		showProgress();
		HttpInterface.getMap(mActivity, mHandler, 1, 1, currentNavigaiton.getId_N());
	}

	@Override
	protected void initUI() {
		titleName = getIntent().getExtras().getString("name");
		navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent().getSerializableExtra("data");
		// AboutUsActivity passes its strip without the current entry: that is the marked one.
		for (int i = 0; i < navigationDatas.size(); i++) {
			if (navigationDatas.get(i).isClicked()) {
				currentNavigaiton = navigationDatas.get(i);
			}
		}
		if (currentNavigaiton == null) {
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}
		gd = (GridView) findViewById(R.id.gd);
		headTitleTv = (TextView) findViewById(R.id.head_title);
		backBtn = (TextView) findViewById(R.id.back);
		mListView = (ListView) findViewById(R.id.listview);
		headTitleTv.setText(titleName);
		backBtn.setOnClickListener(this);
		gd.setAdapter(new NavigationGridAdapter(this, navigationDatas, titleName));
		setListViewWidthBasedOnChildren(gd);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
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
				ArrayList<MapBean> datas = MyMapActivity.parseMapBeans(content);
				if (datas.size() == 0) {
					makeToast("数据为空!");
				}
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
