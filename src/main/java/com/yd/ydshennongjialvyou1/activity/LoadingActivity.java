/*
 * Splash and ad screen that starts the app. It shows a cached launch image, then runs a chain of
 * server replies through myHandleMessage: the token reply (case 11) triggers the configuration
 * request (case 1), and that reply triggers the theme colour request (case 8). The configuration
 * is held in currentBean and copied into the YidongApplication.App singleton. It decides either to
 * show extinfo ad images in an auto-rotating ViewPager, or to animate the screen away and open a
 * home activity picked from the layout code. Index entries (case 5) fill the bottom tabs and can
 * open a module activity straight away from a background thread that dispatches on the first
 * item's type id. Much routing state is shared through statics and App flags (which, eventid,
 * layout), so reply order matters: case 5 reads currentBean, and only case 1 assigns it.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.adapter.IndexAdapter;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.ImgBean;
import com.yd.ydshennongjialvyou1.beans.IndexBean;
import com.yd.ydshennongjialvyou1.beans.LoadingBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.tools.MyUtil;
import com.yd.ydshennongjialvyou1.widget.MyViewPager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only to satisfy the interface; its onClick body is empty, and every
 * real click handler is an anonymous listener set on an ad page. The initUI, getTitleType,
 * getTitleLayout and getLayoutId overrides at the end supply the views and layout that
 * BaseActivity asks for.
 */
public class LoadingActivity extends BaseActivity implements OnClickListener{

	/**
	 * Static handle to the most recently created instance, assigned first thing in onCreate. The
	 * static getIndex call and the background dispatch threads use it as the Context for starting
	 * activities and showing toasts, so it must be set before any reply arrives.
	 */
	public static LoadingActivity mActivity;

	/**
	 * Key of the cached launch image, read from the "app_load" preferences under "apploadpic". An
	 * empty string means nothing was cached and no image is shown at startup. Case 1 compares it
	 * with the server's value to decide whether the cached image is still current.
	 */
	String appload;
	IndexAdapter indexAdapter;
	/**
	 * Parsed configuration reply. It stays null until case 1 runs, yet case 5 and the ad page
	 * click listeners call getLayout() on it, so both depend on case 1 having completed first.
	 */
	LoadingBean currentBean;
	/**
	 * Row of page indicator dots; initViewPager adds one ImageView per ad page to it.
	 */
	private ViewGroup group;// 滑动图片页面指示点
	ImageView loader;
	/**
	 * Pre-built ad page views, one per extinfo image. AdPageAdapter hands these exact objects to
	 * the ViewPager, and whatOption uses the list's size to wrap the rotation index.
	 */
	ArrayList<View> ad_PageViews = new ArrayList<View>(); // 广告页面列表
	AdPageAdapter adPageAdapter = null; // 广告页面适配器
	/**
	 * Indicator dots, built with the same length as ad_PageViews. The array is null until
	 * initViewPager runs, and whatOption reads its length.
	 */
	private ImageView pointImages[]; // 滑动图片指示点
	private ImageView pointView; // 点
	/**
	 * Index of the selected ad page, written by GuidePageChangeListener.onPageSelected.
	 */
	int pageNum = 0; // 当前页面,默认为0
	SharedPreferences preferences;

	public ProgressDialog progressDialog = null; 
	public boolean net_isOK = false;
	
	
	/**
	 * Set to true in case 1 when the server's launch image differs from the cached one. The branch
	 * for an empty extinfo array checks it to choose between its two navigation paths.
	 */
	boolean Change = false;
	
	/**
	 * Created in onCreate before any request goes out, so case 1 can always call isShowing on it
	 * during the version check, and the update dialog can set its title and style.
	 */
	private ProgressDialog pd = null;
	/**
	 * Becomes true once case 1 has built ad pages from extinfo. Case 5 only routes to a module
	 * activity when it is false, so the ad pages are not skipped while they are on screen.
	 */
	boolean hasLoadingPage = false;
	
	/**
	 * Shared by the dispatch threads: each tid branch assigns it, and the code after the if chain
	 * starts it when it is not null. Because it is a field and not a local, a branch that assigns
	 * nothing leaves whatever value an earlier run stored.
	 */
	Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views looked up below exist only after super.onCreate. viewPager is assigned only in
		// initUI, so that hook has to run inside super.onCreate, or else the setAdapter call below
		// fails.
		super.onCreate(savedInstanceState);
		mActivity = this;
		indexAdapter = new IndexAdapter(this);
		// getString falls back to "" when the key is missing. The length test that follows is what
		// separates "no cached launch image" from a real key.
		appload = mActivity
				.getSharedPreferences("app_load", Activity.MODE_PRIVATE)
				.getString("apploadpic", "");
		
		loading=(LinearLayout) findViewById(R.id.load);
		// A cached key first tries the local mark cache (ShowMark). If that cache has no bitmap
		// for the key, the image is loaded by setBackground instead. In both cases the image goes
		// on the root "load" layout that the zoom_out animation later plays on.
		if (appload != null && appload.length() > 0) {
			
			if (YidongApplication.mMark.getAsBitmap(appload) != null) {
				YidongApplication.ImageLoader.ShowMark(appload,
					loading);
			} 
			else if (appload != null&&appload.length()>0) {
				YidongApplication.ImageLoader.setBackground(appload, loading);
			}
		}
		
			// Registering here puts this screen into App.activities, the list case 8 walks to
			// re-skin every open BaseActivity once the theme colour arrives.
			YidongApplication.App.activities.add(mActivity);
			// The adapter is attached while ad_PageViews is still empty, so getCount is 0. Pages
			// appear only after initViewPager fills the list and calls notifyDataSetChanged.
			adPageAdapter = new AdPageAdapter();
			viewPager.setAdapter(adPageAdapter);
			// Starts the reply chain. The trailing 11 matches the case 11 branch of
			// myHandleMessage. That branch stores appid and token, then requests the configuration
			// under code 1.
			HttpInterface.getToken(mActivity, mHandler, 1, 11,
					YidongApplication.App.getAccess_id(),
					YidongApplication.App.getAccess_key());
	
