/*
 * Home screen with a grid of modules, a bottom menu, a region picker, login and logout, and
 * search. onCreate creates the module adapter through newAdapter and the region adapter with
 * getRegionIndex, which subclasses can both override, and then asks the adapter for the index
 * data. The reply is handled as message 5: its JSON array becomes IndexBean objects, each carrying
 * its module list, which are appended to the adapter. The first four entries fill the bottom menu
 * and are stored on the application object. Regions are fetched on the first tap of the area
 * button, handled as message 19, and shown in a dialog that is created once and reused.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.adapter.IndexAdapter;
import com.yd.ydshennongjialvyou1.adapter.ListAdapter;
import com.yd.ydshennongjialvyou1.adapter.RegionListAdapter;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.IndexBean;
import com.yd.ydshennongjialvyou1.beans.RegionBean;
import com.yd.ydshennongjialvyou1.beans.RegionItemBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认首页: 模块宫格, 底部菜单, 地区, 登录/注销, 搜索.
 * ImgindexActivity and LindexActivity are variants of it.
 */
public class IndexActivity extends BaseActivity implements View.OnClickListener {

	IndexActivity mActivity;
	ListAdapter mAdapter;
	AbsListView gd;
	TextView loginBtn, areaBtn;
	EditText input;
	ImageView btn;

