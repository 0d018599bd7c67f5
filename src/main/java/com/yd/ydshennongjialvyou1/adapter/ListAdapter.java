/*
 * Binds a list of IndexBean entries to home-screen rows, each showing a name and an icon, and
 * turns a tap on a row into an action chosen by the tid of that entry's first customer-data item.
 * getView reuses rows through a MyHolder stored as a view tag and loads icons through the shared
 * AsyncImageLoader, reading only the mMark cache when offline. Each row's click listener does its
 * routing on a new thread with its own Looper, so Toasts can be shown there. Routing reads and
 * writes shared state on YidongApplication.App (event id, the which value, the current user) and
 * needs mContext to be a BaseActivity. getIndexData sends the index-list request to the handler of
 * whichever home activity owns the adapter.
 */
package com.yd.ydshennongjialvyou1.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.ydshennongjialvyou1.activity.AboutUsActivity;
import com.yd.ydshennongjialvyou1.activity.AdListActivity;
import com.yd.ydshennongjialvyou1.activity.AlbumActivity;
import com.yd.ydshennongjialvyou1.activity.CommodityActivity;
import com.yd.ydshennongjialvyou1.activity.CouponListActivity;
import com.yd.ydshennongjialvyou1.activity.DemensionalCodeActivity;
import com.yd.ydshennongjialvyou1.activity.FAQActivity;
import com.yd.ydshennongjialvyou1.activity.ForumActivity;
import com.yd.ydshennongjialvyou1.activity.IndividualCenterActivity;
import com.yd.ydshennongjialvyou1.activity.JZMapActivity;
import com.yd.ydshennongjialvyou1.activity.LindexActivity;
import com.yd.ydshennongjialvyou1.activity.ListActivity;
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
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.IndexBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.tools.AsyncImageLoader;
import com.yd.ydshennongjialvyou1.tools.MyUtil;

import java.util.ArrayList;

/**
 * getCount, getItem and getView all read mDatas directly, so any position passed in must be below
 * its current size, or ArrayList.get throws IndexOutOfBoundsException.
 */
public class ListAdapter extends BaseAdapter {

	
	/**
	 * Public so the owning screen can fill or replace the entries; list order is row order.
	 */
	public ArrayList<IndexBean> mDatas = new ArrayList<IndexBean>();
	Context mContext;
	/**
	 * Read once in the constructor, so a change to the stored setting is not seen by an adapter
	 * that already exists.
	 */
	String appColor;
	/**
	 * Returned by the preference read when the key is absent.
	 */
	String defaultColor = "blue";
	
