/*
 * Runs a list screen that loads index modules into a list adapter and fills up to four bottom-bar
 * slots from them. It also offers a region picker dialog, a login/logout button and back
 * navigation chosen by the app layout code, plus an image carousel with dots and a title. Replies
 * from HttpInterface requests reach myHandleMessage through mHandler and are told apart by
 * msg.what. Case 8 saves a colour setting and then calls checkLocalMsg. The token reply (case 1)
 * then stores appid and token and asks the adapter for index data. Case 5 fills the list and
 * bottom bar and may offer an update. A background thread advances the carousel every three
 * seconds through viewHandler, using the shared counter what and the flag isContinue.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.adapter.ListAdapter;
import com.yd.ydshennongjialvyou1.adapter.RegionListAdapter;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.HotNewsListBean;
import com.yd.ydshennongjialvyou1.beans.ImgBean;
import com.yd.ydshennongjialvyou1.beans.IndexBean;
import com.yd.ydshennongjialvyou1.beans.LoadingBean;
import com.yd.ydshennongjialvyou1.beans.NewsDetailBean;
import com.yd.ydshennongjialvyou1.beans.NewsListBean;
import com.yd.ydshennongjialvyou1.beans.RegionBean;
import com.yd.ydshennongjialvyou1.beans.RegionItemBean;
import com.yd.ydshennongjialvyou1.beans.SearchBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.widget.MyS;
import com.yd.ydshennongjialvyou1.widget.MyViewPager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose views are looked up in initUI and whose network replies arrive in
 * myHandleMessage; it also listens for clicks on the back, area and login buttons.
 */
public class ListActivity extends BaseActivity implements View.OnClickListener {

	ListActivity mActivity;
	MyS GS;
	ListAdapter mAdapter;
	TextView headTitleTv, loginBtn, areaBtn;
	TextView back;
	boolean disPlayCacheData = false;

	HotNewsListBean HotNewsListBean;

	NewsListBean newsListBean;
	NewsDetailBean currentBean;
	ArrayList<HotNewsListBean> hotNewsListDatas = new ArrayList<HotNewsListBean>();

	String layout;
	LoadingBean cBean;
	SharedPreferences preferences;
	RegionListAdapter regionAdapter = null;
	ExpandableListView expandListView;
	View regionView;
	LinearLayout botto;
	ArrayList<SearchBean> hDatas = new ArrayList<SearchBean>();
	ArrayList<View> ad_PageViews = new ArrayList<View>();
	AdPageAdapter adPageAdapter = null;
	private ImageView[] pointImages;
	private TextView pointTxt;
	private TextView[] pointTxts;
	private ViewGroup group;
	private ViewGroup group1;
	private MyViewPager viewPager;
	int pageNum = 0;

	/**
	 * Read by the carousel thread on every loop pass; while false that thread sends no page
	 * changes.
	 */
	private boolean isContinue = true;
	/**
	 * Index of the next carousel page. Only the carousel thread changes it, in whatOption, and it
	 * keeps the value between 0 and the page count minus one.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	ImageView iv1, iv2, iv3;
	static ArrayList<ImgBean> imgList;

	ListView gridView;
    /**
     * Handler() with no argument binds to the looper of the thread that builds the activity, so
     * page changes posted from the carousel thread are applied on that thread.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the target page index sent by the carousel thread, not a message
            // type.
            viewPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = ListActivity.this;
		mAdapter = new ListAdapter(this);
		// gridView and expandListView are assigned in initUI, so they must already be set when
		// these lines run or setAdapter fails on null.
		gridView.setAdapter(mAdapter);
		regionAdapter = new RegionListAdapter(this,3);
		expandListView.setAdapter(regionAdapter);
		// Online, a progress dialog covers the index request and the carousel gets its adapter.
		// initViewPager later calls notifyDataSetChanged on that adapter, so it needs this branch
		// to have run.
		if(net_isOK){

			showProgress();
			mAdapter.getIndexData();
			adPageAdapter = new AdPageAdapter();
			viewPager.setAdapter(adPageAdapter);
			
		}else{
			// Offline, the index request still runs, but with no progress dialog and no carousel
			// adapter.
			mAdapter.getIndexData();
		}
	}
	
	/**
	 * Asks for a token using the application's access id and key. The reply comes back through
	 * mHandler and is handled as case 1 of myHandleMessage.
	 */
	public void checkLocalMsg() {
		HttpInterface.getToken(this, mHandler, 1, 1,YidongApplication.App.getAccess_id(),YidongApplication.App.getAccess_key());
		
	}

