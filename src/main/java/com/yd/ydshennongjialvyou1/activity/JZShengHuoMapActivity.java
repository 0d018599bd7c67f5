/*
 * Shows one place, handed in through the launching intent, as a marker on a Baidu map with a popup
 * of its name and address, under a themed header and a bottom tab bar. onCreate runs in a fixed
 * order: initUI reads the bean and its coordinates and builds the popup, then the bottom bar is
 * wired and highlighted, the theme color is applied, and finally the shared map manager, the
 * location overlay, the place overlay and the popup are set up. State is shared through the
 * YidongApplication.App singleton (the selected tab which, the tab beans, the style bean, the
 * theme color) and through static popup and map fields. onResume starts location updates and the
 * my-location overlay, and onPause stops them and the manager. Clicking a tab routes by the tid of
 * that tab bean's first entry to another screen, a share, a code screen or a cart.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.adapter.MapAdapter;
import com.yd.ydshennongjialvyou1.adapter.NavigationGridAdapter;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.LatiLongtiBean;
import com.yd.ydshennongjialvyou1.beans.ShengHuoDetailBean;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.tools.MyUtil;

import java.util.ArrayList;
import java.util.List;

/*
 *地图  
 */
public class JZShengHuoMapActivity extends MapActivity implements OnClickListener{

	TextView headTitleTv;
	/**
	 * Created in onCreate. onResume registers it with the map manager's location manager and
	 * onPause removes it, so fixes arrive only while the activity is in the foreground.
	 */
	LocationListener mLocationListener = null;
	/**
	 * Created in onCreate before the first onResume. onResume and onPause call it without a null
	 * check, so it must exist by then.
	 */
	MyLocationOverlay mLocationOverlay = null;
	
	Button topRightBtn;//顶部右边按钮
	/**
	 * Holds the single point built from the intent bean's coordinates. It is passed to the place
	 * overlay alongside mDatas, and index 0 of each list refers to the same place.
	 */
	public List<GeoPoint> listGeoPoints =new ArrayList<GeoPoint>();
	/**
	 * The map and popup views are static, so every instance of this activity shares them and each
	 * onCreate overwrites them. The showPopup call and the popup text in onCreate run only after
	 * these are assigned.
	 */
	static MapView mapView = null;
	static View mPopView = null;
	static TextView nameTxt,addressTxt;
	static ImageView telBtn;
	/**
	 * Read by the phone button, which dials only when this holds a bean with a non-empty telno.
	 * Because it is static, its value outlives a single instance of the activity.
	 */
	static ShengHuoDetailBean clickBean;
	HorizontalScrollView horizontalScrollView;//顶部的菜单布局
	TextView backBtn;
	Drawable marker;//覆盖物
	ArrayList<CustomerNavigationBean> navigationDatas=new ArrayList<CustomerNavigationBean>();//自定义的导航栏的数据
	/**
	 * Receives exactly one bean, the one from the intent, in initUI. The popup text and the place
	 * overlay read entry 0.
	 */
	ArrayList<ShengHuoDetailBean> mDatas = new ArrayList<ShengHuoDetailBean>();
	MapAdapter mAdapter;
	/**
	 * Set to this at the start of onCreate. initUI inflates the popup with it, so it must be
	 * assigned before initUI runs.
	 */
	JZShengHuoMapActivity mActivity;
	
	

	//底部布局 
		LinearLayout botto;
		/**
		 * Tab containers found in initBottomLayout. menu0 to menu4 get click handlers and
		 * highlight backgrounds, and refreshBottomLay may hide menu0.
		 */
		LinearLayout  menu0,menu1,menu2,menu3,menu4,menu5;
	int modelFlag=1;
	ListView mListView;
	
	/**
	 * Bean passed by the launching activity under the extra currentBean. initUI reads its
	 * coordinates from it and adds it to mDatas.
	 */
	ShengHuoDetailBean currentBean;//当前的铺位详情bean
	
	 /**
	  * Degrees parsed from the bean. Each stays 0.0 when the bean has no entry with the matching
	  * id.
	  */
	 double latitude;//lat
	 double longtitude;//lng
	  /**
	   * Latest location fix in microdegrees, written by the location listener on each non-null
	   * update.
	   */
	  GeoPoint pt;
	
	 /**
	  * Bottom bar icons and labels, found in initBottomLayout. The highlight code swaps each icon
	  * between its normal and selected drawable, and each label between white and light blue.
	  */
	 public ImageView icon0;
	    public ImageView icon1;
	    public ImageView icon2;
	    public ImageView icon3;
	    public ImageView icon4;
	    public ImageView icon5;
	    public TextView tv0;
	    public TextView tv1;
	    public TextView tv2;
	    public TextView tv3;
	    public TextView tv4;
	    public TextView tv5;
	    
	    
	GridView gd;//拖动Gridview
	
	String titleName;//顶部栏标题名称
	CustomerNavigationBean currentNavigaiton;//当前的导航数据
	
