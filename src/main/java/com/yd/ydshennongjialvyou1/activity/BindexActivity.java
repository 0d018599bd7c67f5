/*
 * Builds a home screen of six tappable tiles from JSON that reaches the activity as handler
 * messages, and sends each tap to a screen picked by the tile's first module. onCreate measures
 * the display and requests the customer record. myHandleMessage turns a what-1 reply into
 * customer, and a what-5 array into IndexBean entries that each carry a CustomerNavigationBean
 * list; these entries are appended to indexAdapter.mDatas. Once the first six entries all have
 * modules, index lays them out as three rows of two, and index2 is a variant with fixed tile
 * widths. Tile taps run on worker threads that write the event id and App.which into the shared
 * YidongApplication.App before starting an activity, while the share button, the call button and
 * the back-key exit dialog are handled on the main thread.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.adapter.IndexAdapter;
import com.yd.ydshennongjialvyou1.beans.CustomerBean;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.IndexBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.tools.MyUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener of the two header image views and tells them apart by
 * id in onClick. Each tile gets its own anonymous listener instead, so that it can capture that
 * tile's IndexBean.
 */
public class BindexActivity extends BaseActivity implements OnClickListener {

	/**
	 * Filled in onCreate from the default display. index and index2 divide its widthPixels and
	 * heightPixels to size rows and tiles, so they depend on onCreate having run first.
	 */
	private DisplayMetrics displayMetrics;
	/**
	 * Assigned in initUI. Both builders call removeAllViews on it first, so building again
	 * replaces the grid instead of stacking a second one below it.
	 */
	LinearLayout mainView;
	/**
	 * Created in onCreate with this activity. Its mDatas list is filled by myHandleMessage case 5
	 * and handed to index, which reads entries 0 to 5 of it.
	 */
	IndexAdapter indexAdapter;
	/**
	 * The two builder methods take a parameter with this same name, which hides the field inside
	 * them; they work only on the list passed in.
	 */
	ArrayList<IndexBean> indexDatas = new ArrayList<IndexBean>();
	/**
	 * Rows times the two cells per row fixes the tile count. With 3 rows the builders read indices
	 * 0 to 5, which matches the six-entry check in myHandleMessage and the n == 5 tile. With rows
	 * = 4 they would also call get(6) and get(7) and need eight entries, while the n == 5 tile
	 * would still land in the third row.
	 */
	int rows = 3;
	/**
	 * Bound in initUI to the views with ids b and bb; both send their taps to this activity's
	 * onClick.
	 */
	ImageView shareButton, callButton;
	/**
	 * Set only in myHandleMessage case 1, from the first element of the returned array. It stays
	 * null until such a message with a non-empty array has been handled, and the call button
	 * treats null as no phone on record.
	 */
	CustomerBean customer;
	/**
	 * Refreshed from YidongApplication.App on each tap of the call button, right before they are
	 * passed to getCustomer.
	 */
	String appid, token;
	/**
	 * Found in initUI by id rl; onCreate hands it to the background image loaders.
	 */
	RelativeLayout backgroundLayout;
	/**
	 * Holds this so that the anonymous listeners and the worker threads they start can reach the
	 * activity, its net_isOK flag and its startActivity.
	 */
	BindexActivity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// BaseActivity's onCreate runs before the steps below. Those steps use backgroundLayout,
		// which is assigned only in initUI, so initUI has to have run by the time the background
		// is set.
		super.onCreate(savedInstanceState);
		mActivity = this;
		displayMetrics = new DisplayMetrics();
		// Reads the display size in pixels once. Every row and tile size computed later is a
		// fraction of these two numbers, e.g. heightPixels / 6.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		indexAdapter = new IndexAdapter(this);
		// Requests the customer record with message code 1, using the app id and token held by the
		// application object. A what-1 message is parsed into the customer field in
		// myHandleMessage case 1.
		HttpInterface.getCustomer(mActivity, mHandler, 1, 1, YidongApplication.App.getAppid(), YidongApplication.App.getToken());
		// Nothing is laid out here. The grid is built only in myHandleMessage case 5, after the
		// first six entries pass the filled-module check.
		indexAdapter.getIndexData();

