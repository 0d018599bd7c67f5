/*
 * Gives the app's screens a shared base: onCreate builds the window from the subclass's title type
 * and layout, paints the header and bars with a theme color kept in shared preferences, and wires
 * a five-tab bottom bar. The selected tab and the last opened module id live in application-wide
 * state, so each new screen redraws the same highlight through initBottomButtonData and
 * initBottomHighlight. Tabs menu1 to menu4 open a module on a worker thread with its own Looper.
 * They choose the screen from the first data item's Tid_N and pass "data" and "name" extras that
 * initNavigation reads. A token request made on creation replies through mHandler to
 * myHandleMessage.
 */
package com.yd.ydshennongjialvyou1.model;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.ydshennongjialvyou1.activity.AboutUsActivity;
import com.yd.ydshennongjialvyou1.activity.AdListActivity;
import com.yd.ydshennongjialvyou1.activity.AlbumActivity;
import com.yd.ydshennongjialvyou1.activity.CommodityActivity;
import com.yd.ydshennongjialvyou1.activity.CouponListActivity;
import com.yd.ydshennongjialvyou1.activity.DemensionalCodeActivity;
import com.yd.ydshennongjialvyou1.activity.DiyActivity;
import com.yd.ydshennongjialvyou1.activity.FAQActivity;
import com.yd.ydshennongjialvyou1.activity.ForumActivity;
import com.yd.ydshennongjialvyou1.activity.IndexActivity;
import com.yd.ydshennongjialvyou1.activity.IndividualCenterActivity;
import com.yd.ydshennongjialvyou1.activity.JZMapActivity;
import com.yd.ydshennongjialvyou1.activity.LoadingActivity;
import com.yd.ydshennongjialvyou1.activity.LoginActivity;
import com.yd.ydshennongjialvyou1.activity.MyMapActivity;
import com.yd.ydshennongjialvyou1.activity.NewsActivity;
import com.yd.ydshennongjialvyou1.activity.NewsCommentActivity;
import com.yd.ydshennongjialvyou1.activity.OnePagerActivity;
import com.yd.ydshennongjialvyou1.activity.OnlineServiceActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.activity.ShengHuoActivity;
import com.yd.ydshennongjialvyou1.activity.ShoppingCarActivity;
import com.yd.ydshennongjialvyou1.activity.SignUpActivity;
import com.yd.ydshennongjialvyou1.activity.SmsActivity;
import com.yd.ydshennongjialvyou1.activity.ThreeAlbumActivity;
import com.yd.ydshennongjialvyou1.activity.XinxiIndexActivity;
import com.yd.ydshennongjialvyou1.adapter.NavigationGridAdapter;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.IndexBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.tools.MyUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 所有Activity的父类
 *
 */
public abstract class BaseActivity extends Activity {
	
	/**
	 * Set to this in onCreate; the click handlers and worker threads use it as the Context for
	 * intents, toasts and the share call.
	 */
	BaseActivity mActivity;
	
	
	/**
	 * 底部栏布局
	 */
	protected LinearLayout bottomLay;
	/**
	 * Static, so each onCreate overwrites both sizes with the default display's pixel size, and
	 * every reader sees the values of the activity created last.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Written only by checkNet; onCreate reads it right after calling checkNet to decide whether
	 * to register the activity and ask for a token.
	 */
	public boolean net_isOK = false;
	/**
	 * The module's entries and the one shown, set by initNavigation.
	 */
	protected ArrayList<CustomerNavigationBean> navigationDatas;
	protected CustomerNavigationBean currentNavigaiton;

	ProgressDialog dialog;

	private static final int CWJ_HEAP_SIZE = 6* 1024* 1024 ;
	
	/**
	 * Values subclasses return from getTitleType; initTitleLayout treats any value other than 1,
	 * or a 2 without a usable title layout, like 0: a plain setContentView.
	 */
	public final static int  TITLE_TYPE_NORMAL=0; //普通标题
	public final static int  TITLE_TYPE_NO_TITLE=1; //无标题栏
	public final static int  TITLE_TYPE_CUSTOM=2;   //自定义标题

	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	/**
	 * Created on first use by onCreateDialog(1) when showProgress calls showDialog(1); it is null
	 * until then, which closeProgress checks for.
	 */
	public ProgressDialog progressDialog = null;

	/**
	 * Built while the activity is constructed on the main thread, so it binds to the main looper.
	 * HttpInterface.getToken is given this handler, and each message goes to myHandleMessage,
	 * which subclasses can override to handle their own what codes.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			myHandleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.mActivity = this;

		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		Log.d("ACTIVITY", mActivity.toString());
		
		// The order here matters. initTitleLayout sets the content view, so every findViewById
		// call in initUI, initSkin and initBottomLayout depends on it running first.
		// initSkin assigns botto, and initBottomLayout assigns the menu, icon and text views
		// that refreshBottomLay and initBottomHighlight then use.
		initTitleLayout();
		initUI();
		initSkin(1);
		initBottomLayout();
		// refreshBottomLay runs only when isFirstComeIn is false, and it needs menu0, which
		// initBottomLayout has just assigned.
		if (!YidongApplication.App.isFirstComeIn) refreshBottomLay();
		
		checkNet();
		
		// Token request, traced: with a connected network, App.net equal to 1 and a class other
		// than LoadingActivity, getToken is called with 11, the what value myHandleMessage parses
		// as the token reply. That reply sets App.net to 1000, so activities created afterwards
		// skip the request while it stays so. Only in the connected case is the activity added to
		// App.activities.
		if(net_isOK){
			YidongApplication.App.activities.add(mActivity);
			if (YidongApplication.App.net == 1){
				if(!mActivity.getLocalClassName().equals("LoadingActivity")){
				HttpInterface.getToken(BaseActivity.this, mHandler, 1, 11,YidongApplication.App.getAccess_id(),YidongApplication.App.getAccess_key());
				}
			}
		}
		// initBottomHighlight runs last because it restyles the menu, icon and text views assigned
		// in initBottomLayout.
		initBottomHighlight();
	}
	/**
	 * With b == 1, hides the area and are views on the index-type screens and on ListActivity; b
	 * == 0 skips that step. Either way it then reads "themeColor" from the "app_setting_msg"
	 * preferences (default empty), stores it in application state, and paints the header, bars,
	 * login header and submit button. findViewById returns null for views the current layout
	 * lacks, which is why each target is checked before use.
	 */
	public void initSkin(int b) {
		TextView area = (TextView) findViewById(R.id.area);
		TextView are = (TextView) findViewById(R.id.are);
		if(b==0){
		}
		else if(b==1){
			// getLocalClassName drops the application package prefix from the class name, so these
			// strings must equal that shortened form for the views to be hidden.
			if (mActivity.getLocalClassName().equals("SindexActivity")
					||mActivity.getLocalClassName().equals("IndexActivity")
					||mActivity.getLocalClassName().equals("ImgindexActivity")
					||mActivity.getLocalClassName().equals("TextIndexActivity")
					||mActivity.getLocalClassName().equals("LindexActivity")) {
				area.setVisibility(View.GONE);

				are.setVisibility(View.GONE);
			}
			if (mActivity.getLocalClassName().equals("ListActivity")) {
				area.setVisibility(View.GONE);

				are.setVisibility(View.GONE);
			}
		}
		String color;
		SharedPreferences sp = mActivity.getSharedPreferences("app_setting_msg",
				MODE_PRIVATE);
		color = sp.getString("themeColor", "");
		// The value goes into application state first, so each getColor call below reads the
		// preference just loaded.
		YidongApplication.App.setColor(color);
		RelativeLayout head = (RelativeLayout) findViewById(R.id.head);
		LinearLayout lay = (LinearLayout) findViewById(R.id.load); 
		botto = (LinearLayout) findViewById(R.id.botto);
		LinearLayout ui_bottom = (LinearLayout) findViewById(R.id.bottom);
		RelativeLayout login_head = (RelativeLayout) findViewById(R.id.login_head);
		Button submit = (Button) findViewById(R.id.submit);
		// An empty stored color falls back to the orange resource, and in that case only head and
		// botto are painted; ui_bottom, login_head and submit keep their layout colors.
		if (YidongApplication.App.getColor().isEmpty()|| YidongApplication.App.getColor()==null
				||YidongApplication.App.getColor().length()<=0){
			if (head != null) {
				head.setBackgroundColor(mActivity.getResources().getColor(R.color.orange));
			}
			if (botto != null) {
				botto.setBackgroundColor(mActivity.getResources().getColor(R.color.orange));
			}
		}else{
			// 取主题色末尾的 #RRGGBB 部分
			String q=YidongApplication.App.getColor().substring(YidongApplication.App.getColor().length()-7,
					YidongApplication.App.getColor().length());
			// Example: a stored value of "#1E90FF" (seven characters) is used whole, and a longer
			// value keeps only its last seven characters. Color.parseColor throws
			// IllegalArgumentException for text it does not accept.
			Log.w("getColor————>", q);
			if (head != null) {
				head.setBackgroundColor(Color
						.parseColor(q));
			}
			if (botto != null) {
				botto.setBackgroundColor(Color
						.parseColor(q));
			}
			if (ui_bottom != null) {
				ui_bottom.setBackgroundColor(Color
						.parseColor(q));
			}
			if(login_head != null){
				login_head.setBackgroundColor(Color
						.parseColor(q));
			}
			if(submit != null){
				submit.setBackgroundColor(Color.parseColor(q));
			}
		}
	}