	/**
	 * The constructor only needs a Context to read preferences, but row clicks later cast mContext
	 * to BaseActivity, so in practice it must be one.
	 */
	public ListAdapter(Context context) {
		super();
		this.mContext = context;
		// Private preferences file "app_setting_msg"; the key is read as "appcColor" exactly, and
		// any other spelling would always yield defaultColor.
		SharedPreferences sp = mContext.getSharedPreferences("app_setting_msg", Context.MODE_PRIVATE);
		appColor = sp.getString("appcColor", defaultColor);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the IndexBean itself, the same object getView binds for that position.
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they don't follow an entry if mDatas is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder;
		// A recycled view is reused only if it carries a holder under the list_item layout id; any
		// other convertView is dropped and a fresh row is inflated.
		if (null != convertView && convertView.getTag(R.layout.list_item) != null) {
			holder = (MyHolder) convertView.getTag(R.layout.list_item);
		} else {
			holder = new MyHolder();
			// Inflating with a null parent means the row root's own layout params are ignored and
			// the ListView supplies its defaults.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item, null);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.name);
			holder.iconImg = (ImageView) convertView.findViewById(R.id.icon);
			holder.mainItemBackGd = (LinearLayout) convertView.findViewById(R.id.main_item);
			// The holder is keyed by the layout id, so the three child lookups run once per
			// inflated row rather than once per bind.
			convertView.setTag(R.layout.list_item, holder);
		}
		// Final so the click listener below captures the bean bound at this position, not whatever
		// the row shows later.
		final IndexBean bean = mDatas.get(position);
		// An empty or null icon leaves the ImageView empty, not with a recycled row's image.
		// When offline, an icon is shown only if the cache mMark already
		// holds a bitmap for that URL.
		holder.iconImg.setImageDrawable(null);
		// A null or empty icon URL skips loading entirely, leaving the ImageView cleared just
		// above.
		if(null!=bean.getIcon()&&bean.getIcon().length()>0){
			if(MyUtil.checkNet(mContext)){
				// Online, the loader is handed the URL and the target view; offline, ShowMark is
				// reached only after the getAsBitmap check finds a non-null cached bitmap.
				YidongApplication.AsyncImageLoader.ShowViews(bean.getIcon(), holder.iconImg);
			}else{
				if(null!=YidongApplication.mMark.getAsBitmap(bean.getIcon())){
					YidongApplication.AsyncImageLoader.ShowMark(bean.getIcon(), holder.iconImg);
				}
			}
		}
		// The name is set on every bind, so a recycled row never keeps the previous entry's text.
		holder.nameTxt.setText(bean.getName());
		// A new listener replaces the old one on every bind, so a tap on a recycled row always
		// routes with the bean currently shown.
		convertView.setOnClickListener(new View.OnClickListener() {
			// intent is a field of this listener and starts null; branches that only share, do
			// nothing, or start their screen directly leave it null, which keeps the shared launch
			// block at the end from firing for them.
			Intent intent = null;

			@Override
			public void onClick(View v) {
				// Each tap starts its own thread, so quick repeated taps can start several threads
				// that each route and launch on their own.
				new Thread(){
					@Override
					public void run() {
						// Looper.prepare() gives this background thread its own message queue, so
						// the Toast calls further down can be created off the main thread. Without
						// it, Toast.makeText would throw because no Looper exists. Looper.loop()
						// at the end runs until the looper quits, once a toast would have gone.
						Looper.prepare();
						BaseActivity.quitLooperAfterToast();
						// The context is one of the home screens (ListActivity, LindexActivity, or
						// the grid homes whose adapters extend this one), all BaseActivity.
						if(((BaseActivity)mContext).net_isOK)
						{
							// Only the first customer-data entry decides the route; a null or
							// empty list shows the no-data Toast instead.
							if(bean.getCustomerData()!=null&&bean.getCustomerData().size()>0){
								
								// The event id is set before any tid test, so it is updated even
								// for tids that then do nothing (9, 10, 15, 22).
								YidongApplication.App.seteventid(bean
										.getCustomerData().get(0).getId_N());
								// tid is compared as a string with equals; a null tid_N would
								// throw here and end this thread with no Toast and no launch.
								String tid = bean.getCustomerData().get(0).getTid_N();
								//1 新闻咨询模板
								if (tid.equals("1")) {
									// Every launching branch repeats this cascade: which becomes 1
									// to 4 for the first of isOne, isTwo, isThree, isFour that
									// returns true, otherwise 0. For example, isOne false and
									// isTwo true gives which = 2, and tid "1" then opens
									// NewsActivity.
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
									intent = new Intent(mContext, NewsActivity.class);
									// 2 图库模板
								} else if (tid.equals("2")) {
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
									intent = new Intent(mContext, AlbumActivity.class);
									// 3 商品模板
								} else if (tid.equals("3")) {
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
									intent = new Intent(mContext, CommodityActivity.class);

									
									// 4 在线报名
								} else if (tid.equals("4")) {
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
									intent = new Intent(mContext, SignUpActivity.class);
								} else if (tid.equals("5")) {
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
									intent = new Intent(mContext, CouponListActivity.class);

									// 6 联系我们，我的位置
								} else if (tid.equals("6")) {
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
									intent = new Intent(mContext, MyMapActivity.class);

									// 7 短信订阅
								} else if (tid.equals("7")) {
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
									intent = new Intent(mContext, SmsActivity.class);
									
									// 8 企业介绍
								} else if (tid.equals("8")) {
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
									intent = new Intent(mContext, AboutUsActivity.class);
								} else if (tid.equals("9") || tid.equals("10")) {
									// 9、10 不做处理
								// 11 在线客服
								} else if (tid.equals("11")) {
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
									intent = new Intent(mContext, OnlineServiceActivity.class);
									// 12评论系统
								} else if (tid.equals("12")) {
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
									intent = new Intent(mContext, NewsCommentActivity.class);
									// 13 常见问题、14 用户协议
								} else if (tid.equals("13")) {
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
									// Tids 13 and 14 both open FAQActivity; the screen receives
									// the same "data" list, whose first entry carries the tid that
									// was matched.
									intent = new Intent(mContext, FAQActivity.class);
								} else if (tid.equals("14")) {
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
									intent = new Intent(mContext, FAQActivity.class);
								} else if (tid.equals("17")) {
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
									intent = new Intent(mContext, OnePagerActivity.class);
								} else if (tid.equals("18")) {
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
									intent = new Intent(mContext, AdListActivity.class);
									/** 24：三种图片浏览模板 */
								} else if (tid.equals("24")) {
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
									intent = new Intent(mContext, ThreeAlbumActivity.class);
									/** 19：登录模板 */
								} else if (tid.equals("19")) {
									// With no current user, tid 19 opens the login screen and
									// passes LindexActivity's class name as
									// login_success_activity; which and intent stay untouched on
									// this path.
									if (YidongApplication.App.getCurrentBean() == null) {
										Intent loginIntent = new Intent(mContext, LoginActivity.class);
										loginIntent.putExtra("login_success_activity",LindexActivity.class.getName());
										mContext.startActivity(loginIntent);
										((BaseActivity) mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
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
										// Once a user is logged in, tid 19 sets which like the
										// other branches and opens the individual center through
										// the shared launch block.
										intent = new Intent(mContext, IndividualCenterActivity.class);
									}
								} else if (bean.getCustomerData().get(0).getTid_N().equals("15")) {
									// 15 不做处理
								}
								// 21：分享
								else if (tid.equals("21")) {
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
										// For tid 21 the row shares text instead of opening a
										// screen, so intent stays null and the launch block is
										// skipped.
										String message = null;
										// With a style bean, the message is the download-address
										// label followed by its wxurl; without one, the
										// share_content string resource is used. The title always
										// comes from share_title.
										if (null != YidongApplication.App.getStyleBean()) {
											message = "APP下载地址:" + YidongApplication.App.getStyleBean().getWxurl() ;
										} else {
											message = mContext.getResources().getString(R.string.share_content);
										}
										MyUtil.share(mContext.getResources().getString(R.string.share_title),message,mContext);
									}
								else if (tid.equals("22")) {
									// 22 不做处理
								/**
								 * 23 二维码
								 */
								} else if (tid.equals("23")) {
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
									// Tid 23 starts the code screen directly, so it gets none of
									// the "data" and "name" extras that the shared launch block
									// adds.
									Intent codeIntent = new Intent(mContext,DemensionalCodeActivity.class);
									mContext.startActivity(codeIntent);
									((BaseActivity) mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
								}
									/** 20：购物车*/
									else if (tid.equals("20")) {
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
										// The install's cart key is passed on every click as
										// "cartkey".
										String carKey = MyUtil.generateCarKey();
										// Tid 20 also launches directly, carrying only cartkey,
										// with no "data" or "name" extras.
										Intent carIntent = new Intent(mContext,ShoppingCarActivity.class);
										carIntent.putExtra("cartkey",carKey);
										mContext.startActivity(carIntent);
										((BaseActivity) mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
									}
									else if (tid.equals("102")) {
										// Tids 102, 101, 16 and 103 set which and then go through
										// the shared launch block to JZMapActivity, ForumActivity,
										// ShengHuoActivity and XinxiIndexActivity respectively.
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
										intent = new Intent(mContext,JZMapActivity.class);
									}else if (tid.equals("101")) {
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
										intent = new Intent(mContext,ForumActivity.class);
									}else if (tid.equals("16")) {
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
										intent = new Intent(mContext,ShengHuoActivity.class);
									}
										else if (tid.equals("103")) {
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
											intent = new Intent(mContext,XinxiIndexActivity.class);
										}
									else {
										// A tid that matches no branch shows its value in a long
										// Toast. The return skips the shared launch block, after
										// the looper has shown the toast.
										Toast.makeText(mContext,"id为: " +tid+"  没有找到系统模型", Toast.LENGTH_LONG).show();
										Looper.loop();
										return;
									}
								// Shared launch for every branch that assigned intent; the
								// branches that launched directly or did nothing reach this point
								// with intent null.
								if(null!=intent){
									Bundle b = new Bundle();
									// The whole customer-data list, not just its first entry, goes
									// in as the serializable "data" extra, and the row's name goes
									// in as "name".
									b.putSerializable("data", bean.getCustomerData());
									intent.putExtras(b);
									intent.putExtra("name", bean.getName());
									mContext.startActivity(intent);
									((BaseActivity) mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
								}
							}else{
								// Reached when the bean's customer data is null or empty; no event
								// id is set and nothing opens.
								Toast.makeText(mContext, "该模块没有数据", Toast.LENGTH_LONG).show();
							}
						}else{
							// When the owning activity reports net_isOK false, no routing runs at
							// all, so the event id and which keep their previous values.
							Toast.makeText(mContext, mContext.getString(R.string.net_error), Toast.LENGTH_LONG).show();
						}
						// This loop returns when the looper quits, so the thread started for this
						// click ends after its Toast or startActivity. The login branch above
						// returns before it and ends at once.
						Looper.loop();
					}
				}.start();
			}
		});
		return convertView;
	}
	
	
	/**
	 * Static, so a holder keeps no reference to the adapter; its fields are filled once per
	 * inflated row and reused on every later bind of that row.
	 */
	public static class MyHolder {
		TextView nameTxt;
		ImageView iconImg;
		LinearLayout mainItemBackGd;
	}
	
	/**
	 * Chooses the handler by the runtime type of mContext, testing LindexActivity, then
	 * LoadingActivity, then ListActivity; any other context sends no request at all.
	 */
	public void getIndexData(){
		if(mContext instanceof LindexActivity){
			// The same arguments 1, 5 and 10 are passed on each of the three paths; only the
			// handler that receives the response differs.
			HttpInterface.getIndexList(mContext, ((LindexActivity)mContext).mHandler, 1, 5, 10);
		}else if(mContext instanceof LoadingActivity){
			HttpInterface.getIndexList(mContext, ((LoadingActivity)mContext).mHandler, 1, 5, 10);
		}else if(mContext instanceof ListActivity){
			HttpInterface.getIndexList(mContext, ((ListActivity)mContext).mHandler, 1, 5, 10);
		}
	}

}