	RegionListAdapter regionAdapter = null;
	View regionView;
	ExpandableListView expandListView;
	AlertDialog ad = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mAdapter = newAdapter();
		// gd and expandListView are assigned only in initUI, so these lines need initUI to have
		// run already.
		gd.setAdapter(mAdapter);
		regionAdapter = new RegionListAdapter(this, getRegionIndex());
		expandListView.setAdapter(regionAdapter);
		// When a background image is configured, it is applied behind the grid, with one loader
		// call when online and a different one when offline.
		if (YidongApplication.App.isimg) {
			if (net_isOK) {
				YidongApplication.ImageLoader.setBackground(YidongApplication.App.getImg(), gd);
			} else {
				YidongApplication.ImageLoader.ShowMark(YidongApplication.App.getImg(), gd);
			}
		}
		// The progress indicator appears only when online, but getIndexData is called in either
		// case.
		if (net_isOK) {
			showProgress();
		}
		mAdapter.getIndexData();
	}

	/**
	 * 模块数据源
	 */
	protected ListAdapter newAdapter() {
		// Subclasses override this to supply a different module source; the adapter it returns
		// must hold IndexBean objects in mDatas, because message 5 and the bottom menu both read
		// them.
		return new IndexAdapter(this);
	}

	/**
	 * RegionListAdapter 的类型
	 */
	protected int getRegionIndex() {
		// 0 here; ImgindexActivity returns 4.
		return 0;
	}

	@Override
	protected void initUI() {
		gd = (AbsListView) findViewById(R.id.gridview);
		loginBtn = (TextView) findViewById(R.id.login);
		areaBtn = (TextView) findViewById(R.id.area);
		input = (EditText) findViewById(R.id.input);
		btn = (ImageView) findViewById(R.id.btn);
		// The region list lives in its own inflated view rather than in the activity layout,
		// because it becomes the content of the region dialog.
		regionView = LayoutInflater.from(this).inflate(R.layout.region_view, null);
		expandListView = (ExpandableListView) regionView.findViewById(R.id.expandlist);
		// Removes the default expand arrow from the groups.
		expandListView.setGroupIndicator(null);
		loginBtn.setOnClickListener(this);
		areaBtn.setOnClickListener(this);
		btn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so the label follows a login or logout made on another screen.
		if (YidongApplication.App.getCurrentBean() != null) {
			loginBtn.setText("注销");
		} else {
			loginBtn.setText("登录");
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
		return R.layout.activity_index;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (content.equals("")) {
			return;
		}
		switch (msg.what) {
		case 5:
			closeProgress();
			try {
				JSONArray array = new JSONArray(content);
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					// Each element is parsed whole into an IndexBean by JsonObjectParse, and its
					// module array is parsed separately into CustomerNavigationBean objects.
					IndexBean bean = (IndexBean) (new JsonObjectParse(json.toString(), IndexBean.class)).getObj();
					if (json.has("module")) {
						JSONArray itemArray = json.getJSONArray("module");
						ArrayList<CustomerNavigationBean> customerList = new ArrayList<CustomerNavigationBean>();
						for (int j = 0; j < itemArray.length(); j++) {
							JSONObject itemJson = itemArray.getJSONObject(j);
							customerList.add((CustomerNavigationBean) (new JsonObjectParse(itemJson.toString(), CustomerNavigationBean.class)).getObj());
						}
						bean.setCustomerData(customerList);
					}
					mAdapter.mDatas.add(bean);
				}
				// Called with the full size of the list, once every module has been appended.
				initBottomBtnData(mAdapter.mDatas.size());
				mAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				// A parse error here is only logged; unlike message 19, no toast is shown.
				e.printStackTrace();
			}
			break;
		case 19:
			closeProgress();
			try {
				JSONArray array = new JSONArray(content);
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						RegionBean region = (RegionBean) (new JsonObjectParse(obj.toString(), RegionBean.class)).getObj();
						if (obj.has("region")) {
							JSONArray itemArray = obj.getJSONArray("region");
							// setItemList is skipped when the region array is empty or missing.
							if (itemArray.length() > 0) {
								ArrayList<RegionItemBean> itemList = new ArrayList<RegionItemBean>();
								for (int j = 0; j < itemArray.length(); j++) {
									JSONObject itemObj = itemArray.getJSONObject(j);
									itemList.add((RegionItemBean) (new JsonObjectParse(itemObj.toString(), RegionItemBean.class)).getObj());
								}
								region.setItemList(itemList);
							}
						}
						regionAdapter.regionDatas.add(region);
					}
					regionAdapter.notifyDataSetChanged();
					// The dialog opens straight after the first fetch; later taps reuse the loaded
					// list without making a request.
					showRegionDialog();
				} else {
					makeToast("数据位空!");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				makeToast("地区数据出错了!");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 底部菜单: 前四个模块
	 */
	public void initBottomBtnData(int size) {
		// The home icon is reset first; icons 1 to 4 are set only for modules that exist.
		icon0.setImageResource(R.drawable.bottom1_normal);
		// With no modules, the whole bottom bar is hidden and nothing is stored on the
		// application.
		if (size < 1) {
			bottomLay.setVisibility(View.GONE);
			return;
		}
		ImageView[] icons = { icon1, icon2, icon3, icon4 };
		TextView[] tvs = { tv1, tv2, tv3, tv4 };
		int[] normal = { R.drawable.bottom2_normal, R.drawable.bottom3_normal, R.drawable.bottom4_normal, R.drawable.bottom5_normal };
		// Limited to four: size 6 fills slots 0 to 3, while size 2 fills only icon1 and icon2 and
		// leaves the others unchanged.
		for (int i = 0; i < size && i < 4; i++) {
			icons[i].setImageResource(normal[i]);
			tvs[i].setText(mAdapter.mDatas.get(i).getName());
		}
		// Reached only when size is at least 1, so get(0) exists; each further flag needs one more
		// module, so size 3 sets One, Two and Three but not Four.
		YidongApplication.App.setOne(true);
		YidongApplication.App.setIndexOneBean(mAdapter.mDatas.get(0));
		if (size > 1) {
			YidongApplication.App.setTwo(true);
			YidongApplication.App.setIndexTwoBean(mAdapter.mDatas.get(1));
		}
		if (size > 2) {
			YidongApplication.App.setThree(true);
			YidongApplication.App.setIndexThreeBean(mAdapter.mDatas.get(2));
		}
		if (size > 3) {
			YidongApplication.App.setFour(true);
			YidongApplication.App.setIndexFourBean(mAdapter.mDatas.get(3));
		}
	}

	public void showRegionDialog() {
		// Created once, so regionView, which can have only one parent view, is never attached to a
		// second dialog.
		if (ad == null) {
			ad = new AlertDialog.Builder(mActivity).setTitle("设置地区").setView(regionView)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// areaName comes from the selection made in the region adapter; the
							// area button changes only when something was picked.
							if (regionAdapter.areaName != null && regionAdapter.areaName.length() > 0) {
								areaBtn.setText(regionAdapter.areaName);
							} else {
								makeToast("请设置城市");
							}
						}
					}).setNegativeButton("取消", null).create();
		}
		ad.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation first; confirming finishes every live activity the
		// application tracks, and then this one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("消息").setMessage("确认退出!")
					.setNegativeButton("取消", null)
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							for (int i = 0; i < YidongApplication.App.activities.size(); i++) {
								// Entries that are null or already finishing are skipped.
								if (YidongApplication.App.activities.get(i) != null && !YidongApplication.App.activities.get(i).isFinishing()) {
									YidongApplication.App.activities.get(i).finish();
								}
							}
							finish();
						}
					}).show();
			// Returning true stops the default back handling from closing the screen before the
			// user confirms.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.area:
			// Regions are fetched only once; after message 19 fills regionDatas, later taps just
			// reopen the dialog.
			if (regionAdapter.regionDatas.size() > 0) {
				showRegionDialog();
			} else {
				showProgress();
				HttpInterface.getRegion(mActivity, mHandler, 1, 19);
			}
			break;
		case R.id.login:
			if (net_isOK) {
				// Tapping while logged in logs the user out and still opens the login screen.
				if (YidongApplication.App.getCurrentBean() != null) {
					YidongApplication.App.setCurrentBean(null);
					makeToast("注销成功!");
				}
				Intent intent = new Intent(mActivity, LoginActivity.class);
				// Passes the runtime class name, so a subclass such as ImgindexActivity sends its
				// own name.
				intent.putExtra("login_success_activity", getClass().getName());
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} else {
				makeToast(getString(R.string.net_error));
			}
			break;
		case R.id.btn:
			if (!net_isOK) {
				makeToast(getString(R.string.net_error));
			} else if (input.length() < 1) {
				makeToast("输入不能为空!");
			} else {
				Intent in = new Intent(mActivity, SearchActivity.class);
				in.putExtra("input", input.getText().toString());
				startActivity(in);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			break;
		default:
			break;
		}
	}
}