	/**
	 * Highlights the bottom tab whose module was opened last. The stored event id is compared with
	 * the id of the first customer-data item of beans one to four, in that order, and the first
	 * match wins. An absent bean, or one without data items, matches no id (see firstId).
	 * A non-matching id clears every tab. A null id leaves the tabs
	 * as initBottomButtonData set them.
	 */
	public void initBottomHighlight() {
		// The tab handlers in initBottomLayout store a module's first item id here before opening
		// it; comparing that id with each bean's first id picks the tab to draw as selected.
		String id = YidongApplication.App.geteventid();
		if(id!=null){
		Log.e("haoiiiiii",id+"++++++++"+firstId(YidongApplication.App.getIndexOneBean())
				+"++++++++"+firstId(YidongApplication.App.getIndexTwoBean())
				+"++++++++"+firstId(YidongApplication.App.getIndexThreeBean())
				+"++++++++"+firstId(YidongApplication.App.getIndexFourBean()));
		}
		if (id!=null) {
				if(id.equals(firstId(YidongApplication.App.getIndexOneBean()))){
					// Reaching this branch means firstId returned a non-null match, so this bean
					// exists and its data list has at least one item, and get(0) here has an
					// element to read.
					Log.e("haoiiiiii",id+"++++++++"+YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getId_N());
					menu0.setBackgroundColor(0);
					menu4.setBackgroundColor(0);
					menu2.setBackgroundColor(0);
					menu3.setBackgroundColor(0);
					menu1.setBackgroundResource(R.drawable.beijing);
					icon0.setImageResource(R.drawable.bottom1_normal);
					icon1.setImageResource(R.drawable.bottom2_selected);
					icon2.setImageResource(R.drawable.bottom3_normal);
					icon3.setImageResource(R.drawable.bottom4_normal);
					icon4.setImageResource(R.drawable.bottom5_normal);
					tv0.setTextColor(getResources().getColor(R.color.white));
					tv1.setTextColor(getResources().getColor(R.color.light_blue));
					tv2.setTextColor(getResources().getColor(R.color.white));
					tv3.setTextColor(getResources().getColor(R.color.white));
					tv4.setTextColor(getResources().getColor(R.color.white));
		
				}
				else if(id.equals(firstId(YidongApplication.App.getIndexTwoBean()))){
					Log.e("haoiiiiii",id+"++++++++"+YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getId_N());
					menu0.setBackgroundColor(0);
					menu1.setBackgroundColor(0);
					menu4.setBackgroundColor(0);
					menu3.setBackgroundColor(0);
					menu2.setBackgroundResource(R.drawable.beijing);
					icon0.setImageResource(R.drawable.bottom1_normal);
					icon1.setImageResource(R.drawable.bottom2_normal);
					icon2.setImageResource(R.drawable.bottom3_selected);
					icon3.setImageResource(R.drawable.bottom4_normal);
					icon4.setImageResource(R.drawable.bottom5_normal);
					tv0.setTextColor(getResources().getColor(R.color.white));
					tv1.setTextColor(getResources().getColor(R.color.white));
					tv2.setTextColor(getResources().getColor(R.color.light_blue));
					tv3.setTextColor(getResources().getColor(R.color.white));
					tv4.setTextColor(getResources().getColor(R.color.white));	
				}
				else if(id.equals(firstId(YidongApplication.App.getIndexThreeBean()))){
					Log.e("haoiiiiii",id+"++++++++"+YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getId_N());
					menu0.setBackgroundColor(0);
					menu1.setBackgroundColor(0);
					menu2.setBackgroundColor(0);
					menu4.setBackgroundColor(0);
					menu3.setBackgroundResource(R.drawable.beijing);
					icon0.setImageResource(R.drawable.bottom1_normal);
					icon1.setImageResource(R.drawable.bottom2_normal);
					icon2.setImageResource(R.drawable.bottom3_normal);
					icon3.setImageResource(R.drawable.bottom4_selected);
					icon4.setImageResource(R.drawable.bottom5_normal);
					tv0.setTextColor(getResources().getColor(R.color.white));
					tv1.setTextColor(getResources().getColor(R.color.white));
					tv2.setTextColor(getResources().getColor(R.color.white));
					tv3.setTextColor(getResources().getColor(R.color.light_blue));
					tv4.setTextColor(getResources().getColor(R.color.white));
		
				}
				else if(id.equals(firstId(YidongApplication.App.getIndexFourBean()))){
					Log.e("haoiiiiii",id+"++++++++"+YidongApplication.App.getIndexFourBean().getCustomerData().get(0).getId_N());
					menu0.setBackgroundColor(0);
					menu1.setBackgroundColor(0);
					menu2.setBackgroundColor(0);
					menu3.setBackgroundColor(0);
					menu4.setBackgroundResource(R.drawable.beijing);
					icon0.setImageResource(R.drawable.bottom1_normal);
					icon1.setImageResource(R.drawable.bottom2_normal);
					icon2.setImageResource(R.drawable.bottom3_normal);
					icon3.setImageResource(R.drawable.bottom4_normal);
					icon4.setImageResource(R.drawable.bottom5_selected);
					tv0.setTextColor(getResources().getColor(R.color.white));
					tv1.setTextColor(getResources().getColor(R.color.white));
					tv2.setTextColor(getResources().getColor(R.color.white));
					tv3.setTextColor(getResources().getColor(R.color.white));
					tv4.setTextColor(getResources().getColor(R.color.light_blue));
		
				}else{
					menu0.setBackgroundColor(0);
					menu1.setBackgroundColor(0);
					menu2.setBackgroundColor(0);
					menu3.setBackgroundColor(0);
					menu4.setBackgroundColor(0);
					icon0.setImageResource(R.drawable.bottom1_normal);
					icon1.setImageResource(R.drawable.bottom2_normal);
					icon2.setImageResource(R.drawable.bottom3_normal);
					icon3.setImageResource(R.drawable.bottom4_normal);
					icon4.setImageResource(R.drawable.bottom5_normal);
					tv0.setTextColor(getResources().getColor(R.color.white));
					tv1.setTextColor(getResources().getColor(R.color.white));
					tv2.setTextColor(getResources().getColor(R.color.white));
					tv3.setTextColor(getResources().getColor(R.color.white));
					tv4.setTextColor(getResources().getColor(R.color.white));
		
				}
			
		}
		
	}

