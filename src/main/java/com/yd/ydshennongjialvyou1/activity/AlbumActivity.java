/*
 * Pages through the current navigation module's albums: getPage asks the VideoAdapter for one
 * page, and the reply is handled as message 1, where addPage parses the JSON into AlbumBean
 * objects appended to the adapter's list. The whole list built so far is then given to the
 * application object, where AlbumDetailActivity looks up an album's title by its id.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.os.Message;

import com.yd.ydshennongjialvyou1.adapter.VideoAdapter;
import com.yd.ydshennongjialvyou1.beans.AlbumBean;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import org.json.JSONException;

/**
 * Album module: the module's albums as covers, a page at a time; a cover opens its album.
 */
public class AlbumActivity extends PagedListActivity {
	VideoAdapter mAdapter;

	@Override
	protected void initUI() {
		initNavigation(0);
		mAdapter = new VideoAdapter(this);
		initList(mAdapter);
	}

	@Override
	void getPage() {
		mAdapter.getAlbumList(currentNavigaiton.getId_N(), currentPage, pageSize);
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
		return R.layout.activity_album;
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
			closeProgress();
			try {
				addPage(content, AlbumBean.class, mAdapter.mDatas);
				YidongApplication.App.setAlbumList(mAdapter.mDatas);
				// Checked after appending, so the toast appears only when no page has yielded any
				// album, not when a later page comes back empty.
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
