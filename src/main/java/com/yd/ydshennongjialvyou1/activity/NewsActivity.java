package com.yd.ydshennongjialvyou1.activity;

import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.yd.ydshennongjialvyou1.adapter.NewsAdapter;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.NewsListBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import org.json.JSONException;

/**
 * News module: the module's news, a page at a time; the "more" row at the foot asks for the next
 * page.
 */
public class NewsActivity extends PagedListActivity {
	NewsAdapter mAdapter;

	@Override
	protected void initUI() {
		initNavigation(0);
		mAdapter = new NewsAdapter(this, navigationDatas, currentNavigaiton);
		initList(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// NewsAdapter hands these on to the news detail; a news list opened from the strip sets
		// them and marks its own entry in the shared strip, so this screen takes both back.
		for (CustomerNavigationBean bean : navigationDatas) {
			// Exactly the entry whose id matches currentNavigaiton is marked; all others are
			// cleared.
			bean.setClicked(bean.getId_N().equals(currentNavigaiton.getId_N()));
		}
		((BaseAdapter) ((GridView) findViewById(R.id.gd)).getAdapter()).notifyDataSetChanged();
		YidongApplication.App.setNavigationDatas(navigationDatas);
		YidongApplication.App.setCurrentNavigation(currentNavigaiton);
	}

	@Override
	void getPage() {
		HttpInterface.getNewsList(this, mHandler, 1, 1, currentNavigaiton.getId_N(), currentPage, pageSize);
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
		return R.layout.activity_news;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		// An empty or missing reply ends here, after super's handling.
		if (content == null || content.equals("")) {
			return;
		}
		switch (msg.what) {
		case 1:
			closeProgress();
			try {
				// The toast shows only when the list is still empty after the page is added.
				addPage(content, NewsListBean.class, mAdapter.mDatas);
				if (mAdapter.mDatas.size() == 0) {
					makeToast("暂无数据!");
				}
				mAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
				makeToast("出错了!");
			}
			break;
		}
	}
}