	/**
	 * 初始化控件
	 */
	protected void initUI() {
		// The launching intent must carry a ShengHuoDetailBean under currentBean. If the extra is
		// missing, currentBean is null and the next line throws.
		currentBean=(ShengHuoDetailBean)this.getIntent().getSerializableExtra("currentBean");
		ArrayList<LatiLongtiBean>list=currentBean.getLatiLongtiBeans();
		// Coordinates arrive as id/name pairs: id "0" carries the longitude text and id "1" the
		// latitude text, and other ids are ignored. If an id repeats, the later entry wins. For
		// example, entries (0, "110.5") and (1, "31.7") give longtitude 110.5 and latitude 31.7.
		// Double.parseDouble throws NumberFormatException on text that is not a number.
		for (int j = 0; j < list.size(); j++) {
			if (list.get(j).getItem_id().equals("0")) {
				longtitude=Double.parseDouble(list.get(j).getItem_name());
			}else if(list.get(j).getItem_id().equals("1")){
				latitude=Double.parseDouble(list.get(j).getItem_name());
			}
			
		}
		// mDatas and listGeoPoints stay parallel: this bean at index 0 matches the point that
		// onCreate adds.
		mDatas.add(currentBean);
		
		headTitleTv = (TextView)this.findViewById(R.id.head_title);
		headTitleTv.setText("地图");
		
		// The popup is inflated without a parent, and onCreate later adds it to the map view. Its
		// name, address and phone views are held in the static fields so that onCreate can fill
		// them.
		mPopView=LayoutInflater.from(mActivity).inflate(R.layout.sportke_gym_address, null);
		telBtn=(ImageView)mPopView.findViewById(R.id.tel);
		nameTxt=(TextView)mPopView.findViewById(R.id.gym_name);
		addressTxt=(TextView)mPopView.findViewById(R.id.gym_address);
		
		topRightBtn=(Button)findViewById(R.id.top_right);
		// The right header button and the horizontal menu strip are hidden on this screen.
		// INVISIBLE keeps the button's space in the layout, while GONE removes the strip from
		// layout entirely.
		topRightBtn.setVisibility(View.INVISIBLE);
		
		horizontalScrollView=(HorizontalScrollView)this.findViewById(R.id.title_lay);
		horizontalScrollView.setVisibility(View.GONE);
		
		backBtn=(TextView)this.findViewById(R.id.back);
		// Back and phone clicks both go to this activity's onClick, which switches on the view id.
		backBtn.setOnClickListener(this);
		telBtn.setOnClickListener(this);
	}
	
