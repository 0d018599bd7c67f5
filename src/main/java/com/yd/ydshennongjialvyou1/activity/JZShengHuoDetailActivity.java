/*
 * Shows one business's details (name, per-person price, phone, address, rating, picture and HTML
 * introduction) and its comments, and lets the user favorite it, call it, open it on a map, share
 * the app and post a comment. onCreate sends the detail request. Case 1 of myHandleMessage stores
 * the company as currentBean and requests its comments, and case 24 rebuilds the comment rows and
 * only then fills the detail views, so the page is complete only after both replies. Each
 * HttpInterface call passes as its fourth argument the number of the myHandleMessage case that
 * handles its reply.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.beans.CommentBean;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.JZShengHuoCommentBean;
import com.yd.ydshennongjialvyou1.beans.LatiLongtiBean;
import com.yd.ydshennongjialvyou1.beans.ShengHuoDetailBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.tools.MyUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 景中生活详情
 */
public class JZShengHuoDetailActivity extends BaseActivity implements
		OnClickListener {

	// 集合
	String keyword = "";
	/**
	 * keyword, currenPage and pageSize are only passed to the detail request in onCreate;
	 * currentPage below is the one used for comment requests.
	 */
	int currenPage = 0;
	int pageSize = 0;
	/**
	 * Sent empty with every comment request.
	 */
	String commentId = "";
	String id;
	JZShengHuoDetailActivity mActivity;
	/**
	 * Rows for the no-argument generateDynamicCommentLayout.
	 */
	ArrayList<JZShengHuoCommentBean> mDatas = new ArrayList<JZShengHuoCommentBean>();
	/**
	 * Set from the company object in case 1 of myHandleMessage and null until that reply arrives,
	 * which is why the click handlers test it before use.
	 */
	ShengHuoDetailBean currentBean;
	/**
	 * Filled in case 24 from currentBean's map entries; both are 0 until then and are passed to
	 * the map screen as they are.
	 */
	double latitude = 0;
	double longtitude = 0;
	String title;
	/**
	 * Extra read in onCreate; case 24 parses it as an integer from 0 to 10 to set the rating bar.
	 */
	String score;
	/**
	 * Replaced in onCreate by the data extra and passed on to the comment and login screens.
	 */
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	/**
	 * Chosen navigation entry: its getId_N value goes with comment requests and becomes bid_N for
	 * posted comments, and its getTid_N starts the favorite url.
	 */
	CustomerNavigationBean currentNavigaiton;
	/**
	 * Cleared and refilled on each comment reply in case 24.
	 */
	ArrayList<CommentBean> commentList = new ArrayList<CommentBean>();
	// 控件
	TextView backBtn;
	TextView telTxt, addressTxt;
	EditText inputEdit;
	LinearLayout commentLay, telLay, locationLay, shareLay;
	EditText comentEdit;
	ImageView shopPic;
	TextView introduceTxt;
	RatingBar ratingBar;
	TextView shopNameTxt, priceTxt;
	Button commentBtn, commentLabelBtn, shareBtn, favBtn;
	ScrollView scrollView;

	/**
	 * Clears the hint while the comment box has focus and restores it on blur; initUI installs an
	 * equivalent anonymous listener.
	 */
	private OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				comentEdit.setHint("");
			} else {
				comentEdit.setHint("请输入评论");
			}
		}
	};

	/*
	 * 评论用参数
	 */
	String url = "";
	/**
	 * tid_N and score1 to score4 keep these empty values and are sent as they are with
	 * postComment; url, bid_N, infoid_N and userName are set in onClick before a request.
	 */
	String tid_N = "";
	String bid_N = "";
	String infoid_N = "";
	String userName = "";
	String score1 = "";
	String score2 = "";
	String score3 = "";
	String score4 = "";

	/**
	 * Page number for comment requests; it stays 1 in this class.
	 */
	int currentPage = 1;
	/**
	 * Set once a posted comment is accepted in case 15.
	 */
	boolean isDianPin = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Build.VERSION.SDK is the API level as a string, e.g. "19" parses to 19.0, so the
		// policies below apply from API 11 on.
		double sdkVersion = Double.parseDouble(Build.VERSION.SDK);
		Log.d("aaaa", String.valueOf(sdkVersion));
		if (sdkVersion > 10) {
			// Replacing the thread policy with one that only logs means disk and network access on
			// this thread, such as imageGetter's URL reads when Html.fromHtml runs here, is logged
			// rather than thrown.
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			// Leaked SQLite objects or unclosed Closeables are logged and then end the process,
			// because of penaltyDeath.
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects()
					.detectLeakedClosableObjects().penaltyLog().penaltyDeath()
					.build());
		}

		mActivity = this;
		id = this.getIntent().getStringExtra("id");
		// getExtras() is null when no extras were attached, so this activity must be started with
		// a bundle carrying title and score.
		title = this.getIntent().getExtras().getString("title");
		score = this.getIntent().getExtras().getString("score");
		navigationDatas = (ArrayList<CustomerNavigationBean>) this.getIntent()
				.getSerializableExtra("data");
		currentNavigaiton = (CustomerNavigationBean) this.getIntent()
				.getSerializableExtra("currentNavigaiton");
		// With no chosen entry the first navigation item is used and marked clicked, so data must
		// then hold at least one element.
		if (currentNavigaiton == null) {
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}

		// The progress indicator stays up until case 24, or an error or empty reply, closes it.
		showProgress();
		// Detail request; the code 1 matches case 1 of myHandleMessage.
		HttpInterface.getShengHuoList(mActivity, mHandler, 1, 1, keyword,
				currenPage, pageSize, id);
	}

	/**
	 * Adds a row to commentLay for each of the first five comments, then a single more row in
	 * place of the sixth; later entries get no view. With 8 comments, for example: rows for
	 * indexes 0 to 4, the more row, and nothing for 6 and 7. Callers clear commentLay first, as
	 * case 24 does, or rows accumulate.
	 */
	public void generateDynamicCommentLayout(final ArrayList<CommentBean> list) {
		for (int i = 0; i < list.size(); i++) {
			final int position = i;
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.comment_listview_item, null);
			TextView titleTxt = (TextView) itemView.findViewById(R.id.name);
			TextView timeTxt = (TextView) itemView.findViewById(R.id.time);
			final TextView contentTxt = (TextView) itemView
					.findViewById(R.id.content);
			final ImageView arrowImg = (ImageView) itemView
					.findViewById(R.id.expand_icon);
			final ImageView lineImg = (ImageView) itemView
					.findViewById(R.id.line);

			final CommentBean bean = list.get(i);

			titleTxt.setText(bean.getUsername());
			timeTxt.setText(bean.getCreatedate_D());
			contentTxt.setText(bean.getContent());

			// The line count is only known after layout, so the check is posted to the view's
			// queue; no line limit has been set yet, so getLineCount covers the whole text.
			contentTxt.post(new Runnable() {
				@Override
				public void run() {
					int count = contentTxt.getLineCount();
					Log.i("chen", "count:" + count);
					// Multi-line comments start expanded (100 lines, up arrow) and the arrow
					// toggles between that and two lines; the bean's clicked flag records which
					// state is shown.
					if (count > 1) {
						arrowImg.setVisibility(View.VISIBLE);
						arrowImg.setImageResource(R.drawable.arrow_up);
						bean.setClicked(true);
						contentTxt.setMaxLines(100);
						arrowImg.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (bean.isClicked()) {
									arrowImg.setImageResource(R.drawable.arrow_down);
									// list.get(position) is the same object as bean, so the flag
									// tested above flips.
									list.get(position).setClicked(false);
									contentTxt.setMaxLines(2);
								} else {
									list.get(position).setClicked(true);
									contentTxt.setMaxLines(100);
									arrowImg.setImageResource(R.drawable.arrow_up);
								}
							}
						});
					} else {
						// 隐藏图片
						arrowImg.setVisibility(View.GONE);
						bean.setClicked(false);
						contentTxt.setMaxLines(2);
					}
				}
			});

			// The divider is hidden only under the last list entry, so with more than five
			// comments the fifth row keeps its divider above the more row.
			if (i == list.size() - 1) {
				lineImg.setVisibility(View.GONE);
			} else {
				lineImg.setVisibility(View.VISIBLE);
			}

			if (i < 5) {
				commentLay.addView(itemView);
			} else if (i == 5) {
				View moreItemView = LayoutInflater.from(this).inflate(
						R.layout.more_item, null);
				commentLay.addView(moreItemView);

				// bean here is the sixth comment, the one whose row is not shown; infoid carries
				// this page's id.
				moreItemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mActivity,
								NewsCommentActivity.class);
						Bundle b = new Bundle();
						b.putSerializable("data", navigationDatas);
						b.putSerializable("currentNavigaiton", currentNavigaiton);
						b.putSerializable("bean", bean);
						intent.putExtras(b);
						intent.putExtra("infoid", id);
						intent.putExtra("name", currentNavigaiton.getTitle());
						startActivity(intent);
						overridePendingTransition(0, 0);
					}
				});
			}
		}

		commentLay.invalidate();
	}

	/**
	 * Same five-rows-plus-more layout as the list overload, built from mDatas with only name and
	 * comment text and no expand arrow.
	 */
	public void generateDynamicCommentLayout() {

		for (int i = 0; i < mDatas.size(); i++) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.jz_shenghuo_listview_item, null);
			TextView titleTxt = (TextView) itemView.findViewById(R.id.name);

			TextView contentTxt = (TextView) itemView
					.findViewById(R.id.content);

			ImageView lineImg = (ImageView) itemView.findViewById(R.id.line);

			final JZShengHuoCommentBean bean = mDatas.get(i);
			titleTxt.setText(bean.getuName());
			contentTxt.setText(bean.getComment());

			if (i == mDatas.size() - 1) {
				lineImg.setVisibility(View.GONE);
			} else {
				lineImg.setVisibility(View.VISIBLE);
			}

			if (i < 5) {
				commentLay.addView(itemView);
			} else if (i == 5) {
				View moreItemView = LayoutInflater.from(this).inflate(
						R.layout.more_item, null);
				commentLay.addView(moreItemView);

				moreItemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The more row opens the comment screen only once the detail reply has set
						// currentBean.
						if (currentBean != null) {
							Intent intent = new Intent(mActivity,
									NewsCommentActivity.class);
							Bundle b = new Bundle();
							b.putSerializable("data", navigationDatas);
							b.putSerializable("currentNavigaiton", currentNavigaiton);
							b.putSerializable("bean", bean);
							b.putSerializable("currentBean", currentBean);
							intent.putExtras(b);
							intent.putExtra("name", currentNavigaiton.getTitle());
							startActivity(intent);
							overridePendingTransition(0, 0);
						} else {
							Toast.makeText(mActivity, "后台无数据", Toast.LENGTH_LONG)
									.show();
						}
					}
				});
			}
		}

		commentLay.invalidate();
	}

	@Override
	protected void initUI() {
		backBtn = (TextView) findViewById(R.id.back);
		telTxt = (TextView) findViewById(R.id.tel);
		addressTxt = (TextView) findViewById(R.id.address);
		inputEdit = (EditText) findViewById(R.id.input);
		commentLay = (LinearLayout) findViewById(R.id.comment_lay);
		comentEdit = (EditText) findViewById(R.id.content_e);
		shopPic = (ImageView) findViewById(R.id.shop_pic);
		telLay = (LinearLayout) findViewById(R.id.tel_lay);
		commentLay = (LinearLayout) findViewById(R.id.comment_lay);
		commentLabelBtn = (Button) findViewById(R.id.comment_label);
		introduceTxt = (TextView) findViewById(R.id.introduce);
		ratingBar = (RatingBar) findViewById(R.id.shop_detail_rb);
		shopNameTxt = (TextView) findViewById(R.id.shop_name);
		priceTxt = (TextView) findViewById(R.id.price);
		shareLay = (LinearLayout) findViewById(R.id.share_lay);
		commentBtn = (Button) findViewById(R.id.comment_btn);
		shareBtn = (Button) findViewById(R.id.share);
		favBtn = (Button) findViewById(R.id.fav);
		locationLay = (LinearLayout) findViewById(R.id.location_lay);
		bottomLay = (LinearLayout) findViewById(R.id.bottom);
		scrollView = (ScrollView) findViewById(R.id.scrollview);

		backBtn.setOnClickListener(this);
		telLay.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		favBtn.setOnClickListener(this);
		locationLay.setOnClickListener(this);
		commentBtn.setOnClickListener(this);

		// Touching the comment box makes it focusable and focused and swaps the share bar for the
		// send button; returning false lets the EditText handle the touch itself, so the cursor
		// and keyboard still work.
		comentEdit.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				comentEdit.setFocusable(true);
				comentEdit.setFocusableInTouchMode(true);
				comentEdit.requestFocus();
				shareLay.setVisibility(View.GONE);
				commentBtn.setVisibility(View.VISIBLE);
				return false;
			}
		});

		comentEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					comentEdit.setHint("");
				} else {
					comentEdit.setHint("请输入评论");
				}
			}
		});

		// 当触摸竖向滚动条时，让输入框都失去焦点
		scrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Reverses the comment box setup by showing the share bar and hiding the send
				// button; returning false leaves the touch to the ScrollView, so scrolling still
				// works.
				inputEdit.clearFocus();
				comentEdit.clearFocus();
				shareLay.setVisibility(View.VISIBLE);
				commentBtn.setVisibility(View.GONE);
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
		return R.layout.activity_jz_shenghuo_detail;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.fav:
			if (currentBean == null) {
				makeToast("后台无数据");
				break;
			}
			// The favorite key is the navigation tid and the company id joined by a bar, e.g. tid
			// "3" and company "42" give "3|42".
			url = currentNavigaiton.getTid_N() + "|"
					+ currentBean.getCompanyid_N();
			// Adding a favorite needs a logged-in user; the reply goes to case 10.
			if (YidongApplication.App.getCurrentBean() != null) {
				showProgress();
				HttpInterface.addFav(this, mHandler, 0, 10, currentBean.getCname(),
						url);
			} else {
				// Without one, LoginActivity gets the same extras onCreate reads, plus this class
				// name under login_success_activity.
				makeToast(getString(R.string.store_need_login_label));
				Intent intent = new Intent(mActivity, LoginActivity.class);
				Bundle b1 = new Bundle();
				b1.putSerializable("data", navigationDatas);
				b1.putSerializable("currentNavigaiton", currentNavigaiton);
				intent.putExtra("title", title);
				intent.putExtra("id", id);
				intent.putExtra("score", score);
				intent.putExtras(b1);
				intent.putExtra("login_success_activity",
						JZShengHuoDetailActivity.class.getName());
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			break;

		case R.id.comment_btn:
			String content = comentEdit.getText().toString().trim();
			if (content != null && content.length() > 0) {
				if (currentBean == null) {
					makeToast("后台无数据");
					break;
				}
				// The company id is sent as the info id and the navigation entry's id as bid_N.
				infoid_N = currentBean.getCompanyid_N();
				if (currentBean != null) {
					bid_N = currentNavigaiton.getId_N();
				} else {
					YidongApplication.App.getNewsDetailBean().getId_N();
				}
				if (YidongApplication.App.getCurrentBean() != null) {
					userName = YidongApplication.App.getCurrentBean()
							.getTruename();
					// A truename that is the literal text "null", or no logged-in user at all, is
					// replaced with the guest name 游客.
					if (userName != null && userName.length() > 0
							&& userName.equals("null")) {
						userName = "游客";
					}
				} else {
					userName = "游客";
				}

				showProgress();
				// The reply is handled by case 15, which reloads the comments on success.
				HttpInterface.postComment(mActivity, mHandler, 0, 15, infoid_N,
						userName, content, score1, score2, score3, score4,
						tid_N, bid_N);
			} else {
				makeToast("请输入要评论的内容!");
			}
			break;

		case R.id.share:
			String shareMsg;
			// The share text is built from the style bean's wxurl when there is one, otherwise
			// from the share_content string.
			if (YidongApplication.App.getStyleBean() != null) {
				shareMsg = "APP下载地址:"
						+ YidongApplication.App.getStyleBean().getWxurl();
			} else {
				shareMsg = mActivity.getResources().getString(
						R.string.share_content);
			}
			MyUtil.share(mActivity.getResources().getString(R.string.share_title),
					shareMsg, mActivity);
			break;

		case R.id.location_lay:
			if (currentBean == null) {
				makeToast("后台无数据");
				break;
			}
			// latitude and longtitude are 0 until case 24 has parsed the map entries.
			Intent intent = new Intent(mActivity, JZShengHuoMapActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("currentBean", currentBean);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longtitude", longtitude);
			intent.putExtras(b);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;

		case R.id.tel_lay:
			if (currentBean == null) {
				makeToast("后台无数据");
				break;
			}
			new AlertDialog.Builder(mActivity)
					.setTitle("是否拨打")
					.setMessage(currentBean.getTelno())
					.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									// A blank number stops here with a toast; otherwise
									// ACTION_CALL dials at once, which needs the CALL_PHONE
									// permission.
									String inputStr = currentBean.getTelno();
									if (inputStr.trim().length() == 0) {
										Toast.makeText(mActivity,
												"很遗憾，无联系方式！", Toast.LENGTH_LONG).show();
										return;
									}
									// 用intent启动拨打电话
									Intent phoneIntent = new Intent(
											"android.intent.action.CALL", Uri
													.parse("tel:" + inputStr));
									mActivity.startActivity(phoneIntent);

								}
							})
					.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
								}
							}).create().show();
			break;
		}
	}

	/**
	 * Dispatches replies by msg.what: 1 detail, 10 favorite, 15 posted comment, 24 comment list;
	 * the chain from 1 to 24 is what fills the page.
	 */
	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		JSONObject obj;
		String content = msg.getData().getString("msg");
		// An empty body is toasted as it is and closes the progress; null or non-empty bodies go
		// on to the switch.
		if (content != null && content.equals("")) {
			makeToast(content);
			closeProgress();
		} else {
			switch (msg.what) {
			case 1:
				try {
					obj = new JSONObject(content);
					// Without a company object nothing is stored, no comment request is sent, and
					// the progress stays open.
					if (obj.has("company")) {
						JSONObject companyObj = obj.getJSONObject("company");
						currentBean = (ShengHuoDetailBean) new JsonObjectParse(
								companyObj.toString(), ShengHuoDetailBean.class)
								.getObj();
						// 经纬度
						if (companyObj.has("map")) {
							// Coordinates arrive as a map array of id and name pairs; they are
							// only stored here and turned into numbers in case 24.
							JSONArray array = companyObj.getJSONArray("map");
							ArrayList<LatiLongtiBean> longtiLatitudeArray = new ArrayList<LatiLongtiBean>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject itemObj = array.getJSONObject(i);
								LatiLongtiBean bean = (LatiLongtiBean) new JsonObjectParse(
										itemObj.toString(), LatiLongtiBean.class)
										.getObj();
								longtiLatitudeArray.add(bean);
							}
							currentBean.setLatiLongtiBeans(longtiLatitudeArray);
						}
						if (currentBean != null) {
							// Requests the comments for this navigation entry and company; the
							// reply is built in case 24.
							HttpInterface.getComments(mActivity, mHandler, 1, 24,
									currentNavigaiton.getId_N(),
									currentBean.getCompanyid_N(), currentPage,
									10, commentId);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					makeToast("出错了!");
					closeProgress();
				}
				break;

			case 10: {
				try {
					obj = new JSONObject(content);
					String state = "";
					String message = "";
					if (obj.has("State")) {
						state = obj.getString("State");
					}
					if (obj.has("Message")) {
						message = obj.getString("Message");
					}
					// Only State "0" together with Message "OK" counts as success; a missing key
					// stays empty and counts as failure.
					if (state.equals("0") && message.equals("OK")) {
						makeToast("收藏成功!");
					} else {
						makeToast("收藏失败!");
					}
					closeProgress();
				} catch (JSONException e) {
					e.printStackTrace();
					makeToast("出错了!");
					closeProgress();
				}
			}
				break;

			case 15: {
				try {
					obj = new JSONObject(content);
					String state = "";
					String message = "";
					if (obj.has("State")) {
						state = obj.getString("State");
					}
					if (obj.has("Message")) {
						message = obj.getString("Message");
					}
					// On success the comments are requested again with 1000000000 where the first
					// load passes 10, and the progress is closed right away, before that reply
					// arrives.
					if (state.equals("0") && message.equals("OK")) {
						isDianPin = true;
						HttpInterface.getComments(mActivity, mHandler, 1, 24,
								currentNavigaiton.getId_N(),
								currentBean.getCompanyid_N(), currentPage,
								1000000000, commentId);
					} else {
						makeToast("评论失败!");
					}
					closeProgress();
				} catch (JSONException e) {
					e.printStackTrace();
					makeToast("出错了!");
					closeProgress();
				}
			}
				break;

			case 24:
				closeProgress();
				try {
					// Parsed comments replace commentList, and the whole list is passed to the
					// layout builder each time.
					JSONArray array = new JSONArray(content);
					commentList.clear();
					// Old rows are removed before rebuilding, so a reload after posting does not
					// duplicate them.
					commentLay.removeAllViews();
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj1 = array.getJSONObject(i);
							CommentBean bean = (CommentBean) new JsonObjectParse(
									obj1.toString(), CommentBean.class).getObj();
							commentList.add(bean);
						}
						generateDynamicCommentLayout(commentList);
						commentLabelBtn.setVisibility(View.VISIBLE);
						commentLabelBtn.setText("点评");
						commentLay.setVisibility(View.VISIBLE);
					} else {
						commentLabelBtn.setVisibility(View.GONE);
						commentLay.setVisibility(View.GONE);
					}

					// The detail views are filled here rather than in case 1, so they appear only
					// after the comment reply, and currentBean must already be set.
					scrollView.setVisibility(View.VISIBLE);
					telTxt.setText(currentBean.getTelno());
					addressTxt.setText(currentBean.getAddress());
					if (currentBean.getContent() != null
							&& currentBean.getContent().length() > 0) {
						// imageGetter supplies a drawable for each img tag in the HTML
						// introduction.
						introduceTxt.setText(Html.fromHtml(
								currentBean.getContent(), imageGetter, null));
					}
					shopNameTxt.setText(currentBean.getCname());
					// added1 is shown per person and gains a ￥ only when it lacks 元, e.g. "50"
					// gives "人均: 50￥" while "50元" stays "人均: 50元".
					if (currentBean.getAdded1().contains("元")) {
						priceTxt.setText("人均: " + currentBean.getAdded1());
					} else {
						priceTxt.setText("人均: " + currentBean.getAdded1() + "￥");
					}
					if (currentBean.getImgurl() != null
							&& currentBean.getImgurl().length() > 0) {
						// Only http or https URLs go to the async loader; any other or empty URL
						// shows the broken-image drawable.
						if (currentBean.getImgurl().startsWith("http://")
								|| currentBean.getImgurl().startsWith("https://")) {
							YidongApplication.AsyncImageLoader.ShowView(
									currentBean.getImgurl(), shopPic);
						} else {
							shopPic.setImageResource(R.drawable.product_broken_image);
						}
					} else {
						shopPic.setImageResource(R.drawable.product_broken_image);
					}
					// A score from 0 to 10 is halved into stars, e.g. 7 gives 3.5; any other
					// integer leaves the bar unchanged.
					if (Integer.parseInt(score) == 0) {
						ratingBar.setRating(0);
					} else if (Integer.parseInt(score) == 1) {
						ratingBar.setRating((float) 0.5);

					} else if (Integer.parseInt(score) == 2) {
						ratingBar.setRating(1);
					} else if (Integer.parseInt(score) == 3) {
						ratingBar.setRating((float) 1.5);
					} else if (Integer.parseInt(score) == 4) {
						ratingBar.setRating(2);
					} else if (Integer.parseInt(score) == 5) {
						ratingBar.setRating((float) 2.5);
					} else if (Integer.parseInt(score) == 6) {
						ratingBar.setRating(3);
					} else if (Integer.parseInt(score) == 7) {
						ratingBar.setRating((float) 3.5);
					} else if (Integer.parseInt(score) == 8) {
						ratingBar.setRating(4);
					} else if (Integer.parseInt(score) == 9) {
						ratingBar.setRating((float) 4.5);
					} else if (Integer.parseInt(score) == 10) {
						ratingBar.setRating(5);
					}
					ArrayList<LatiLongtiBean> list = currentBean
							.getLatiLongtiBeans();
					// The map entry with item_id "0" holds the longitude and the one with "1" the
					// latitude, both as decimal text in item_name; other ids are ignored.
					for (int j = 0; j < list.size(); j++) {
						if (list.get(j).getItem_id().equals("0")) {
							longtitude = Double.parseDouble(list.get(j)
									.getItem_name());
						} else if (list.get(j).getItem_id().equals("1")) {
							latitude = Double.parseDouble(list.get(j)
									.getItem_name());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					makeToast("出错了!");
					closeProgress();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Html.fromHtml calls this for each image source; it reads the URL on the calling thread and
	 * decodes the stream into a Drawable, and any exception, such as a malformed URL or a network
	 * error, returns null.
	 */
	final Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			Log.d("Image Path", source);
			URL url;
			try {
				url = new URL(source);
				InputStream in = url.openStream();
				drawable = Drawable.createFromResourceStream(YidongApplication
						.getInstance().getResources(), null, in,
						"src", null);
				in.close();
			} catch (Exception e) {
				return drawable;
			}
			// Bounds are set to the intrinsic size because a drawable without bounds takes up no
			// space in the text.
			if (drawable != null) {
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
			}
			return drawable;
		};
	};

}