	/**
	 * Called to bind views before onCreate uses them. It also hides the bottom bar for some
	 * layouts and prepares the region view that the region dialog reuses.
	 */
	@Override
	protected void initUI() {
		headTitleTv = (TextView)findViewById(R.id.head_title);
		gridView = (ListView) findViewById(R.id.gridview);
		layout = YidongApplication.App.getlayout();
		// Layout codes "3|7" and "3|8" have no bottom bar. For any other code, botto stays null in
		// this class.
		if (layout.equals("3|7") || layout.equals("3|8")) {
			botto = (LinearLayout) findViewById(R.id.botto);
			botto.setVisibility(View.GONE);
		} 
		View line = findViewById(R.id.line);
		// Alpha runs from 0 to 255, so 80 leaves the divider background about 31% opaque.
		line.getBackground().setAlpha(80);
		group = (ViewGroup) findViewById(R.id.viewGroup);
		group1 = (ViewGroup) findViewById(R.id.vg);
		viewPager = (MyViewPager) findViewById(R.id.viewPager_home_top);
		
		loginBtn = (TextView)findViewById(R.id.login);
		areaBtn = (TextView)findViewById(R.id.area);
		back = (TextView)findViewById(R.id.back);
		
		// Inflated with no parent so it can be handed to the region AlertDialog as its content
		// view.
		regionView = LayoutInflater.from(this).inflate(R.layout.region_view, null);
		expandListView = (ExpandableListView)regionView.findViewById(R.id.expandlist);
		expandListView.setGroupIndicator(null);
		// A non-null current bean means a user is logged in, so the button shows the logout label.
		if(YidongApplication.App.getCurrentBean() != null){
			loginBtn.setText("注销");
		}
		loginBtn.setOnClickListener(this);
		areaBtn.setOnClickListener(this);
		back.setOnClickListener(this);
		
	}
	