	 /**
	  * Applies screen-specific visibility for case 1, then applies the stored theme color to
	  * whichever header and bar views exist in the current layout. onCreate calls it with 1. Cases
	  * 0, 2 and 3 do nothing before the color step.
	  */
	 public void initSkin(int i) {
		    // area and are are used without a null check inside case 1. If a class name matches,
		    // both views must exist in the layout.
		    TextView area=(TextView) this.findViewById(R.id.area);
		    TextView are=(TextView) this.findViewById(R.id.are);
			switch (i) {
			case 0:
				break;
			case 1:
				 // The check uses mActivity's local class name, which is its name with the
				 // application package prefix removed. Only the listed names hide the two views.
				 if (mActivity.getLocalClassName().equals("SindexActivity") ||
							mActivity.getLocalClassName().equals("IndexActivity")||
							mActivity.getLocalClassName().equals("ImgindexActivity")||
							mActivity.getLocalClassName().equals("TextIndexActivity")||
							mActivity.getLocalClassName().equals("LindexActivity")) {
					 area.setVisibility(View.GONE);
					 are.setVisibility(View.GONE);
					}	
				 if (mActivity.getLocalClassName().equals("ListActivity")) {
					 area.setVisibility(View.GONE);
					 are.setVisibility(View.GONE);
					}	 				
				break;
			case 2:
				
				break;
			case 3:
				
				break;
			}

			// The theme color is read from the private preferences file app_setting_msg under
			// themeColor, with an empty default. It is copied into the application singleton, and
			// the checks below read it back from there.
			SharedPreferences mSettingMsgPreferences =  mActivity.getSharedPreferences("app_setting_msg", MODE_PRIVATE);
			String color = mSettingMsgPreferences.getString("themeColor", "");
			YidongApplication.App.setColor(color);
			RelativeLayout head = (RelativeLayout)this.findViewById(R.id.head);
			LinearLayout  layout = (LinearLayout)this.findViewById(R.id.load);
			botto = (LinearLayout)this.findViewById(R.id.botto);
			LinearLayout ui_bottom = (LinearLayout)this.findViewById(R.id.bottom);
			RelativeLayout login_head=(RelativeLayout)this.findViewById(R.id.login_head);
			Button cancel = (Button)this.findViewById(R.id.submit);
			// An empty color falls back to the orange resource, and only for the header and the
			// bottom bar. The bottom, login header and submit views keep their layout colors.
			if((YidongApplication.App.getColor().isEmpty() || YidongApplication.App.getColor() == null) || YidongApplication.App.getColor().length()<=0){
				if (head != null) {
					head.setBackgroundColor(mActivity.getResources().getColor(R.color.orange));
				}

				if (botto != null) {
					botto.setBackgroundColor(mActivity.getResources().getColor(R.color.orange));
				}
			}else{
				// Only the last seven characters are parsed, and they must form a color string
				// that Color.parseColor accepts, such as #RRGGBB. For example, a stored value of
				// theme#3366FF yields #3366FF. A value shorter than seven characters makes
				// substring throw, and a tail that is not a valid color makes parseColor throw
				// IllegalArgumentException.
				String color1 = YidongApplication.App.getColor().substring(YidongApplication.App.getColor().length()-7, YidongApplication.App.getColor().length());
				Log.w("getColor————>", color1);
				// Every target view is null-checked, because this method looks up ids that may not
				// be in activity_map.
				if (head != null) {
					head.setBackgroundColor(Color.parseColor(color1));
				}

				if (botto != null) {
					botto.setBackgroundColor(Color.parseColor(color1));
				}
				if (ui_bottom != null) {
					ui_bottom.setBackgroundColor(Color.parseColor(color1));
				}
				if (login_head != null) {
					login_head.setBackgroundColor(Color.parseColor(color1));
				}
				if (cancel != null) {
					cancel.setBackgroundColor(Color.parseColor(color1));
				}
			}
		}
	 /**
	  * Highlights the tab whose bean's first customer entry has an id equal to the application's
	  * event id. It runs after initBottomButtonData in onCreate, so when the event id is set, its
	  * choice replaces the one made from which. Each getCustomerData().get(0) call needs a
	  * non-null bean with a non-empty list, or it throws.
	  */
	 public void initBottomHighlight() {
		 String eventId = YidongApplication.App.geteventid();
		 if (eventId != null) {
		 // Logs the event id beside the first id of each of the four tab beans. It makes the same
		 // get(0) lookups, so it has the same preconditions as the branches below.
		 Log.e("haoiiiiii",eventId + "++++++++" + String.valueOf(YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getId_N())+ "++++++++" + String.valueOf(YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getId_N())
		 + "++++++++" + String.valueOf(YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getId_N())+ "++++++++" + String.valueOf(YidongApplication.App.getIndexFourBean().getCustomerData().get(0).getId_N()));
		 }
	     if (eventId != null) {
		 // The tab whose first entry's id has the same text as the event id is highlighted.
		 if (eventId.equals(YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getId_N())){
			 // Tab 1 is selected. The other menus get a transparent background (color 0) and menu1
			 // gets the beijing drawable. Only icon1 and tv1 show their selected state. The next
			 // three branches follow the same pattern for tabs 2, 3 and 4.
			 Log.e("haoiiiiii",eventId + "++++++++" + String.valueOf(YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getId_N()));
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
			    
			}else if (eventId.equals(YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getId_N())){
			 // Example: event id "42" that does not match IndexOneBean's first id but matches
			 // IndexTwoBean's runs this branch. menu2 then gets the beijing background, icon2 gets
			 // bottom3_selected and tv2 turns light blue. When several ids match, the earlier
			 // branch wins.
			 Log.e("haoiiiiii",eventId + "++++++++" + String.valueOf(YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getId_N()));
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
			    
			}else if (eventId.equals(YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getId_N())){
			 Log.e("haoiiiiii",eventId + "++++++++" + String.valueOf(YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getId_N()));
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
			}else if (eventId.equals(YidongApplication.App.getIndexFourBean().getCustomerData().get(0).getId_N())){
			 Log.e("haoiiiiii",eventId + "++++++++" + String.valueOf(YidongApplication.App.getIndexFourBean().getCustomerData().get(0).getId_N()));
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
			// No tab bean matches, so all five menus go transparent and every icon and label shows
			// its normal state. menu5, icon5 and tv5 are left as they are.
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {


		// Setup order matters. initUI must run first, because initBottomLayout and the map steps
		// read the bean and coordinates it sets. initBottomLayout must run before
		// refreshBottomLay, initBottomButtonData and initBottomHighlight, because they use the menu,
		// icon and text views it finds.
		super.onCreate(savedInstanceState); 
		
		// requestWindowFeature must come before setContentView, because Android throws if a window
		// feature is requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
		setContentView(R.layout.activity_map);

		mActivity=this;
		
		initUI(); //初始化控件
		
		initBottomLayout();
	
	// When isFirstComeIn is true, the bottom layout keeps its XML visibility. Otherwise
	// refreshBottomLay applies the style bean's layout code to menu0.
	if(!YidongApplication.App.isFirstComeIn){
		refreshBottomLay();
		}
	// initBottomLayout has already called this once. Running it again re-derives the icons, colors
	// and labels from which and the tab beans after refreshBottomLay.
	initBottomButtonData();
		
		initSkin(1);
		initBottomHighlight();
		 
		// The map manager is stored on the application object, so one instance outlives this
		// activity. It is created and initialised only when absent, and onResume repeats the same
		// check.
		YidongApplication app = (YidongApplication)this.getApplication();
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplication());
			/**
			 * 如果BMapManager没有初始化则初始化BMapManager
			 */
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",new YidongApplication.MyGeneralListener());
		}
		// The manager is started and handed to MapActivity before the map view is looked up and
		// configured.
		app.mBMapManager.start();
		super.initMapActivity(app.mBMapManager);

		 mapView = (MapView)findViewById(R.id.mapview);
		// Built-in zoom controls are shown, and overlays keep drawing during zoom animations.
		mapView.setBuiltInZoomControls(true);
		mapView.setDrawOverlayWhenZooming(true);
		
		 // Zoom level 14 is set before the camera moves to the place point.
		 mapView.getController().setZoom(14);	
		
		// The listener copies each non-null fix into the application's static current latitude and
		// longitude and into pt. It is registered in onResume, not here.
		mLocationListener=new LocationListener(){

			@Override
			public void onLocationChanged(Location location) {
				if(location!=null){
					YidongApplication.currentLongitude=location.getLongitude();
					YidongApplication.currentLatitude=location.getLatitude();
					// GeoPoint takes integer microdegrees, so degrees are multiplied by 1E6 and
					// truncated. For example, latitude 31.7456789 becomes 31745678.
					pt=new GeoPoint((int)(location.getLatitude()*1E6),(int)(location.getLongitude()*1E6));
					System.out.println("pt--->"+pt.toString());
				}
			}
			
		};


	

		//MyLocationOverlay
		mLocationOverlay=new MyLocationOverlay(mActivity,mapView);
        // The my-location overlay is added to the map's overlay list first, and the place overlay
        // is added after it further down.
        mapView.getOverlays().add(mLocationOverlay);

	     // Converts the intent coordinates the same way as the listener: longtitude 110.5 gives
	     // 110500000 microdegrees. If the bean carried no coordinate entries, the point is (0, 0).
	     GeoPoint point=new GeoPoint((int)(latitude*1E6),(int)(longtitude*1E6));
	     listGeoPoints.add(point);
	    
	     // setBounds gives the marker its intrinsic size as its drawing rectangle. A Drawable
	     // whose bounds were never set has an empty rectangle.
	     marker=getResources().getDrawable(R.drawable.location);
	     marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());

      	// The popup is added as a child view of the map with wrap-content size and a null geo
      	// point. It stays hidden until the overlay and its text are ready.
      	mapView.addView(mPopView,new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, null, 51));
        mPopView.setVisibility(View.INVISIBLE);      
      
      	// The overlay receives the marker, this activity, the point list and the bean list. Each
      	// list holds one entry, and the entries refer to the same place.
      	mapView.getOverlays().add(new OverItemT_ShengHuoMap(marker,this,listGeoPoints,mDatas));              
   	 