		// net_isOK picks the loader: online the background image goes through
		// ImageLoader.setBackground, offline through ShowMark. When App.isimg is false, neither
		// runs and the layout keeps its own background.
		if (net_isOK) {
			if (YidongApplication.App.isimg) {
				YidongApplication.ImageLoader.setBackground(
						YidongApplication.App.getImg(), backgroundLayout);
			}
		} else {
			if (YidongApplication.App.isimg) {
				YidongApplication.ImageLoader.ShowMark(
						YidongApplication.App.getImg(), backgroundLayout);
			}
		}
	}

	/**
	 * Has an empty body. Both builders call it for every tile with that tile's index, but it
	 * changes nothing, so any per-tile setup currently lives inline in the builder loops.
	 */
	private void bindGridItem(View view, int position) {

	}

	/**
	 * Alternative grid builder. Rows span the full screen width, and each tile's width is chosen
	 * by its index, which gives a wide/narrow row, then a narrow/wide row, then a half/half row.
	 * Like index, it reads indexDatas.get(0) through get(5), so the list must hold at least six
	 * entries or get throws IndexOutOfBoundsException.
	 */
	private void index2(final ArrayList<IndexBean> indexDatas) {
		// Clearing first means a second call replaces the grid rather than adding three more rows
		// under the old ones.
		mainView.removeAllViews();
		// n counts tiles across both loops and is the index into indexDatas. It goes up once per
		// cell, so row i holds entries 2i and 2i+1.
		int n = 0;
		for (int i = 0; i < rows; i++) {
			LinearLayout layitem = new LinearLayout(mActivity);
			LayoutParams param = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Each row is as wide as the screen and one sixth of its height. On a 1080 x 1920
			// screen a row is 1080 by 320 px, and the three rows take 960 px, half the height.
			param.width = displayMetrics.widthPixels;
			param.height = displayMetrics.heightPixels / 6;
			layitem.setLayoutParams(param);
			layitem.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < 2; j++) {
				// The sixth tile is the overflow tile. Its label is fixed, its icon still comes
				// from entry 5, and tapping it leaves this screen for ListActivity instead of
				// routing by module.
				if (n == 5) {
					final IndexBean bean = indexDatas.get(n);
					View view = LayoutInflater.from(mActivity).inflate(
							R.layout.bgrid, null);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							0, LayoutParams.WRAP_CONTENT, 1.0f);
					// Half the screen width, the same as the n == 4 tile beside it, e.g. 540 px
					// each on a 1080 px screen.
					layoutParams.width = displayMetrics.widthPixels / 2;
					layoutParams.height = displayMetrics.heightPixels / 6;
					bindGridItem(view, n);
					// n is advanced in this branch as well as in the other one, so every cell
					// consumes exactly one entry.
					n++;
					// 设置item间隔
					layoutParams.setMargins(0, 1, 5, 1);
					view.setLayoutParams(layoutParams);

					ImageView img = (ImageView) view.findViewById(R.id.lay1_img);
					TextView txt = (TextView) view.findViewById(R.id.lay1_txt);
					txt.setText("更多");
					// The icon is loaded only for a non-empty URL. Online it goes through
					// ShowViews. Offline it is shown only when mMark already holds a bitmap under
					// that URL; otherwise the image view keeps whatever the inflated layout gives
					// it.
					if (bean.getIcon() != null && bean.getIcon().length() > 0) {
						if (MyUtil.checkNet(this)) {
							YidongApplication.AsyncImageLoader.ShowViews(
									bean.getIcon(), img);
						} else {
							if (YidongApplication.mMark.getAsBitmap(bean
									.getIcon()) != null)
								YidongApplication.AsyncImageLoader.ShowMark(
										bean.getIcon(), img);
						}
					}

					// Unlike the other tiles, this one starts its activity directly on the main
					// thread, with no worker thread and no network check.
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mActivity,
									ListActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.zoomin,
									R.anim.zoomout);
							// finish() removes this home screen from the back stack after starting
							// ListActivity.
							finish();
						}
					});
					layitem.addView(view);
				} else {
					final IndexBean bean = indexDatas.get(n);
					View view = LayoutInflater.from(mActivity).inflate(
							R.layout.bgrid, null);
					// Both cells start with weight 1.0. The switch then replaces the width for
					// indices 0 to 4, so any difference between the row width and the two widths
					// plus margins is split evenly between the two cells.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							0, LayoutParams.WRAP_CONTENT, 1.0f);
					bindGridItem(view, n);
					// On a 1080 px wide screen: n 0 gets 648 and n 1 gets 432, n 2 gets 432 and n
					// 3 gets 648, n 4 gets 540. Each pair adds up to the full 1080 px row before
					// margins, and every case sets the height to one sixth of the screen. The
					// (int) cast truncates any fraction.
					switch (n) {
					case 0:
						layoutParams.width = (int) (displayMetrics.widthPixels * 1.8f / 3.0f);
						layoutParams.height = displayMetrics.heightPixels / 6;
						break;
					case 1:
						layoutParams.width = (int) (displayMetrics.widthPixels * 1.2f / 3.0f);
						layoutParams.height = displayMetrics.heightPixels / 6;
						break;
					case 2:
						layoutParams.width = (int) (displayMetrics.widthPixels * 1.2 / 3.0);
						layoutParams.height = displayMetrics.heightPixels / 6;
						break;
					case 3:
						layoutParams.width = (int) (displayMetrics.widthPixels * 1.8f / 3.0f);
						layoutParams.height = displayMetrics.heightPixels / 6;
						break;
					case 4:
						layoutParams.width = displayMetrics.widthPixels / 2;
						layoutParams.height = displayMetrics.heightPixels / 6;
						break;
					}

					n++;
					// 设置item间隔
					layoutParams.setMargins(0, 1, 5, 1);
					view.setLayoutParams(layoutParams);

					ImageView img = (ImageView) view.findViewById(R.id.lay1_img);
					TextView txt = (TextView) view.findViewById(R.id.lay1_txt);
					// The label is the entry's name. Only the n == 5 tile uses the fixed text
					// instead.
					txt.setText(bean.getName());
					if (bean.getIcon() != null && bean.getIcon().length() > 0) {
						if (MyUtil.checkNet(this)) {
							YidongApplication.AsyncImageLoader.ShowViews(
									bean.getIcon(), img);
						} else {
							if (YidongApplication.mMark.getAsBitmap(bean
									.getIcon()) != null)
								YidongApplication.AsyncImageLoader.ShowMark(
										bean.getIcon(), img);
						}
					}

					view.setOnClickListener(new OnClickListener() {
						// intent is a field of this listener, not a local of the thread, so it
						// lives as long as the tile's listener and keeps its value between taps.
						// The branches that assign it feed the common launch block at the end; the
						// branches that share or launch on their own leave it untouched.
						Intent intent = null;

						@Override
						public void onClick(View v) {
							// Each tap starts a new background thread for the routing. The toasts
							// and startActivity calls below are made from that thread, not from
							// the main one.
							new Thread() {
								@Override
								public void run() {
									// Looper.prepare gives this worker thread a message queue.
									// Toast.makeText needs one on a thread other than the main
									// thread and throws without it.
									Looper.prepare();
									quitLooperAfterToast();
									// net_isOK is read at tap time, not when the grid was built,
									// so a tap made while offline only gets the net_error toast.
									if (mActivity.net_isOK) {
										// Only the first CustomerNavigationBean of the tile
										// decides the route. A null or empty list skips all
										// routing and shows the no-data toast.
										if (bean.getCustomerData() != null
												&& bean.getCustomerData()
														.size() > 0) {
											// The event id is written before the tid is checked,
											// so even tids that open nothing overwrite the value
											// stored in App.
											YidongApplication.App
													.seteventid(bean
															.getCustomerData()
															.get(0).getId_N());
											String tid = bean
													.getCustomerData().get(0)
													.getTid_N();
											// Each launching branch first sets App.which to 1, 2,
											// 3 or 4 from the first of isOne, isTwo, isThree or
											// isFour that returns true, or to 0 when none does. It
											// then assigns the target Intent to the listener field
											// so the launch block at the end can start it.
											if (tid.equals("1")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														NewsActivity.class);
											} else if (tid.equals("21")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												// tid 21 shares instead of opening a screen. With a
												// style bean, the text is the download-address
												// prefix followed by its wxurl; otherwise it is the
												// share_content string. This branch never assigns
												// intent, so for a tile routed here the launch block
												// finds it null.
												String shareMsg = "";
												if (YidongApplication.App
														.getStyleBean() != null) {
													shareMsg = "APP下载地址:"
															+ YidongApplication.App
																	.getStyleBean()
																	.getWxurl();
												} else {
													shareMsg = mActivity
															.getResources()
															.getString(
																	R.string.share_content);
												}
												MyUtil.share(
														mActivity
																.getResources()
																.getString(
																		R.string.share_title),
														shareMsg, mActivity);
											} else if (tid.equals("22")) {
												// 不处理
											} else if (tid.equals("23")) {
												// 二维码
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												// Branches 23 and 24, and the login path of 20,
												// declare a local intent that hides the listener
												// field and start their activity at once. These
												// screens therefore do not get the data and name
												// extras that the common launch block adds.
												Intent intent = new Intent(
														mActivity,
														DemensionalCodeActivity.class);
												mActivity.startActivity(intent);
												mActivity
														.overridePendingTransition(
																R.anim.zoomin,
																R.anim.zoomout);
											} else if (tid.equals("24")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												// The cart key from generateCarKey is the only extra
												// ShoppingCarActivity receives on this path.
												String cartkey = MyUtil
														.generateCarKey();
												Intent intent = new Intent(
														mActivity,
														ShoppingCarActivity.class);
												intent.putExtra("cartkey",
														cartkey);
												mActivity.startActivity(intent);

												mActivity
														.overridePendingTransition(
																R.anim.zoomin,
																R.anim.zoomout);
											} else if (tid.equals("2")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;

												// AlbumActivity, like every screen reached through
												// the field, gets its extras only in the launch
												// block after the chain.
												intent = new Intent(mActivity,
														AlbumActivity.class);
											} else if (tid.equals("3")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														CommodityActivity.class);
											} else if (tid.equals("4")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														SignUpActivity.class);
											} else if (tid.equals("5")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														CouponListActivity.class);
											} else if (tid.equals("6")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														MyMapActivity.class);
											} else if (tid.equals("7")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														SmsActivity.class);
											} else if (tid.equals("8")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														AboutUsActivity.class);
											} else if (tid.equals("9")
													|| tid.equals("10")) {
												// 不处理
											} else if (tid.equals("11")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														OnlineServiceActivity.class);
											} else if (tid.equals("12")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														NewsCommentActivity.class);
											} else if (tid.equals("13")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														FAQActivity.class);
											} else if (tid.equals("14")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														FAQActivity.class);
											} else if (tid.equals("17")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														OnePagerActivity.class);
											}

											else if (tid.equals("18")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														AdListActivity.class);
											} else if (tid.equals("15")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														DiyActivity.class);
											} else if (tid.equals("19")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														ThreeAlbumActivity.class);
											} else if (tid.equals("20")) {
												// tid 20 needs a current user. Without one it opens
												// LoginActivity, passing IndexActivity's class name
												// under login_success_activity, and returns before
												// Looper.loop, so the thread ends at once and
												// App.which is left as it was.
												if (YidongApplication.App
														.getCurrentBean() == null) {
													// 跳去登录活动
													Intent intent = new Intent(
															mActivity,
															LoginActivity.class);
													intent.putExtra(
															"login_success_activity",
															IndexActivity.class
																	.getName());
													mActivity
															.startActivity(intent);
													mActivity
															.overridePendingTransition(
																	R.anim.zoomin,
																	R.anim.zoomout);
													return;
												} else {
													if (YidongApplication.App
															.isOne())
														YidongApplication.App.which = 1;
													else if (YidongApplication.App
															.isTwo())
														YidongApplication.App.which = 2;
													else if (YidongApplication.App
															.isThree())
														YidongApplication.App.which = 3;
													else if (YidongApplication.App
															.isFour())
														YidongApplication.App.which = 4;
													else
														YidongApplication.App.which = 0;
													// With a current user, tid 20 takes the usual path:
													// set which, then hand IndividualCenterActivity to
													// the launch block.
													intent = new Intent(
															mActivity,
															IndividualCenterActivity.class);
												}
											} else if (bean.getCustomerData()
													.get(0).getTid_N()
													.equals("15")) {
												// 自定义模块，不管他

											} else if (tid.equals("102")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														JZMapActivity.class);
											} else if (tid.equals("101")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														ForumActivity.class);
											} else if (tid.equals("16")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														ShengHuoActivity.class);
											} else if (tid.equals("103")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														XinxiIndexActivity.class);
											} else {
												Toast.makeText(
														mActivity,
														"id为: " + tid
																+ "  没有找到系统模型",
														Toast.LENGTH_LONG)
														.show();
												// The loop is entered here because the return right
												// after it would otherwise skip the loop at the end.
												// The toast is handled through this thread's looper.
												Looper.loop();
												return;
											}
											// Reached by every branch that neither returned nor
											// showed the no-data toast. It attaches the tile's
											// whole module list under data and the tile name under
											// name. Because the list goes into the Bundle as a
											// Serializable, its elements must be serializable for
											// the Intent to carry it.
											if (intent != null) {
												Bundle b = new Bundle();
												b.putSerializable("data", bean
														.getCustomerData());
												intent.putExtras(b);
												intent.putExtra("name", bean.getName());
												mActivity.startActivity(intent);
												mActivity.overridePendingTransition(
														R.anim.zoomin, R.anim.zoomout);
											}
										} else {
											Toast.makeText(mActivity,
													"该模块没有数据",
													Toast.LENGTH_LONG).show();
										}
									} else {
										// 当前无网络连接,请连接网络后再试
										Toast.makeText(mActivity,
												mActivity
														.getString(R.string.net_error),
												Toast.LENGTH_LONG).show();
									}
									// All paths end here except the unknown-tid return and the
									// return to the login screen.
									Looper.loop();
								}
							}.start();
						}
					});
					layitem.addView(view);
				}
			}
			// Each row is added after both of its tiles, so mainView ends up with three rows in
			// index order.
			mainView.addView(layitem);
		}
	}

	/**
	 * Grid builder used by myHandleMessage once six filled entries exist. Each row is two thirds
	 * of the screen wide, and its two tiles split it evenly by weight. Icons, labels and tap
	 * routing match index2, except that the overflow tile's line view is faded.
	 */
	private void index(final ArrayList<IndexBean> indexDatas) {
		mainView.removeAllViews();
		int n = 0;
		for (int i = 0; i < rows; i++) {
			LinearLayout layitem = new LinearLayout(mActivity);
			LayoutParams param = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// On a 1080 x 1920 screen a row is 720 px wide and 320 px high. Each tile has width 0
			// and weight 1.0 plus a 5 px right margin, so the 710 px left over is shared: 355 px
			// per tile.
			param.width = displayMetrics.widthPixels * 2 / 3;
			param.height = displayMetrics.heightPixels / 6;
			layitem.setLayoutParams(param);
			layitem.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < 2; j++) {
				if (n == 5) {
					final IndexBean bean = indexDatas.get(n);
					View view = LayoutInflater.from(mActivity).inflate(
							R.layout.bgrid, null);
					// Only the n == 5 tile changes its line view. The background alpha of 80 out
					// of 255 makes it about one third opaque.
					RelativeLayout line = (RelativeLayout) view
							.findViewById(R.id.line);
					line.getBackground().setAlpha(80);
					// With no width override, width 0 and weight 1.0 make the two tiles of a row
					// share it equally.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							0, LayoutParams.WRAP_CONTENT, 1.0f);
					// Called for its index like the other tiles, but it has no effect.
					bindGridItem(view, n);
					n++;
					// 设置item间隔
					layoutParams.setMargins(0, 1, 5, 1);
					view.setLayoutParams(layoutParams);

					ImageView img = (ImageView) view.findViewById(R.id.lay1_img);
					TextView txt = (TextView) view.findViewById(R.id.lay1_txt);
					txt.setText("更多");
					if (bean.getIcon() != null && bean.getIcon().length() > 0) {
						if (MyUtil.checkNet(this)) {
							YidongApplication.AsyncImageLoader.ShowViews(
									bean.getIcon(), img);
						} else {
							if (YidongApplication.mMark.getAsBitmap(bean
									.getIcon()) != null)
								YidongApplication.AsyncImageLoader.ShowMark(
										bean.getIcon(), img);
						}
					}

					// Same as in index2: the overflow tile starts ListActivity on the main thread
					// and then finishes this activity.
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mActivity,
									ListActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.zoomin,
									R.anim.zoomout);
							finish();
						}
					});
					layitem.addView(view);
				} else {
					final IndexBean bean = indexDatas.get(n);
					View view = LayoutInflater.from(mActivity).inflate(
							R.layout.bgrid, null);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							0, LayoutParams.WRAP_CONTENT, 1.0f);
					// The line view is looked up for ordinary tiles too but is not changed, so
					// only the overflow tile is faded.
					RelativeLayout layout = (RelativeLayout) view
							.findViewById(R.id.line);
					bindGridItem(view, n);
					n++;
					// 设置item间隔
					layoutParams.setMargins(0, 1, 5, 1);
					view.setLayoutParams(layoutParams);

					ImageView img = (ImageView) view.findViewById(R.id.lay1_img);
					TextView txt = (TextView) view.findViewById(R.id.lay1_txt);
					txt.setText(bean.getName());
					if (bean.getIcon() != null && bean.getIcon().length() > 0) {
						if (MyUtil.checkNet(this)) {
							YidongApplication.AsyncImageLoader.ShowViews(
									bean.getIcon(), img);
						} else {
							if (YidongApplication.mMark.getAsBitmap(bean
									.getIcon()) != null)
								YidongApplication.AsyncImageLoader.ShowMark(
										bean.getIcon(), img);
						}
					}

					view.setOnClickListener(new OnClickListener() {
						// Like the field in index2, this keeps its value across taps on the same
						// tile, because one listener object serves every tap on that tile.
						Intent intent = null;

						@Override
						public void onClick(View v) {
							new Thread() {
								@Override
								public void run() {
									// The looper must be prepared before any Toast is created on
									// this thread. The existing comment before the final loop
									// explains when the thread leaves.
									Looper.prepare();
									quitLooperAfterToast();
									// Checked on the worker thread at tap time; offline taps only
									// toast net_error and then wait in the loop.
									if (mActivity.net_isOK) {
										if (bean.getCustomerData() != null
												&& bean.getCustomerData()
														.size() > 0) {
											// The event id is stored for tids that open nothing
											// (22, 9, 10) and for unknown tids as well, since this
											// runs before the checks.
											YidongApplication.App
													.seteventid(bean
															.getCustomerData()
															.get(0).getId_N());
											String tid = bean
													.getCustomerData().get(0)
													.getTid_N();
											// Branches are tested from top to bottom with an exact
											// string match. A tid such as "01" or "1 " matches
											// none of them and ends in the unknown-id toast.
											if (tid.equals("1")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														NewsActivity.class);
											} else if (tid.equals("21")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												// The share text comes from the style bean's wxurl
												// when one exists, so it differs from the header
												// share button, which always uses share_content.
												String shareMsg = "";
												if (YidongApplication.App
														.getStyleBean() != null) {
													shareMsg = "APP下载地址:"
															+ YidongApplication.App
																	.getStyleBean()
																	.getWxurl();
												} else {
													shareMsg = mActivity
															.getResources()
															.getString(
																	R.string.share_content);
												}
												MyUtil.share(
														mActivity
																.getResources()
																.getString(
																		R.string.share_title),
														shareMsg, mActivity);
											} else if (tid.equals("22")) {
												// 不处理
											} else if (tid.equals("23")) {
												// 二维码
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												// A local intent hides the listener field here. The
												// QR screen starts immediately and gets neither data
												// nor name.
												Intent intent = new Intent(
														mActivity,
														DemensionalCodeActivity.class);
												mActivity.startActivity(intent);
												mActivity
														.overridePendingTransition(
																R.anim.zoomin,
																R.anim.zoomout);
											} else if (tid.equals("24")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												String cartkey = MyUtil
														.generateCarKey();
												// Same shadowing as branch 23. The cart screen's
												// only extra is the key generated just above.
												Intent intent = new Intent(
														mActivity,
														ShoppingCarActivity.class);
												intent.putExtra("cartkey",
														cartkey);
												mActivity.startActivity(intent);

												mActivity
														.overridePendingTransition(
																R.anim.zoomin,
																R.anim.zoomout);
											} else if (tid.equals("2")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;

												intent = new Intent(mActivity,
														AlbumActivity.class);
											} else if (tid.equals("3")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														CommodityActivity.class);
											} else if (tid.equals("4")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														SignUpActivity.class);
											} else if (tid.equals("5")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														CouponListActivity.class);
											} else if (tid.equals("6")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														MyMapActivity.class);
											} else if (tid.equals("7")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														SmsActivity.class);
											} else if (tid.equals("8")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														AboutUsActivity.class);
											} else if (tid.equals("9")
													|| tid.equals("10")) {
												// 不处理
											} else if (tid.equals("11")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														OnlineServiceActivity.class);
											} else if (tid.equals("12")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														NewsCommentActivity.class);
											} else if (tid.equals("13")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														FAQActivity.class);
											} else if (tid.equals("14")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												// tids 13 and 14 both open FAQActivity; the extras
												// are the only difference the screen receives.
												intent = new Intent(mActivity,
														FAQActivity.class);
											} else if (tid.equals("17")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														OnePagerActivity.class);
											}

											else if (tid.equals("18")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														AdListActivity.class);
											} else if (tid.equals("15")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														DiyActivity.class);
											} else if (tid.equals("19")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														ThreeAlbumActivity.class);
											} else if (tid.equals("20")) {
												// Without a current bean, the login screen is opened
												// and the thread returns before entering
												// Looper.loop. This path leaves App.which unchanged.
												if (YidongApplication.App
														.getCurrentBean() == null) {
													// 跳去登录活动
													Intent intent = new Intent(
															mActivity,
															LoginActivity.class);
													intent.putExtra(
															"login_success_activity",
															IndexActivity.class
																	.getName());
													mActivity
															.startActivity(intent);
													mActivity
															.overridePendingTransition(
																	R.anim.zoomin,
																	R.anim.zoomout);
													return;
												} else {
													if (YidongApplication.App
															.isOne())
														YidongApplication.App.which = 1;
													else if (YidongApplication.App
															.isTwo())
														YidongApplication.App.which = 2;
													else if (YidongApplication.App
															.isThree())
														YidongApplication.App.which = 3;
													else if (YidongApplication.App
															.isFour())
														YidongApplication.App.which = 4;
													else
														YidongApplication.App.which = 0;
													// For a logged-in user the profile screen goes
													// through the shared launch block, so it gets the
													// data and name extras.
													intent = new Intent(
															mActivity,
															IndividualCenterActivity.class);
												}
											} else if (bean.getCustomerData()
													.get(0).getTid_N()
													.equals("15")) {
												// 自定义模块，不管他

											} else if (tid.equals("102")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														JZMapActivity.class);
											} else if (tid.equals("101")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														ForumActivity.class);
											} else if (tid.equals("16")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														ShengHuoActivity.class);
											} else if (tid.equals("103")) {
												if (YidongApplication.App
														.isOne())
													YidongApplication.App.which = 1;
												else if (YidongApplication.App
														.isTwo())
													YidongApplication.App.which = 2;
												else if (YidongApplication.App
														.isThree())
													YidongApplication.App.which = 3;
												else if (YidongApplication.App
														.isFour())
													YidongApplication.App.which = 4;
												else
													YidongApplication.App.which = 0;
												intent = new Intent(mActivity,
														XinxiIndexActivity.class);
											} else {
												// An unknown tid shows its id in a toast until the
												// looper quits; the return skips the launch.
												Toast.makeText(
														mActivity,
														"id为: " + tid
																+ "  没有找到系统模型",
														Toast.LENGTH_LONG)
														.show();
												Looper.loop();
												return;
											}
											// intent is non-null here only for the branches that
											// assigned the field. Sharing and no-op tids leave it
											// null, so nothing more starts.
											if (intent != null) {
												Bundle b = new Bundle();
												b.putSerializable("data", bean
														.getCustomerData());
												intent.putExtras(b);
												intent.putExtra("name", bean.getName());
												mActivity.startActivity(intent);
												mActivity.overridePendingTransition(
														R.anim.zoomin, R.anim.zoomout);
											}
										} else {
											// Reached when the tile's module list is null or
											// empty. The routing above needs at least one element
											// to read its tid.
											Toast.makeText(mActivity,
													"该模块没有数据",
													Toast.LENGTH_LONG).show();
										}
									} else {
										// 当前无网络连接,请连接网络后再试
										Toast.makeText(mActivity,
												mActivity
														.getString(R.string.net_error),
												Toast.LENGTH_LONG).show();
									}
									// Looper.loop does not return until the looper is quit, so
									// this thread stays in it until the quit posted above runs.
									Looper.loop();
								}
							}.start();
						}
					});
					layitem.addView(view);
				}
			}
			// Three rows are added in total, one per pass of the outer loop.
			mainView.addView(layitem);
		}
	}

	/**
	 * Intercepts only the back key, which asks for confirmation to quit the whole app. Other keys
	 * go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("消息");
			alertDialog.setMessage("确认退出!");
			alertDialog.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDialog.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Finishes every tracked activity that is not null and not already
							// finishing. System.exit then ends the process, including anything
							// that was not in the list.
							for (int i = 0; i < YidongApplication.App.activities
									.size(); i++) {
								if (YidongApplication.App.activities.get(i) != null
										&& !YidongApplication.App.activities
												.get(i).isFinishing()) {
									YidongApplication.App.activities.get(i)
											.finish();
								}
							}
							System.exit(0);
						}
					});
			alertDialog.show();
			// Returning true consumes the back key, so this activity is not finished by the
			// default handling. Choosing cancel therefore keeps the screen as it was.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Handles the replies that come back through mHandler after the superclass has seen them. The
	 * msg string in the message's data is JSON text, and the message code says which kind it is.
	 */
	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		Bundle bundle = msg.getData();
		String content = bundle.getString("msg");
		// Only an empty string takes this branch. A null or non-empty string goes on to the
		// switch.
		if (content != null && content.equals("")) {
			makeToast(content);
			closeProgress();
		} else {
			JSONArray jsonArray = null;
			JSONObject json = null;
			JsonObjectParse jop;
			CustomerNavigationBean customerBean;
			IndexBean bean;
			// Codes other than 1 and 5 reach no case and are ignored here.
			switch (msg.what) {
			case 1:
				closeProgress();
				try {
					// Only the first array element is used. An empty array, or a JSONException
					// that is printed and swallowed, leaves customer as it was.
					jsonArray = new JSONArray(content);
					if (jsonArray.length() > 0) {
						json = jsonArray.getJSONObject(0);
						jop = new JsonObjectParse(json.toString(),
								CustomerBean.class);
						customer = (CustomerBean) jop.getObj();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 5:
				closeProgress();
				try {
					// Each element becomes an IndexBean. When it has a module array, that array is
					// parsed into the bean's CustomerNavigationBean list in the same order. The
					// inner loop reuses json for the module objects; this works because the outer
					// element is fetched again at the top of each outer pass.
					jsonArray = new JSONArray(content);
					for (int i = 0; i < jsonArray.length(); i++) {

						json = jsonArray.getJSONObject(i);
						jop = new JsonObjectParse(json.toString(),
								IndexBean.class);
						bean = (IndexBean) jop.getObj();
						JSONArray itemArray;
						if (json.has("module")) {
							itemArray = json.getJSONArray("module");
							ArrayList<CustomerNavigationBean> customerList = new ArrayList<CustomerNavigationBean>();
							for (int j = 0; j < itemArray.length(); j++) {
								json = itemArray.getJSONObject(j);
								jop = new JsonObjectParse(json.toString(),
										CustomerNavigationBean.class);
								customerBean = (CustomerNavigationBean) jop
										.getObj();
								customerList.add(customerBean);
							}
							bean.setCustomerData(customerList);
						}
						// This handler only appends, so entries from every what-5 message pile up
						// in arrival order, and the check below always reads the first six.
						indexAdapter.mDatas.add(bean);
					}
					// Only the first six entries are checked and drawn. For example, eight entries
					// with the first six filled pass, and the last two never appear. Fewer than
					// six entries, or an empty module list in any of the first six, gives the
					// complete-six-modules toast and leaves the grid empty.
					if (indexAdapter.mDatas.size() >= 6) {
						// 前六个模块都要有内容
						boolean allFilled = false;
						// The loop stops at the first empty module, so allFilled ends true only when all
						// six pass.
						for (int u = 0; u < 6; u++) {
							if (!indexAdapter.mDatas.get(u).getCustomerData()
									.isEmpty()) {
								allFilled = true;
							} else {
								allFilled = false;
								break;
							}
						}
						if (allFilled)
							index(indexAdapter.mDatas);
						else
							makeToast("请完善六个模块内容才可以正常使用此页面!");
					} else {
						makeToast("请完善六个模块内容才可以正常使用此页面!");
					}
					closeProgress();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * Handles the two header buttons bound in initUI. Tile taps never reach this method because
	 * each tile sets its own listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b:
			// Always shares the fixed share_title and share_content strings, unlike tile tid 21,
			// which prefers the style bean's wxurl.
			MyUtil.share(mActivity.getResources().getString(
					R.string.share_title),
					mActivity.getResources().getString(R.string.share_content),
					mActivity);
			break;
		case R.id.bb:
			if (net_isOK) {
				appid = YidongApplication.App.getAppid();
				token = YidongApplication.App.getToken();
				// Sends a fresh request for the customer record. The check right after reads
				// customer as it stands now, and only case 1 of myHandleMessage sets it. So on a
				// tap before any such message has been handled, the no-phone toast is shown.
				HttpInterface.getCustomer(mActivity, mHandler, 1,
						1, appid, token);
				if (customer == null) {
					Toast.makeText(mActivity, "该商家未录入电话资料",
							Toast.LENGTH_LONG).show();
				} else {

					new AlertDialog.Builder(mActivity) // 创建对话框
							.setTitle("是否拨打") // 设置标题
							.setMessage(customer.getPhone()) // 设置显示的内容
							.setPositiveButton("确定", // 添加确定按钮
									new DialogInterface.OnClickListener() { // 确定按钮的响应事件
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											String result;

											String inputStr = customer
													.getPhone();

											// trim is used only to test for a blank number; the
											// untrimmed string goes into the tel: URI.
											if (inputStr.trim().length() != 0) { // 有电话号码的情况下
												result = inputStr;

												// 定义一个INTENT
												Intent phoneIntent = new Intent(
														"android.intent.action.CALL",
														Uri.parse("tel:"
																+ result));
												// 启动
												mActivity
														.startActivity(phoneIntent);

											} else { // 没有电话号码的情况
												Toast.makeText(mActivity,
														"很遗憾，无联系方式！",
														Toast.LENGTH_LONG).show();
											}

										}
									})
							.setNegativeButton("取消", // 添加取消按钮
									new DialogInterface.OnClickListener() { // 响应事件

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).create().show();
				}
			} else {
				// 当前无网络连接,请连接网络后再试
				Toast.makeText(mActivity, mActivity.getString(R.string.net_error),
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	/**
	 * Looks up the views the rest of the activity uses. mainView and backgroundLayout stay null
	 * until this runs, and both header buttons get this activity as their listener.
	 */
	@Override
	protected void initUI() {
		mainView = (LinearLayout) findViewById(R.id.main_view);
		shareButton = (ImageView) findViewById(R.id.b);
		callButton = (ImageView) findViewById(R.id.bb);
		shareButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		backgroundLayout = (RelativeLayout) findViewById(R.id.rl);
	}

	@Override
	protected int getTitleType() {
		// Fixed value returned for BaseActivity's title-type hook.
		return 1;
	}

	@Override
	protected int getTitleLayout() {
		// Fixed value returned for BaseActivity's title-layout hook.
		return 0;
	}

	@Override
	protected int getLayoutId() {
		// The content layout in which initUI looks up main_view, b, bb and rl.
		return R.layout.bindex_activity;
	}

}
