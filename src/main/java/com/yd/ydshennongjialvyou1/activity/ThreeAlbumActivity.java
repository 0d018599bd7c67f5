/*
 * Loads up to 100 album pictures of the current module in one request and lists them one per row,
 * each with its title and image. Tapping a row opens that picture large through
 * AlbumDetailActivity. The rows come from an inline BaseAdapter over mDatas, and the loaded list
 * is also handed to the application as its album list.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.beans.AlbumBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Picture browsing: the module's album pictures, one to a row; a tap shows one large.
 */
public class ThreeAlbumActivity extends BaseActivity {
	ListView listView;
	ArrayList<AlbumBean> mDatas = new ArrayList<AlbumBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgress();
		// This is one request for page 1 with size 100, so there is no further paging and at most
		// 100 pictures are shown.
		HttpInterface.getAlbumList(this, mHandler, 1, 1, currentNavigaiton.getId_N(), 1, 100);
	}

	@Override
	protected void initUI() {
		initNavigation(0);

		listView = (ListView) findViewById(R.id.listview);
		// mAdapter is set by a field initializer, so it already exists from construction, before
		// initUI runs.
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mDatas directly because the list has no header views.
				AlbumDetailActivity.showBigImage(ThreeAlbumActivity.this, mDatas.get(position).getImgurl());
			}
		});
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
				JSONArray array = new JSONArray(content);
				for (int i = 0; i < array.length(); i++) {
					// Rows are appended. The only load happens in onCreate, so mDatas starts
					// empty.
					mDatas.add((AlbumBean) new JsonObjectParse(array.getJSONObject(i).toString(), AlbumBean.class).getObj());
				}
				// mDatas is handed to the application after every reply, even an empty one.
				YidongApplication.App.setAlbumList(mDatas);
				if (mDatas.size() == 0) {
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

	BaseAdapter mAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A row is inflated only when there is no view to reuse; a reused row has its
				// title and image overwritten below.
				convertView = LayoutInflater.from(ThreeAlbumActivity.this).inflate(R.layout.threealbum_item, null);
			}
			AlbumBean bean = mDatas.get(position);
			((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
			// The image loads asynchronously into the row's ImageView.
			YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), (ImageView) convertView.findViewById(R.id.img));
			return convertView;
		}
	};
}