	/**
	 * Refreshes the login button label every time the screen returns to the front, for example
	 * after LoginActivity or after a logout.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(YidongApplication.App.getCurrentBean() != null){
			loginBtn.setText("注销");
		}else{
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
		return R.layout.activity_list;
	}
	
	/**
	 * Handles every network reply. The payload text is the "msg" string in the message bundle, and
	 * msg.what picks the branch. The numbers 1, 5, 8 and 19 each match one kind of request.
	 */
	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		Bundle bundle = msg.getData();
		String content = bundle.getString("msg");
		// An empty payload counts as a failed request: the (empty) text is toasted, the progress
		// dialog is closed, and no case runs.
		if(content.equals("")){
			makeToast(content);
			closeProgress();
		}else {
			switch (msg.what) {
			// Token reply. Each non-empty appid and token is put both on the application object
			// and in the private "token_msg" preferences, and then the index data is requested.
			case 1:
				closeProgress();
				preferences = getSharedPreferences("token_msg", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				// getString throws if either key is missing. The catch below then skips the commit
				// and the index request, so nothing from this reply is saved.
				try {
		            JSONObject json = new JSONObject(content);  
		            String appid = json.getString("appid");
		            String token = json.getString("token");
		            if(appid != null && appid.length() > 0){
		            	YidongApplication.App.setAppid(appid);
		            	editor.putString("appid", appid);
		            	Log.i("chen", "appid:----------> " + appid );
		            }
		            if(token != null && token.length() > 0){
		            	YidongApplication.App.setToken(token);
		            	editor.putString("token", token);
		            	Log.i("chen", "token:---------->  received");
		            }
		            editor.commit();
		            mAdapter.getIndexData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Index reply: a JSON array with one module per element. Each element becomes an
			// IndexBean, and any "module" array inside it becomes that bean's
			// CustomerNavigationBean list.
			case 5:
				closeProgress();
				try {
					JSONArray jsonArray = new JSONArray(content);
		            for(int i = 0 ; i < jsonArray.length();i++){
		            	JSONObject json = jsonArray.getJSONObject(i);		            	
		            	IndexBean bean = (IndexBean)(new JsonObjectParse(json.toString(), IndexBean.class)).getObj();
		            	if(json.has("module")){
		            		JSONArray itemArray = json.getJSONArray("module");
			            	ArrayList<CustomerNavigationBean> customerList = new ArrayList<CustomerNavigationBean>();
			            	for(int j = 0 ;j< itemArray.length();j++){
			            		JSONObject itemJson = itemArray.getJSONObject(j);
			            		CustomerNavigationBean itemBean = (CustomerNavigationBean)(new JsonObjectParse(itemJson.toString(), CustomerNavigationBean.class)).getObj();
			            		customerList.add(itemBean);
			            	}
			            	bean.setCustomerData(customerList);
		            	}
		            	// Beans are appended to the adapter's existing list, so the size passed on
		            	// below includes anything that was already in it.
		            	mAdapter.mDatas.add(bean);
		            }
		            // The bottom bar is filled from the whole list before the list view is told to
		            // redraw.
		            initBottomBtnData(mAdapter.mDatas.size());
		            mAdapter.notifyDataSetChanged();
		            
		            PackageManager packMana = getPackageManager();  
		            PackageInfo info = null;  
		            try {  
		                info = packMana.getPackageInfo(getPackageName(), 0);  
		            } catch (PackageManager.NameNotFoundException e) {  
		            	e.printStackTrace();  
		            } 
		            int currentVersionCode = info.versionCode;  
		            Log.v("chen", currentVersionCode +"");
		            // The update check runs only when the style bean has a non-empty versionCode
		            // string. A non-numeric value throws NumberFormatException, which is caught
		            // below, so no dialog appears.
		            if(YidongApplication.getInstance().getStyleBean()!=null && YidongApplication.getInstance().getStyleBean().getVersionCode() != null && YidongApplication.getInstance().getStyleBean().getVersionCode().length() > 0){
		            	// The update dialog is offered only when the server code is strictly
		            	// higher. For example, server "12" against installed 11 shows it, while
		            	// "11" does not.
		            	if (Integer.parseInt(YidongApplication.getInstance().getStyleBean().getVersionCode()) > currentVersionCode) {
		            		showUpdateDialog();
		            	}
		            }
					
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				break;
			// Region reply: each element becomes a RegionBean, and its non-empty "region" array
			// becomes the bean's RegionItemBean list.
			case 19:
				closeProgress();
				try {
					JSONArray array = new JSONArray(content);
					// An empty array fills nothing and shows only a toast. A parse error shows a
					// different toast in the catch below.
					if(array.length() > 0){
						for(int i = 0 ; i < array.length();i++){
							JSONObject obj = array.getJSONObject(i);
							RegionBean region = (RegionBean)(new JsonObjectParse(obj.toString(), RegionBean.class)).getObj();
							if(obj.has("region")){
								JSONArray itemArray = obj.getJSONArray("region");
								if(itemArray.length() > 0){
									ArrayList<RegionItemBean> itemList = new ArrayList<RegionItemBean>();
									for(int j = 0 ; j < itemArray.length() ; j++){
										JSONObject itemObj = itemArray.getJSONObject(j);
										RegionItemBean itemBean= (RegionItemBean)(new JsonObjectParse(itemObj.toString(), RegionItemBean.class)).getObj();
										itemList.add(itemBean);
									}
									region.setItemList(itemList);
								}
							}
							// Regions are added to the adapter's list. Because onClick for the
							// area button checks that list first, later taps open the dialog
							// without a new request.
							regionAdapter.regionDatas.add(region);
						}
						regionAdapter.notifyDataSetChanged();
						// The dialog opens as soon as data has loaded, so the first tap on the
						// area button ends in the picker.
						showRegionDialog();
					}else{
						makeToast("数据位空!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					makeToast("地区数据出错了!");
				}
				break;
			// App-settings reply: the "color" value, if present, is stored as "appcColor" in the
			// "app_setting_msg" preferences.
			case 8:
				preferences = getSharedPreferences("app_setting_msg", MODE_PRIVATE);
				SharedPreferences.Editor et = preferences.edit();
				try {
					JSONObject js = new JSONObject(content);
					if(js.has("color")){
						String appcColor = js.getString("color");
						et.putString("appcColor", appcColor);
						et.commit();
						makeToast("app 配置信息保存成功!  color is: " + appcColor);
					}
					// Whether or not parsing works, the progress dialog closes and the token
					// request follows, so a settings failure does not stop the token and index
					// steps.
					closeProgress();
					checkLocalMsg();
				} catch (JSONException e) {
					e.printStackTrace();
					closeProgress();
					checkLocalMsg();
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 初始化轮播图
	 * 
	 */
	private void initViewPager(ArrayList<SearchBean> hotindex) {
		// Builds one full-size ImageView per item. A tap opens SearchNewsDetailActivity with that
		// item under the key "SearchBean".
		for (int i = 0; i < hotindex.size(); i++) {

			ImageView appPage = new ImageView(mActivity);
			appPage.setScaleType(ImageView.ScaleType.FIT_XY);
			// Declared final so the click listener below keeps the bean for its own page.
			final SearchBean hotBean = hotindex.get(i);
			if (hotBean.getImgurl() != null
					&& hotBean.getImgurl().length() > 0) {
				YidongApplication.AsyncImageLoader.ShowView(hotBean.getImgurl(),
						appPage);
			}
			appPage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(mActivity,
							SearchNewsDetailActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("SearchBean", hotBean);
					intent.putExtras(b);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mActivity.startActivity(intent);

				}
			});
			ad_PageViews.add(appPage);
		}

		// One dot per page in ad_PageViews. The first dot uses point_2 and the rest use point_1,
		// matching page 0 being shown first.
		pointImages = new ImageView[ad_PageViews.size()];
		for (int i = 0; i < ad_PageViews.size(); i++) {
			pointView = new ImageView(mActivity);
			pointView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			pointView.setPadding(1, 10, 1, 0);
			pointImages[i] = pointView;
			if (i == 0) {
				pointImages[i].setImageDrawable((getResources()
						.getDrawable(R.drawable.point_2)));
			} else {
				pointImages[i].setImageDrawable((getResources()
						.getDrawable(R.drawable.point_1)));
			}
			group.addView(pointImages[i]);
		}
		// Titles are read from hDatas by page index, so hDatas needs at least as many entries as
		// ad_PageViews or get(i) throws.
		pointTxts = new TextView[ad_PageViews.size()];
		for (int i = 0; i < ad_PageViews.size(); i++) {
			pointTxt = new TextView(mActivity);
			pointTxt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			pointTxt.setPadding(10, 0, 0, 0);
			pointTxt.setTextSize(16f);
			pointTxt.setTextColor(Color.WHITE);
			pointTxt.setTypeface(Typeface.SERIF, Typeface.BOLD);
			pointTxts[i] = pointTxt;
			if (i == 0) {
				// Titles longer than 14 characters are cut to their first 13. A 20-character title
				// shows 13 characters, and a 14-character title is shown whole.
				if (hDatas.get(0).getTitle().length() > 14) {
					String scrollTextContent = hDatas.get(0).getTitle()
							.substring(0, 13);
					pointTxts[0].setText(scrollTextContent);
				} else {
					pointTxts[0].setText(hDatas.get(0).getTitle());
				}
			} else if (hDatas.get(i).getTitle().length() > 14) {
				String scrollTextContent = hDatas.get(i).getTitle()
						.substring(0, 13);
				pointTxts[i].setText(scrollTextContent);
			} else {
				pointTxts[i].setText(hDatas.get(i).getTitle());
			}
		}
		// Only the first title view is placed on screen. The page listener copies the selected
		// page's title into it.
		group1.addView(pointTxts[0]);

		adPageAdapter.notifyDataSetChanged();
		// The listener is given page 0's title now, because pointTxts[0]'s text is overwritten
		// whenever another page is selected.
		viewPager
				.setOnPageChangeListener(new GuidePageChangeListener(pointTxts,
						pointImages, pointTxts[0].getText()));
		// Returns false, so the pager still receives the touch and handles swipes itself.
		viewPager.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        isContinue = false;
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
		// Carousel thread: while isContinue is true it posts the current index to viewHandler and
		// then advances it and sleeps in whatOption. The loop has no exit condition.
		new Thread(new Runnable() {

			@Override
			public void run() {

				while (true) {
					if (isContinue) {
						viewHandler.sendEmptyMessage(what.get());
						whatOption();
					}
				}
			}
		}).start();

	}

	/**
	 * 图像轮播 每隔3秒轮播一张图像
	 */

	private void whatOption() {
		// Steps to the next page and wraps past the end. With 3 pages, what goes 0, 1, 2, then 3,
		// and 3 > 2 subtracts 3 to give 0.
		what.incrementAndGet();
		if (what.get() > pointImages.length - 1) {
			what.getAndAdd(-ad_PageViews.size());
		}
		try {
			// Sets the three-second gap between page changes. An interrupt is caught and ignored,
			// so the carousel keeps going.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}

	}
	
	private ImageView pointView;
	private ProgressDialog pd = null;
	/**
	 * Asks whether to update. On confirm, the APK address is read from the style bean and passed
	 * to UpdateService under the extra "url".
	 */
	public void showUpdateDialog() {
		new AlertDialog.Builder(mActivity).setTitle("提示")
				.setMessage("发现新版本,是否更新?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String mApkAddress = YidongApplication.getInstance().getStyleBean().getApk_url();
						Log.w("tag", mApkAddress);
						pd = new ProgressDialog(mActivity);
						pd.setTitle("正在下载");
						pd.setMessage("请稍后。。。");
						pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						Intent intent = new Intent(mActivity,UpdateService.class);
						intent.putExtra("url", mApkAddress);
						startService(intent);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create().show();
	}
	
	/**
	 * Built once and reused by showRegionDialog.
	 */
	AlertDialog ad = null;
	
	/**
	 * 弹出地区选择框
	 */
	
	public void showRegionDialog() {
		// The dialog is created only once because regionView can belong to only one parent.
		// Android refuses to add a view that already has a parent to a second dialog.
		if (ad == null) {
			ad = new AlertDialog.Builder(mActivity).setTitle("设置地区")
					.setView(regionView)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// areaName is whatever the region adapter holds when OK is pressed. If
							// it is empty, the button text stays as it was and a toast asks for a
							// city.
							if(regionAdapter.areaName != null && regionAdapter.areaName.length() > 0){
								areaBtn.setText(regionAdapter.areaName);
							}else{
								makeToast("请设置城市");
							}
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
	
						@Override
						public void onClick(DialogInterface dialog, int which) {
	
						}
					}).create();
		}
		// A repeat call shows the same dialog again, with the adapter's current data.
		ad.show();
	}
	
	/**
	 * Fills bottom-bar slots from the first entries of mAdapter.mDatas. For each slot it sets the
	 * application flags (One to Four), the stored index beans, the icons and the labels. Here size
	 * is the list size.
	 */
	public void initBottomBtnData(int size) {
		icon0.setImageResource(R.drawable.bottom1_normal);
		// Each branch fills exactly size slots, and size 4 or more fills four. For example, size 6
		// uses only entries 0 to 3.
		if (size == 1) {
			YidongApplication.App.setOne(true);
			if(mAdapter.mDatas.get(0) != null){
				icon1.setImageResource(R.drawable.bottom2_normal);
			}
			if (mAdapter.mDatas.get(0) != null) {
				YidongApplication.App.setIndexOneBean(mAdapter.mDatas.get(0));
			}
			if(mAdapter.mDatas.get(0) != null){
				tv1.setText(mAdapter.mDatas.get(0).getName());
			}
			
		} else if (size == 2) {
			YidongApplication.App.setOne(true);
			YidongApplication.App.setTwo(true);
			if(mAdapter.mDatas.get(0) != null){
				icon1.setImageResource(R.drawable.bottom2_normal);
			}
			if (mAdapter.mDatas.get(0) != null) {
				YidongApplication.App.setIndexOneBean(mAdapter.mDatas.get(0));
			}
			if(mAdapter.mDatas.get(1) != null){
				icon2.setImageResource(R.drawable.bottom3_normal);
			}
			if (mAdapter.mDatas.get(1) != null) {
				YidongApplication.App.setIndexTwoBean(mAdapter.mDatas.get(1));
			}
			if(mAdapter.mDatas.get(0) != null){
				tv1.setText(mAdapter.mDatas.get(0).getName());
			}
			if(mAdapter.mDatas.get(1) != null){
				tv2.setText(mAdapter.mDatas.get(1).getName());
			}
		} else if (size == 3) {
			
			YidongApplication.App.setOne(true);
			YidongApplication.App.setTwo(true);
			YidongApplication.App.setThree(true);
			
			if(mAdapter.mDatas.get(0) != null){
				icon1.setImageResource(R.drawable.bottom2_normal);
			}
			if (mAdapter.mDatas.get(0) != null) {
				YidongApplication.App.setIndexOneBean(mAdapter.mDatas.get(0));
			}
			if(mAdapter.mDatas.get(1) != null){
				icon2.setImageResource(R.drawable.bottom3_normal);
			}
			if (mAdapter.mDatas.get(1) != null) {
				YidongApplication.App.setIndexTwoBean(mAdapter.mDatas.get(1));
			}
			if(mAdapter.mDatas.get(2) != null){
				icon3.setImageResource(R.drawable.bottom4_normal);
			}
			if (mAdapter.mDatas.get(2) != null) {
				YidongApplication.App.setIndexThreeBean(mAdapter.mDatas.get(2));
			}
			if(mAdapter.mDatas.get(0) != null){
				tv1.setText(mAdapter.mDatas.get(0).getName());
			}
			if(mAdapter.mDatas.get(1) != null){
				tv2.setText(mAdapter.mDatas.get(1).getName());
			}
			if(mAdapter.mDatas.get(2) != null){
				tv3.setText(mAdapter.mDatas.get(2).getName());
			}
		} else if (size >= 4) {
			
			YidongApplication.App.setOne(true);
			YidongApplication.App.setTwo(true);
			YidongApplication.App.setThree(true);
			YidongApplication.App.setFour(true);
			
			if(mAdapter.mDatas.get(0) != null){
				icon1.setImageResource(R.drawable.bottom2_normal);
			}
			if (mAdapter.mDatas.get(0) != null) {
				YidongApplication.App.setIndexOneBean(mAdapter.mDatas.get(0));
			}
			if(mAdapter.mDatas.get(1) != null){
				icon2.setImageResource(R.drawable.bottom3_normal);
			}
			if (mAdapter.mDatas.get(1) != null) {
				YidongApplication.App.setIndexTwoBean(mAdapter.mDatas.get(1));
			}
			if(mAdapter.mDatas.get(2) != null){
				icon3.setImageResource(R.drawable.bottom4_normal);
			}
			if (mAdapter.mDatas.get(2) != null) {
				YidongApplication.App.setIndexThreeBean(mAdapter.mDatas.get(2));
			}
			if(mAdapter.mDatas.get(3) != null){
				icon4.setImageResource(R.drawable.bottom5_normal);
			}
			if (mAdapter.mDatas.get(3) != null) {
				YidongApplication.App.setIndexFourBean(mAdapter.mDatas.get(3));
			}
			if(mAdapter.mDatas.get(0) != null){
				tv1.setText(mAdapter.mDatas.get(0).getName());
			}
			if(mAdapter.mDatas.get(1) != null){
				tv2.setText(mAdapter.mDatas.get(1).getName());
			}
			if(mAdapter.mDatas.get(2) != null){
				tv3.setText(mAdapter.mDatas.get(2).getName());
			}
			if(mAdapter.mDatas.get(3) != null){
				tv4.setText(mAdapter.mDatas.get(3).getName());
			}
		} else {
			// A size of zero (or less) leaves no entries to show, so the whole bottom layout is
			// hidden.
			bottomLay.setVisibility(View.GONE);
		}
	}
	
	public void back(View view){
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back leaves this screen for ImgindexActivity when the layout code is "3|8" or "3|9", and
		// for BindexActivity otherwise, with a zoom transition. The base handler still runs
		// afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(layout.equals("3|8") || layout.equals("3|9")){
				Intent intent = new Intent(mActivity,ImgindexActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				finish();
			}else{
				Intent intent = new Intent(mActivity,BindexActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		// Back mirrors onKeyDown's choice of destination screen. Area opens cached regions or
		// requests them with code 19. Login works only when the network is up.
		switch (v.getId()) {
		case R.id.back:
			if(layout.equals("3|8") || layout.equals("3|9")){
				Intent intent = new Intent(mActivity,ImgindexActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				finish();
			}else{
				Intent intent = new Intent(mActivity,BindexActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				finish();
			}
			break;
		case R.id.area:
			if(regionAdapter.regionDatas.size() > 0){
				showRegionDialog();
			}else{
				showProgress();
				HttpInterface.getRegion(mActivity, mHandler, 1, 19);
			}
			break;
		// When a user is already logged in, the current bean is cleared and a logout toast shows,
		// and then the login screen opens in both cases.
		case R.id.login:
			if(net_isOK){
				if(YidongApplication.App.getCurrentBean() != null){
					YidongApplication.App.setCurrentBean(null);
					makeToast("注销成功!");
				}
				Intent loginIntent = new Intent(mActivity, LoginActivity.class);
				// Tells LoginActivity, by class name, which screen should follow a successful
				// login.
				loginIntent.putExtra("login_success_activity", ListActivity.class.getName());
				startActivity(loginIntent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}else{
				// Offline, only the network-error string is shown, and login state is left
				// unchanged.
				Toast.makeText(mActivity, mActivity.getString(R.string.net_error),  Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}

	}
	
	/**
	 * 轮播图 viewpage 的适配器
	 * 
	 */
	class AdPageAdapter extends PagerAdapter {

		public void setPosition(int position) {

		}

		/**
		 * The page count follows ad_PageViews, so it stays 0 until initViewPager adds views.
		 */
		@Override
		public int getCount() {

			if (ad_PageViews != null) {
				return ad_PageViews.size();
			}
			return 0;
		}

		/**
		 * Compares by identity, because instantiateItem returns the page view itself as the key.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Removes the view but keeps it in ad_PageViews, so instantiateItem can add the same view
		 * again later.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(ad_PageViews.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {

			((ViewPager) arg0).addView(ad_PageViews.get(arg1));

			return ad_PageViews.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		/**
		 * Returning null means the pager keeps no adapter state across recreation.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {

		}

	}

	/**
	 * 定义监听器，时时监听page变化，并跟新点和标题对应变化
	 * 
	 */
	public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * These arrays are the ones built in initViewPager, indexed by page, and are shared with
		 * it.
		 */
		TextView[] pointTxts;
		ImageView[] pointImages;
		/**
		 * Page 0's original title, restored when page 0 is selected again.
		 */
		CharSequence ss;

		public GuidePageChangeListener(TextView[] pointTxts,
				ImageView[] pointImages, CharSequence charSequence) {
			this.pointTxts = pointTxts;
			this.pointImages = pointImages;
			ss = charSequence;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Records the page in pageNum, shows that page's title in the first title view, and marks
		 * its dot with point_2 while every other dot gets point_1.
		 */
		@Override
		public void onPageSelected(int arg0) {
			pageNum = arg0;

			// Page 0 takes its title from ss because pointTxts[0] is the visible view and may be
			// holding another page's title.
			if (arg0 == 0) {
				pointTxts[0].setText(ss);
			} else {
				pointTxts[0].setText(pointTxts[arg0].getText());

			}
			// 更新小圆点
			for (int i = 0; i < pointImages.length; i++) {
				// The selected dot is set on every pass, and the check below gives every other
				// index the unselected drawable, so exactly one dot ends up selected.
				pointImages[arg0].setImageDrawable((getResources()
						.getDrawable(R.drawable.point_2)));
				if (arg0 != i) {
					pointImages[i].setImageDrawable((getResources()
							.getDrawable(R.drawable.point_1)));
				}
			}

		}
	}
	
	

}
