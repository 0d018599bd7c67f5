/*
 * Runs a home screen with a grid of index entries, a bottom menu, an auto-rotating image carousel
 * with captions and dots, a region picker dialog and a search box. Network replies arrive in
 * myHandleMessage, which branches on msg.what: 1 stores appid and token and reloads the index, 5
 * fills the grid and bottom menu, 8 saves a color setting and then asks for a token, 19 fills the
 * region list, and 26 builds the carousel. Carousel data also comes from LooperThread, which posts
 * code 0 to myHandler on the UI thread. initViewPager then builds pages, dots and captions and
 * starts a thread that advances the pager every three seconds through viewHandler. The counter
 * what holds the next page, isContinue pauses rotation while the pager is touched, and destroyed
 * ends the thread after onDestroy.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.adapter.RegionListAdapter;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.IndexBean;
import com.yd.ydshennongjialvyou1.beans.LoadingBean;
import com.yd.ydshennongjialvyou1.beans.RegionBean;
import com.yd.ydshennongjialvyou1.beans.RegionItemBean;
import com.yd.ydshennongjialvyou1.beans.SearchBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.tools.HttpUtil;
import com.yd.ydshennongjialvyou1.tools.MyUtil;
import com.yd.ydshennongjialvyou1.widget.MyEditText;
import com.yd.ydshennongjialvyou1.widget.MyViewPager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 * 
 */
public class TextIndexActivity extends BaseActivity implements View.OnClickListener {

	boolean disPlayCacheData = false;

	/**
	 * Form fields handed to postForContent by LooperThread as its parameter list.
	 */
	ArrayList<BasicNameValuePair> valuePair = new ArrayList<BasicNameValuePair>();
	/**
	 * Carousel beans, appended by case 0 of myHandler and case 26 of myHandleMessage.
	 * initViewPager reads captions from this list by the same index it uses for ad_PageViews.
	 */
	ArrayList<SearchBean> hDatas = new ArrayList<SearchBean>();
	RegionListAdapter regionAdapter = null;

	public ArrayList<IndexBean> mDatas = new ArrayList<IndexBean>();
	public ArrayList<SearchBean> SearchBeans = new ArrayList<SearchBean>();

	/**
	 * Created on the UI thread in onCreate, so messages posted from LooperThread are handled
	 * there. It is null until then, and getHandler returns that null.
	 */
	public Handler myHandler; // 数据更新的时候用户处理消息队列
	TextindexAdapter mAdapter; // 首页底部菜单数据源

	GridView gridView;
	TextIndexActivity mActivity;
	TextView headTitleTv;
	MyEditText input;

	TextView areaBtn;
	ImageView loginBtn, btn;

	ExpandableListView expandListView;

	private HashMap<Integer, ArrayList<SearchBean>> SearchMap;