	/**
	 * Quits the calling thread's looper in 4 s, once a long toast (3.5 s) shown on it has gone,
	 * so a thread that prepared a looper for its toasts ends after its work.
	 */
	public static void quitLooperAfterToast() {
		final Looper looper = Looper.myLooper();
		// new Handler() binds to the calling thread's looper, so Looper.prepare must run first.
		// The runnable captures that looper and quits it after 4000 ms, which makes a pending
		// Looper.loop call return.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				looper.quit();
			}
		}, 4000);
	}

	/**
	 * The id of the bean's first data item, or null when the module is absent or has no items.
	 */
	private static String firstId(IndexBean bean) {
		if (bean == null || bean.getCustomerData() == null || bean.getCustomerData().isEmpty()) {
			return null;
		}
		return bean.getCustomerData().get(0).getId_N();
	}

	/**
	 * Default reply handling for mHandler. The reply text is read from the "msg" key of the
	 * message's data bundle. A null or empty text shows a toast, closes the progress dialog and
	 * returns before the switch, so case 4 and case 11 only ever see non-empty text.
	 */
	protected void myHandleMessage(Message msg) {
		String returnString = msg.getData().getString("msg");
		if (returnString == null || returnString.equals("")) {
			makeToast(returnString);
			closeProgress();
			return;
		}
		switch (msg.what) {
		// Code 4 shows the net_error string whatever the text says, and closes the progress
		// dialog.
		case 4:
			makeToast(getString(R.string.net_error));
			closeProgress();
			break;
		case 11://获取Token
			try {
				// The reply must be a JSON object with "appid" and "token" keys. A missing key or
				// malformed text throws, is caught and logged, and App.net then keeps its old
				// value. Empty values are not stored, but net still becomes 1000.
				JSONObject jsonObject = new JSONObject(returnString);
				String appid = jsonObject.getString("appid");
				String token = jsonObject.getString("token");
				if (appid != null && appid.length() > 0) {
					YidongApplication.App.setAppid(appid);
				}
				if (token != null && token.length() > 0) {
					YidongApplication.App.setToken(token);
				}
				YidongApplication.App.net = 1000;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			


		default:
			break;
		}
	}

	/**
	 * tv0 to tv4 are the tab labels, icon0 to icon4 their icons and menu0 to menu4 their
	 * containers, all looked up in initBottomLayout from the text0–text4, icon0–icon4 and
	 * menu0–menu4 ids.
	 */
	public TextView tv0;
	public TextView tv1;

	public TextView tv2;

	public TextView tv3;

	public TextView tv4;

	public TextView tv5;


	public LinearLayout menu0;

	LinearLayout menu1;

	LinearLayout menu2;

	LinearLayout menu3;

	LinearLayout menu4;

	LinearLayout menu5;

	public ImageView icon0;

	public ImageView icon1;

	public ImageView icon2;

	public ImageView icon3;

	public ImageView icon4;

	public ImageView icon5;

	/**
	 * Bottom bar container found by R.id.botto in initSkin and painted there with the theme color
	 * or the orange fallback.
	 */
	LinearLayout botto;
	/**
	 * Looks up the tabs, restores their highlight from App.which through initBottomButtonData,
	 * then attaches a click handler to each tab. Each handler first redraws the bar with its own
	 * tab selected and stores its index in App.which, so the next activity created draws the same
	 * selection. It then does its work on a new thread.
	 */
	private void initBottomLayout() {
		bottomLay = (LinearLayout) findViewById(R.id.bottom);

		menu0 = (LinearLayout) findViewById(R.id.menu0);// 首页
		menu1 = (LinearLayout) findViewById(R.id.menu1);
		
		menu2 = (LinearLayout) findViewById(R.id.menu2);
		
		menu3 = (LinearLayout) findViewById(R.id.menu3);
		
		menu4 = (LinearLayout) findViewById(R.id.menu4);
		
		icon0 = (ImageView) findViewById(R.id.icon0);
		
		icon1 = (ImageView) findViewById(R.id.icon1);
		
		icon2 = (ImageView) findViewById(R.id.icon2);
		
		icon3 = (ImageView) findViewById(R.id.icon3);
		
		icon4 = (ImageView) findViewById(R.id.icon4);
		
		tv0 = (TextView) findViewById(R.id.text0);
		
		tv1 = (TextView) findViewById(R.id.text1);
		
		tv2 = (TextView) findViewById(R.id.text2);
		
		tv3 = (TextView) findViewById(R.id.text3);
		
		tv4 = (TextView) findViewById(R.id.text4);

		// Must follow the lookups above, because it writes straight to the menu, icon and text
		// fields.
		initBottomButtonData();

		menu0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tab zero only redraws the bar and hands off to LoadingActivity.getIndex; it
				// stores no event id and checks no module.
				YidongApplication.App.which =0;
				menu0.setBackgroundResource(R.drawable.beijing);
				menu1.setBackgroundColor(0);
				menu2.setBackgroundColor(0);
				menu4.setBackgroundColor(0);
				menu3.setBackgroundColor(0);
				icon0.setImageResource(R.drawable.bottom1_selected);
				icon1.setImageResource(R.drawable.bottom2_normal);
				icon2.setImageResource(R.drawable.bottom3_normal);
				icon3.setImageResource(R.drawable.bottom4_normal);
				icon4.setImageResource(R.drawable.bottom5_normal);
				tv0.setTextColor(getResources().getColor(R.color.light_blue));
				tv1.setTextColor(getResources().getColor(R.color.white));
				tv2.setTextColor(getResources().getColor(R.color.white));
				tv3.setTextColor(getResources().getColor(R.color.white));
				tv4.setTextColor(getResources().getColor(R.color.white));
				
				// The work runs on a new thread that prepares its own Looper, because Toast and
				// the loading call need a Looper on the calling thread. The loading call only
				// starts the home, so the looper is quit before Looper.loop() and the thread ends.
				new Thread(){
					public void run(){
						Looper.prepare();
						LoadingActivity.getIndex(mActivity);
						Looper.myLooper().quit();
						Looper.loop();
					}
				}.start();
			}
		});
		menu1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				YidongApplication.App.which =1;
				menu0.setBackgroundColor(0);
				menu2.setBackgroundColor(0);
				menu4.setBackgroundColor(0);
				menu3.setBackgroundColor(0);
				menu1.setBackgroundResource(R.drawable.beijing);
				icon0.setImageResource(R.drawable.bottom1_normal);
				icon1.setImageResource(R.drawable.bottom2_selected);
				icon2.setImageResource(R.drawable.bottom3_normal);
				icon3.setImageResource(R.drawable.bottom4_normal);
				icon4.setImageResource(R.drawable.bottom5_normal);
				tv0.setTextColor(getResources().getColor(R.color.white));
				tv1.setTextColor(getResources().getColor(R.color.light_blue));
				tv2.setTextColor(getResources().getColor(R.color.white));
				tv3.setTextColor(getResources().getColor(R.color.white));
				tv4.setTextColor(getResources().getColor(R.color.white));
				
				new Thread(){
					public void run(){
						Looper.prepare();
						// Arms the 4 s quit of this thread's looper before any toast is shown.
						// Every path of this handler ends in a Looper.loop call, which returns
						// once the quit fires and lets the thread finish.
						quitLooperAfterToast();
						// Opens the module for tab one. The first data item's id is stored as the
						// event id before dispatching, so the opened activity's initBottomHighlight
						// highlights this tab. The page is chosen by the item's Tid_N string.
						if (YidongApplication.App.isOne()) {
							// A module with a null or empty data list shows a long toast instead,
							// so get(0) below is only reached when there is at least one item.
							if (YidongApplication.App.getIndexOneBean().getCustomerData() != null && YidongApplication.App.getIndexOneBean().getCustomerData().size() > 0) {
								Intent intent1 = null;
								YidongApplication.App.seteventid(YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getId_N());
								String TID = YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N();
								// Traced example: a first item with Tid_N "5" picks
								// CouponListActivity, and the block after the chain adds the
								// "data" list and module "name" extras and starts it. Ids "9",
								// "10", "14" and "22" leave intent1 null, so nothing starts. Ids
								// "21", "23" and "20" do their own work and also leave it null.
								if (TID.equals("1")) {
									intent1 = new Intent(mActivity, NewsActivity.class);
								} else if (TID.equals("2")) {
									intent1 = new Intent(mActivity, AlbumActivity.class);
								} else if (TID.equals("3")) {
									intent1 = new Intent(mActivity, CommodityActivity.class);
								} else if (TID.equals("4")) {
									intent1 = new Intent(mActivity, SignUpActivity.class);
								} else if (TID.equals("5")) {
									intent1 = new Intent(mActivity, CouponListActivity.class);
								} else if (TID.equals("6")) {
									intent1 = new Intent(mActivity, MyMapActivity.class);
								}  else if (TID.equals("7")) {
									intent1 = new Intent(mActivity, SmsActivity.class);
								}  else if (TID.equals("8")) {
									intent1 = new Intent(mActivity, AboutUsActivity.class);
								}  else if (TID.equals("9")) {
								} else if (TID.equals("10")) {
								} else if (TID.equals("11")) {
									intent1 = new Intent(mActivity, OnlineServiceActivity.class);
								}  else if(TID.equals("12")){
									intent1 = new Intent(mActivity, NewsCommentActivity.class);
								} else if(TID.equals("13")){
									intent1 = new Intent(mActivity, FAQActivity.class);
								} else if(TID.equals("14")){
								} else if (TID.equals("15")) {
									intent1 = new Intent(mActivity, DiyActivity.class);
								} else if (TID.equals("17")) {
									intent1 = new Intent(mActivity, OnePagerActivity.class);
								}else if (TID.equals("18")) {
									intent1 = new Intent(mActivity, AdListActivity.class);
								}else if (TID.equals("24")) {
									intent1 = new Intent(mActivity, ThreeAlbumActivity.class);
								}else if (TID.equals("21")) {
									 // The share text uses the style bean's wxurl when a style
									 // bean exists, otherwise the share_content string; the title
									 // is always share_title.
									 String shareMsg;
										if (YidongApplication.App.getStyleBean() != null) {
											shareMsg = "APP下载地址:" + YidongApplication.App.getStyleBean().getWxurl();
										} else {
											shareMsg = mActivity.getResources().getString(R.string.share_content);
										}
										 MyUtil.share(mActivity.getResources()
										 .getString(R.string.share_title), shareMsg, mActivity);
								}else if(TID.equals("22")){
								}else if(TID.equals("23")){
									// Started directly with the zoom transition rather than
									// through intent1, so this screen gets no data or name extras.
									Intent m =new Intent(mActivity,DemensionalCodeActivity.class);
									startActivity(m);
									overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
								} else if (TID.equals("20")) {
									// Each cart launch gets the install's cart key, passed
									// as the "cartkey" extra.
									String cartkey = MyUtil.generateCarKey();
									Intent in = new Intent(mActivity, ShoppingCarActivity.class);
									in.putExtra("cartkey", cartkey);
									startActivity(in);
									overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
								}else if(TID.equals("102")){
									intent1 = new Intent(mActivity, JZMapActivity.class);
								 }else if(TID.equals("101")){
									intent1 = new Intent(mActivity, ForumActivity.class);
								 }else if(TID.equals("16")){
									intent1 = new Intent(mActivity, ShengHuoActivity.class);
								 }else if(TID.equals("103")){
									intent1 = new Intent(mActivity, XinxiIndexActivity.class);
								 }else {
									// Unknown Tid_N: a long toast names the id, then this thread's
									// loop runs until the pending quit, and return skips the
									// second Looper.loop at the end of run.
									Toast.makeText(mActivity, "id为: " + TID + "  没有找到系统模型", Toast.LENGTH_LONG).show();
									Looper.loop();
									return;
								}
								// The data list and module name are the extras initNavigation
								// reads in the opened screen. No "currentNavigaiton" extra is set,
								// so that screen starts on the entry index its subclass passes as
								// first.
								if (null != intent1) {
									Bundle bundle1 = new Bundle();
									bundle1.putSerializable("data", YidongApplication.App.getIndexOneBean() .getCustomerData());
									intent1.putExtras(bundle1);
									intent1.putExtra("name", YidongApplication.App.getIndexOneBean().getName());
									startActivity(intent1);
									overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
								}
							} else {
								Toast.makeText(mActivity, "该模块没有数据", Toast.LENGTH_LONG).show();
							}

						}
						Looper.loop();
					}
				}.start();
				
			}
		});
		menu2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				YidongApplication.App.which =2;
				menu0.setBackgroundColor(0);
				menu1.setBackgroundColor(0);
				menu4.setBackgroundColor(0);
				menu3.setBackgroundColor(0);
				menu2.setBackgroundResource(R.drawable.beijing);
				icon0.setImageResource(R.drawable.bottom1_normal);
				icon1.setImageResource(R.drawable.bottom2_normal);
				icon2.setImageResource(R.drawable.bottom3_selected);
				icon3.setImageResource(R.drawable.bottom4_normal);
				icon4.setImageResource(R.drawable.bottom5_normal);
				tv0.setTextColor(getResources().getColor(R.color.white));
				tv1.setTextColor(getResources().getColor(R.color.white));
				tv2.setTextColor(getResources().getColor(R.color.light_blue));
				tv3.setTextColor(getResources().getColor(R.color.white));
				tv4.setTextColor(getResources().getColor(R.color.white));
				new Thread(){
					public void run(){
						Looper.prepare();
						quitLooperAfterToast();
						// Same flow as tab one with the second bean, but the table differs: here
						// "24" opens the shopping cart with a fresh cart key, "19" opens
						// ThreeAlbumActivity, and "20" falls through to the unknown-id toast.
						if (YidongApplication.App.isTwo()) {
							if (YidongApplication.App.getIndexTwoBean().getCustomerData() != null && YidongApplication.App.getIndexTwoBean().getCustomerData().size() > 0) {
								Intent intent2 = null;
								YidongApplication.App.seteventid(YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getId_N());
								String TID = YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N();
								if (TID.equals("1")) {
									intent2 = new Intent(mActivity, NewsActivity.class);
								}  else if (TID.equals("21")) {
									 String shareMsg;
										if (YidongApplication.App.getStyleBean() != null) {
											shareMsg = "APP下载地址:" + YidongApplication.App.getStyleBean().getWxurl();
										} else {
											shareMsg = mActivity.getResources().getString(R.string.share_content);
										}
										 MyUtil.share(mActivity.getResources()
										 .getString(R.string.share_title), shareMsg, mActivity);
								} else if(TID.equals("22")){
								}else if(TID.equals("23")){
									Intent m =new Intent(mActivity,DemensionalCodeActivity.class);
									startActivity(m);
									overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
								} else if (TID.equals("24")) {
									String cartkey = MyUtil.generateCarKey();
									Intent in = new Intent(mActivity, ShoppingCarActivity.class);
									in.putExtra("cartkey", cartkey);
									startActivity(in);
									overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
								} else if (TID.equals("2")) {
									intent2 = new Intent(mActivity, AlbumActivity.class);
								} else if (TID.equals("3")) {
									intent2 = new Intent(mActivity, CommodityActivity.class);
								} else if (TID.equals("4")) {
									intent2 = new Intent(mActivity, SignUpActivity.class);
								} else if (TID.equals("5")) {
									intent2 = new Intent(mActivity, CouponListActivity.class);
								} else if (TID.equals("6")) {
									intent2 = new Intent(mActivity, MyMapActivity.class);
								}  else if (TID.equals("7")) {
									intent2 = new Intent(mActivity, SmsActivity.class);
								}  else if (TID.equals("8")) {
									intent2 = new Intent(mActivity, AboutUsActivity.class);
								}  else if (TID.equals("9")) {
								} else if (TID.equals("10")) {
								} else if (TID.equals("11")) {
									intent2 = new Intent(mActivity, OnlineServiceActivity.class);
								} else if (TID.equals("12")){
									intent2 = new Intent(mActivity, NewsCommentActivity.class);
								} else if(TID.equals("13")){
									intent2 = new Intent(mActivity, FAQActivity.class);
								} else if (TID.equals("14")) {
								} else if (TID.equals("15")) {
									intent2 = new Intent(mActivity, DiyActivity.class);
								} else if (TID.equals("17")) {
									intent2 = new Intent(mActivity, OnePagerActivity.class);
								}else if (TID.equals("18")) {
									intent2 = new Intent(mActivity, AdListActivity.class);
								}else if (TID.equals("19")) {
									intent2 = new Intent(mActivity, ThreeAlbumActivity.class);
								}else if(TID.equals("102")){
									intent2 = new Intent(mActivity, JZMapActivity.class);
								}else if(TID.equals("101")){
								  intent2 = new Intent(mActivity, ForumActivity.class);
								}else if(TID.equals("16")){
								 intent2 = new Intent(mActivity, ShengHuoActivity.class);
							     }else if(TID.equals("103")){
									intent2 = new Intent(mActivity, XinxiIndexActivity.class);
								}  else {
									Toast.makeText(mActivity, "id为: " + TID + "  没有找到系统模型", Toast.LENGTH_LONG).show();
									Looper.loop();
									return;
								}
								if (null != intent2) {
									Bundle bundle2 = new Bundle();
									bundle2.putSerializable("data", YidongApplication.App.getIndexTwoBean().getCustomerData());
									intent2.putExtras(bundle2);
									intent2.putExtra("name", YidongApplication.App.getIndexTwoBean().getName());
									startActivity(intent2);
									overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
								}
							} else {
								Toast.makeText(mActivity, "该模块没有数据", Toast.LENGTH_LONG).show();
							}
						}
						Looper.loop();
					}
				}.start();
			}
		});
		menu3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				YidongApplication.App.which =3;
				menu0.setBackgroundColor(0);
				menu1.setBackgroundColor(0);
				menu2.setBackgroundColor(0);
				menu4.setBackgroundColor(0);
				menu3.setBackgroundResource(R.drawable.beijing);
				icon0.setImageResource(R.drawable.bottom1_normal);
				icon1.setImageResource(R.drawable.bottom2_normal);
				icon2.setImageResource(R.drawable.bottom3_normal);
				icon3.setImageResource(R.drawable.bottom4_selected);
				icon4.setImageResource(R.drawable.bottom5_normal);
				tv0.setTextColor(getResources().getColor(R.color.white));
				tv1.setTextColor(getResources().getColor(R.color.white));
				tv2.setTextColor(getResources().getColor(R.color.white));
				tv3.setTextColor(getResources().getColor(R.color.light_blue));
				tv4.setTextColor(getResources().getColor(R.color.white));
				new Thread(){
					public void run(){
						Looper.prepare();
						quitLooperAfterToast();
						// Same table as tab two, applied to the third bean; the stored event id is
						// this bean's first item id, which initBottomHighlight compares with
						// getIndexThreeBean.
						if (YidongApplication.App.isThree()) {
							if (YidongApplication.App.getIndexThreeBean().getCustomerData() != null && YidongApplication.App.getIndexThreeBean().getCustomerData().size() > 0) {
								Intent intent3 = null;
								YidongApplication.App.seteventid(YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getId_N());
								String TID = YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N();
								if (TID.equals("1")) {
									intent3 = new Intent(mActivity, NewsActivity.class);
								}  else if (TID.equals("21")) {
									 String shareMsg;
										if (YidongApplication.App.getStyleBean() != null) {
											shareMsg = "APP下载地址:" + YidongApplication.App.getStyleBean().getWxurl();
										} else {
											shareMsg = mActivity.getResources().getString(R.string.share_content);
										}
										 MyUtil.share(mActivity.getResources()
										 .getString(R.string.share_title), shareMsg, mActivity);
								} else if(TID.equals("22")){
								}else if(TID.equals("23")){
									Intent m =new Intent(mActivity,DemensionalCodeActivity.class);
									startActivity(m);
									overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
								} else if (TID.equals("24")) {
									String cartkey = MyUtil.generateCarKey();
									Intent in = new Intent(mActivity, ShoppingCarActivity.class);
									in.putExtra("cartkey", cartkey);
									startActivity(in);
									overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
								} else if (TID.equals("2")) {
									intent3 = new Intent(mActivity, AlbumActivity.class);
								} else if (TID.equals("3")) {
									intent3 = new Intent(mActivity, CommodityActivity.class);
								} else if (TID.equals("4")) {
									intent3 = new Intent(mActivity, SignUpActivity.class);
								} else if (TID.equals("5")) {
									intent3 = new Intent(mActivity, CouponListActivity.class);
								} else if (TID.equals("6")) {
									intent3 = new Intent(mActivity, MyMapActivity.class);
								}  else if (TID.equals("7")) {
									intent3 = new Intent(mActivity, SmsActivity.class);
								}  else if (TID.equals("8")) {
									intent3 = new Intent(mActivity, AboutUsActivity.class);
								} else if (TID.equals("9")) {
							} else if (TID.equals("10")) {
							} else if (TID.equals("11")) {
								intent3 = new Intent(mActivity, OnlineServiceActivity.class);
							} else if (TID.equals("12")){
								intent3 = new Intent(mActivity, NewsCommentActivity.class);
							} else if(TID.equals("13")){
								intent3 = new Intent(mActivity, FAQActivity.class);
							} else if (TID.equals("14")) {
							} else if (TID.equals("15")) {
								intent3 = new Intent(mActivity, DiyActivity.class);
							} else if (TID.equals("17")) {
									intent3 = new Intent(mActivity, OnePagerActivity.class);
								}else if (TID.equals("18")) {
									intent3 = new Intent(mActivity, AdListActivity.class);
								}else if (TID.equals("19")) {
									intent3 = new Intent(mActivity, ThreeAlbumActivity.class);
							} else if(TID.equals("102")){
								intent3 = new Intent(mActivity, JZMapActivity.class);
								}else if(TID.equals("101")){
								intent3 = new Intent(mActivity, ForumActivity.class);
								}else if(TID.equals("16")){
								intent3 = new Intent(mActivity, ShengHuoActivity.class);
								}else if(TID.equals("103")){
									intent3 = new Intent(mActivity, XinxiIndexActivity.class);
								}  else {
									Toast.makeText(mActivity, "id为: " + TID + "  没有找到系统模型", Toast.LENGTH_LONG).show();
									Looper.loop();
									return;
								}
								if (null != intent3) {
									Bundle bundle3 = new Bundle();
									bundle3.putSerializable("data", YidongApplication.App.getIndexThreeBean().getCustomerData());
									intent3.putExtras(bundle3);
									intent3.putExtra("name", YidongApplication.App.getIndexThreeBean().getName());
									startActivity(intent3);
									overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
								}
							} else {
								Toast.makeText(mActivity, "该模块没有数据", Toast.LENGTH_LONG).show();
							}
						}
						Looper.loop();
					}
				}.start();
				
			}
		});
		menu4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				YidongApplication.App.which =4;
				menu0.setBackgroundColor(0);
				menu1.setBackgroundColor(0);
				menu2.setBackgroundColor(0);
				menu3.setBackgroundColor(0);
				menu4.setBackgroundResource(R.drawable.beijing);
				icon0.setImageResource(R.drawable.bottom1_normal);
				icon1.setImageResource(R.drawable.bottom2_normal);
				icon2.setImageResource(R.drawable.bottom3_normal);
				icon3.setImageResource(R.drawable.bottom4_normal);
				icon4.setImageResource(R.drawable.bottom5_selected);
				tv0.setTextColor(getResources().getColor(R.color.white));
				tv1.setTextColor(getResources().getColor(R.color.white));
				tv2.setTextColor(getResources().getColor(R.color.white));
				tv3.setTextColor(getResources().getColor(R.color.white));
				tv4.setTextColor(getResources().getColor(R.color.light_blue));
			new Thread(){
					public void run(){
						Looper.prepare();
						quitLooperAfterToast();
						// Same table as tab two, plus "20", whose target depends on the login
						// state kept in application state.
						if (YidongApplication.App.isFour()) {
							if (YidongApplication.App.getIndexFourBean().getCustomerData() != null && YidongApplication.App.getIndexFourBean().getCustomerData().size() > 0) {
								Intent intent4 = null;
								YidongApplication.App.seteventid(YidongApplication.App.getIndexFourBean().getCustomerData().get(0).getId_N());
								String TID = YidongApplication.App.getIndexFourBean().getCustomerData().get(0).getTid_N();
								if (TID.equals("1")) {
									intent4 = new Intent(mActivity, NewsActivity.class);
								}  else if (TID.equals("21")) {
									 String shareMsg;
										if (YidongApplication.App.getStyleBean() != null) {
											shareMsg = "APP下载地址:" + YidongApplication.App.getStyleBean().getWxurl();
										} else {
											shareMsg = mActivity.getResources().getString(R.string.share_content);
										}
										 MyUtil.share(mActivity.getResources()
										 .getString(R.string.share_title), shareMsg, mActivity);
								}else if(TID.equals("22")){
								}else if(TID.equals("23")){
									Intent m =new Intent(mActivity,DemensionalCodeActivity.class);
									startActivity(m);
									overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
								} else if (TID.equals("24")) {
									String cartkey = MyUtil.generateCarKey();
									Intent in = new Intent(mActivity, ShoppingCarActivity.class);
									in.putExtra("cartkey", cartkey);
									startActivity(in);
									overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
								} else if (TID.equals("2")) {
									intent4 = new Intent(mActivity, AlbumActivity.class);
								} else if (TID.equals("3")) {
									intent4 = new Intent(mActivity, CommodityActivity.class);
								} else if (TID.equals("4")) {
									intent4 = new Intent(mActivity, SignUpActivity.class);
								} else if (TID.equals("5")) {
									intent4 = new Intent(mActivity, CouponListActivity.class);
								} else if (TID.equals("6")) {
									intent4 = new Intent(mActivity, MyMapActivity.class);
								}  else if (TID.equals("7")) {
									intent4 = new Intent(mActivity, SmsActivity.class);
								}  else if (TID.equals("8")) {
									intent4 = new Intent(mActivity, AboutUsActivity.class);
								}  else if (TID.equals("9")) {
								} else if (TID.equals("10")) {
								} else if (TID.equals("11")) {
									intent4 = new Intent(mActivity, OnlineServiceActivity.class);
								} else if (TID.equals("12")){
									intent4 = new Intent(mActivity, NewsCommentActivity.class);
								} else if(TID.equals("13")){
									intent4 = new Intent(mActivity, FAQActivity.class);
								} else if (TID.equals("14")) {
								} else if (TID.equals("15")) {
									intent4 = new Intent(mActivity, DiyActivity.class);
								} else if (TID.equals("17")) {
									intent4 = new Intent(mActivity, OnePagerActivity.class);
								}else if (TID.equals("18")) {
									intent4 = new Intent(mActivity, AdListActivity.class);
								}else if (TID.equals("19")) {
									intent4 = new Intent(mActivity, ThreeAlbumActivity.class);
								} else if(TID.equals("20")){
						        	// With no current user bean, LoginActivity opens with
						        	// IndexActivity's class name under "login_success_activity".
						        	// run then returns at once, skipping the extras block and the
						        	// Looper.loop call.
						        	if(YidongApplication.App.getCurrentBean() == null){
						        		Intent i = new Intent(mActivity,LoginActivity.class);
						        		i.putExtra("login_success_activity", IndexActivity.class.getName());
							        	mActivity.startActivity(i);
										
										mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
						        		return;
						        	}else{
						        		// A logged-in user gets IndividualCenterActivity, which
						        		// receives the usual data and name extras below.
						        		intent4 =new Intent(mActivity, IndividualCenterActivity.class);
						        	}
								}else if(TID.equals("102")){
								intent4 = new Intent(mActivity, JZMapActivity.class);
								}else if(TID.equals("101")){
								intent4 = new Intent(mActivity, ForumActivity.class);
								}else if(TID.equals("16")){
								intent4 = new Intent(mActivity, ShengHuoActivity.class);
								}else if(TID.equals("103")){
									intent4 = new Intent(mActivity, XinxiIndexActivity.class);
								}  else {
									Toast.makeText(mActivity, "id为: " + TID + "  没有找到系统模型", Toast.LENGTH_LONG).show();
									Looper.loop();
									return;
								}
								if (null != intent4) {
									Bundle bundle4 = new Bundle();
									bundle4.putSerializable("data", YidongApplication.App.getIndexFourBean().getCustomerData());
									intent4.putExtras(bundle4);
									intent4.putExtra("name", YidongApplication.App.getIndexFourBean().getName());
									startActivity(intent4);
									overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
								}
							} else {
								Toast.makeText(mActivity, "该模块没有数据", Toast.LENGTH_LONG).show();
							}
						}
						Looper.loop();
					}
				}.start();
			}
		});
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleLayout() {
		// requestWindowFeature has to come before setContentView, or Android throws, and the
		// custom title layout is applied with setFeatureInt only after the content view is set. A
		// TITLE_TYPE_CUSTOM type with a non-positive getTitleLayout falls to the plain branch.
		int type=getTitleType();
		if(type==TITLE_TYPE_CUSTOM&&getTitleLayout()>0){
			// 设置自定义标题
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	        setContentView(getLayoutId());
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,getTitleLayout());
		}else if(type==TITLE_TYPE_NO_TITLE){
			 requestWindowFeature(Window.FEATURE_NO_TITLE);
			 setContentView(getLayoutId());
		}else{
			setContentView(getLayoutId());
		}
	}
	/**
	 * UI初始化interface
	 */
	protected abstract void initUI();

	/**
	 * 判断网络
	 */
	public boolean checkNet() {
		// Counts the network as up only when an active network exists, reports connected and has
		// the state CONNECTED. Any exception, such as a SecurityException when the network-state
		// permission is missing, sets the flag false. If the checks do not all pass, the flag
		// keeps its current value and that value is returned; it starts false in each new
		// instance.
		try {
			ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo net = manager.getActiveNetworkInfo();
				if (net != null && net.isConnected()) {
					NetworkInfo.State state = net.getState();
					if (state == NetworkInfo.State.CONNECTED) {
						net_isOK = true;
						return net_isOK;
					}
				}
			}
		} catch (Exception e) {
			net_isOK = false;
			return net_isOK;
		}
		return net_isOK;
	}

	/**
	 * 吐司
	 */
	protected void makeToast(String str) {
		// Short toast at the bottom, raised 50 px by the y offset; myHandleMessage uses it for
		// reply texts.
		Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 50);
		toast.show();

	}

	/**
	 * showDialog(1) makes onCreateDialog(1) create progressDialog on first use and reuses it
	 * afterwards, so progressDialog is set before setContentView swaps in the refreshicon layout.
	 * That call must stay after showDialog.
	 */
	public void showProgress() {
		showDialog(1);
		progressDialog.setContentView(R.layout.refreshicon);
	}

	/**
	 * Does nothing when the dialog was never created or is hidden, so myHandleMessage can call it
	 * after any reply.
	 */
	public void closeProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			dismissDialog(1);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 1 yields a dialog, and it is kept in progressDialog so showProgress and
		// closeProgress can reach it; any other id returns null.
		Dialog dialog = null;
		switch (id) {
		case 1:
			progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			break;
		default:
		}
		return dialog;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Sizes the grid to a single row holding all items. Each item is built by the adapter and
	 * measured with unspecified specs (0, 0) to get its natural width, plus 20 px. Example: three
	 * items of 80 px give 300. If the grid has no measured width yet (0 before its first layout),
	 * the width stays 300 and numColumns becomes 3. The adapter must be a NavigationGridAdapter,
	 * or the cast throws; a grid without an adapter is left untouched.
	 */
	public void setListViewWidthBasedOnChildren(GridView gridview) {
        // 获取GridView对应的Adapter  
		NavigationGridAdapter listAdapter = (NavigationGridAdapter) gridview.getAdapter();
        if (listAdapter == null) {  
            return;  
        }  
   
        int totalWidth = 0;  
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, gridview);  
            listItem.measure(0, 0);  // 计算子项View 的宽高  
            Log.e("111", "++++"+listItem.getMeasuredWidth());
            totalWidth += listItem.getMeasuredWidth()+20;  // 统计所有子项的总宽度  
               
        }  
   
        ViewGroup.LayoutParams params = gridview.getLayoutParams();  
        // The grid's own measured width is added once per gap between items, count - 1 times.
        params.width = totalWidth + gridview.getMeasuredWidth() * (listAdapter.getCount() - 1);
        gridview.setLayoutParams(params);  
        gridview.setNumColumns(listAdapter.getCount());
    } 
	/**
	 * The frame of a module screen: the "name", "data" and "currentNavigaiton" extras (without the
	 * last, entry first of the data is shown and marked), the title, back, the strip of the
	 * module's entries, and the strip scrolled to the marked entry when the focus moves.
	 */
	protected void initNavigation(int first) {
		// Needs an extras bundle with "name" and a "data" list; the tab handlers in
		// initBottomLayout supply both.
		String titleName = getIntent().getExtras().getString("name");
		navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent().getSerializableExtra("data");
		currentNavigaiton = (CustomerNavigationBean) getIntent().getSerializableExtra("currentNavigaiton");
		// Without a passed entry, entry first is marked clicked in the list itself, so the loop
		// below finds it; first must be a valid index into the data.
		if (currentNavigaiton == null) {
			currentNavigaiton = navigationDatas.get(first);
			currentNavigaiton.setClicked(true);
		}
		// which ends as the index of the last entry marked clicked, or 0 if none is.
		int which = 0;
		for (int i = 0; i < navigationDatas.size(); i++) {
			if (navigationDatas.get(i).isClicked()) {
				which = i;
			}
		}
		((TextView) findViewById(R.id.head_title)).setText(titleName);
		// Back only finishes this screen; the previous one in the task is shown again.
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		GridView gd = (GridView) findViewById(R.id.gd);
		// The adapter gets the full entry list and the module title, and its items are then
		// measured to size the grid.
		gd.setAdapter(new NavigationGridAdapter(this, navigationDatas, titleName));
		setListViewWidthBasedOnChildren(gd);
		// 60 px per entry: which 3 gives a scroll offset of 180. The scroll runs on each global
		// focus change rather than at once.
		final int x = which * 60;
		final HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.title_lay);
		scrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
			@Override
			public void onGlobalFocusChanged(View oldFocus, View newFocus) {
				scrollView.smoothScrollTo(x, 0);
			}
		});
	}
	/**
	 * 设置标题类型
	 */
	protected abstract int getTitleType();
	
	/**
	 * 设置标题布局
	 */
	protected abstract int getTitleLayout();
	
	/**
	 * 设置布局id
	 */
	protected abstract int getLayoutId();
	
	/**
	 * Restores the bar from App.which, which the last tab click stored. Cases 1 to 4 give that
	 * tab's menu the beijing background, its selected icon and light_blue text. Case 0 gives menu0
	 * the background but leaves every icon normal and every text white. Case 5 resets icons and
	 * texts without touching backgrounds, and any other value changes nothing. Each tab whose
	 * module exists is then labelled.
	 */
	public void initBottomButtonData(){
		switch (YidongApplication.App.which) {
		case 0:

			menu0.setBackgroundResource(R.drawable.beijing);//首页
			icon0.setImageResource(R.drawable.bottom1_normal);
			icon1.setImageResource(R.drawable.bottom2_normal);
			icon2.setImageResource(R.drawable.bottom3_normal);
			icon3.setImageResource(R.drawable.bottom4_normal);
			icon4.setImageResource(R.drawable.bottom5_normal);
			tv0.setTextColor(getResources().getColor(R.color.white));
			tv1.setTextColor(getResources().getColor(R.color.white));
			tv2.setTextColor(getResources().getColor(R.color.white));
			tv3.setTextColor(getResources().getColor(R.color.white));
			tv4.setTextColor(getResources().getColor(R.color.white));
			break;
		case 1:
				menu1.setBackgroundResource(R.drawable.beijing);
				icon0.setImageResource(R.drawable.bottom1_normal);
				icon1.setImageResource(R.drawable.bottom2_selected);
				icon2.setImageResource(R.drawable.bottom3_normal);
				icon3.setImageResource(R.drawable.bottom4_normal);
				icon4.setImageResource(R.drawable.bottom5_normal);
				tv0.setTextColor(getResources().getColor(R.color.white));
				tv1.setTextColor(getResources().getColor(R.color.light_blue));
				tv2.setTextColor(getResources().getColor(R.color.white));


				tv3.setTextColor(getResources().getColor(R.color.white));

				tv4.setTextColor(getResources().getColor(R.color.white));
			break;
		case 2:
			menu2.setBackgroundResource(R.drawable.beijing);
			icon0.setImageResource(R.drawable.bottom1_normal);
			icon1.setImageResource(R.drawable.bottom2_normal);
			icon2.setImageResource(R.drawable.bottom3_selected);
			icon3.setImageResource(R.drawable.bottom4_normal);
			icon4.setImageResource(R.drawable.bottom5_normal);
			tv0.setTextColor(getResources().getColor(R.color.white));
			tv1.setTextColor(getResources().getColor(R.color.white));
			tv2.setTextColor(getResources().getColor(R.color.light_blue));


			tv3.setTextColor(getResources().getColor(R.color.white));

			tv4.setTextColor(getResources().getColor(R.color.white));
			break;
		case 3:
			menu3.setBackgroundResource(R.drawable.beijing);
			icon0.setImageResource(R.drawable.bottom1_normal);
			icon1.setImageResource(R.drawable.bottom2_normal);
			icon2.setImageResource(R.drawable.bottom3_normal);
			icon3.setImageResource(R.drawable.bottom4_selected);
			icon4.setImageResource(R.drawable.bottom5_normal);
			tv0.setTextColor(getResources().getColor(R.color.white));
			tv1.setTextColor(getResources().getColor(R.color.white));
			tv2.setTextColor(getResources().getColor(R.color.white));

			tv3.setTextColor(getResources().getColor(R.color.light_blue));
			tv4.setTextColor(getResources().getColor(R.color.white));

			break;
		case 4:
			menu4.setBackgroundResource(R.drawable.beijing);
			icon0.setImageResource(R.drawable.bottom1_normal);
			icon1.setImageResource(R.drawable.bottom2_normal);
			icon2.setImageResource(R.drawable.bottom3_normal);
			icon3.setImageResource(R.drawable.bottom4_normal);
			icon4.setImageResource(R.drawable.bottom5_selected);
			tv0.setTextColor(getResources().getColor(R.color.white));
			tv1.setTextColor(getResources().getColor(R.color.white));
			tv2.setTextColor(getResources().getColor(R.color.white));
			tv3.setTextColor(getResources().getColor(R.color.white));
			tv4.setTextColor(getResources().getColor(R.color.light_blue));
			break;
		case 5:
			icon0.setImageResource(R.drawable.bottom1_normal);
			icon1.setImageResource(R.drawable.bottom2_normal);
			icon2.setImageResource(R.drawable.bottom3_normal);
			icon3.setImageResource(R.drawable.bottom4_normal);
			icon4.setImageResource(R.drawable.bottom5_normal);
			tv0.setTextColor(getResources().getColor(R.color.white));
			tv1.setTextColor(getResources().getColor(R.color.white));
			tv2.setTextColor(getResources().getColor(R.color.white));
			tv3.setTextColor(getResources().getColor(R.color.white));
			tv4.setTextColor(getResources().getColor(R.color.white));

			break;
		default:
			break;
		}
		// tv0 receives its fixed home label only when module one exists. Modules two to four label
		// tabs two to four with the bean name, and a missing module keeps the layout text.
		if(YidongApplication.App.isOne()){
			tv0.setText("主页");
			tv1.setText(YidongApplication.App.getIndexOneBean().getName());
		}
		if(YidongApplication.App.isTwo()){
			tv2.setText(YidongApplication.App.getIndexTwoBean().getName());
		}
		if(YidongApplication.App.isThree()){
			tv3.setText(YidongApplication.App.getIndexThreeBean().getName());
		}
		if(YidongApplication.App.isFour()){
			tv4.setText(YidongApplication.App.getIndexFourBean().getName());
		}
		YidongApplication.App.getIndexFiveBean();
	}
	/**
	 * Runs from onCreate only when isFirstComeIn is false. Layout values "1" to "4" make menu0
	 * visible; with any other value, or no style bean, menu0 keeps its layout visibility.
	 */
	public void refreshBottomLay(){
		if(YidongApplication.App.getStyleBean()!=null){
			if(YidongApplication.App.getStyleBean().getLayout().equals("1")){
				menu0.setVisibility(View.VISIBLE);
			}else if(YidongApplication.App.getStyleBean().getLayout().equals("2")){
				menu0.setVisibility(View.VISIBLE);
			}else if(YidongApplication.App.getStyleBean().getLayout().equals("3")){
				menu0.setVisibility(View.VISIBLE);
			}else if(YidongApplication.App.getStyleBean().getLayout().equals("4")){
				menu0.setVisibility(View.VISIBLE);
			}
		}
	}
}
