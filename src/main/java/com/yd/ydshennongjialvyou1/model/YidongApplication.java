/*
 * Process-wide holder for the app's shared state and services. onCreate starts JPush, reads the
 * access id and key from string resources, and builds the four static image loaders and the cache
 * mark. It then starts the Baidu map manager with a listener that reports back through the static
 * App reference. Screens reach this one instance through getInstance or the public fields to share
 * loaded index, user, news, album and navigation beans, load flags, colours and push identifiers.
 * Each of these is a plain field, set and read without copying or locking. App and the static
 * loaders stay null until onCreate runs, and onTerminate releases the map manager.
 */
package com.yd.ydshennongjialvyou1.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.beans.AlbumBean;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.IndexBean;
import com.yd.ydshennongjialvyou1.beans.LoadingBean;
import com.yd.ydshennongjialvyou1.beans.NewsDetailBean;
import com.yd.ydshennongjialvyou1.beans.OnePagerBean;
import com.yd.ydshennongjialvyou1.beans.UserBean;
import com.yd.ydshennongjialvyou1.imagecache.LazyImageLoader;
import com.yd.ydshennongjialvyou1.imagecache.SimpleImageLoader;
import com.yd.ydshennongjialvyou1.tools.AsyncImageLoader;
import com.yd.ydshennongjialvyou1.tools.CacheMark;
import com.yd.ydshennongjialvyou1.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class YidongApplication extends Application {
	/**
	 * Set in onCreate to the running instance. Both getInstance and MyGeneralListener read it, so
	 * it is null before onCreate.
	 */
	public static   YidongApplication App = null;
	/**
	 * These values are shared across the process and start at 0.0 and empty strings. Nothing in
	 * this class updates them.
	 */
	public static double currentLongitude = 0.0;
	public static double  currentLatitude = 0.0;
	public static String currentCity ="";
	public static String currentAddress = "";
	 
	/**
	 * A boxed Boolean that starts false. setLoadok accepts null, after which getLoadok returns
	 * null and unboxing that result would throw.
	 */
	private Boolean loadok = false;
	private String access_id;
	private String access_key;
	/**
	 * Backs setIndexBeans and getIndexBeans. It is null until set and holds the caller's list by
	 * reference.
	 */
	private ArrayList<IndexBean> mDatas;
	public  IndexBean indexOneBean;	
	public  IndexBean indexTwoBean;
	public  IndexBean indexThreeBean;
	public  IndexBean indexFourBean;
	public  IndexBean indexFiveBean;
	private UserBean currentBean;
	public LoadingBean styleBean = null;
	public  NewsDetailBean newsDetailBean;
	public ArrayList<AlbumBean> albumList = null;
	public  OnePagerBean OnePagerBean;
	
	public static  LazyImageLoader lazyImageLoader; 
	public static  SimpleImageLoader SimpleImageLoader; 
	public static  AsyncImageLoader AsyncImageLoader; 
	public static  ImageLoader ImageLoader; 
	
	/**
	 * Created empty in onCreate. This class never adds to it or reads it, so it only fills up when
	 * callers change it.
	 */
	public  List<Activity> activities;
	public  static CacheMark mMark;
	
	
	public BMapManager mBMapManager = null;
	/**
	 * Starts true and is set false by MyGeneralListener.onGetPermissionState when error 300
	 * arrives. Nothing in this class sets it back to true.
	 */
	boolean m_bKeyRight = true;
	public static Context context;
	public boolean isimg;
	public  static final String mStrKey = "YOUR_BAIDU_MAP_KEY";
	public boolean isFirstComeIn = true;
	public int upordown;
	public String appload  ;
	
	
    public String getAppload() {
		return appload;
	}

	public void setAppload(String appload) {
		this.appload = appload;
	}

	public Boolean getLoadok() {
		return loadok;
	}

	public void setLoadok(Boolean loadok) {
		this.loadok = loadok;
	}

	@Override
	public void onCreate() {
		super.onCreate();		
		JPushInterface.setDebugMode(true);   
        JPushInterface.init(this);  
		// App has to be assigned before mBMapManager.init below, because the listener callbacks
		// dereference App and would throw if it were still null.
		App = this;
		context = getApplicationContext();
		// The resource values are only the starting access id and key. setAccess_id and
		// setAccess_key can replace them later.
		access_id = getResources().getString(R.string.access_id);
		access_key = getResources().getString(R.string.access_key);
		
		// These loaders and the cache mark are static, so every caller in the process shares them,
		// and each run of onCreate replaces them.
		lazyImageLoader = new LazyImageLoader();
		SimpleImageLoader = new SimpleImageLoader();
		AsyncImageLoader = new AsyncImageLoader();
		ImageLoader = new ImageLoader(); 
		mMark = CacheMark.get(this);
		
		activities = new ArrayList<Activity>();
		mBMapManager = new BMapManager(this);
		mBMapManager.init(mStrKey,new MyGeneralListener() );
		
		
	}

	
	/**
	 * A static nested class, so it holds no outer reference and reaches the Application only
	 * through the static App field.
	 */
	public static class MyGeneralListener implements MKGeneralListener  
	{         
		@Override
		public void onGetNetworkState(int iError)
		{
			// Sets net to 1 whatever iError is, then shows a long toast. net starts at 1000, so a
			// change to 1 records that this callback ran.
			App.net = 1;
			Toast.makeText(App.getApplicationContext(), "您的网络出错啦！",
					Toast.LENGTH_LONG).show();
		}
		@Override
		public void onGetPermissionState(int iError)
		{
			// Only code 300 is acted on; every other permission code is ignored.
			if ( iError ==  300 )
			{
				//授权Key错误：
				Toast.makeText(App.getApplicationContext(), 
						"请在BMapApiDemoApp.java文件输入正确的授权Key！", Toast.LENGTH_LONG).show();
				App.m_bKeyRight = false;
			}
		}
	} 
	
	
	@Override
	public void onTerminate() {
		// The null check and the reset to null let onTerminate run again without calling destroy
		// twice on the same manager.
		if (mBMapManager != null) {
			mBMapManager.destroy();
			mBMapManager = null;
		}
		
		super.onTerminate();
	}



	/**
	 * Returns the instance stored in onCreate, or null if called before onCreate.
	 */
	public static YidongApplication getInstance() {
		return App;
	}
	
	private String Imei ;
	private String appid = "";
	private String token = "";
    private String color;
    public  int net = 1000;
    
    
	public String getAccess_id() {
		return access_id;
	}

	public void setAccess_id(String access_id) {
		this.access_id = access_id;
	}

	public String getAccess_key() {
		return access_key;
	}

	public void setAccess_key(String access_key) {
		this.access_key = access_key;
	}

	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	

	public IndexBean getIndexOneBean() {
		return indexOneBean;
	}

	public void setIndexOneBean(IndexBean indexOneBean) {
		this.indexOneBean = indexOneBean;
	}

	public IndexBean getIndexTwoBean() {
		return indexTwoBean;
	}

	public void setIndexTwoBean(IndexBean indexTwoBean) {
		this.indexTwoBean = indexTwoBean;
	}

	public IndexBean getIndexThreeBean() {
		return indexThreeBean;
	}

	public void setIndexThreeBean(IndexBean indexThreeBean) {
		this.indexThreeBean = indexThreeBean;
	}

	public IndexBean getIndexFourBean() {
		return indexFourBean;
	}

	public void setIndexFourBean(IndexBean indexFourBean) {
		this.indexFourBean = indexFourBean;
	}

	public UserBean getCurrentBean() {
		return currentBean;
	}

	public void setCurrentBean(UserBean currentBean) {
		this.currentBean = currentBean;
	}
	
	public IndexBean getIndexFiveBean() {
		return indexFiveBean;
	}

	public void setIndexFiveBean(IndexBean indexFiveBean) {
		this.indexFiveBean = indexFiveBean;
	}

	public LoadingBean getStyleBean() {
		return styleBean;
	}

	public void setStyleBean(LoadingBean styleBean) {
		this.styleBean = styleBean;
	}
	
	public NewsDetailBean getNewsDetailBean() {
		return newsDetailBean;
	}

	public void setNewsDetailBean(NewsDetailBean newsDetailBean) {
		this.newsDetailBean = newsDetailBean;
	}

	
	public OnePagerBean getOnePagerBean() {
		return OnePagerBean;
	}

	public void setOnePagerBean(OnePagerBean OnePagerBean) {
		this.OnePagerBean = OnePagerBean;
	}

	public boolean isFirstComeIn() {
		return isFirstComeIn;
	}

	public void setFirstComeIn(boolean isFirstComeIn) {
		this.isFirstComeIn = isFirstComeIn;
	}

	
	public ArrayList<AlbumBean> getAlbumList() {
		return albumList;
	}

	public void setAlbumList(ArrayList<AlbumBean> albumList) {
		this.albumList = albumList;
	}

	/**
	 * Stores the caller's list itself in mDatas, so later changes to that list show through
	 * getIndexBeans.
	 */
	public void setIndexBeans(ArrayList<IndexBean> indexBeans) {
		this.mDatas = indexBeans;	
	}

	public ArrayList<IndexBean>  getIndexBeans() {
		return mDatas;	
	}
	
	
	/**
	 * Writes the public img field, which callers can also assign directly without this setter.
	 */
	public void setImg(String appimg) {
		this.img = appimg;
	}

	public String getImg() {
		return img;
	}
	
	public void setNavigationDatas(ArrayList<CustomerNavigationBean> c) {
		navigationDatas = c;	
	}

	public ArrayList<CustomerNavigationBean>  getNavigationDatas() {
		return navigationDatas;	
	}
	
	public void setCurrentNavigation(CustomerNavigationBean c) {
		currentNavigaiton = c;	
	}

	public CustomerNavigationBean  getCurrentNavigation() {
		
		return currentNavigaiton;	
	}
	
	public void setLayout(String layout) {
		this.layout = layout;
	}

	public String getlayout() {
		return layout;
	}
	/**
	 * Replaces eventid. The public field can also be assigned directly, bypassing this setter.
	 */
	public void seteventid(String id_N) {		
		eventid = id_N;
		
		
	}

	public String geteventid() {
		return eventid;
		
	}
	
	/**
	 * Starts as an empty list, so getNavigationDatas never returns null unless
	 * setNavigationDatas(null) is called; the list is stored as given, not copied.
	 */
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	public String img;
	CustomerNavigationBean currentNavigaiton;
	String layout;
	public String eventid;
	
	/**
	 * Four independent flags that all start false. Being private, they change only through their
	 * matching is and set methods.
	 */
	private boolean one = false;
	private boolean two = false;
	private boolean three = false;
	private boolean four = false;
	public boolean isload;
	public int which;
	public boolean coach = false;
	public boolean isOne() {
		return one;
	}

	public void setOne(boolean one) {
		this.one = one;
	}

	public boolean isTwo() {
		return two;
	}

	public void setTwo(boolean two) {
		this.two = two;
	}

	public boolean isThree() {
		return three;
	}

	public void setThree(boolean three) {
		this.three = three;
	}

	public boolean isFour() {
		return four;
	}

	public void setFour(boolean four) {
		this.four = four;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getImei() {
		return Imei;
	}

	public void setImei(String imei) {
		Imei = imei;
	}
	 /**
	  * A plain int that is 0 until setThemeHexColor is called. It is separate from the String
	  * color field, and neither one updates the other.
	  */
	 private int themeHexColor;
	public int getThemeHexColor() {
		return themeHexColor;
	}

	public void setThemeHexColor(int themeHexColor) {
		this.themeHexColor = themeHexColor;
	}


	
}