       	//定位中心点
   	 if (listGeoPoints!=null && listGeoPoints.size()>0) {	   	 	 
     	 // The camera pans to the first point. The guard holds whenever initUI and the point
     	 // insertion above have run.
     	 mapView.getController().animateTo(listGeoPoints.get(0));
	}
   	 //显示pop
   	 	OverItemT_ShengHuoMap.showPopup(0);
   	// The overlay's static showPopup is called for index 0. The popup is then filled from the
   	// single bean in mDatas and made visible. An empty mDatas would make get(0) throw.
   	nameTxt.setText(mDatas.get(0).getCname());
   	addressTxt.setText(mDatas.get(0).getAddress());
   	 ShengHuoDetailBean bean=mDatas.get(0);
    nameTxt.setText(bean.getCname());
    addressTxt.setText(bean.getAddress());
    mPopView.setVisibility(View.VISIBLE);
   
	// Setting a click listener makes the popup clickable, so taps on it are consumed by the popup
	// and do not pass to the map. The handler itself does nothing.
	mPopView.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View v) {
		}
	});
			
	}

	/**
	 * 弹出提示
	 */
	protected void makeToast(String msg){
		// Short toast anchored at the bottom, raised 50 pixels from the edge.
		Toast toast=Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 50);
		toast.show();
	}
	
	
	
	public void showProgress()
	{
		// On the first call, showDialog(1) makes the activity call onCreateDialog(1), which
		// assigns progressDialog, and later calls reuse the cached dialog. The content view is
		// replaced after showing, so the refreshicon layout appears instead of the default
		// progress layout.
		showDialog(1);
		progressDialog.setContentView(R.layout.refreshicon);
	}
	
	public void closeProgress()
	{
		// Dismisses only when the dialog exists and is showing. dismissDialog keeps the dialog
		// cached for the next showDialog(1).
		if(progressDialog != null && progressDialog.isShowing())
		{
			dismissDialog(1);
		}
	}
	
    /**
     * Assigned only by onCreateDialog for id 1, so it is null until the first showProgress call.
     */
    public ProgressDialog progressDialog = null;
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Only id 1 produces a dialog. Any other id returns null.
        switch (id) {
            case 1:
                progressDialog = new ProgressDialog(this);
                return progressDialog;
        }
        return null;
    }
    
	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this method. Returning false reports that no route is displayed.
		return false;
	}
	
	@Override
	protected void onPause() {
		YidongApplication app = (YidongApplication)this.getApplication();
		// onPause undoes onResume in reverse order: location updates stop, the overlay's location
		// and compass are turned off, and then the shared manager stops. This assumes onCreate has
		// already created app.mBMapManager.
		app.mBMapManager.getLocationManager()
		.removeUpdates(mLocationListener);
	  mLocationOverlay.disableMyLocation();
	  mLocationOverlay.disableCompass();
		// Stopping the shared manager here pairs with the start calls in onResume.
		app.mBMapManager.stop();
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		YidongApplication app = (YidongApplication)this.getApplication();
		// Same lazy creation as in onCreate, so resuming still works if the application field is
		// null.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplication());
			/**
			 * 如果BMapManager没有初始化则初始化BMapManager
			 */
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",new YidongApplication.MyGeneralListener());
		}
		// start is called both before and after the listener is registered and the overlay is
		// enabled. On the first launch, onCreate has also started the manager.
		app.mBMapManager.start();
		// The listener is null only if onCreate has not built it, and in that case registration is
		// skipped.
		if (mLocationListener != null) {
			app.mBMapManager.getLocationManager().requestLocationUpdates(mLocationListener);
		}
		// Location and compass display run only while the activity is resumed, and onPause
		// disables both.
		mLocationOverlay.enableMyLocation();
		mLocationOverlay.enableCompass();
		app.mBMapManager.start();
		
		super.onResume();
	}
	
	/***
	 * 设置GridView宽度，顶部左右scroll布局
	 * @param gd
	 */
	public void setListViewWidthBasedOnChildren(GridView gd) {
		// The adapter must be a NavigationGridAdapter, or the cast throws ClassCastException. With
		// no adapter, the method returns without changes.
		NavigationGridAdapter listAdapter = (NavigationGridAdapter) gd.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalWidth = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, gd);
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so each item reports its
			// natural width. Each item adds another 20 pixels of spacing.
			listItem.measure(0, 0);
			totalWidth += listItem.getMeasuredWidth();
			totalWidth+=20;
			
		}

		ViewGroup.LayoutParams params = gd.getLayoutParams();
		// Width is the grid's current measured width times (count - 1), plus the summed item
		// widths. Example: three items of 60, 80 and 70 pixels give totalWidth 270. With a
		// measured grid width of 0 before layout the width is 270, and with 100 it is 470. The
		// grid is then set to one row with one column per item.
		params.width = gd.getMeasuredWidth()*(listAdapter.getCount()-1)+totalWidth;
		gd.setLayoutParams(params);
		gd.setNumColumns(listAdapter.getCount());
	}
	
	
	
	
	
	
	/**
	 * Sets the bar's highlight from the application's which value, then sets the tab labels from
	 * the four tab beans. which 1 to 4 selects the matching icon and a light-blue label, and 0 or
	 * 5 leaves every tab normal. Any other value leaves the icons and colors as they were.
	 */
	public void initBottomButtonData() {
	    switch(YidongApplication.App.which){
        case 0:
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
    }
    
      //第一个图标
	    if(YidongApplication.App.getIndexOneBean()!=null){
	        tv0.setText("主页");//第一的Tab永远显示主页
	        if(YidongApplication.App.getIndexOneBean().getIcon()!=null && YidongApplication.App.getIndexOneBean().getIcon().length()>0){
	        }
	        // Labels are shifted by one tab: tv1 shows IndexOneBean's name, tv2 IndexTwoBean's,
	        // tv3 IndexThreeBean's and tv4 IndexFourBean's. A null bean leaves its label
	        // unchanged.
	        tv1.setText(YidongApplication.App.getIndexOneBean().getName());
	    }
	     //第二个图标
	    if(YidongApplication.App.getIndexTwoBean()!=null){
	        if(YidongApplication.App.getIndexTwoBean().getIcon()!=null && YidongApplication.App.getIndexTwoBean().getIcon().length()>0){
	        }
	        tv2.setText(YidongApplication.App.getIndexTwoBean().getName());
	    }
	     //第三个图标
        if(YidongApplication.App.getIndexThreeBean()!=null){
            if(YidongApplication.App.getIndexThreeBean().getIcon()!=null && YidongApplication.App.getIndexThreeBean().getIcon().length()>0){
            }
            tv3.setText(YidongApplication.App.getIndexThreeBean().getName());
        }
	     //第四个图标
        if(YidongApplication.App.getIndexFourBean()!=null){
            if(YidongApplication.App.getIndexFourBean().getIcon()!=null && YidongApplication.App.getIndexFourBean().getIcon().length()>0){
            }
            tv4.setText(YidongApplication.App.getIndexFourBean().getName());
        }
	     //第五个图标
        if(YidongApplication.App.getIndexFiveBean()!=null){
            if(YidongApplication.App.getIndexFiveBean().getIcon()!=null && YidongApplication.App.getIndexFiveBean().getIcon().length()>0){
            }
        }
}
	
	
	
	
	
	/**
	 * Finds the six tabs with their icons and labels, applies the state from which, and attaches
	 * click handlers to menu0 through menu4. menu5, icon5 and tv5 are found but get no handler
	 * here. Every lookup assumes the ids exist in activity_map, and the handlers use the views
	 * without checks.
	 */
	private void initBottomLayout() {

		menu0=(LinearLayout)this.findViewById(R.id.menu0);
	    menu1=(LinearLayout)this.findViewById(R.id.menu1);
	    menu2=(LinearLayout)this.findViewById(R.id.menu2);
	    menu3=(LinearLayout)this.findViewById(R.id.menu3);
	    menu4=(LinearLayout)this.findViewById(R.id.menu4);
	    menu5=(LinearLayout)this.findViewById(R.id.menu5);
	    
	    

	    icon0=(ImageView)this.findViewById(R.id.icon0);
	    icon1=(ImageView)this.findViewById(R.id.icon1);
	    icon2=(ImageView)this.findViewById(R.id.icon2);
	    icon3=(ImageView)this.findViewById(R.id.icon3);
	    icon4=(ImageView)this.findViewById(R.id.icon4);
	    icon5=(ImageView)this.findViewById(R.id.icon5);
	    
	    tv0=(TextView)this.findViewById(R.id.text0);
	    tv1=(TextView)this.findViewById(R.id.text1);
	    tv2=(TextView)this.findViewById(R.id.text2);
	    tv3=(TextView)this.findViewById(R.id.text3);
	    tv4=(TextView)this.findViewById(R.id.text4);
	    tv5=(TextView)this.findViewById(R.id.text5);
	    
	    // Must follow the lookups above, because it writes to icon0–icon4 and tv0–tv4.
	    initBottomButtonData();
	    menu0.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The home tab sets which to 0. Unlike case 0 of initBottomButtonData, which
					// leaves every tab normal, it highlights icon0 and tv0 directly.
					YidongApplication.App.which=0;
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
					
					// The index is loaded on a new thread so the click handler is not blocked.
					// Looper.prepare lets code on that thread create handlers or toasts.
					// The looper is quit before Looper.loop, so the loop returns and the thread
					// ends after the load.
					new Thread(){
	                    @Override
	                    public void run() {
	                        
	                        Looper.prepare();
	                        LoadingActivity.getIndex(mActivity);
	                        Looper.myLooper().quit();
	                        Looper.loop();
	                    }
	                }.start();
				}
			});
	    menu1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// menu1 to menu4 share one pattern, each with its own bean: menu1 uses
					// IndexOneBean, menu2 IndexTwoBean, menu3 IndexThreeBean and menu4
					// IndexFourBean. Each records which, highlights its tab, then routes by the
					// tid of the bean's first customer entry.
					YidongApplication.App.which=1;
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
		            
			        // The bean itself must be non-null, because getCustomerData is called on it
			        // directly. A null or empty list shows the no-data toast and stays on this
			        // screen.
			        if (YidongApplication.App.getIndexOneBean().getCustomerData()!=null && YidongApplication.App.getIndexOneBean().getCustomerData().size()>0) {
			        Intent intent=null;
			        // Dispatch on the first entry's tid text: 1 News, 2 Album, 3 Commodity, 4
			        // SignUp, 5 CouponList, 6 MyMap, 7 Sms, 8 AboutUs, 11 OnlineService, 12
			        // NewsComment, 13 FAQ, 17 OnePager, 18 AdList, and 19 or 24 ThreeAlbum.
			        // getTid_N must not return null, because equals is called on it.
			        if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("1")) {
	                
	                    intent = new Intent(mActivity, NewsActivity.class);
	                    
	                }else if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("2")) {
	                    
	                    intent = new Intent(mActivity, AlbumActivity.class);
	                    
	                }else if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("3")) {
	                    
	                    intent = new Intent(mActivity, CommodityActivity.class);
	                    
	                }else if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("4")) {
	                    
	                    intent = new Intent(mActivity, SignUpActivity.class);
	                    
	                }else if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("5")) {
	                    
	                    intent = new Intent(mActivity, CouponListActivity.class);
	                    
	                }else if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("6")) {
	                    
	                    intent = new Intent(mActivity, MyMapActivity.class);
	                    
	                }else if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("7")) {
	                    
	                    intent = new Intent(mActivity, SmsActivity.class);
	               
	                }else if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("8")) {
	                    
	                    intent = new Intent(mActivity, AboutUsActivity.class);
	                
	                }else if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("9") || YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("10")) {
	                    // 不跳转
	                }else if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("11")) {
	                    
	                    intent = new Intent(mActivity, OnlineServiceActivity.class);
	               
	                }else if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("12")) {
	                    
	                    intent = new Intent(mActivity, NewsCommentActivity.class);
	                
	                }else if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("13")) {
	                    
	                    intent = new Intent(mActivity, FAQActivity.class);
	               
	                }else if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("17")) {
	                    
	                    intent = new Intent(mActivity, OnePagerActivity.class);
	               
	                }else if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("18")) {
	                    
	                    intent = new Intent(mActivity, AdListActivity.class);
	                
	                }else if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("24") || YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("19")) {
	                    
	                    intent = new Intent(mActivity, ThreeAlbumActivity.class);
	               
	                }else if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("21")) {
	                    
	                    // tid 21 shares instead of navigating. The message is the download prefix
	                    // plus the style bean's wxurl when a style bean exists, otherwise the
	                    // share_content string. intent stays null, so this screen stays open.
	                    String shareMsg;//分享的内容
	                    if(YidongApplication.App.getStyleBean()!=null){
	                        shareMsg =  "APP下载地址:"+YidongApplication.App.getStyleBean().getWxurl();
	                    }else{
	                        shareMsg =  mActivity.getResources().getString(R.string.share_content);
	                    }
	                    MyUtil.share(mActivity.getResources().getString(R.string.share_title), shareMsg, mActivity);
	                }else if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("22")) {
	                    // 不跳转
	                }else if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("23")) {
	                    
	                    /*
	                     * 二维码
	                     */
	                    Intent intent3 = new Intent(mActivity, DemensionalCodeActivity.class);
	                    // tids 23 and 20 start their screen at once, with no data extras and
	                    // without finishing this activity. The intents built by the table above
	                    // are handled differently.
	                    mActivity.startActivity(intent3);
	                    mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	                }else if (YidongApplication.App.getIndexOneBean().getCustomerData().get(0).getTid_N().equals("20")) {
	                    
	                //shoppingCar
	                /*
	                 * 进入购物车
	                 */
	                    String cartkey = MyUtil.generateCarKey();
	                    // Each cart visit gets a fresh key from MyUtil.generateCarKey, passed
	                    // under cartkey.
	                    Intent intent3 = new Intent(mActivity, ShoppingCarActivity.class);
	                    intent3.putExtra("cartkey", cartkey);
	                    mActivity.startActivity(intent3);
	                    mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	                }
			        // Only intents built by the table reach this block. tids 9, 10, 20, 21, 22, 23
			        // and any unlisted value leave intent null. Example: a first entry with tid
			        // "6" opens MyMapActivity with both extras and closes this map.
			        if (intent!=null) {
			            //带参数 
                        Bundle b = new Bundle();
                        // The extra is the whole customer list, not only the entry whose tid chose
                        // the target.
                        b.putSerializable("data", YidongApplication.App.getIndexOneBean().getCustomerData());
                        intent.putExtras(b);
                        intent.putExtra("name",YidongApplication.App.getIndexOneBean().getName());
                        // The zoom transition is set, then finish removes this map screen from the
                        // back stack, so Back from the target does not return here.
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        mActivity.finish();
                    
		            }
			        }else{
			            
			            // A long toast is shown, and the tab stays highlighted even though nothing
			            // opens.
			            Toast.makeText(mActivity, "该模块没有数据", Toast.LENGTH_LONG).show();
			        }
				}
			});
	    menu2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Same flow as menu1, reading IndexTwoBean throughout.
					YidongApplication.App.which=2;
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
		            // The check covers only the list, so IndexTwoBean itself must exist.
		            if (YidongApplication.App.getIndexTwoBean().getCustomerData()!=null && YidongApplication.App.getIndexTwoBean().getCustomerData().size()>0) {
                        Intent intent=null;
                        if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("1")) {
                        
                            intent = new Intent(mActivity, NewsActivity.class);
                            
                        }else if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("2")) {
                            
                            intent = new Intent(mActivity, AlbumActivity.class);
                            
                        }else if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("3")) {
                            
                            intent = new Intent(mActivity, CommodityActivity.class);
                            
                        }else if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("4")) {
                            
                            intent = new Intent(mActivity, SignUpActivity.class);
                            
                        }else if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("5")) {
                            
                            intent = new Intent(mActivity, CouponListActivity.class);
                            
                        }else if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("6")) {
                            
                            intent = new Intent(mActivity, MyMapActivity.class);
                            
                        }else if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("7")) {
                            
                            intent = new Intent(mActivity, SmsActivity.class);
                       
                        }else if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("8")) {
                            
                            intent = new Intent(mActivity, AboutUsActivity.class);
                        
                        }else if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("9") || YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("10")) {
                            // 不跳转
                        }else if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("11")) {
                            
                            intent = new Intent(mActivity, OnlineServiceActivity.class);
                       
                        }else if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("12")) {
                            
                            intent = new Intent(mActivity, NewsCommentActivity.class);
                        
                        }else if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("13")) {
                            
                            intent = new Intent(mActivity, FAQActivity.class);
                       
                        }else if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("17")) {
                            
                            intent = new Intent(mActivity, OnePagerActivity.class);
                       
                        }else if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("18")) {
                            
                            intent = new Intent(mActivity, AdListActivity.class);
                        
                        }else if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("24") || YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("19")) {
                            
                            intent = new Intent(mActivity, ThreeAlbumActivity.class);
                       
                        }else if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("21")) {
                            
                            String shareMsg;//分享的内容
                            if(YidongApplication.App.getStyleBean()!=null){
                                shareMsg =  "APP下载地址:"+YidongApplication.App.getStyleBean().getWxurl();
                            }else{
                                shareMsg =  mActivity.getResources().getString(R.string.share_content);
                            }
                            MyUtil.share(mActivity.getResources().getString(R.string.share_title), shareMsg, mActivity);
                        }else if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("22")) {
                            // 不跳转
                        }else if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("23")) {
                            
                            /*
                             * 二维码
                             */
                            Intent intent3 = new Intent(mActivity, DemensionalCodeActivity.class);
                            mActivity.startActivity(intent3);
                            mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        }else if (YidongApplication.App.getIndexTwoBean().getCustomerData().get(0).getTid_N().equals("20")) {
                             
                            //shoppingCar
                            /*
                             * 进入购物车
                             */
                            String cartkey = MyUtil.generateCarKey();
                            Intent intent3 = new Intent(mActivity, ShoppingCarActivity.class);
                            intent3.putExtra("cartkey", cartkey);
                            mActivity.startActivity(intent3);
                            mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        }
                        // Same extras and finish step as in menu1, taken from IndexTwoBean.
                        if (intent!=null) {
                            //带参数 
                            Bundle b = new Bundle();
                            b.putSerializable("data", YidongApplication.App.getIndexTwoBean().getCustomerData());
                            intent.putExtras(b);
                            intent.putExtra("name",YidongApplication.App.getIndexTwoBean().getName());//回传参数（赋予标题）
                            mActivity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                            mActivity.finish();
                        }
                    }else{
                        
                        Toast.makeText(mActivity, "该模块没有数据", Toast.LENGTH_LONG).show();
                    }
				}
			});
	    menu3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Same flow as menu1, reading IndexThreeBean throughout.
					YidongApplication.App.which=3;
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
		            if (YidongApplication.App.getIndexThreeBean().getCustomerData()!=null && YidongApplication.App.getIndexThreeBean().getCustomerData().size()>0) {
                        Intent intent=null;
                        if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("1")) {
                        
                            intent = new Intent(mActivity, NewsActivity.class);
                            
                        }else if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("2")) {
                            
                            intent = new Intent(mActivity, AlbumActivity.class);
                            
                        }else if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("3")) {
                            
                            intent = new Intent(mActivity, CommodityActivity.class);
                            
                        }else if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("4")) {
                            
                            intent = new Intent(mActivity, SignUpActivity.class);
                            
                        }else if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("5")) {
                            
                            intent = new Intent(mActivity, CouponListActivity.class);
                            
                        }else if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("6")) {
                            
                            intent = new Intent(mActivity, MyMapActivity.class);
                            
                        }else if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("7")) {
                            
                            intent = new Intent(mActivity, SmsActivity.class);
                       
                        }else if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("8")) {
                            
                            intent = new Intent(mActivity, AboutUsActivity.class);
                        
                        }else if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("9") || YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("10")) {
                            // 不跳转
                        }else if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("11")) {
                            
                            intent = new Intent(mActivity, OnlineServiceActivity.class);
                       
                        }else if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("12")) {
                            
                            intent = new Intent(mActivity, NewsCommentActivity.class);
                        
                        }else if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("13")) {
                            
                            intent = new Intent(mActivity, FAQActivity.class);
                       
                        }else if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("17")) {
                            
                            intent = new Intent(mActivity, OnePagerActivity.class);
                       
                        }else if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("18")) {
                            
                            intent = new Intent(mActivity, AdListActivity.class);
                        
                        }else if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("19") || YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("24")) {
                            
                            // The 19/24 test lists the ids in the opposite order to menu1 but
                            // opens the same screen.
                            intent = new Intent(mActivity, ThreeAlbumActivity.class);
                       
                        }else if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("21")) {
                            
                            String shareMsg;//分享的内容
                            if(YidongApplication.App.getStyleBean()!=null){
                                shareMsg =  "APP下载地址:"+YidongApplication.App.getStyleBean().getWxurl();
                            }else{
                                shareMsg =  mActivity.getResources().getString(R.string.share_content);
                            }
                            MyUtil.share(mActivity.getResources().getString(R.string.share_title), shareMsg, mActivity);
                        }else if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("22")) {
                            // 不跳转
                        }else if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("23")) {
                            
                            /*
                             * 二维码
                             */
                            Intent intent3 = new Intent(mActivity, DemensionalCodeActivity.class);
                            mActivity.startActivity(intent3);
                            mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        }else if (YidongApplication.App.getIndexThreeBean().getCustomerData().get(0).getTid_N().equals("20")) {
                             
                            //shoppingCar
                            /*
                             * 进入购物车
                             */
                            String cartkey = MyUtil.generateCarKey();
                            Intent intent3 = new Intent(mActivity, ShoppingCarActivity.class);
                            intent3.putExtra("cartkey", cartkey);
                            mActivity.startActivity(intent3);
                            mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        }
                        if (intent!=null) {
                            //带参数 
                            Bundle b = new Bundle();
                            b.putSerializable("data", YidongApplication.App.getIndexThreeBean().getCustomerData());
                            intent.putExtras(b);
                            intent.putExtra("name",YidongApplication.App.getIndexThreeBean().getName());//回传参数（赋予标题）
                            mActivity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                            mActivity.finish();
                        }
                    }else{
                        
                        Toast.makeText(mActivity, "该模块没有数据", Toast.LENGTH_LONG).show();
                    }
				}
			});
	    menu4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Same flow as menu1, reading IndexFourBean throughout. Only the line wrapping
					// differs.
					YidongApplication.App.which=4;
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
		            if (YidongApplication.App.getIndexFourBean().getCustomerData() != null
		                    && YidongApplication.App.getIndexFourBean().getCustomerData().size() > 0) {
		                Intent intent = null;
		                if (YidongApplication.App.getIndexFourBean().getCustomerData().get(0)
		                        .getTid_N().equals("1")) {

		                    intent = new Intent(mActivity, NewsActivity.class);

		                } else if (YidongApplication.App.getIndexFourBean().getCustomerData()
		                        .get(0).getTid_N().equals("2")) {

		                    intent = new Intent(mActivity, AlbumActivity.class);

		                } else if (YidongApplication.App.getIndexFourBean().getCustomerData()
		                        .get(0).getTid_N().equals("3")) {

		                    intent = new Intent(mActivity, CommodityActivity.class);

		                } else if (YidongApplication.App.getIndexFourBean().getCustomerData()
		                        .get(0).getTid_N().equals("4")) {

		                    intent = new Intent(mActivity, SignUpActivity.class);

		                } else if (YidongApplication.App.getIndexFourBean().getCustomerData()
		                        .get(0).getTid_N().equals("5")) {

		                    intent = new Intent(mActivity, CouponListActivity.class);

		                } else if (YidongApplication.App.getIndexFourBean().getCustomerData()
		                        .get(0).getTid_N().equals("6")) {

		                    intent = new Intent(mActivity, MyMapActivity.class);

		                } else if (YidongApplication.App.getIndexFourBean().getCustomerData()
		                        .get(0).getTid_N().equals("7")) {

		                    intent = new Intent(mActivity, SmsActivity.class);

		                } else if (YidongApplication.App.getIndexFourBean().getCustomerData()
		                        .get(0).getTid_N().equals("8")) {

		                    intent = new Intent(mActivity, AboutUsActivity.class);

		                } else if (YidongApplication.App.getIndexFourBean().getCustomerData()
		                        .get(0).getTid_N().equals("9")
		                        || YidongApplication.App.getIndexFourBean().getCustomerData().get(0)
		                                .getTid_N().equals("10")) {
		                    // 不跳转
		                } else if (YidongApplication.App.getIndexFourBean().getCustomerData()
		                        .get(0).getTid_N().equals("11")) {

		                    intent = new Intent(mActivity, OnlineServiceActivity.class);

		                } else if (YidongApplication.App.getIndexFourBean().getCustomerData()
		                        .get(0).getTid_N().equals("12")) {

		                    intent = new Intent(mActivity, NewsCommentActivity.class);

		                } else if (YidongApplication.App.getIndexFourBean().getCustomerData()
		                        .get(0).getTid_N().equals("13")) {

		                    intent = new Intent(mActivity, FAQActivity.class);

		                } else if (YidongApplication.App.getIndexFourBean().getCustomerData()
		                        .get(0).getTid_N().equals("17")) {

		                    intent = new Intent(mActivity, OnePagerActivity.class);

		                } else if (YidongApplication.App.getIndexFourBean().getCustomerData()
		                        .get(0).getTid_N().equals("18")) {

		                    intent = new Intent(mActivity, AdListActivity.class);

		                } else if (YidongApplication.App.getIndexFourBean().getCustomerData()
		                        .get(0).getTid_N().equals("19")
		                        || YidongApplication.App.getIndexFourBean().getCustomerData().get(0)
		                                .getTid_N().equals("24")) {

		                    intent = new Intent(mActivity, ThreeAlbumActivity.class);

		                } else if (YidongApplication.App.getIndexFourBean().getCustomerData()
		                        .get(0).getTid_N().equals("21")) {

		                    String shareMsg;// 分享的内容
		                    if (YidongApplication.App.getStyleBean() != null) {
		                        shareMsg = "APP下载地址:"
		                                + YidongApplication.App.getStyleBean().getWxurl();
		                    } else {
		                        shareMsg = mActivity.getResources().getString(
		                                R.string.share_content);
		                    }
		                    MyUtil.share(
		                            mActivity.getResources().getString(R.string.share_title),
		                            shareMsg, mActivity);
		                } else if (YidongApplication.App.getIndexFourBean().getCustomerData()
		                        .get(0).getTid_N().equals("22")) {
		                    // 不跳转
		                } else if (YidongApplication.App.getIndexFourBean().getCustomerData()
		                        .get(0).getTid_N().equals("23")) {

		                    /*
		                     * 二维码
		                     */
		                    Intent intent3 = new Intent(mActivity,
		                            DemensionalCodeActivity.class);
		                    mActivity.startActivity(intent3);
		                    mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		                } else if (YidongApplication.App.getIndexFourBean().getCustomerData()
		                        .get(0).getTid_N().equals("20")) {

		                    // shoppingCar
		                    /*
		                     * 进入购物车
		                     */
		                    String cartkey = MyUtil.generateCarKey();
		                    Intent intent3 = new Intent(mActivity, ShoppingCarActivity.class);
		                    intent3.putExtra("cartkey", cartkey);
		                    mActivity.startActivity(intent3);
		                    mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		                }
		                if (intent != null) {
		                    // 带参数
		                    Bundle b = new Bundle();
		                    b.putSerializable("data", YidongApplication.App.getIndexFourBean()
		                            .getCustomerData());
		                    intent.putExtras(b);
		                    intent.putExtra("name", YidongApplication.App.getIndexFourBean()
		                            .getName());// 回传参数（赋予标题）
		                    mActivity.startActivity(intent);
		                    mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		                    mActivity.finish();
		                }
		            } else {

		                // Shown when IndexFourBean's customer list is null or empty.
		                Toast.makeText(mActivity, "该模块没有数据", Toast.LENGTH_LONG).show();
		            }
				}
			});
    }

    @Override
	public void onClick(View v) {
		// Handles only the back label and the popup's phone icon, both registered in initUI. Other
		// ids do nothing.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		//打电话
		case R.id.tel:
			if(clickBean!=null){
				//拨打电话
				if (clickBean.getTelno()!=null && clickBean.getTelno().length()>0) {
					// ACTION_DIAL opens the dialer with the number filled in and leaves the call
					// to the user, so no call permission is needed. Example: telno 12345 becomes
					// the URI tel:12345.
					Intent intent_phone = new Intent ();
		        	intent_phone.setAction("android.intent.action.DIAL");
		        	intent_phone.setData(Uri.parse("tel:"+clickBean.getTelno()));
		        	mActivity.startActivity(intent_phone);
		        	mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}else{
					// Shown when the bean's telno is null or empty.
					makeToast("对不起,电话为空!");
				}
			}else{
				// Shown when clickBean is null.
				makeToast("该地点没有数据!");
			}
			break;
		}
	}

	/**
	 * Applies the style bean's layout code to the home tab: codes 1, 2 and 3 show menu0 and code 4
	 * hides it. Any other code, or a null style bean, leaves menu0 as it is. getLayout must not
	 * return null. onCreate calls this only when the app is not on its first entry.
	 */
	public void refreshBottomLay() {
	    
	    if(YidongApplication.App.getStyleBean()!=null){
            
            if(YidongApplication.App.getStyleBean().getLayout().equals("1")){
                menu0.setVisibility(View.VISIBLE);//首页
                
            }else if(YidongApplication.App.getStyleBean().getLayout().equals("2")){
                menu0.setVisibility(View.VISIBLE);
                
            }else if(YidongApplication.App.getStyleBean().getLayout().equals("3")){
                menu0.setVisibility(View.VISIBLE);
                
            }else if(YidongApplication.App.getStyleBean().getLayout().equals("4")){
                menu0.setVisibility(View.GONE);
                
            }
            
        }
        
    }
	}