	/**
	 * Clears the hint while the search box has focus and puts it back when focus leaves.
	 */
	private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				input.setHint("");
			} else {
				input.setHint("请输入内容");
			}

		}
	};

	private ViewGroup group1; //文字
	private ViewGroup group; //点
	/**
	 * Caption views, one per page. Only the first is added to group1, and the page listener copies
	 * the selected page's caption into it.
	 */
	private TextView[] pointTxts;
	private TextView pointTxt;
	/**
	 * Indicator dots, one per page, kept in the same order as ad_PageViews.
	 */
	private ImageView[] pointImages;
	private ImageView pointView;
	private MyViewPager viewPager;
	/**
	 * Carousel page views in page order. AdPageAdapter serves these exact objects, and whatOption
	 * uses the list's size to wrap the page index.
	 */
	ArrayList<View> ad_PageViews = new ArrayList<View>();
	AdPageAdapter adPageAdapter = null;
	/**
	 * Last selected page index, written by GuidePageChangeListener.onPageSelected.
	 */
	int pageNum = 0;
	View regionView;
	SharedPreferences preferences;
	private ProgressDialog progressDialog = null;
	LoadingBean currentBean;
	protected String tida;

	/**
	 * Refreshes the login icon on every return to this screen, so a login or logout done in
	 * LoginActivity shows without recreating the activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (YidongApplication.App.getCurrentBean() != null) {
			loginBtn.setImageResource(R.drawable.account_usr_logout);
		} else {
			loginBtn.setImageResource(R.drawable.account_usr_login);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		// gridView and expandListView are assigned in initUI, so those assignments must already
		// have happened here, or setAdapter is called on null.
		mAdapter = new TextindexAdapter(this);
		gridView.setAdapter(mAdapter);

		regionAdapter = new RegionListAdapter(this, 5);
		expandListView.setAdapter(regionAdapter);

		progressDialog = new ProgressDialog(mActivity);

		// Both branches load the index data. Only the online branch shows progress and sets the
		// grid background with setBackground; the offline branch uses ShowMark with the same
		// image.
		if (net_isOK) {

			showProgress();
			mAdapter.getIndexData();
			if (YidongApplication.App.isimg) {
				YidongApplication.ImageLoader.setBackground(
						YidongApplication.App.getImg(),
						gridView);
			}

		} else {
			mAdapter.getIndexData();
			if (YidongApplication.App.isimg) {
				YidongApplication.ImageLoader.ShowMark(
						YidongApplication.App.getImg(),
						gridView);
			}

		}
		SearchMap = new HashMap<Integer, ArrayList<SearchBean>>();
		adPageAdapter = new AdPageAdapter();

		viewPager.setAdapter(adPageAdapter);
		// These parameters are sent with the carousel request, so LooperThread starts after them.
		valuePair.add(new BasicNameValuePair("appid",
				YidongApplication.App.getAppid()));
		valuePair.add(new BasicNameValuePair("token",
				YidongApplication.App.getToken()));
		valuePair.add(new BasicNameValuePair("offset",
				"5"));
		// myHandler is read by LooperThread, so the thread starts once it is assigned.
		myHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Code 0 is posted only by LooperThread. A null body becomes an empty string,
				// which JSONArray rejects, so a failed fetch ends in the data-error toast instead
				// of a crash. An empty array gives the empty-data toast, and initViewPager is not
				// called.
				switch (msg.what) {
				case 0:
					closeProgress();
					String content = (String) msg.obj;
					if (content == null) {
						content = "";
					}
					try {
						JSONArray array = new JSONArray(content);
						if (array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								JsonObjectParse parse = new JsonObjectParse(obj
										.toString(), SearchBean.class);
								SearchBean indexhot = (SearchBean) parse.getObj();
								hDatas.add(indexhot);
							}
							initViewPager(hDatas);

						}

						else {

							makeToast("数据位空!");
						}
					} catch (JSONException e) {

						e.printStackTrace();
						makeToast("数据出错!");
					}
					break;

				}
			}
		};
		new LooperThread().start();// 获取广告数据

	}

	/**
	 * Returns whatever HttpUtil.postDataByUrl yields for mUrl and the pair list, logging the URL,
	 * the pair count and the result.
	 */
	private String postForContent(String mUrl, ArrayList<BasicNameValuePair> mValuePair) {
		String content = null;
		if (mValuePair != null) {// 如果提交的数据不为空，则使用post方式提交
			Log.i("info", "mUrl = " + mUrl);
			Log.i("info", "mValuePair size = " + mValuePair.size());
			try {
				content = HttpUtil.postDataByUrl(mUrl, mValuePair);
			} catch (OutOfMemoryError e) {
				SoftReference<String> contentSoft = new SoftReference<String>(
						content);
				content = null;
				contentSoft.clear();
			}
			Log.i("info", "content = " + content);
		} else {
			Log.i("info", "mUrl = " + mUrl);
			content = HttpUtil.postDataByUrl(mUrl, mValuePair);
		}
		return content;
	}

	/**
	 * Requests a new appid and token with the stored access id and key. The reply is handled by
	 * case 1 of myHandleMessage.
	 */
	public void checkLocalMsg() {
		HttpInterface.getToken(this, mHandler, 1, 1,
				YidongApplication.App.getAccess_id(),
				YidongApplication.App.getAccess_key());
	}

	@Override
	protected void initUI() {

		headTitleTv = (TextView) findViewById(R.id.head_title);
		gridView = (GridView) findViewById(R.id.gridview);
		loginBtn = (ImageView) findViewById(R.id.login);
		areaBtn = (TextView) findViewById(R.id.area);

		
		regionView = LayoutInflater.from(this).inflate(R.layout.region_view, null);
		expandListView = (ExpandableListView) regionView.findViewById(R.id.expandlist);
		// A null group indicator removes the default expand arrow from each region group.
		expandListView.setGroupIndicator(null);

		if (YidongApplication.App.getCurrentBean() != null) {
			loginBtn.setImageResource(R.drawable.account_usr_logout);
		}

		View searchView = findViewById(R.id.search);
		// setAlpha takes 0 to 255, so 100 makes the search background about 39 percent opaque, and
		// the 80 below makes the line about 31 percent opaque.
		searchView.getBackground().setAlpha(100);
		View line = findViewById(R.id.line);
		line.getBackground().setAlpha(80);
		group = (ViewGroup) findViewById(R.id.viewGroup);
		group1 = (ViewGroup) findViewById(R.id.vg);
		viewPager = (MyViewPager) findViewById(R.id.viewPager_home_top); // 初始化轮播图片
		input = (MyEditText) findViewById(R.id.input);
		// Alpha 0 makes the input's own background fully transparent, so only the search
		// background shows.
		input.getBackground().setAlpha(0);
		btn = (ImageView) findViewById(R.id.btn);

		loginBtn.setOnClickListener(this);
		areaBtn.setOnClickListener(this);
		btn.setOnClickListener(this);
		input.setOnFocusChangeListener(mOnFocusChangeListener);
		// The box starts unfocusable so the keyboard does not open with the screen. The touch
		// listener below makes it focusable on the first touch.
		input.setFocusable(false);// 不获取焦点
		input.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				input.setFocusable(true);
				input.setFocusableInTouchMode(true);
				input.requestFocus();
				// Returning false lets the edit text go on handling the touch, for example to
				// place the cursor.
				return false;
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
		return R.layout.activity_textindex;
	}

	public Handler getHandler() {
		return myHandler;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		Bundle bundle = msg.getData();
		String content = bundle.getString("msg");
		if (content.equals("")) {
			makeToast(content);
			closeProgress();
		} else {
			switch (msg.what) {
			case 1:
				closeProgress();
				// appid and token are each written to the app and to the token_msg preferences
				// only when non-empty. If either key is absent, getString throws, and the catch
				// skips both the commit and the reload.
				preferences = getSharedPreferences("token_msg", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();

				try {
					JSONObject json = new JSONObject(content);
					String appid = json.getString("appid");
					String token = json.getString("token");
					if (appid != null && appid.length() > 0) {
						YidongApplication.App.setAppid(appid);
						editor.putString("appid", appid);
						Log.i("chen", "appid:----------> " + appid);
					}
					if (token != null && token.length() > 0) {

						YidongApplication.App.setToken(token);
						editor.putString("token", token);
						Log.i("chen", "token:---------->  updated");
					}
					// After the commit, the index is requested again so it loads with the new
					// token.
					editor.commit();
					mAdapter.getIndexData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 5:
				closeProgress();
				try {
					// Each element becomes an IndexBean, and its optional module array becomes
					// that bean's CustomerNavigationBean list. The beans are added to
					// mAdapter.mDatas. The list size then drives the bottom menu: five entries
					// fill all four slots, and two fill slots 1 and 2.
					JSONArray jsonArray = new JSONArray(content);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						JsonObjectParse parse = new JsonObjectParse(
								json.toString(), IndexBean.class);
						IndexBean bean = (IndexBean) parse.getObj();
						if (json.has("module")) {
							JSONArray itemArray = json.getJSONArray("module");
							ArrayList<CustomerNavigationBean> customerList = new ArrayList<CustomerNavigationBean>();
							for (int j = 0; j < itemArray.length(); j++) {
								JSONObject itemJson = itemArray.getJSONObject(j);
								JsonObjectParse itemParse = new JsonObjectParse(
										itemJson.toString(),
										CustomerNavigationBean.class);
								CustomerNavigationBean itemBean = (CustomerNavigationBean) itemParse
										.getObj();
								customerList.add(itemBean);
							}
							bean.setCustomerData(customerList);
						}
						mAdapter.mDatas.add(bean);

					}
					initBottomBtnData(mAdapter.mDatas.size());
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 8:
				// Saves the color string under appcColor in app_setting_msg and then calls
				// checkLocalMsg. A JSON error skips the progress close and the token request.
				preferences = getSharedPreferences("app_setting_msg", MODE_PRIVATE);
				editor = preferences.edit();
				try {
					JSONObject json = new JSONObject(content);
					if (json.has("color")) {
						String appcColor = json.getString("color");
						editor.putString("appcColor", appcColor);
						editor.commit();
						makeToast("app 配置信息保存成功!  color is: " + appcColor);
					}

					closeProgress();
					checkLocalMsg();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case 19:
				// Builds RegionBeans and gives each one an item list when its region array is
				// non-empty. They are added to regionAdapter and the dialog is opened. onClick
				// later reuses this list instead of fetching again.
				closeProgress();
				try {
					JSONArray array = new JSONArray(content);
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							JsonObjectParse parse = new JsonObjectParse(
									obj.toString(), RegionBean.class);
							RegionBean region = (RegionBean) parse.getObj();
							if (obj.has("region")) {
								JSONArray itemArray = obj.getJSONArray("region");
								if (itemArray.length() > 0) {
									ArrayList<RegionItemBean> itemList = new ArrayList<RegionItemBean>();
									for (int j = 0; j < itemArray.length(); j++) {
										JSONObject itemObj = itemArray.getJSONObject(j);
										JsonObjectParse itemParse = new JsonObjectParse(
												itemObj.toString(), RegionItemBean.class);
										RegionItemBean itemBean = (RegionItemBean) itemParse.getObj();
										itemList.add(itemBean);
									}
									region.setItemList(itemList);
								}
							}
							regionAdapter.regionDatas.add(region);
						}
						regionAdapter.notifyDataSetChanged();
						showRegionDialog();
					} else {

						makeToast("数据位空!");
					}
				} catch (JSONException e) {

					e.printStackTrace();
					makeToast("地区数据出错了!");
				}
				break;
			case 26:
				// Same parsing as case 0 of myHandler, for carousel data that arrives through this
				// handler.
				closeProgress();
				try {
					JSONArray array = new JSONArray(content);
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							JsonObjectParse parse = new JsonObjectParse(obj
									.toString(), SearchBean.class);
							SearchBean indexhot = (SearchBean) parse.getObj();
							hDatas.add(indexhot);
						}
						initViewPager(hDatas);

					}

					else {

						makeToast("数据位空!");
					}
				} catch (JSONException e) {

					e.printStackTrace();
					makeToast("数据出错!");
				}
				break;
				
			}
		}

	}

	/**
	 * Builds one ImageView per bean, then one dot and one caption per page. It shows the first
	 * caption, sets the page listener and starts the rotation thread. Captions are read from
	 * hDatas by page index, so hotindex must be hDatas, which both callers pass.
	 */
	private void initViewPager(ArrayList<SearchBean> hotindex) {
		 for (int i = 0; i < hotindex.size(); i++) {
			ImageView appPage = new ImageView(mActivity);
			appPage.setScaleType(ImageView.ScaleType.FIT_XY);
			final SearchBean hotBean=hotindex.get(i);
		    if (hotBean.getImgurl() != null && hotBean.getImgurl().length()>0) {
				// With a network connection the image loads from its URL. Offline, it is shown
				// only if mMark holds a cached bitmap for that URL; otherwise the page stays
				// blank.
				if (MyUtil.checkNet(this)) {// 有网络
					YidongApplication.AsyncImageLoader.ShowViews(
							hotBean.getImgurl(),
							appPage);

				} else {
					if (YidongApplication.mMark
							.getAsBitmap(hotBean.getImgurl()) != null) {
						YidongApplication.AsyncImageLoader.ShowMark(
								hotBean.getImgurl(),
								appPage);
					}
				}
			}
		    appPage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 点击
					if(net_isOK){
			    		 Intent intent = new Intent(mActivity, SearchNewsDetailActivity.class);
	    					Bundle b = new Bundle();
	    					b.putSerializable("SearchBean", hotBean);
	    					intent.putExtras(b);
	    					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    					mActivity.startActivity(intent);
			    	 }else{
							Toast.makeText(mActivity, mActivity.getString(R.string.net_error),
									Toast.LENGTH_LONG).show();
						}
				}
			});
			ad_PageViews.add(appPage);
			
		}
		 
		// The first dot starts as point_2 (selected) and every other dot as point_1.
		pointImages = new ImageView[ad_PageViews.size()];
		for (int i = 0; i < ad_PageViews.size(); i++) {
			pointView = new ImageView(mActivity);
			pointView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			pointView.setPadding(1, 10, 1, 0);
			pointImages[i] = pointView;

			if (i == 0) {
				// 默认选中第一张图片
				pointImages[i].setImageDrawable(getResources().getDrawable(
						R.drawable.point_2));

			} else {
				pointImages[i].setImageDrawable(getResources().getDrawable(
						R.drawable.point_1));

			}
			group.addView(pointImages[i]);

		}
		pointTxts = new TextView[ad_PageViews.size()];
		for (int i = 0; i < ad_PageViews.size(); i++) {
			pointTxt = new TextView(mActivity);

			pointTxt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			pointTxt.setPadding(10, 0, 0, 0);
			pointTxt.setTextSize(16);
			pointTxt.setTextColor(Color.WHITE);

			pointTxt.setTypeface(Typeface.SERIF, Typeface.BOLD);// 加粗
			pointTxts[i] = pointTxt;
			// 标题超过14个字符时截取前13个
			if (i == 0) {
				// For example, a 20-character title shows its first 13 characters, while a title
				// of exactly 14 characters is shown whole, because the test is greater than 14.
				if (hDatas.get(0).getTitle().length() > 14) {
					String scrollTextContent = hDatas.get(0).getTitle()
							.substring(0, 13);
					pointTxts[0].setText(scrollTextContent);
				} else {
					pointTxts[0].setText(hDatas.get(0).getTitle());
				}
			} else {
				if (hDatas.get(i).getTitle().length() > 14) {
					String scrollTextContent = hDatas.get(i).getTitle()
							.substring(0, 13);
					pointTxts[i].setText(scrollTextContent);
				} else {
					pointTxts[i].setText(hDatas.get(i).getTitle());
				}

			}

		}
		// Only caption 0 goes into group1. The other captions just hold text that onPageSelected
		// copies into it.
		group1.addView(pointTxts[0]);

		adPageAdapter.notifyDataSetChanged();

		// The listener receives the first caption's text now, because onPageSelected overwrites
		// pointTxts[0] and needs the original text to restore it on page 0.
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(
				pointTxts, pointImages, pointTxts[0].getText()));

		// Down and move stop the auto-advance, and up or any other action resumes it. Returning
		// false leaves the pager's own swiping intact.
		viewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isContinue = false;
					break;
				case MotionEvent.ACTION_MOVE:
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				default:
					isContinue = true;
					break;
				}
				return false;
			}
		});

		// Each round posts the current index to viewHandler, which moves the pager on the UI
		// thread. whatOption then advances the index and waits three seconds.
		new Thread(new Runnable() {

			@Override
			public void run() {

				// The loop only sends and sleeps while isContinue is true, and it runs for the
				// life of the screen.
				while (true) {
					if (destroyed) {
						return;
					}
					if (isContinue) {
						viewHandler.sendEmptyMessage(what.get());
						whatOption();
					}
				}
			}
		}).start();
	}

	private boolean isContinue = true;
	/** Set in onDestroy; the rotation thread ends when it sees it. */
	private volatile boolean destroyed;
	/**
	 * Index of the next page to show. The rotation thread reads and advances it.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * Built with the activity on the UI thread, so setCurrentItem runs there. The target page
	 * travels as msg.what.
	 */
	private final Handler viewHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	/**
	 * Advances the page index and wraps it. With three pages the index goes 0, 1, 2, then 3, which
	 * exceeds length minus one (2), so it drops by 3 back to 0 and the pager loops to the first
	 * image. An interrupt only cuts the pause short.
	 */
	private void whatOption() {
		what.incrementAndGet();

		if (what.get() > pointImages.length - 1) {

			what.getAndAdd(-ad_PageViews.size());
		}
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Fetches the carousel JSON off the UI thread and hands it to myHandler with what code 0. The
	 * network result is stored in mMark under the http key, while the request itself goes to the
	 * https URL, so the offline branch must read the same http key. The looper is quit once the
	 * work is done.
	 */
	public class LooperThread extends Thread {
		@Override
		public void run() {
			Looper.prepare();
			String content = null; // 获取轮播图数据
			// net_isOK is read once here. Offline with nothing cached, no message is posted and
			// the carousel stays empty.
			if (net_isOK) {
				content = postForContent(
						"https://api.tourapp.example/index_get.json",
						valuePair);
				// Content may be null here if postForContent failed. In that case null is both cached and
				// posted to myHandler.
				YidongApplication.mMark.put(
						"http://api.tourapp.example/index_get.json", content);
				Message msg = myHandler
						.obtainMessage(0, content);
				myHandler.sendMessage(msg);

			} else {
				if (YidongApplication.mMark.getAsString("http://api.tourapp.example/index_get.json") != null) {
					content = YidongApplication.mMark
							.getAsString("http://api.tourapp.example/index_get.json");
					Message msg = myHandler
							.obtainMessage(0, content);
					myHandler.sendMessage(msg);

				}
			}

			// quit is requested before loop, so loop returns at once and the thread ends after its
			// single fetch.
			Looper.myLooper().quit();
			Looper.loop();
		}
	}

	/**
	 * Asks before updating. On confirm, it reads apk_url from the style bean and starts
	 * UpdateService with that URL under the url extra. Cancel only closes the dialog.
	 */
	public void showUpdateDialog() {

		new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("发现新版本,是否更新?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String mApkAddress = YidongApplication.getInstance()
								.getStyleBean().getApk_url();
						Log.w("tag", mApkAddress);
						progressDialog.setTitle("正在下载");
						progressDialog.setMessage("请稍后。。。");
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

						Intent intent = new Intent(mActivity,
								UpdateService.class);
						intent.putExtra("url", mApkAddress);
						startService(intent);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).create().show();

	}

	/**
	 * Fills up to four bottom slots from mAdapter.mDatas. Each slot n from 1 to 4 gets its icon, a
	 * label from the bean's name, a flag on the app and the bean stored on the app. size must not
	 * exceed the list size, because each slot reads mDatas by index. A size of 0 or less hides
	 * bottomLay.
	 */
	public void initBottomBtnData(int size) {
		icon0.setImageResource(R.drawable.bottom1_normal);
		if (size == 1) {
			YidongApplication.App.setOne(true);
			if (mAdapter.mDatas.get(0) != null) {
				icon1.setImageResource(R.drawable.bottom2_normal);
			}
			if (mAdapter.mDatas.get(0) != null) {
					YidongApplication.App.setIndexOneBean(mAdapter.mDatas.get(0));
			}
			if (mAdapter.mDatas.get(0) != null) {
				tv1.setText(mAdapter.mDatas.get(0).getName());
			}
		} else if (size == 2) {
			YidongApplication.App.setOne(true);
			YidongApplication.App.setTwo(true);
			if (mAdapter.mDatas.get(0) != null) {
				icon1.setImageResource(R.drawable.bottom2_normal);
			}
			if (mAdapter.mDatas.get(0) != null) {
				YidongApplication.App.setIndexOneBean(mAdapter.mDatas.get(0));
			}
			if (mAdapter.mDatas.get(1) != null) {
				icon2.setImageResource(R.drawable.bottom3_normal);
			}
			if (mAdapter.mDatas.get(1) != null) {
				YidongApplication.App.setIndexTwoBean(mAdapter.mDatas.get(1));
			}
			if (mAdapter.mDatas.get(0) != null) {
				tv1.setText(mAdapter.mDatas.get(0).getName());
			}
			if (mAdapter.mDatas.get(1) != null) {
				tv2.setText(mAdapter.mDatas.get(1).getName());
			}

		} else if (size == 3) {
			YidongApplication.App.setOne(true);
			YidongApplication.App.setTwo(true);
			YidongApplication.App.setThree(true);
			if (mAdapter.mDatas.get(0) != null) {
				icon1.setImageResource(R.drawable.bottom2_normal);
			}
			if (mAdapter.mDatas.get(0) != null) {
				YidongApplication.App.setIndexOneBean(mAdapter.mDatas.get(0));
			}
			if (mAdapter.mDatas.get(1) != null) {
				icon2.setImageResource(R.drawable.bottom3_normal);
			}
			if (mAdapter.mDatas.get(1) != null) {
				YidongApplication.App.setIndexTwoBean(mAdapter.mDatas.get(1));
			}
			if (mAdapter.mDatas.get(2) != null) {
				icon3.setImageResource(R.drawable.bottom4_normal);
			}
			if (mAdapter.mDatas.get(2) != null) {
				YidongApplication.App.setIndexThreeBean(mAdapter.mDatas.get(2));
			}
			if (mAdapter.mDatas.get(0) != null) {
				tv1.setText(mAdapter.mDatas.get(0).getName());
			}
			if (mAdapter.mDatas.get(1) != null) {
				tv2.setText(mAdapter.mDatas.get(1).getName());
			}
			if (mAdapter.mDatas.get(2) != null) {
				tv3.setText(mAdapter.mDatas.get(2).getName());
			}

		} else if (size >= 4) {
			YidongApplication.App.setOne(true);
			YidongApplication.App.setTwo(true);
			YidongApplication.App.setThree(true);
			YidongApplication.App.setFour(true);
			if (mAdapter.mDatas.get(0) != null) {
				icon1.setImageResource(R.drawable.bottom2_normal);
			}
			if (mAdapter.mDatas.get(0) != null) {
				YidongApplication.App.setIndexOneBean(mAdapter.mDatas.get(0));
			}
			if (mAdapter.mDatas.get(1) != null) {
				icon2.setImageResource(R.drawable.bottom3_normal);
			}
			if (mAdapter.mDatas.get(1) != null) {
				YidongApplication.App.setIndexTwoBean(mAdapter.mDatas.get(1));
			}
			if (mAdapter.mDatas.get(2) != null) {
				icon3.setImageResource(R.drawable.bottom4_normal);
			}
			if (mAdapter.mDatas.get(2) != null) {
				YidongApplication.App.setIndexThreeBean(mAdapter.mDatas.get(2));
			}
			if (mAdapter.mDatas.get(3) != null) {
				icon4.setImageResource(R.drawable.bottom5_normal);
			}
			if (mAdapter.mDatas.get(3) != null) {
				YidongApplication.App.setIndexFourBean(mAdapter.mDatas.get(3));
			}
			if (mAdapter.mDatas.get(0) != null) {
				tv1.setText(mAdapter.mDatas.get(0).getName());
			}
			if (mAdapter.mDatas.get(1) != null) {
				tv2.setText(mAdapter.mDatas.get(1).getName());
			}
			if (mAdapter.mDatas.get(2) != null) {
				tv3.setText(mAdapter.mDatas.get(2).getName());
			}
			if (mAdapter.mDatas.get(3) != null) {
				tv4.setText(mAdapter.mDatas.get(3).getName());
			}

		}

		else {
			bottomLay.setVisibility(View.GONE);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 按返回键
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("消息");
			alertDialog.setMessage("确认退出!");

			alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			alertDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirm finishes every listed activity that is non-null and not already
					// finishing, then ends the process.
					for (int i = 0; i < YidongApplication.App.activities.size(); i++) {
						if (YidongApplication.App.activities.get(i) != null
								&& !YidongApplication.App.activities.get(i).isFinishing())
							YidongApplication.App.activities.get(i).finish();
					}
					System.exit(0);

				}
			});
			alertDialog.show();
			return true;
		}
		// Other keys go on to the superclass.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Region data loaded earlier is reused. Otherwise a request with code 19 is sent, and case
		// 19 fills the adapter and opens the dialog.
		case R.id.area:
			if (regionAdapter.regionDatas.size() > 0) {
				showRegionDialog();
			} else {
				showProgress();
				HttpInterface.getRegion(mActivity, mHandler, 1, 19);
			}
			break;
		case R.id.login:
			
			if(net_isOK){
				if (YidongApplication.App.getCurrentBean() != null) { // 如果已经登录，则注销用户
					YidongApplication.App.setCurrentBean(null);			
					makeToast("注销成功!");
				}
				Intent intent = new Intent(mActivity, LoginActivity.class);
				intent.putExtra("login_success_activity", IndexActivity.class.getName());
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}else{
				Toast.makeText(mActivity, mActivity.getString(R.string.net_error), Toast.LENGTH_LONG).show();
			}
			
			
			break;
			case R.id.btn:
				if(net_isOK){
					// 去查询结果
					
					if (input.length() < 1) {
						makeToast("输入不能为空!");
						 

					} else {
						Intent searchIntent = new Intent(mActivity, SearchActivity.class);
						String inpurStr = input.getText().toString();
						if (searchIntent != null) {
							Bundle b = new Bundle();
							searchIntent.putExtra("input", inpurStr);
							mActivity.startActivity(searchIntent);
							mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
						}
					}
			}else{
				Toast.makeText(mActivity, mActivity.getString(R.string.net_error), Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	AlertDialog regionDialog = null;

	/**
	 * The dialog is built once and reused, which keeps regionView attached to a single dialog.
	 * Later calls show it again with the adapter's current data.
	 */
	public void showRegionDialog() {
		if (regionDialog == null) {
			regionDialog = new AlertDialog.Builder(mActivity).setTitle("设置地区")
					.setView(regionView).setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirm copies the area name chosen in the adapter to the area
							// button. If no name is chosen, it asks the user to set a city.
							if (regionAdapter.areaName != null
									&& regionAdapter.areaName.length() > 0) {
							
								areaBtn.setText(regionAdapter.areaName);
							} else {
								makeToast("请设置城市");
							}
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).create();
		}

		regionDialog.show();
	}

	/**
	 * Serves the prebuilt views in ad_PageViews. instantiateItem adds the view for a position and
	 * returns it as the page key, isViewFromObject matches by identity, and destroyItem removes
	 * the view again. getCount is 0 until initViewPager fills the list and calls
	 * notifyDataSetChanged.
	 */
	class AdPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {

			if (ad_PageViews != null) {
				return ad_PageViews.size();
			} else {
				return 0;
			}
		}

		public void setPosition(int i) {

		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {

			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View view, int arg1, Object obj) {
			((ViewPager) view).removeView(ad_PageViews.get(arg1));

		}

		@Override
		public void finishUpdate(View view) {

		}

		@Override
		public Object instantiateItem(View view, int arg1) {
			((ViewPager) view).addView(ad_PageViews.get(arg1));

			return ad_PageViews.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// Returning null means no pager state is saved or restored.
			return null;
		}

		@Override
		public void startUpdate(View view) {

		}

	}

	/**
	 * Keeps the single visible caption and the dots in step with the selected page.
	 */
	public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		TextView[] pointTxts;
		ImageView[] pointImages;
		CharSequence firstTitle;

		public GuidePageChangeListener(TextView[] pointTxt,
				ImageView[] pointImgs, CharSequence firstTitle) {
			this.pointTxts = pointTxt;
			this.pointImages = pointImgs;
			this.firstTitle = firstTitle;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			pageNum = position;
			if (position == 0) {
				// Page 0 restores the saved first title, because pointTxts[0] itself has been
				// overwritten by earlier selections.
				pointTxts[0].setText(this.firstTitle);
			} else {
				pointTxts[0].setText(pointTxts[position].getText());
			}
			// The selected dot becomes point_2 and every other dot point_1. For example, selecting
			// page 2 of 4 lights dot 2 and clears dots 0, 1 and 3.
			for (int i = 0; i < pointImages.length; i++) {

				pointImages[position].setImageDrawable(getResources()
						.getDrawable(R.drawable.point_2));

				if (position != i) {
					pointImages[i].setImageDrawable(getResources()
							.getDrawable(R.drawable.point_1));

				}

			}

		}

	}
	 @Override
	    protected void onNewIntent(Intent intent) {
	    	super.onNewIntent(intent);
	    	// Logs tida only when it has been set.
	    	if (tida != null) {
	    		Log.d("tida",tida);
	    	}
	    }
}