			pd = new ProgressDialog(mActivity);
			// Stores the device id that Imei returns into the application object.
			YidongApplication.App.setImei(Imei());
			
	}
	
	/**
	 * Uses TelephonyManager.getDeviceId, which needs the phone-state permission and may return
	 * null on devices without telephony; that value is stored as it is.
	 */
	public String Imei() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		return imei;
	}
	

	
	@Override
	protected void myHandleMessage(Message msg) {
		// The server text arrives under the bundle key "msg". Null or empty text skips every case
		// and goes to the final else branch, which shows the text as a toast and closes the
		// progress display.
		super.myHandleMessage(msg);
		Bundle bundle = msg.getData();
		String content = bundle.getString("msg");

		if (null != content && !content.equals("")) {
			switch (msg.what) {
			
			case 1:
				try {
					// Configuration reply. It is parsed twice, once as a raw JSONObject for the
					// has() checks and once into LoadingBean through JsonObjectParse for the typed
					// getters.
					JSONObject json = new JSONObject(content);
					currentBean = (LoadingBean) new JsonObjectParse(
							json.toString(), LoadingBean.class).getObj();
					boolean is_Banner = currentBean.getLayout().substring(0, 1)
							.equals("4");

					// 判断加载图没有时设置背景
					
					if (json.has("apploadpic") && currentBean.getApploadpic().length() > 0) {
							if (appload != null && appload.length() > 0) {
								// The same key as the one already cached: only the preference
								// write happens, and no image is reloaded.
								if(appload.equals(currentBean
                                        .getApploadpic())){
 									
 									preferences = getSharedPreferences( 
 											"app_load", Activity.MODE_PRIVATE); 
 									Editor et1 = preferences.edit(); 
 									et1.putString("apploadpic", currentBean
 											.getApploadpic());
 									et1.commit(); 
								}else if (!appload.equals(currentBean
										.getApploadpic())) {
									// Evicting the old key means later getAsBitmap(appload) checks
									// in the Change branch see no bitmap for it, which sends that
									// branch down its finish-and-navigate path.
									YidongApplication.mMark.remove(appload);
									Change = true;
									
									preferences = getSharedPreferences( 
											"app_load", Activity.MODE_PRIVATE); 
									Editor et1 = preferences.edit(); 
									et1.putString("apploadpic", currentBean
											.getApploadpic());
									et1.commit();
									
									Log.w("加载图有变", "加载图有变");

									// Loads the new image onto the same root layout, replacing the
									// one onCreate drew from the old key.
									YidongApplication.ImageLoader.setBackground(currentBean
											.getApploadpic(), loading);
									Log.w("又加载了一个新的", "又加载了一个新的");
 								}
							} else  {
								Log.w("没有缓存",
										"没有缓存啊");
								YidongApplication.ImageLoader
										.setBackground(currentBean
												.getApploadpic(), loading);					
								preferences = getSharedPreferences( 
										"app_load", Activity.MODE_PRIVATE); 
								Editor et1 = preferences.edit(); 
								et1.putString("apploadpic", currentBean
										.getApploadpic());
								et1.commit();
							}
							YidongApplication.App.isload = true;
							Log.d("appload", "YES");
					} else {
						YidongApplication.App.isload = false;
						Log.d("appload", "NO");
					}
          
					// 保存appimg
					if (json.has("appimg")) {
						YidongApplication.App.isimg = true;
						YidongApplication.App.setImg(currentBean
								.getAppimg());
					} else {
						YidongApplication.App.isimg = false;
					}
					
				// 判断extinfo是否存在
					if (json.has("extinfo")) {
						JSONArray array = json.getJSONArray("extinfo");
						if (array.length() > 0) {
							ArrayList<ImgBean> mDatas = new ArrayList<ImgBean>();
							// Each array element is parsed on its own into an ImgBean, so the list
							// keeps the server's order, and that order becomes the page order.
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								ImgBean itemBean = (ImgBean) new JsonObjectParse(
										obj.toString(), ImgBean.class).getObj();
								mDatas.add(itemBean);
							}
							
							currentBean.setImgs(mDatas);
							 hasLoadingPage = true;
							
							// Both branches make the same getIndexData call, so the layout prefix
							// does not change behaviour at this point.
							if (currentBean.getLayout().substring(0, 1).equals("4")) {
								indexAdapter.getIndexData();
							}else{
								indexAdapter.getIndexData();
							}
							// The layout is stored before initViewPager because the page click
							// listeners read it back when deciding where to go.
							YidongApplication.App.setLayout(currentBean.getLayout());
							// Must come after setImgs: initViewPager reads the image list from the
							// bean it is given.
							initViewPager(currentBean);
							
						} else {
						
							// Launch image changed. If a bitmap is still cached under the old key,
							// nothing more happens here. Otherwise the screen finishes, plays
							// zoom_out and navigates. finish() does not stop this method, so the
							// navigation below still runs.
							if(Change){							
 								if (YidongApplication.mMark.getAsBitmap(appload) != null) {
 									
								}else{
 								finish();
									// the old picture was just removed, so the home opens without it
									if (YidongApplication.mMark.getAsBitmap(appload) == null) {
										Animation myAnimation = AnimationUtils
												.loadAnimation(mActivity,
														R.anim.zoom_out);
										loading.startAnimation(myAnimation);
										
										hasLoadingPage = false;
										
										// The layout is stored before getIndexData so that code
										// reading App's layout sees the new value.
										YidongApplication.App.setLayout(currentBean.getLayout());
										indexAdapter.getIndexData();
										
 										// Layouts starting with "4" do not navigate here; case 5
 										// handles them. Otherwise the code picks the home screen:
 										// "3|1" Lindex, "3|2"/"3|7" Sindex, "3|6" TextIndex, "3|3"
 										// and "3|5","3|8"-"3|11" Imgindex with a "layout" extra,
 										// "3|4" Bindex, and any other value Index. For example,
 										// "3|9" opens ImgindexActivity with layout "3|9".
 										if(!currentBean.getLayout().substring(0, 1).equals("4")){
 											if(currentBean.getLayout().equals("3|1")){
 												Intent intent = new Intent(mActivity,LindexActivity.class);
 												startActivity(intent);
 												// Passing 0, 0 to overridePendingTransition turns
 												// off the switch animation, so the zoom_out on the
 												// splash is the only visible transition.
 												overridePendingTransition(0, 0);
 												finish();
 											}else if(currentBean.getLayout().equals("3|2")||currentBean.getLayout().equals("3|7")){
 												Intent intent = new Intent(mActivity,SindexActivity.class);
 												startActivity(intent);
 												overridePendingTransition(0, 0);
 												finish();
 											}else if(currentBean.getLayout().equals("3|6")){
 												Intent intent = new Intent(mActivity,TextIndexActivity.class);
 												startActivity(intent);
 												overridePendingTransition(0, 0);
 												finish();
 											}else if (currentBean.getLayout().equals("3|3")) {
 												Intent intent = new Intent(mActivity,ImgindexActivity.class);
 												intent.putExtra("layout", currentBean.getLayout());
 												startActivity(intent);
 												overridePendingTransition(0, 0);
 												finish();
 											} else if(currentBean.getLayout().equals("3|5")||
 													currentBean.getLayout().equals("3|8")||
 													currentBean.getLayout().equals("3|9")||
 													currentBean.getLayout().equals("3|10")||
 													currentBean.getLayout().equals("3|11")){
 												Intent intent = new Intent(mActivity,ImgindexActivity.class);
 												intent.putExtra("layout", currentBean.getLayout());
 												startActivity(intent);
 										
 												overridePendingTransition(0, 0);
 												finish();
 											}else if(currentBean.getLayout().equals("3|4")){
 												Intent intent = new Intent(mActivity,BindexActivity.class);
 												startActivity(intent);
 												overridePendingTransition(0, 0);
 												finish();
 											}else {
										
 								                Intent intent = new Intent(mActivity,IndexActivity.class);
 								                startActivity(intent);
 								                overridePendingTransition(0, 0);
 								                finish();
 											}
										}
									}
								}
							}else{
								// Launch image unchanged. Both sub-branches below run the same
								// zoom-out and layout routing as the changed-image path. The only
								// difference is that the first, taken when App's loadok flag is
								// set or the cached bitmap exists, also clears loadok.
								Log.w("zhenjia", YidongApplication.App.getLoadok().toString());
								if(	YidongApplication.mMark.getAsBitmap(appload)==null){
									Log.w("kong", "kong");
								}
								if(YidongApplication.App.getLoadok()||YidongApplication.mMark.getAsBitmap(appload)!=null){  
								// Clearing loadok means the flag only affects one pass through
								// this branch.
								YidongApplication.App.setLoadok(false);
							
								Animation myAnimation = AnimationUtils
										.loadAnimation(mActivity,
												R.anim.zoom_out);
								loading.startAnimation(myAnimation);
								
								hasLoadingPage = false;
								
								YidongApplication.App.setLayout(currentBean.getLayout());
								indexAdapter.getIndexData();
								
									if(!currentBean.getLayout().substring(0, 1).equals("4")){
										if(currentBean.getLayout().equals("3|1")){
											Intent intent = new Intent(mActivity,LindexActivity.class);
 												startActivity(intent);
 												overridePendingTransition(0, 0);
 												finish();
										}else if(currentBean.getLayout().equals("3|2")||currentBean.getLayout().equals("3|7")){
											Intent intent = new Intent(mActivity,SindexActivity.class);
 												startActivity(intent);
 												overridePendingTransition(0, 0);
 												finish();
										}else if(currentBean.getLayout().equals("3|6")){
											Intent intent = new Intent(mActivity,TextIndexActivity.class);
 												startActivity(intent);
 												overridePendingTransition(0, 0);
 												finish();
										}else if (currentBean.getLayout().equals("3|3")) {
											Intent intent = new Intent(mActivity,ImgindexActivity.class);
 												intent.putExtra("layout", currentBean.getLayout());
 												startActivity(intent);
 												overridePendingTransition(0, 0);
 												finish();
										} else if(currentBean.getLayout().equals("3|5")||currentBean.getLayout().equals("3|8")||
												currentBean.getLayout().equals("3|9")||currentBean.getLayout().equals("3|10")||currentBean.getLayout().equals("3|11")){
											Intent intent = new Intent(mActivity,ImgindexActivity.class);
 												intent.putExtra("layout", currentBean.getLayout());
 												startActivity(intent);
 												overridePendingTransition(0, 0);
 												finish();
										}else if(currentBean.getLayout().equals("3|4")){
											Intent intent = new Intent(mActivity,BindexActivity.class);
 												startActivity(intent);
 												overridePendingTransition(0, 0);
 												finish();
										}else {
											Intent intent = new Intent(mActivity,IndexActivity.class);
 												startActivity(intent);
 												overridePendingTransition(0, 0);
 												finish();
										}
									}
								}
							else {
								// No loadok flag and no cached bitmap: the screen still animates
								// out and routes by layout, just without touching loadok.
								Animation myAnimation = AnimationUtils
										.loadAnimation(mActivity,
												R.anim.zoom_out);
								loading.startAnimation(myAnimation);
								
								hasLoadingPage = false;
								
								YidongApplication.App.setLayout(currentBean.getLayout());
								indexAdapter.getIndexData();
								
								if(!currentBean.getLayout().substring(0, 1).equals("4")){
									if(currentBean.getLayout().equals("3|1")){
										Intent intent = new Intent(mActivity,LindexActivity.class);
						                startActivity(intent);
						                overridePendingTransition(0, 0);

						                finish();
									}else if(currentBean.getLayout().equals("3|2")||
											currentBean.getLayout().equals("3|7")){
										Intent intent = new Intent(mActivity,SindexActivity.class);
						                startActivity(intent);
						                overridePendingTransition(0, 0);

						                finish();
									}else if(currentBean.getLayout().equals("3|6")){
										Intent intent = new Intent(mActivity,TextIndexActivity.class);
						                startActivity(intent);
						                overridePendingTransition(0, 0);

						                finish();
									}else if (currentBean.getLayout().equals("3|3")) {
										Intent intent = new Intent(mActivity,ImgindexActivity.class);
						                intent.putExtra("layout", currentBean.getLayout());
						                startActivity(intent);
						                overridePendingTransition(0, 0);

						                finish();
									} else if(currentBean.getLayout().equals("3|5")||
										currentBean.getLayout().equals("3|8")||currentBean.getLayout().equals("3|9")||
										currentBean.getLayout().equals("3|10")||currentBean.getLayout().equals("3|11")){
									Intent intent = new Intent(mActivity,ImgindexActivity.class);
						                intent.putExtra("layout", currentBean.getLayout());
						                startActivity(intent);
						                overridePendingTransition(0, 0);

						                finish();
									}else if(currentBean.getLayout().equals("3|4")){
										Intent intent = new Intent(mActivity,BindexActivity.class);
										startActivity(intent);
										overridePendingTransition(0, 0);

										finish();
									}else {
						                Intent intent = new Intent(mActivity,IndexActivity.class);
						                startActivity(intent);
						                overridePendingTransition(0, 0);

						                finish();
									} 
								}
							}
							}
						}
					}

					// Publishes the configuration for the rest of the app; getIndex and the
					// version check below read it back from the application object.
					YidongApplication.App.setStyleBean(currentBean);
					refreshBottomLay();
					
					// Marks the first launch as done on the application object.
					YidongApplication.App.setFirstComeIn(false);
					// The version code of the installed package is compared with the one the
					// server reports.
					PackageManager packMana = getPackageManager();
					PackageInfo info = null;
					try {
						info = packMana.getPackageInfo(getPackageName(), 0);
					} catch (NameNotFoundException e) {
						e.printStackTrace();
					}

					int currentVersionCode = info.versionCode;
					Log.v("chen", String.valueOf(currentVersionCode));
					try {
					// The prompt only appears when the server's versionCode is a non-empty string
					// that parses as an int greater than the installed one; for example, "12"
					// against 11 shows the dialog. If pd is already showing it is dismissed and no
					// dialog appears. A non-numeric value lands in the NumberFormatException catch
					// and is ignored.
					if (YidongApplication.getInstance().getStyleBean() != null
							&& YidongApplication.getInstance().getStyleBean()
									.getVersionCode() != null
							&& YidongApplication.getInstance().getStyleBean()
									.getVersionCode().length() > 0) {
						if ((Integer.parseInt(YidongApplication.getInstance()
								.getStyleBean().getVersionCode())) > currentVersionCode) {
							if (pd.isShowing()) {
								pd.dismiss();
							} else {
								showUpdateDialog();// 更新
							}
						}
					}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					// Requests the theme colour; the trailing 8 matches case 8. Because this is
					// the last statement in the try, a JSONException earlier in the block means no
					// colour is requested at all.
					HttpInterface.getAppSetting(this, mHandler, 1, 8);

				} catch (JSONException e) {
					e.printStackTrace();
					// Any JSON parse failure in the configuration reply ends up here with a short
					// error toast.
					makeToast("出错了");
				}
				break;

			case 8:// 颜色请求
				// Colour reply. The colour is saved in "app_setting_msg" under "themeColor" so it
				// survives restarts.
				preferences = getSharedPreferences(
						"app_setting_msg", Activity.MODE_PRIVATE);
				Editor et = preferences.edit();
				try {
					Log.w("content", content);
					JSONObject js = new JSONObject(content);
					if (js.has("color")) {
						String appColor = js.getString("color");
						// Keeps the last seven characters, which have to form a #RRGGBB value that
						// Color.parseColor accepts. For example, "#1A2B3C" is kept whole, while a
						// value shorter than seven characters throws before anything is stored.
						String themeColor = appColor.substring(appColor
								.length() - 7, appColor.length());
						YidongApplication.App.setColor(themeColor);
						YidongApplication.App.setThemeHexColor(Color
								.parseColor(themeColor));
						Log.w("color", themeColor);
						et.putString("themeColor", themeColor);
						et.commit();
						// Each registered BaseActivity gets initSkin(0), so screens that are
						// already open switch to the new colour.
						for (int i = 0; i < YidongApplication.App.activities.size(); i++) {
							if (YidongApplication.App.activities.get(i) instanceof BaseActivity)
								((BaseActivity) YidongApplication.App.activities.get(i)).initSkin(0);
						}
					}
					// Runs only when the reply parses; a JSONException skips it.
					closeProgress();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			// Token reply. getString throws when appid or token is missing, and the broad
			// Exception catch then skips the configuration request, which ends the chain.
			case 11:
				Log.w("color", content);
				preferences = getSharedPreferences(
						"token_msg", Activity.MODE_PRIVATE);
				Editor editor = preferences.edit();
				try {

					JSONObject json = new JSONObject(content);
					String appid = json.getString("appid");
					String token = json.getString("token");

					// Only non-empty values are stored, both in memory and in "token_msg". An
					// empty field leaves the earlier saved value in place.
					if (appid != null && appid.length() > 0) {
						YidongApplication.App.setAppid(appid);
						editor.putString("appid", appid);
					}
					if (token != null && token.length() > 0) {
						YidongApplication.App.setToken(token);
						editor.putString("token", token);
					}
					editor.commit();
					// Asks for the configuration; the trailing 1 matches case 1 above.
					HttpInterface.app_get(mActivity, mHandler, 1, 1);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			// Index reply: a JSON array of tab entries. Each entry may carry a "module" array of
			// navigation items.
			case 5:

				try {
					JSONArray jsonArray = new JSONArray(content);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						IndexBean bean = (IndexBean) new JsonObjectParse(
								json.toString(), IndexBean.class).getObj();
						// Entries without "module" never get setCustomerData called, so their
						// customer list stays as JsonObjectParse left it.
						if (json.has("module")) {
							JSONArray itemArray = json.getJSONArray("module");
							ArrayList<CustomerNavigationBean> customerList = new ArrayList<CustomerNavigationBean>();
							for (int j = 0; j < itemArray.length(); j++) {
								JSONObject itemJson = itemArray.getJSONObject(j);
								CustomerNavigationBean itemBean = (CustomerNavigationBean) new JsonObjectParse(
										itemJson.toString(),
										CustomerNavigationBean.class).getObj();
								customerList.add(itemBean);
							}
							bean.setCustomerData(customerList);
						}
						// Entries are appended to whatever mDatas already holds; nothing clears it
						// first, so a second reply adds to the earlier list.
						indexAdapter.mDatas.add(bean);
					}
					Log.d("sssss", String.valueOf(indexAdapter.mDatas.size()));
					YidongApplication.App.setIndexBeans(indexAdapter.mDatas);
					
					// The tab count is the total size of mDatas after appending, so it includes
					// entries from any earlier reply.
					initBottomBtnData(indexAdapter.mDatas.size());
					// A "t" extra on the launch intent switches to direct messaging. Every entry
					// is scanned, and each item whose Tid_N is "7" opens SmsActivity. The activity
					// gets the entry's full item list, the matching position as "y", and the entry
					// name. eventid always comes from the entry's first item.
					if(getIntent().getStringExtra("t")!=null){
						Log.w("不是空", "不是空");
						Log.w("SIZE",String.valueOf(indexAdapter.mDatas.size()));
						for(int x=0;x<indexAdapter.mDatas.size();x++){
	    					for(int y=0; y<(indexAdapter.mDatas.get(x).getCustomerData()).size(); y++){			
	    						Log.w("T_idN", indexAdapter.mDatas.get(x).getCustomerData().get(y).getTid_N());
		    					if(indexAdapter.mDatas.get(x).getCustomerData().get(y).getTid_N().equals("7")){
		    						YidongApplication.App.seteventid(indexAdapter.mDatas.get(x).getCustomerData().get(0).getId_N());
		    						// which becomes the number of the first set flag among
		    						// isOne..isFour, or 0 when none is set. initBottomBtnData sets
		    						// isOne for any entry count from 1 upward.
		    						if (YidongApplication.App.isOne()) {
										YidongApplication.App.which = 1;
									} else if (YidongApplication.App.isTwo()) {
										YidongApplication.App.which = 2;
									} else if (YidongApplication.App.isThree()) {
										YidongApplication.App.which = 3;
									} else if (YidongApplication.App.isFour()) {
										YidongApplication.App.which = 4;
									} else {
										YidongApplication.App.which = 0;
									}
								 intent = new Intent(
											mActivity,
											SmsActivity.class);
								if (intent != null) {
									Bundle b = new Bundle();
									b.putSerializable("data",
											indexAdapter.mDatas.get(x).getCustomerData());
									intent.putExtras(b);
									intent.putExtra("y", String.valueOf(y));
									intent.putExtra("name", indexAdapter.mDatas
											.get(x).getName());
									
									mActivity.startActivity(intent);
									mActivity.overridePendingTransition(
											R.anim.zoomin, R.anim.zoomout);
								}
		    					}
							}
	    				}
					}
					else{
						// Without the "t" extra, routing happens only when no ad pages are shown.
						// For a layout like "4|25", the text after the first two characters ("25")
						// is compared with getId_N of every item in every entry.
						if(!hasLoadingPage) {
							
	    				Log.d("xxxxxxxxxxxxxxxxx",currentBean.getLayout());
	    				
	    					if(currentBean.getLayout().substring(0, 1).equals("4"))
	    					{
	    						for(int x=0;x<indexAdapter.mDatas.size();x++){
	    							for(int y=0; y<(indexAdapter.mDatas.get(x).getCustomerData()).size(); y++){
	    								if(currentBean.getLayout().substring(2,currentBean.getLayout().length()).equals(indexAdapter.mDatas.get(x).getCustomerData().get(y).getId_N())){
	    									Log.w("B_idN", indexAdapter.mDatas.get(x).getCustomerData().get(y).getBid_N());
	    									Log.w("T_idN", indexAdapter.mDatas.get(x).getCustomerData().get(y).getTid_N());
	    									Log.w("index", String.valueOf(x));
	    									Log.w("size", String.valueOf(indexAdapter.mDatas.size()));
	    									Log.w("needT_idN", indexAdapter.mDatas.get(x).getCustomerData().get(0).getTid_N());
	    									Log.w("Id_N", indexAdapter.mDatas.get(x).getId_N());
	    									Log.w("NAME", indexAdapter.mDatas.get(x).getName());
	    									// On a match, the home screen for the stored layout is
	    									// opened and this screen is finished first; the thread
	    									// below then opens the module screen on top of it. The
	    									// loops keep running after a match, so each further
	    									// match repeats this.
	    									getIndex(mActivity);
	    									final IndexBean bean1=indexAdapter.mDatas.get(x);
	    				            		// Dispatch runs on a new thread with its own Looper,
	    				            		// because Toast.makeText needs a Looper on the calling
	    				            		// thread. Looper.loop() at the end keeps the thread
	    				            		// serving that queue until the looper quits.
	    				            		new Thread(){
	    				            			public void run() {
	    							    			Looper.prepare();
	    							    			quitLooperAfterToast();
	    							    				// Only the entry's first item decides the target. An
	    							    				// empty or null item list leads to a "no data" toast
	    							    				// instead.
	    							    				if(bean1.getCustomerData()!=null&&bean1.getCustomerData().size()>0){
	    							    					  YidongApplication.App.seteventid(bean1.getCustomerData().get(0).getId_N());
	    							    				String tid=bean1.getCustomerData().get(0).getTid_N();
	    							    				// Type id to screen: 1 News, 2 Album, 3 Commodity, 4
	    							    				// SignUp, 5 CouponList, 6 MyMap, 7 Sms, 8 AboutUs,
	    							    				// 11 OnlineService, 12 NewsComment, 13 and 14 FAQ,
	    							    				// 17 OnePager, 18 AdList, 15 Diy, 19 ThreeAlbum, 20
	    							    				// personal centre. The tail chain handles 102 JZMap,
	    							    				// 101 Forum, 16 ShengHuo and 103 XinxiIndex. Ids 9
	    							    				// and 10 assign nothing, and any other id shows a
	    							    				// toast.
	    							    				if(tid.equals("1")){
	    							    					if (YidongApplication.App.isOne()) {
	    														YidongApplication.App.which = 1;
	    													} else if (YidongApplication.App.isTwo()) {
	    														YidongApplication.App.which = 2;
	    													} else if (YidongApplication.App.isThree()) {
	    														YidongApplication.App.which = 3;
	    													} else if (YidongApplication.App.isFour()) {
	    														YidongApplication.App.which = 4;
	    													} else {
	    														YidongApplication.App.which = 0;
	    													}
	    							    					intent = new Intent(
	    															mActivity,
	    															NewsActivity.class);
	    							    				}else if(tid.equals("2")){
	    							    					if (YidongApplication.App.isOne()) {
	    														YidongApplication.App.which = 1;
			    											} else if (YidongApplication.App.isTwo()) {
			    													YidongApplication.App.which = 2;
			    											} else if (YidongApplication.App.isThree()) {
			    													YidongApplication.App.which = 3;
			    											} else if (YidongApplication.App.isFour()) {
			    													YidongApplication.App.which = 4;
			    											} else {
			    													YidongApplication.App.which = 0;
			    											}
	    							    					intent = new Intent(
	    															mActivity,
	    															AlbumActivity.class);
	    							    				}else if(tid.equals("3")){
	    							    					if (YidongApplication.App.isOne()) {
			    													YidongApplication.App.which = 1;
			    											} else if (YidongApplication.App.isTwo()) {
			    													YidongApplication.App.which = 2;
			    											} else if (YidongApplication.App.isThree()) {
			    													YidongApplication.App.which = 3;
			    											} else if (YidongApplication.App.isFour()) {
			    													YidongApplication.App.which = 4;
			    											} else {
			    													YidongApplication.App.which = 0;
			    											}
	    							    					intent = new Intent(
	    															mActivity,
	    															CommodityActivity.class);
	    							    				}else if(tid.equals("4")){
	    							    					if (YidongApplication.App.isOne()) {
			    													YidongApplication.App.which = 1;
			    											} else if (YidongApplication.App.isTwo()) {
			    													YidongApplication.App.which = 2;
			    											} else if (YidongApplication.App.isThree()) {
			    													YidongApplication.App.which = 3;
			    											} else if (YidongApplication.App.isFour()) {
			    													YidongApplication.App.which = 4;
			    											} else {
			    													YidongApplication.App.which = 0;
			    											}
	    							    					intent = new Intent(
	    															mActivity,
	    															SignUpActivity.class);
	    							    				}else if(tid.equals("5")){
	    							    					if (YidongApplication.App.isOne()) {
			    													YidongApplication.App.which = 1;
			    											} else if (YidongApplication.App.isTwo()) {
			    													YidongApplication.App.which = 2;
			    											} else if (YidongApplication.App.isThree()) {
			    													YidongApplication.App.which = 3;
			    											} else if (YidongApplication.App.isFour()) {
			    													YidongApplication.App.which = 4;
			    											} else {
			    													YidongApplication.App.which = 0;
			    											}
	    							    					intent = new Intent(
	    															mActivity,
	    															CouponListActivity.class);
	    							    				}else if(tid.equals("6")){
	    							    					if (YidongApplication.App.isOne()) {
			    													YidongApplication.App.which = 1;
			    											} else if (YidongApplication.App.isTwo()) {
			    													YidongApplication.App.which = 2;
			    											} else if (YidongApplication.App.isThree()) {
			    													YidongApplication.App.which = 3;
			    											} else if (YidongApplication.App.isFour()) {
			    													YidongApplication.App.which = 4;
			    											} else {
			    													YidongApplication.App.which = 0;
			    											}
	    						
	    							    					intent = new Intent(
	    															mActivity,
	    															MyMapActivity.class);
	    							    				}else if(tid.equals("7")){
	    							    					if (YidongApplication.App.isOne()) {
			    													YidongApplication.App.which = 1;
			    											} else if (YidongApplication.App.isTwo()) {
			    													YidongApplication.App.which = 2;
			    											} else if (YidongApplication.App.isThree()) {
			    													YidongApplication.App.which = 3;
			    											} else if (YidongApplication.App.isFour()) {
			    													YidongApplication.App.which = 4;
			    											} else {
			    													YidongApplication.App.which = 0;
			    											}
	    							    					intent = new Intent(
	    															mActivity,
	    															SmsActivity.class);
	    							    				}else if(tid.equals("8")){
	    							    					if (YidongApplication.App.isOne()) {
			    													YidongApplication.App.which = 1;
			    											} else if (YidongApplication.App.isTwo()) {
			    													YidongApplication.App.which = 2;
			    											} else if (YidongApplication.App.isThree()) {
			    													YidongApplication.App.which = 3;
			    											} else if (YidongApplication.App.isFour()) {
			    													YidongApplication.App.which = 4;
			    											} else {
			    													YidongApplication.App.which = 0;
			    											}
	    							    					intent = new Intent(
	    															mActivity,
	    															com.yd.ydshennongjialvyou1.activity.AboutUsActivity.class);
	    							    				}else if(tid.equals("9")||tid.equals("10")){
	    							    				
	    							    				}else if(tid.equals("11")){
	    							    					if (YidongApplication.App.isOne()) {
			    													YidongApplication.App.which = 1;
			    											} else if (YidongApplication.App.isTwo()) {
			    													YidongApplication.App.which = 2;
			    											} else if (YidongApplication.App.isThree()) {
			    													YidongApplication.App.which = 3;
			    											} else if (YidongApplication.App.isFour()) {
			    													YidongApplication.App.which = 4;
			    											} else {
			    													YidongApplication.App.which = 0;
			    											}
	    							    					intent = new Intent(
	    															mActivity,
	    															OnlineServiceActivity.class);
	    							    				}
	    							    				else if(tid.equals("12")){
	    							    					if (YidongApplication.App.isOne()) {
			    													YidongApplication.App.which = 1;
			    											} else if (YidongApplication.App.isTwo()) {
			    													YidongApplication.App.which = 2;
			    											} else if (YidongApplication.App.isThree()) {
			    													YidongApplication.App.which = 3;
			    											} else if (YidongApplication.App.isFour()) {
			    													YidongApplication.App.which = 4;
			    											} else {
			    													YidongApplication.App.which = 0;
			    											}
	    							    					intent = new Intent(
	    															mActivity,
	    															NewsCommentActivity.class);
	    							    				}
	    							    				else if(tid.equals("13")){
	    							    					if (YidongApplication.App.isOne()) {
			    													YidongApplication.App.which = 1;
			    											} else if (YidongApplication.App.isTwo()) {
			    													YidongApplication.App.which = 2;
			    											} else if (YidongApplication.App.isThree()) {
			    													YidongApplication.App.which = 3;
			    											} else if (YidongApplication.App.isFour()) {
			    													YidongApplication.App.which = 4;
			    											} else {
			    													YidongApplication.App.which = 0;
			    											}
	    							    					intent = new Intent(
	    															mActivity,
	    															FAQActivity.class);
	    							    				}
	    							    				else if(tid.equals("14")){
	    							    					if (YidongApplication.App.isOne()) {
			    													YidongApplication.App.which = 1;
			    											} else if (YidongApplication.App.isTwo()) {
			    													YidongApplication.App.which = 2;
			    											} else if (YidongApplication.App.isThree()) {
			    													YidongApplication.App.which = 3;
			    											} else if (YidongApplication.App.isFour()) {
			    													YidongApplication.App.which = 4;
			    											} else {
			    													YidongApplication.App.which = 0;
			    											}
	    							    					intent = new Intent(
	    															mActivity,
	    															FAQActivity.class);
	    							    				}
	    							    				else if (tid.equals("17")) {
	    							    					if (YidongApplication.App.isOne()) {
			    													YidongApplication.App.which = 1;
			    											} else if (YidongApplication.App.isTwo()) {
			    													YidongApplication.App.which = 2;
			    											} else if (YidongApplication.App.isThree()) {
			    													YidongApplication.App.which = 3;
			    											} else if (YidongApplication.App.isFour()) {
			    													YidongApplication.App.which = 4;
			    											} else {
			    													YidongApplication.App.which = 0;
			    											}
	    													intent = new Intent(
	    															mActivity,
	    															com.yd.ydshennongjialvyou1.activity.OnePagerActivity.class);
	    											
	    							    				}else if (tid.equals("18")) {
	    							    					if (YidongApplication.App.isOne()) {
			    													YidongApplication.App.which = 1;
			    											} else if (YidongApplication.App.isTwo()) {
			    													YidongApplication.App.which = 2;
			    											} else if (YidongApplication.App.isThree()) {
			    													YidongApplication.App.which = 3;
			    											} else if (YidongApplication.App.isFour()) {
			    													YidongApplication.App.which = 4;
			    											} else {
			    													YidongApplication.App.which = 0;
			    											}
	    													intent = new Intent(
	    													mActivity,
	    													com.yd.ydshennongjialvyou1.activity.AdListActivity.class);
	    										
	    							    				}else if (tid.equals("15")) {
	    							    					if (YidongApplication.App.isOne()) {
			    													YidongApplication.App.which = 1;
			    											} else if (YidongApplication.App.isTwo()) {
			    													YidongApplication.App.which = 2;
			    											} else if (YidongApplication.App.isThree()) {
			    													YidongApplication.App.which = 3;
			    											} else if (YidongApplication.App.isFour()) {
			    													YidongApplication.App.which = 4;
			    											} else {
			    													YidongApplication.App.which = 0;
			    											}
	    													intent = new Intent(
	    													mActivity,
	    													com.yd.ydshennongjialvyou1.activity.DiyActivity.class);
	    										
	    								  }else if(tid.equals("19")){
	    								  	if (YidongApplication.App.isOne()) {
	    								  			YidongApplication.App.which = 1;
	    								  	} else if (YidongApplication.App.isTwo()) {
	    								  			YidongApplication.App.which = 2;
	    								  	} else if (YidongApplication.App.isThree()) {
	    								  			YidongApplication.App.which = 3;
	    								  	} else if (YidongApplication.App.isFour()) {
	    								  			YidongApplication.App.which = 4;
	    								  	} else {
	    								  			YidongApplication.App.which = 0;
	    								  	}
	    								  	intent = new Intent(
	    								  			mActivity,
	    	                  											ThreeAlbumActivity.class);

	    								  }
	    											 else if (tid.equals("20")) {
					    							    					// With no signed-in user, LoginActivity opens and
					    							    					// gets IndexActivity's class name as the screen to
					    							    					// go to after login. The return leaves run() before
					    							    					// the Looper.loop call at its end.
					    							    					if (YidongApplication.App.getCurrentBean() == null) {
					    							    						Intent intent = new Intent(
					    											mActivity,
					    											LoginActivity.class);
					    		                  							intent.putExtra("login_success_activity", IndexActivity.class.getName());

						    									mActivity.startActivity(intent);
						    									mActivity.overridePendingTransition(
						    										R.anim.zoomin, R.anim.zoomout);
						    									return;
						    								} else {
						    									if (YidongApplication.App.isOne()) {
						    										YidongApplication.App.which = 1;
						    								} else if (YidongApplication.App.isTwo()) {
						    										YidongApplication.App.which = 2;
						    								} else if (YidongApplication.App.isThree()) {
						    										YidongApplication.App.which = 3;
						    								} else if (YidongApplication.App.isFour()) {
						    										YidongApplication.App.which = 4;
						    								} else {
						    										YidongApplication.App.which = 0;
						    								}
						    									intent = new Intent(
						    										mActivity,
						    										com.yd.ydshennongjialvyou1.activity.IndividualCenterActivity.class);
						    			
						    		    					}
					    							    				}
						    								
							    							    				else if(!bean1.getCustomerData().get(0).getTid_N().equals("15")) {
									    									if(tid.equals("102")){
			    								  					if (YidongApplication.App.isOne()) {
			    								  							YidongApplication.App.which = 1;
			    								  					} else if (YidongApplication.App.isTwo()) {
			    								  							YidongApplication.App.which = 2;
			    								  					} else if (YidongApplication.App.isThree()) {
			    								  							YidongApplication.App.which = 3;
			    								  					} else if (YidongApplication.App.isFour()) {
			    								  							YidongApplication.App.which = 4;
			    								  					} else {
			    								  						YidongApplication.App.which = 0;
			    								  				}
			    								  				intent = new Intent(
			    								  						mActivity,JZMapActivity.class);
			    								  				
			    								  				
			    								  				}				
						    							    					else if(tid.equals("101")){
												    								if (YidongApplication.App.isOne()) {
	    								  							YidongApplication.App.which = 1;
	    								  					} else if (YidongApplication.App.isTwo()) {
	    								  							YidongApplication.App.which = 2;
	    								  					} else if (YidongApplication.App.isThree()) {
	    								  							YidongApplication.App.which = 3;
	    								  					} else if (YidongApplication.App.isFour()) {
	    								  							YidongApplication.App.which = 4;
	    								  					} else {
	    								  						YidongApplication.App.which = 0;
	    								  				}
	    								  				intent = new Intent(
	    								  						mActivity,ForumActivity.class);
	    								  				
	    								  				
			    								  				}
						    							    					else if(tid.equals("16")){
			    								  				if (YidongApplication.App.isOne()) {
			    								  							YidongApplication.App.which = 1;
			    								  					} else if (YidongApplication.App.isTwo()) {
			    								  							YidongApplication.App.which = 2;
			    								  					} else if (YidongApplication.App.isThree()) {
			    								  							YidongApplication.App.which = 3;
			    								  					} else if (YidongApplication.App.isFour()) {
			    								  							YidongApplication.App.which = 4;
			    								  					} else {
			    								  						YidongApplication.App.which = 0;
			    								  				}
	    								  				
	    								  				intent = new Intent(
	    								  						mActivity,ShengHuoActivity.class);
			    								  				}else if(tid.equals("103")){
			    								  					if (YidongApplication.App.isOne()) {
			    								  							YidongApplication.App.which = 1;
			    								  					} else if (YidongApplication.App.isTwo()) {
			    								  							YidongApplication.App.which = 2;
			    								  					} else if (YidongApplication.App.isThree()) {
			    								  							YidongApplication.App.which = 3;
			    								  					} else if (YidongApplication.App.isFour()) {
			    								  							YidongApplication.App.which = 4;
			    								  					} else {
			    								  						YidongApplication.App.which = 0;
			    								  				}
	    								  				
	    								  				intent = new Intent(
	    								  						mActivity,XinxiIndexActivity.class);
			    								  				}else{
									    										// An unknown id shows a toast with that id, and
									    										// Looper.loop then keeps the thread alive so the
									    										// toast can display. The return afterwards skips the
									    										// shared launch code.
									    										Toast.makeText(mActivity,"id为: "+tid+"  没有找到系统模型", Toast.LENGTH_LONG).show();
									    										
									    										Looper.loop();
									    										return;
									    									}
				    								  		}
							    							    // The shared launch code: the entry's whole item
							    							    // list goes in as the Serializable "data" and its
							    							    // name as "name". A null intent, as after ids 9 or
							    							    // 10 with nothing stored before, starts nothing.
							    							    if (intent != null) {
					                  								Bundle b = new Bundle();
					                  								b.putSerializable("data", bean1.getCustomerData());
					                  								intent.putExtras(b);
					                  								intent.putExtra("name", bean1.getName());
				                  					
					                  								mActivity.startActivity(intent);
					                  								mActivity.overridePendingTransition(
					                  										R.anim.zoomin, R.anim.zoomout);
					                  							}
	    								  	}
	    								  	else{
	    								  		Toast.makeText(mActivity, "该模块没有数据", Toast.LENGTH_LONG).show();
	    								  	}
	    							    				
				 
		    				            			
		    				            			
		    				            			Looper.loop();
		    				            	  		}
		    				            	}.start();
	    								}
	    							}
	    						}
	    					}
	    						
	    				}
						Log.w("是空", "是空");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				closeProgress();
				break;
				
			default:
				break;
			}
		} else
		{
			makeToast(content);
			closeProgress();
		}

	}
	public void showUpdateDialog() {
		// Update prompt. Cancel does nothing beyond the dismiss AlertDialog buttons perform on
		// their own.
		new AlertDialog.Builder(mActivity)
				.setTitle("提示")
				.setMessage("发现新版本,是否更新?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download address comes from the stored configuration's apk_url and
                        // is handed to UpdateService as the "url" extra, which does the download.
                        String mApkAddress = YidongApplication.getInstance().getStyleBean().getApk_url();
                        Log.w("tag", mApkAddress);
                        pd.setTitle("正在下载");
                        pd.setMessage("请稍后。。。");
                        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        Intent intent = new Intent(mActivity, UpdateService.class);	
                        intent.putExtra("url", mApkAddress);
                        startService(intent);// 开始服务下载
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }
//底部处理
	public void initBottomBtnData(int size){
		
		// The first tab always gets its icon here. Entries 0 to 3 then fill tabs 1 to 4, and each
		// sets its icon, its title and its slot bean on the application object. For example, size
		// 6 fills all four tabs and ignores entries 4 and 5. Size 0 hides the whole bottom bar.
		icon0.setImageResource(R.drawable.bottom1_normal);
		// size comes from mDatas.size(), so each get(i) below is in range. The null tests only
		// skip a slot whose stored entry is null.
		if (size == 1) {
			// These flags feed the which choice in the dispatch code: the first flag set gives
			// which its value.
			YidongApplication.App.setOne(true);

			if (indexAdapter.mDatas.get(0) != null) {
				icon1.setImageResource(R.drawable.bottom2_normal);

			}
			if (indexAdapter.mDatas.get(0) != null) {
				YidongApplication.App
						.setIndexOneBean(indexAdapter.mDatas.get(0));
			}
			if (indexAdapter.mDatas.get(0) != null) {
				tv1.setText(indexAdapter.mDatas.get(0)
						.getName());
			}
		} else if (size == 2) {
			YidongApplication.App.setOne(true);
			YidongApplication.App.setTwo(true);
			if (indexAdapter.mDatas.get(0) != null) {
				icon1.setImageResource(R.drawable.bottom2_normal);
			}
			if (indexAdapter.mDatas.get(0) != null) {
				YidongApplication.App
						.setIndexOneBean(indexAdapter.mDatas.get(0));
			}
			if (indexAdapter.mDatas.get(1) != null) {
				icon2.setImageResource(R.drawable.bottom3_normal);
			}
			if (indexAdapter.mDatas.get(1) != null) {
				YidongApplication.App
						.setIndexTwoBean(indexAdapter.mDatas.get(1));
			}
			if (indexAdapter.mDatas.get(0) != null) {
				tv1.setText(indexAdapter.mDatas.get(0)
						.getName());
			}
			if (indexAdapter.mDatas.get(1) != null) {
				tv2.setText(indexAdapter.mDatas.get(1)
						.getName());
			}
		} else if (size == 3) {
			YidongApplication.App.setOne(true);
			YidongApplication.App.setTwo(true);
			YidongApplication.App.setThree(true);
			if (indexAdapter.mDatas.get(0) != null) {
				icon1.setImageResource(R.drawable.bottom2_normal);
			}
			if (indexAdapter.mDatas.get(0) != null) {
				YidongApplication.App
						.setIndexOneBean(indexAdapter.mDatas.get(0));
			}
			if (indexAdapter.mDatas.get(1) != null) {
				icon2.setImageResource(R.drawable.bottom3_normal);
			}
			if (indexAdapter.mDatas.get(1) != null) {
				YidongApplication.App
						.setIndexTwoBean(indexAdapter.mDatas.get(1));
			}
			if (indexAdapter.mDatas.get(2) != null) {
				icon3.setImageResource(R.drawable.bottom4_normal);
			}
			if (indexAdapter.mDatas.get(2) != null) {
				YidongApplication.App.setIndexThreeBean(indexAdapter.mDatas
						.get(2));
			}
			if (indexAdapter.mDatas.get(0) != null) {
				tv1.setText(indexAdapter.mDatas.get(0)
						.getName());
			}
			if (indexAdapter.mDatas.get(1) != null) {
				tv2.setText(indexAdapter.mDatas.get(1)
						.getName());
			}
			if (indexAdapter.mDatas.get(2) != null) {
				tv3.setText(indexAdapter.mDatas.get(2)
						.getName());
			}
		} else if (size >= 4) {
			// Four or more entries set all four flags, and only the first four entries get a tab.
			YidongApplication.App.setOne(true);
			YidongApplication.App.setTwo(true);
			YidongApplication.App.setThree(true);
			YidongApplication.App.setFour(true);
			if (indexAdapter.mDatas.get(0) != null) {
				icon1.setImageResource(R.drawable.bottom2_normal);
			}
			if (indexAdapter.mDatas.get(0) != null) {
				YidongApplication.App
						.setIndexOneBean(indexAdapter.mDatas.get(0));
			}
			if (indexAdapter.mDatas.get(1) != null) {
				icon2.setImageResource(R.drawable.bottom3_normal);
			}
			if (indexAdapter.mDatas.get(1) != null) {
				YidongApplication.App
						.setIndexTwoBean(indexAdapter.mDatas.get(1));
			}
			if (indexAdapter.mDatas.get(2) != null) {
				icon3.setImageResource(R.drawable.bottom4_normal);
			}
			if (indexAdapter.mDatas.get(2) != null) {
				YidongApplication.App.setIndexThreeBean(indexAdapter.mDatas
						.get(2));
			}
			if (indexAdapter.mDatas.get(3) != null) {
				icon4.setImageResource(R.drawable.bottom5_normal);
			}
			if (indexAdapter.mDatas.get(3) != null) {
				YidongApplication.App
						.setIndexFourBean(indexAdapter.mDatas.get(3));
			}
			if (indexAdapter.mDatas.get(0) != null) {
				tv1.setText(indexAdapter.mDatas.get(0)
						.getName());
			}
			if (indexAdapter.mDatas.get(1) != null) {
				tv2.setText(indexAdapter.mDatas.get(1)
						.getName());
			}
			if (indexAdapter.mDatas.get(2) != null) {
				tv3.setText(indexAdapter.mDatas.get(2)
						.getName());
			}
			if (indexAdapter.mDatas.get(3) != null) {
				tv4.setText(indexAdapter.mDatas.get(3)
						.getName());
			}
		} else {
			// Reached for size 0: the bar is hidden and no flags are set.
			bottomLay.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		
	}

	private void initViewPager(final LoadingBean bean) {
		// Hands the configuration and image list to ShengHuoActivity and LindexActivity through
		// their static fields, so those screens can read them later.
		ShengHuoActivity.beans=bean;
		final ArrayList<ImgBean> imgList = bean.getImgs();
		LindexActivity.imgList=imgList;
		for (int i = 0; i < imgList.size(); i++) {
			// Copied into a final local so each page's click listener keeps its own page position.
			final int index = i;
			ImgBean item = imgList.get(i);
			ImageView appPage = new ImageView(mActivity);
			// FIT_XY stretches each image to fill the whole page.
			appPage.setScaleType(ScaleType.FIT_XY);
			// Pages with an empty URL stay blank. When offline, an image shows only if the mark
			// cache already holds a bitmap for its URL; otherwise that page stays blank too.
			if (item.getImgurl() != null && item.getImgurl().length() > 0) {
				if (MyUtil.checkNet(this)) {
					Log.w("我靠kai", "为空");
					YidongApplication.AsyncImageLoader.ShowViews(
							item.getImgurl(), appPage);
				} else {
					if (YidongApplication.mMark
							.getAsBitmap(item.getImgurl()) != null) {
						YidongApplication.AsyncImageLoader.ShowMark(
								item.getImgurl(), appPage);
						Log.w("我靠", "为空");
					}
				}
			}

			// Tapping a page leaves the splash. A "4" layout runs the same item match and
			// background dispatch as case 5 and then returns. Any other layout goes to its home
			// screen by the same table as case 1.
			appPage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The layout is read from currentBean when the tap happens, not when the page
					// was built.
					YidongApplication.App.setLayout(currentBean.getLayout());
				  
 						Log.d("xxxxxxxxxxxxxxxxx", currentBean.getLayout());
 						if (currentBean.getLayout().substring(0, 1).equals("4")) {
 							for (int x = 0; x < indexAdapter.mDatas.size(); x++) {
 								for (int y = 0; y < (indexAdapter.mDatas
 										.get(x).getCustomerData()).size(); y++) {
 									if (currentBean
 											.getLayout()
 											.substring(
 													2,
 													currentBean.getLayout()
 															.length())
 											.equals(indexAdapter.mDatas.get(x)
 													.getCustomerData().get(y)
 													.getId_N())) {
 										Log.w("B_idN",indexAdapter.mDatas.get(x).getCustomerData().get(y).getBid_N());
										Log.w("T_idN",indexAdapter.mDatas.get(x).getCustomerData().get(y).getTid_N());
										Log.w("index", String.valueOf(x));
										Log.w("size",String.valueOf(indexAdapter.mDatas.size()));
										Log.w("needT_idN",indexAdapter.mDatas.get(x).getCustomerData().get(0).getTid_N());
										Log.w("Id_N", indexAdapter.mDatas.get(x).getId_N());
										Log.w("NAME", indexAdapter.mDatas.get(x).getName());
										// getIndex opens the home screen for the stored layout and
										// finishes the splash before the module thread starts.
										getIndex(mActivity);
										final IndexBean bean1=indexAdapter.mDatas.get(x);
 									new Thread(){ 
 					            	 public void run() {
 					    			Looper.prepare();
 					    			quitLooperAfterToast();
 						    			if(bean1.getCustomerData()!=null&&bean1.getCustomerData().size()>0){
 						    				YidongApplication.App.seteventid(bean1.getCustomerData().get(0)
							    							.getId_N());
 					    				String tid=bean1.getCustomerData().get(0)
							    							.getTid_N();
 					    				if(tid.equals("1")){
 					    					if (YidongApplication.App.isOne()) {
												YidongApplication.App.which = 1;
											} else if (YidongApplication.App.isTwo()) {
												YidongApplication.App.which = 2;
											} else if (YidongApplication.App.isThree()) {
												YidongApplication.App.which = 3;
											} else if (YidongApplication.App.isFour()) {
												YidongApplication.App.which = 4;
											} else {
												YidongApplication.App.which = 0;
											}
 					    					intent = new Intent(
 													mActivity,
 													NewsActivity.class);
 					    				}else if(tid.equals("2")){
 					    					if (YidongApplication.App.isOne()) {
												YidongApplication.App.which = 1;
										} else if (YidongApplication.App.isTwo()) {
												YidongApplication.App.which = 2;
										} else if (YidongApplication.App.isThree()) {
												YidongApplication.App.which = 3;
										} else if (YidongApplication.App.isFour()) {
												YidongApplication.App.which = 4;
										} else {
												YidongApplication.App.which = 0;
										}
 					    					intent = new Intent(
 													mActivity,
 													AlbumActivity.class);
 					    				}else if(tid.equals("3")){
 					    					if (YidongApplication.App.isOne()) {
		    													YidongApplication.App.which = 1;
		    											} else if (YidongApplication.App.isTwo()) {
		    													YidongApplication.App.which = 2;
		    											} else if (YidongApplication.App.isThree()) {
		    													YidongApplication.App.which = 3;
		    											} else if (YidongApplication.App.isFour()) {
		    													YidongApplication.App.which = 4;
		    											} else {
		    													YidongApplication.App.which = 0;
		    											}
 					    					intent = new Intent(
 													mActivity,
 													CommodityActivity.class);
 					    				}else if(tid.equals("4")){
 					    					if (YidongApplication.App.isOne()) {
		    													YidongApplication.App.which = 1;
		    											} else if (YidongApplication.App.isTwo()) {
		    													YidongApplication.App.which = 2;
		    											} else if (YidongApplication.App.isThree()) {
		    													YidongApplication.App.which = 3;
		    											} else if (YidongApplication.App.isFour()) {
		    													YidongApplication.App.which = 4;
		    											} else {
		    													YidongApplication.App.which = 0;
		    											}
 					    					intent = new Intent(
 													mActivity,
 													SignUpActivity.class);
 					    				}else if(tid.equals("5")){
 					    					if (YidongApplication.App.isOne()) {
		    													YidongApplication.App.which = 1;
		    											} else if (YidongApplication.App.isTwo()) {
		    													YidongApplication.App.which = 2;
		    											} else if (YidongApplication.App.isThree()) {
		    													YidongApplication.App.which = 3;
		    											} else if (YidongApplication.App.isFour()) {
		    													YidongApplication.App.which = 4;
		    											} else {
		    													YidongApplication.App.which = 0;
		    											}
 					    					intent = new Intent(
 													mActivity,
 													CouponListActivity.class);
 					    				}else if(tid.equals("6")){
 					    					if (YidongApplication.App.isOne()) {
		    													YidongApplication.App.which = 1;
		    											} else if (YidongApplication.App.isTwo()) {
		    													YidongApplication.App.which = 2;
		    											} else if (YidongApplication.App.isThree()) {
		    													YidongApplication.App.which = 3;
		    											} else if (YidongApplication.App.isFour()) {
		    													YidongApplication.App.which = 4;
		    											} else {
		    													YidongApplication.App.which = 0;
		    											}
					
 					    					intent = new Intent(
 													mActivity,
 													MyMapActivity.class);
 					    				}else if(tid.equals("7")){
 					    					if (YidongApplication.App.isOne()) {
		    													YidongApplication.App.which = 1;
		    											} else if (YidongApplication.App.isTwo()) {
		    													YidongApplication.App.which = 2;
		    											} else if (YidongApplication.App.isThree()) {
		    													YidongApplication.App.which = 3;
		    											} else if (YidongApplication.App.isFour()) {
		    													YidongApplication.App.which = 4;
		    											} else {
		    													YidongApplication.App.which = 0;
		    											}
 					    					intent = new Intent(
 													mActivity,
 													SmsActivity.class);
 					    				}else if(tid.equals("8")){
 					    					if (YidongApplication.App.isOne()) {
		    													YidongApplication.App.which = 1;
		    											} else if (YidongApplication.App.isTwo()) {
		    													YidongApplication.App.which = 2;
		    											} else if (YidongApplication.App.isThree()) {
		    													YidongApplication.App.which = 3;
		    											} else if (YidongApplication.App.isFour()) {
		    													YidongApplication.App.which = 4;
		    											} else {
		    													YidongApplication.App.which = 0;
		    											}
 					    					intent = new Intent(
 													mActivity,
 													com.yd.ydshennongjialvyou1.activity.AboutUsActivity.class);
 					    				} 
 					    				else if(tid.equals("9")||tid.equals("10")){
 					    				
 					    				}
 					    				else if(tid.equals("11")){
 					    					if (YidongApplication.App.isOne()) {
		    													YidongApplication.App.which = 1;
		    											} else if (YidongApplication.App.isTwo()) {
		    													YidongApplication.App.which = 2;
		    											} else if (YidongApplication.App.isThree()) {
		    													YidongApplication.App.which = 3;
		    											} else if (YidongApplication.App.isFour()) {
		    													YidongApplication.App.which = 4;
		    											} else {
		    													YidongApplication.App.which = 0;
		    											}
 					    					intent = new Intent(
 													mActivity,
 													OnlineServiceActivity.class);
 					    				}
 					    				
 					    				else if(tid.equals("12")){
 					    					if (YidongApplication.App.isOne()) {
		    													YidongApplication.App.which = 1;
		    											} else if (YidongApplication.App.isTwo()) {
		    													YidongApplication.App.which = 2;
		    											} else if (YidongApplication.App.isThree()) {
		    													YidongApplication.App.which = 3;
		    											} else if (YidongApplication.App.isFour()) {
		    													YidongApplication.App.which = 4;
		    											} else {
		    													YidongApplication.App.which = 0;
		    											}
 					    					intent = new Intent(
 													mActivity,
 													NewsCommentActivity.class);
 					    				}
 					    				
 					    				else if(tid.equals("13")){
 					    					if (YidongApplication.App.isOne()) {
		    													YidongApplication.App.which = 1;
		    											} else if (YidongApplication.App.isTwo()) {
		    													YidongApplication.App.which = 2;
		    											} else if (YidongApplication.App.isThree()) {
		    													YidongApplication.App.which = 3;
		    											} else if (YidongApplication.App.isFour()) {
		    													YidongApplication.App.which = 4;
		    											} else {
		    													YidongApplication.App.which = 0;
		    											}
 					    					intent = new Intent(
 													mActivity,
 													FAQActivity.class);
 					    				}
 					    				
 					    				else if(tid.equals("14")){
 					    					if (YidongApplication.App.isOne()) {
		    													YidongApplication.App.which = 1;
		    											} else if (YidongApplication.App.isTwo()) {
		    													YidongApplication.App.which = 2;
		    											} else if (YidongApplication.App.isThree()) {
		    													YidongApplication.App.which = 3;
		    											} else if (YidongApplication.App.isFour()) {
		    													YidongApplication.App.which = 4;
		    											} else {
		    													YidongApplication.App.which = 0;
		    											}
 					    					intent = new Intent(
 													mActivity,
 													FAQActivity.class);
 					    				}
 					    				else if (tid.equals("17")) {
 					    					if (YidongApplication.App.isOne()) {
		    													YidongApplication.App.which = 1;
		    											} else if (YidongApplication.App.isTwo()) {
		    													YidongApplication.App.which = 2;
		    											} else if (YidongApplication.App.isThree()) {
		    													YidongApplication.App.which = 3;
		    											} else if (YidongApplication.App.isFour()) {
		    													YidongApplication.App.which = 4;
		    											} else {
		    													YidongApplication.App.which = 0;
		    											}
 													intent = new Intent(
 															mActivity,
 															com.yd.ydshennongjialvyou1.activity.OnePagerActivity.class);
 													
 					    				}else if (tid.equals("18")) {
 					    					if (YidongApplication.App.isOne()) {
		    													YidongApplication.App.which = 1;
		    											} else if (YidongApplication.App.isTwo()) {
		    													YidongApplication.App.which = 2;
		    											} else if (YidongApplication.App.isThree()) {
		    													YidongApplication.App.which = 3;
		    											} else if (YidongApplication.App.isFour()) {
		    													YidongApplication.App.which = 4;
		    											} else {
		    													YidongApplication.App.which = 0;
		    											}
 													intent = new Intent(
 													mActivity,
 													com.yd.ydshennongjialvyou1.activity.AdListActivity.class);
 												
 					    				}else if (tid.equals("15")) {
 					    					if (YidongApplication.App.isOne()) {
		    													YidongApplication.App.which = 1;
		    											} else if (YidongApplication.App.isTwo()) {
		    													YidongApplication.App.which = 2;
		    											} else if (YidongApplication.App.isThree()) {
		    													YidongApplication.App.which = 3;
		    											} else if (YidongApplication.App.isFour()) {
		    													YidongApplication.App.which = 4;
		    											} else {
		    													YidongApplication.App.which = 0;
		    											}
 													intent = new Intent(
 													mActivity,
 													com.yd.ydshennongjialvyou1.activity.DiyActivity.class);
 										
 					    			  }
 					    			  else if(tid.equals("19")){
 					    			  	if (YidongApplication.App.isOne()) {
										      YidongApplication.App.which = 1;
								    		} else if (YidongApplication.App.isTwo()) {
										      YidongApplication.App.which = 2;
								    		} else if (YidongApplication.App.isThree()) {
										      YidongApplication.App.which = 3;
								    		} else if (YidongApplication.App.isFour()) {
										      YidongApplication.App.which = 4;
								    		} else {
										      YidongApplication.App.which = 0;
								    		}
								    	intent = new Intent(
                                      										mActivity,
                                      											ThreeAlbumActivity.class);

 					    			  }
 					    			 else if (tid.equals("20")) {
 					    				if (YidongApplication.App.getCurrentBean() == null) {
 					    					
 											// A local intent is used here, so the shared intent
 											// field is left unchanged when the login screen is
 											// opened.
 											Intent intent1 = new Intent(
 													mActivity,
 													LoginActivity.class);
 											intent1.putExtra("login_success_activity", IndexActivity.class.getName());

 											mActivity.startActivity(intent1);
 											mActivity.overridePendingTransition(
 													R.anim.zoomin, R.anim.zoomout);
 											return;
 									} else {
 										if (YidongApplication.App.isOne()) {
										      YidongApplication.App.which = 1;
								    		} else if (YidongApplication.App.isTwo()) {
										      YidongApplication.App.which = 2;
								    		} else if (YidongApplication.App.isThree()) {
										      YidongApplication.App.which = 3;
								    		} else if (YidongApplication.App.isFour()) {
										      YidongApplication.App.which = 4;
								    		} else {
										      YidongApplication.App.which = 0;
								    		}
 										intent = new Intent(
 												mActivity,
 												IndividualCenterActivity.class);
 			
 		    					}
 					    				}
 					    				
					    				else if(!bean1.getCustomerData().get(0).getTid_N().equals("15")) {
			    									if(tid.equals("102")){
	    								  					if (YidongApplication.App.isOne()) {
	    								  							YidongApplication.App.which = 1;
	    								  					} else if (YidongApplication.App.isTwo()) {
	    								  							YidongApplication.App.which = 2;
	    								  					} else if (YidongApplication.App.isThree()) {
	    								  							YidongApplication.App.which = 3;
	    								  					} else if (YidongApplication.App.isFour()) {
	    								  							YidongApplication.App.which = 4;
	    								  					} else {
	    								  						YidongApplication.App.which = 0;
	    								  				}
	    								  				intent = new Intent(
	    								  						mActivity,JZMapActivity.class);
	    								  				
	    								  				
	    								  				}				
				    							    					else if(tid.equals("101")){
									    								if (YidongApplication.App.isOne()) {
		    								  							YidongApplication.App.which = 1;
		    								  					} else if (YidongApplication.App.isTwo()) {
		    								  							YidongApplication.App.which = 2;
		    								  					} else if (YidongApplication.App.isThree()) {
		    								  							YidongApplication.App.which = 3;
		    								  					} else if (YidongApplication.App.isFour()) {
		    								  							YidongApplication.App.which = 4;
		    								  					} else {
		    								  						YidongApplication.App.which = 0;
		    								  				}
		    								  				intent = new Intent(
		    								  						mActivity,ForumActivity.class);
		    								  				
		    								  				
	    								  				}
				    							    					else if(tid.equals("16")){
	    								  				if (YidongApplication.App.isOne()) {
	    								  							YidongApplication.App.which = 1;
	    								  					} else if (YidongApplication.App.isTwo()) {
	    								  							YidongApplication.App.which = 2;
	    								  					} else if (YidongApplication.App.isThree()) {
	    								  							YidongApplication.App.which = 3;
	    								  					} else if (YidongApplication.App.isFour()) {
	    								  							YidongApplication.App.which = 4;
	    								  					} else {
	    								  						YidongApplication.App.which = 0;
	    								  				}
	    								  				
	    								  				intent = new Intent(
	    								  						mActivity,ShengHuoActivity.class);
	    								  				}else if(tid.equals("103")){
	    								  					if (YidongApplication.App.isOne()) {
	    								  							YidongApplication.App.which = 1;
	    								  					} else if (YidongApplication.App.isTwo()) {
	    								  							YidongApplication.App.which = 2;
	    								  					} else if (YidongApplication.App.isThree()) {
	    								  							YidongApplication.App.which = 3;
	    								  					} else if (YidongApplication.App.isFour()) {
	    								  							YidongApplication.App.which = 4;
	    								  					} else {
	    								  						YidongApplication.App.which = 0;
	    								  				}
	    								  				
	    								  				intent = new Intent(
	    								  						mActivity,XinxiIndexActivity.class);
	    								  				}else{
						    										Toast.makeText(mActivity,"id为: "+tid+"  没有找到系统模型", Toast.LENGTH_LONG).show();
						    										Looper.loop();
						    										return;
						    									}
	    					
	    			  }
 					    				
 					    			// Same launch step as in case 5: item list as "data", entry
 					    			// name as "name".
 					    			if (intent != null) {
                                      								Bundle b = new Bundle();
                                      								b.putSerializable("data", bean1.getCustomerData());
                                      								intent.putExtras(b);
                                      								intent.putExtra("name", bean1.getName());
 	
                                      								mActivity.startActivity(intent);
                                      								mActivity.overridePendingTransition(
                                      										R.anim.zoomin, R.anim.zoomout);
                                      							}
 					    			}        	
 					    				else{
 					    					Toast.makeText(mActivity, "该模块没有数据", Toast.LENGTH_LONG).show();
 					    				}
 	    							    
					    				Looper.loop();
					    	  		}}.start()

										;
 								}
 							}
 						}
 						// Ends the click for "4" layouts after the search, whether or not any item
 						// matched.
 						return;
 					
  			} else if (currentBean.getLayout().equals("3|1")) {
				// index ranges from 0 to size-1 for every page built above, so this test always
				// holds.
				if (index <= imgList.size()-1) {
					Intent intent = new Intent(mActivity, LindexActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					finish();
				}
			} else if (currentBean.getLayout().contains("3|2") || currentBean
 					.getLayout().equals("3|7")) {
 				if (index <= imgList.size()-1) {
 					Intent intent = new Intent(mActivity, SindexActivity.class);
 					startActivity(intent);
 					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
 					finish();
 				}
 			} else if (currentBean.getLayout().equals("3|3")) {
				if (index <= imgList.size()-1) {
					// The Imgindex branches skip overridePendingTransition, so they use the
					// default switch animation.
					Intent intent = new Intent(mActivity, ImgindexActivity.class);
					intent.putExtra("layout", currentBean.getLayout());
					startActivity(intent);
					finish();
				}
			} else if (currentBean.getLayout().equals("3|5") || currentBean
 					.getLayout().equals("3|8") || currentBean.getLayout()
 					.equals("3|9") || currentBean.getLayout().equals("3|10") || currentBean
 					.getLayout().equals("3|11")) {
 				if (index <= imgList.size()-1) {
 					Intent intent = new Intent(mActivity, ImgindexActivity.class);
 					intent.putExtra("layout", currentBean.getLayout());
 					startActivity(intent);
 					finish();
 				}
 			} else if (currentBean.getLayout().equals("3|4")) {
				if (index <= imgList.size()-1) {
					Intent intent = new Intent(mActivity, BindexActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					finish();
				}
			}else if (currentBean.getLayout().contains("3|6")) {
				if (index <= imgList.size()-1) {
					Intent intent = new Intent(mActivity, TextIndexActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					finish();
				}
			}else {
								if (index <= imgList.size()-1) {
                				Intent intent = new Intent(
                						mActivity,IndexActivity.class);
                				startActivity(intent);
                				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                				finish();
			}
		}}
			});
			ad_PageViews.add(appPage);
		}
		// One dot per page, with 10-pixel side padding. Only dot 0 starts as point_2, matching the
		// first page the pager shows.
		pointImages = new ImageView[ad_PageViews.size()];
		for (int i = 0; i < ad_PageViews.size(); i++) {
			pointView = new ImageView(mActivity);
			pointView.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			pointView.setPadding(10, 0, 10, 0);
			pointImages[i] = pointView;
			if (i == 0) {
				pointImages[i].setImageDrawable(getResources().getDrawable(
						R.drawable.point_2));
			} else {
				pointImages[i].setImageDrawable(getResources().getDrawable(
						R.drawable.point_1));
			}
			group.addView(pointImages[i]);
		}
		// Without this call the ViewPager would keep the page count of 0 it read when the adapter
		// was attached in onCreate.
		adPageAdapter.notifyDataSetChanged();

		viewPager
				.setOnPageChangeListener(new GuidePageChangeListener(pointImages));
		// Auto-rotation pauses while a finger is down or moving and resumes on release or any
		// other action. Returning false lets the ViewPager still handle the touch and swipe.
		viewPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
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
		// Rotation thread: while isContinue is set, it posts the current index to viewHandler and
		// then sleeps two seconds inside whatOption. It checks destroyed on every pass and stops
		// once onDestroy sets it.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (!destroyed) {
					if (isContinue) {
						viewHandler.sendEmptyMessage(what.get());
						whatOption();
					}
				}
			}
		}).start();
	}

	/**
	 * Written by the touch listener on the UI thread and read by the rotation thread.
	 */
	private boolean isContinue = true;
	/** Set in onDestroy; ends the page rotation thread. */
	private volatile boolean destroyed = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The rotation thread notices the flag at its next loop check, at most one two-second
		// sleep later.
		destroyed = true;
	}

	/**
	 * Next page to show. The rotation thread advances it and sends its value as the message code
	 * to viewHandler.
	 */
	private AtomicInteger what = new AtomicInteger(0);

	private void whatOption() {
		// Steps forward and wraps past the last page by subtracting the page count. With 3 pages
		// the sequence is 0, 1, 2, then 3 becomes 0. pointImages and ad_PageViews have the same
		// length, so the test and the subtraction agree.
		what.incrementAndGet();
		if (what.get() > pointImages.length - 1) {
			what.getAndAdd(-ad_PageViews.size());
		}
		// An interrupt only cuts the pause short; the loop keeps running.
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there, and it is safe to
	 * change the ViewPager from it.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The message code itself is the page index chosen by whatOption.
			viewPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};



	/**
	 * Serves the pre-built views in ad_PageViews rather than creating pages. instantiateItem
	 * returns the view itself as the page key, which is why isViewFromObject can compare by
	 * identity.
	 */
	class AdPageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// A null list counts as no pages.
			return ad_PageViews != null ? ad_PageViews.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		

		public void setPosition(int position) {
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(ad_PageViews.get(position));
		}

		/**
		 * 当前的页面
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(ad_PageViews.get(position));
			// Adding and returning the same view instance keeps each page's click listener and
			// image across scrolls.
			return ad_PageViews.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so a recreated activity starts again from the first page.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}
	}

	/**
	 * 实现OnPageChangeListener接口，页面更改的监听器
	 * 
	 */
	public class GuidePageChangeListener implements OnPageChangeListener {
		/**
		 * The same array initViewPager built, so it has one dot per page.
		 */
		ImageView[] pointImages;

		public GuidePageChangeListener(ImageView[] pointImages) {
			this.pointImages = pointImages;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// The selected dot becomes point_2 and every other dot point_1. A swipe and an
			// automatic rotation both end up here.
			pageNum = arg0;
			for (int i = 0; i < pointImages.length; i++) {
				pointImages[pageNum].setImageDrawable(getResources()
						.getDrawable(R.drawable.point_2));
				if (pageNum != i) {
					pointImages[i].setImageDrawable(getResources().getDrawable(
							R.drawable.point_1));
				}
			}
		}
	}

	@Override
	protected void initUI() {
		// BaseActivity hook where this screen's views are looked up. viewPager must be set here
		// before onCreate attaches the adapter.
		loader = (ImageView) this.findViewById(R.id.loader);
		group = (ViewGroup) this.findViewById(R.id.viewGroup);
		viewPager = (MyViewPager) findViewById(R.id.viewPager_home_top);
	}

	@Override
	protected int getTitleType() {
		// This screen has no title bar.
		return TITLE_TYPE_NO_TITLE;
	}



	@Override
	protected int getTitleLayout() {
		// No title layout, to go with the no-title type above.
		return 0;
	}

	@Override
	protected int getLayoutId() {
		// Layout supplying the "load" root, the pager, the dot row and the loader image.
		return R.layout.loading;
	}
	/**
	 * Assigned only in initUI.
	 */
	private MyViewPager viewPager;
	LinearLayout loading;
	public Drawable Read(String icon, Context ctx) {

		// Reads the raw cached bytes for the key, decodes them to a Bitmap, and wraps that in a
		// BitmapDrawable.
		byte[] bytes = YidongApplication.ImageLoader.getAsBinary(icon, ctx);
		Bitmap bitmap = YidongApplication.ImageLoader
				.Bytes2Bimap(bytes);
		return new BitmapDrawable(bitmap);
	}
	public static void getIndex(Activity mActivity) {
		// Routes by the layout stored on the application object, so setStyleBean must have run, as
		// case 1 does, before anything calls this. Unlike case 1, "3|6" also passes the "layout"
		// extra, and layouts starting with "4" fall to IndexActivity. For example, "4|25" opens
		// IndexActivity.
		LoadingBean styleBean=YidongApplication.App.getStyleBean();
		
			if(styleBean.getLayout().equals("3|1")){	    						
    				Intent intent = new Intent(mActivity,LindexActivity.class);
    				mActivity.startActivity(intent);
    				mActivity.overridePendingTransition(0, 0);
					// The given activity is finished after the new one starts; with 0, 0 no switch
					// animation plays.
					mActivity.finish();
    			}else if (styleBean.getLayout().equals("3|2")||styleBean.getLayout().equals("3|7")) {
					Intent intent = new Intent(mActivity,SindexActivity.class);
					
					mActivity.startActivity(intent);
					mActivity.overridePendingTransition(0, 0);
					mActivity.finish();
				}else if (styleBean.getLayout().equals("3|3")) {
				
					Intent intent = new Intent(mActivity,ImgindexActivity.class);
					intent.putExtra("layout", styleBean.getLayout());
					
					mActivity.startActivity(intent);
					mActivity.overridePendingTransition(0, 0);
					mActivity.finish();
				}else if (styleBean.getLayout().equals("3|5")||styleBean.getLayout().equals("3|9")||styleBean.getLayout().equals("3|8")||
						styleBean.getLayout().equals("3|10")||styleBean.getLayout().equals("3|11")) {
					
					Intent intent = new Intent(mActivity,ImgindexActivity.class);
					intent.putExtra("layout", styleBean.getLayout());

					mActivity.startActivity(intent);
					mActivity.overridePendingTransition(0, 0);
					mActivity.finish();
				}else if (styleBean.getLayout().equals("3|4")) {
					Intent intent = new Intent(mActivity,BindexActivity.class);
					mActivity.startActivity(intent);
					mActivity.overridePendingTransition(0, 0);
					mActivity.finish();
				}else if (styleBean.getLayout().equals("3|6")) {
					Intent intent = new Intent(mActivity,TextIndexActivity.class);
					intent.putExtra("layout", styleBean.getLayout());
					mActivity.startActivity(intent);
					mActivity.overridePendingTransition(0, 0);
					mActivity.finish();
				}else {
			

	                Intent intent = new Intent(mActivity,IndexActivity.class);
	                
	                mActivity.startActivity(intent);
	                mActivity.overridePendingTransition(0, 0);
					mActivity.finish();
				}
			
		}
		
}
