/*
 * Shows one product reached from search: it loads the product detail and lets the user pick a
 * quantity, buy, add to the cart, favourite, share and post comments. onCreate sends the detail
 * request (code 16), and myHandleMessage handles each server reply by its what code: 16 detail, 17
 * cart, 15 comment post, 24 comment list, 10 favourite. The detail reply fills detailBean, and
 * also currentBean when the intent brought none. Buy and cart clicks need detailBean; comment and
 * favourite clicks need currentBean. A successful comment post reloads the comment list, which
 * rebuilds the comment section through generateDynamicCommentLayout.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.beans.CommentBean;
import com.yd.ydshennongjialvyou1.beans.CommodityBean;
import com.yd.ydshennongjialvyou1.beans.CommodityDetailBean;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.IndexBean;
import com.yd.ydshennongjialvyou1.beans.SpecBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.tools.MyUtil;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCommodityDetailActivity extends BaseActivity implements
		View.OnClickListener {
	SearchCommodityDetailActivity mActivity;
	TextView title;
	RelativeLayout buynowBtn;
	ImageView picImg;
	TextView priceTxt,specTxt,totalNumTxt;
	TextView numTxt;
	TextView descTxt;
	String titleName;
	ImageView addBtn, subBtn;
	/**
	 * Cart key from MyUtil.generateCarKey, read again on each cart click.
	 */
	String cartkey;
	RelativeLayout shopcarBtn;
	public String eventid = "";
	/**
	 * Page number sent with the detail and comment-list requests; nothing here changes it from 1.
	 */
	public int currentPage = 1;
	String classId = "";
	/**
	 * Parsed detail reply (code 16); stays null until that reply arrives, so buy and cart clicks
	 * toast instead of acting.
	 */
	CommodityDetailBean detailBean;
	String sortId = "";
	public String px = ""; 
	public String id = "";
	String name;
	/**
	 * Product from the "bean" extra, or, when absent, parsed from the detail reply; comment and
	 * favourite clicks need it.
	 */
	CommodityBean currentBean;
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	CustomerNavigationBean currentNavigaiton;
	ImageView shareBtn, favBtn;
	Button commentLabel;
	/**
	 * Starting quantity shown in numTxt; the plus and minus buttons change only the text view, not
	 * this field.
	 */
	String num = "1";
	String url = "";
	String tid_N = "";
	String bid_N = "";
	String infoid_N = "";
	String userName = "";
	String score1 = "";
	String score2 = "";
	String score3 = "";
	String score4 = "";
	/**
	 * Set after a successful comment post so the next comment-list reply (code 24) shows the
	 * success toast and clears the input once.
	 */
	boolean isDianPin = false;
	/**
	 * Passed unchanged as the last argument of getComments.
	 */
	String commentId = "";
	ArrayList<CommentBean> commentList = new ArrayList<CommentBean>();
	LinearLayout shareLay, favLay, commentLay, bottomLay;
	ImageView commentBtn;
	EditText contentEdit;
	private ScrollView scrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// SDK is the legacy string form of the API level, so parsing it gives a number such as
		// 11.0 for API 11.
		double sdkVersion = Double.parseDouble(android.os.Build.VERSION.SDK);
		Log.d("aaaa", String.valueOf(sdkVersion));
		if (sdkVersion > 10) {
			// On API levels above 10, disk and network use on the main thread is only logged, but
			// a leaked SQLite or closable object kills the process through penaltyDeath.
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode
					.setVmPolicy(new StrictMode.VmPolicy.Builder()
							.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
							.penaltyLog().penaltyDeath().build());
		}
		// numTxt is assigned only in initUI, so this line relies on initUI having run by this
		// point.
		numTxt.setText(num);
		id = getIntent().getExtras().getString("id");
		// Search passes an "id" extra; other callers pass the whole product in "bean", whose id is
		// used instead.
		if (id == null) {
			id = currentBean.getId_N();
		}
		showProgress();
		// Request code 16 brings the product detail back to myHandleMessage.
		HttpInterface.getCommdityList(mActivity, mHandler, 1, 16, eventid,
				currentPage, 10, sortId, classId, px,id);
	}
	@Override
	protected void initUI() {
		name=getIntent().getExtras().getString("name");
		// From the goods list and back from the login the product and its module come along; from
		// the search only "name" and "id" do.
		currentBean = (CommodityBean) getIntent().getSerializableExtra("bean");
		// "data", "bean", "currentNavigaiton" and "titleName" are the same keys the favourite
		// click puts into the login intent, so returning from login restores this screen.
		navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent().getSerializableExtra("data");
		currentNavigaiton = (CustomerNavigationBean) getIntent().getSerializableExtra("currentNavigaiton");
		if (name == null) {
			// The login path sends the title as "titleName" rather than "name".
			name = getIntent().getStringExtra("titleName");
		}
		titleName = name;
		if (currentNavigaiton == null && YidongApplication.App.getIndexBeans() != null) {
			// The goods module (tid 3) the search result belongs to.
			for (IndexBean indexBean : YidongApplication.App.getIndexBeans()) {
				// Only the first customer entry of each index bean is checked; the first match
				// wins and the loop stops.
				if (indexBean.getCustomerData() != null && indexBean.getCustomerData().get(0).getTid_N().equals("3")) {
					navigationDatas = indexBean.getCustomerData();
					currentNavigaiton = navigationDatas.get(0);
					break;
				}
			}
		}
		TextView titleTv = (TextView) findViewById(R.id.head_title);
		titleTv.setText(name);
		ImageView rightBtn = (ImageView) findViewById(R.id.right_btn);
		// The right header button only shows the share icon; no listener is set on it here.
		rightBtn.setImageDrawable(getResources().getDrawable(
				R.drawable.btn_share));
		ImageView backBtn = (ImageView) findViewById(R.id.left_btn);
		buynowBtn = (RelativeLayout) findViewById(R.id.buy_now);
		picImg = (ImageView) findViewById(R.id.img);
		priceTxt=(TextView) findViewById(R.id.price);
		specTxt=(TextView) findViewById(R.id.spec);
		numTxt = (TextView) findViewById(R.id.num);
		totalNumTxt=(TextView) findViewById(R.id.total_num);
		descTxt = (TextView) findViewById(R.id.content);
		addBtn = (ImageView) findViewById(R.id.addicon);
		subBtn = (ImageView) findViewById(R.id.subicon);
		shopcarBtn = (RelativeLayout) findViewById(R.id.shopcar_btn);
		backBtn.setOnClickListener(this);
		buynowBtn.setOnClickListener(this);
		shopcarBtn.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		subBtn.setOnClickListener(this);
		shareBtn = (ImageView) findViewById(R.id.share);
		favBtn = (ImageView) findViewById(R.id.fav);
		contentEdit = (EditText) findViewById(R.id.content_e);
		commentBtn = (ImageView) findViewById(R.id.comment_btn);
		commentBtn.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		commentLay = (LinearLayout) findViewById(R.id.comment_lay);
		bottomLay = (LinearLayout) findViewById(R.id.botto);
		// The bottom layout starts hidden; nothing in this class shows it again.
		bottomLay.setVisibility(View.GONE);
		commentLabel = (Button) findViewById(R.id.comment_label);
		favBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		// Touching the comment box makes it focusable and swaps the favourite button for the send
		// button. Returning false lets the touch reach the EditText so the cursor and keyboard
		// still work.
		contentEdit.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				contentEdit.setFocusable(true);
				contentEdit.setFocusableInTouchMode(true);
				contentEdit.requestFocus();
				shareBtn.setVisibility(View.VISIBLE);
				favBtn.setVisibility(View.GONE);
				commentBtn.setVisibility(View.VISIBLE);
				return false;
			}
		});
		// Touching anywhere in the scroll view drops focus from the comment box and restores the
		// favourite button. Returning false keeps scrolling working.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				contentEdit.setFocusable(false);
				contentEdit.setFocusableInTouchMode(false);
				contentEdit.clearFocus();
				shareBtn.setVisibility(View.VISIBLE);
				favBtn.setVisibility(View.VISIBLE);
				commentBtn.setVisibility(View.GONE);
				return false;
			}
		});
	}
	protected int getTitleType() {
		return 1;
	}
	protected int getTitleLayout() {
		return 0;
	}
	protected int getLayoutId() {
		// Layout that initUI searches for all the views it binds.
		return R.layout.activity_commoditydetail;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The quantity never goes below 1: 3 becomes 2, while 1 stays 1 and is written back
		// unchanged.
		case R.id.subicon:
			int subnum = Integer.parseInt(numTxt.getText().toString());
			if(subnum>1){
				subnum--;
			}
			numTxt.setText(subnum+"");
			break;
		case R.id.addicon:
			// No upper bound is applied; the text is parsed, incremented and written back, so 9
			// becomes 10.
			int addnum = Integer.parseInt(numTxt.getText().toString());
			addnum++;
			numTxt.setText(addnum+"");
			break;
		case R.id.share:
			String shareMsg;
			// When a style bean exists, the message is the download label followed by its wxurl;
			// otherwise a fixed string resource is shared.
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
		case R.id.left_btn:
			finish();
			break;
		case R.id.buy_now:
			if (detailBean == null) {
				makeToast("暂无数据~");
				return;
			}
			// The quantity is sent as the trimmed text of numTxt, not the num field.
			String naum=numTxt.getText().toString().trim();
			Intent intent = new Intent(mActivity, WriteUserMsgActivity.class);
			// The flag names this class so the next screen knows which screen sent the order.
			intent.putExtra("flag", SearchCommodityDetailActivity.class.getName());
			intent.putExtra("shopid", detailBean.getBid_N());
			intent.putExtra("pname", detailBean.getPname());
			intent.putExtra("price", detailBean.getPrice());
			intent.putExtra("num", naum);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		case R.id.comment_btn:
			String content = contentEdit.getText().toString().trim();
			if (content == null || content.length() <= 0) {
				makeToast("请输入要评论的内容!");
				return;
			}
			// A product id is needed to attach the comment, so nothing is sent until the intent or
			// the detail reply has supplied currentBean.
			if (currentBean == null) {
				makeToast("暂无数据~");
				return;
			}
			infoid_N = currentBean.getId_N();

			if (currentBean != null) {
				// The comment is tied to the current navigation module's id, which initUI may have
				// taken from the goods module found in the index beans.
				bid_N = currentNavigaiton.getId_N();
			} else {
				YidongApplication.App.getNewsDetailBean().getId_N();
			}
			if (YidongApplication.App.getCurrentBean() != null) {
				userName = YidongApplication.App.getCurrentBean().getTruename();
				// Only a literal "null" name is replaced by the guest label; an empty name is sent
				// as is.
				if (userName != null && userName.length() > 0&&userName.equals("null")) {
					userName = "游客";
				}
			} else {
				userName = "游客";
			}
			showProgress();
			// Request code 15; its reply reloads the comments when it succeeds.
			HttpInterface.postComment(mActivity, mHandler, 0, 15, infoid_N,
					userName, content, score1, score2, score3, score4, tid_N,
					bid_N);
			break;
		case R.id.shopcar_btn:
			if (detailBean == null) {
				makeToast("暂无数据~");
				return;
			}
			// The cart request is sent only when the key is non-empty; an empty key leaves the
			// click silent, with no toast and no progress dialog.
			cartkey = MyUtil.generateCarKey();
			if (cartkey != null && cartkey.length() > 0) {
				showProgress();
				// The install's cart key is used. The request is sent only when the key
				// is non-empty.
				HttpInterface.add2ShopCar(mActivity, mHandler, 0, 17, cartkey,
						detailBean.getId_N(), detailBean.getPname(),
						detailBean.getPrice(), numTxt.getText().toString());
			}
			break;
		case R.id.fav:
			if (currentBean == null) {
				makeToast("暂无数据~");
				return;
			}
			// The favourite link joins the module's tid and the product id with a pipe, e.g. tid
			// "3" and id "88" give "3|88".
			url = currentNavigaiton.getTid_N() + "|" + currentBean.getId_N();
			// A logged-in user is needed for favourites; otherwise the user goes to login and can
			// come back with the same state.
			if (YidongApplication.App.getCurrentBean() != null) {
				showProgress();
				HttpInterface.addFav(this, mHandler, 0, 10,
						currentBean.getPname(), url);
			} else {
				makeToast(getString(R.string.store_need_login_label));
				Intent intent1 = new Intent(mActivity, LoginActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("data", navigationDatas);
				b.putSerializable("bean", currentBean);
				b.putSerializable("currentNavigaiton", currentNavigaiton);
				b.putSerializable("newsList", null);
				intent1.putExtras(b);
				intent1.putExtra("titleName", titleName);
				intent1.putExtra("num", num);
				intent1.putExtra("login_success_activity",
						SearchCommodityDetailActivity.class.getName());
				startActivity(intent1);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			break;
		}
	}

	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		// A blank reply or an empty JSON array stops every request type here with one toast. A
		// null reply is not caught by this check.
		if(content!=null&&(content.equals("")||content.equals("[]"))){
			makeToast("暂无数据~");
			closeProgress();
			return;
		}
		switch (msg.what) {
		case 17:
			try {
				JSONObject obj = new JSONObject(content);
				int state = obj.getInt("State");
				String message = obj.getString("Message");
				// The cart reply carries State as a number, unlike the comment and favourite
				// replies, which are read as strings.
				if (state == 0 && message.equals("OK")) {
					// Disabling the button allows only one cart add per visit to this screen.
					shopcarBtn.setEnabled(false);
					makeToast("已加入购物车");
					closeProgress();
				} else {
					makeToast("出现异常: " + content);
					makeToast("添加失败");
					closeProgress();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Log.v("chen", e.getMessage());
				closeProgress();
			}
			break;
		case 15:
			try {
				JSONObject obj = new JSONObject(content);
				String state = "";
				String message = "";
				if (obj.has("State")) {
					state = obj.getString("State");
				}
				if (obj.has("Message")) {
					message = obj.getString("Message");
				}
				if (state.equals("0") && message.equals("OK")) {
					isDianPin = true;
					// The page size of 1000000000 fetches every comment in one page, and the reply
					// comes back as code 24.
					HttpInterface.getComments(mActivity, mHandler, 1, 24,
							currentNavigaiton.getId_N(),
							currentBean.getId_N(), currentPage, 1000000000,
							commentId);
				} else {
					makeToast("评论失败!");
				}
				// The progress dialog closes here even while the comment reload is still pending;
				// case 24 closes it again.
				closeProgress();

			} catch (JSONException e) {
				e.printStackTrace();
				makeToast("出错了!");
				closeProgress();
			}
			break;
		case 24:
			closeProgress();
			try {
				JSONArray array = new JSONArray(content);
				if (array.length() > 0) {
					// The list and the views are cleared before rebuilding, so repeated reloads do
					// not duplicate comments.
					commentList.clear();
					commentLay.removeAllViews();
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						CommentBean bean = (CommentBean) new JsonObjectParse(
								obj.toString(), CommentBean.class).getObj();
						commentList.add(bean);
					}
					commentLabel.setVisibility(View.VISIBLE);
					commentLabel.setText("点评");
					commentLay.setVisibility(View.VISIBLE);
					if (isDianPin) {
						makeToast("评论成功!");
						contentEdit.setText("");
						isDianPin = false;
					}
					generateDynamicCommentLayout(commentList);
				} else {
					// An empty array hides the whole comment section, and isDianPin stays set.
					commentLabel.setVisibility(View.GONE);
					commentLay.setVisibility(View.GONE);
					return;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				makeToast("出错了!");
				closeProgress();
			}
			break;
		case 10:
			try {
				JSONObject obj = new JSONObject(content);
				String state = "";
				String message = "";
				if (obj.has("State")) {
					state = obj.getString("State");
				}
				if (obj.has("Message")) {
					message = obj.getString("Message");
				}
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
			break;
		case 16:
			closeProgress();
			try {
				JSONObject json = new JSONObject(content);
				detailBean = (CommodityDetailBean) new JsonObjectParse(
						json.toString(), CommodityDetailBean.class)
						.getObj();
				// Search results bring no "bean" extra, so the same JSON also fills currentBean,
				// which lets comment and favourite clicks work.
				if (currentBean == null) {
					currentBean = (CommodityBean) new JsonObjectParse(json.toString(), CommodityBean.class).getObj();
				}
				// Specs come as a nested array that is parsed separately; the label shows the
				// first spec's shop_name, or a placeholder when there are none.
				if (json.has("spec")) {
					JSONArray array = json.getJSONArray("spec");
					ArrayList<SpecBean> list = new ArrayList<SpecBean>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject itemObj = array.getJSONObject(i);
						SpecBean spec = (SpecBean) new JsonObjectParse(
								itemObj.toString(), SpecBean.class).getObj();
						list.add(spec);
					}
					detailBean.setSpecList(list);
				}
				if (detailBean.getImgurl() != null
						&& detailBean.getImgurl().length() > 0) {
					YidongApplication.AsyncImageLoader.ShowView(detailBean.getImgurl(), picImg);
				}
				if(detailBean.getSpecList()!=null && detailBean.getSpecList().size()>0){
					specTxt.setText(detailBean.getSpecList().get(0).getShop_name());
				}else{
					specTxt.setText("暂无规格");
				}
				priceTxt.setText("￥"+detailBean.getPrice());
				if (detailBean.getContent() != null
						&& detailBean.getContent().length() > 0) {
					// The description is HTML, rendered as styled text without an image getter.
					Spannable sp = (Spannable) Html.fromHtml(detailBean
							.getContent());
					descTxt.setText(sp);
				} 
				// The stock label shows Sales_N inside parentheses.
				totalNumTxt.setText("(库存"+detailBean.getSales_N()+")");
			} catch (JSONException e) {
				e.printStackTrace();
				makeToast("数据解析出现异常 !");
			}
			break;
		}
	}



	/**
	 * Downloads an HTML image synchronously from its URL. The bounds are set to the image's own
	 * size so it draws at natural scale, and any failure returns null so no image is drawn.
	 */
	final android.text.Html.ImageGetter imageGetter = new android.text.Html.ImageGetter() {
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			try {
				URL url = new URL(source);
				drawable = Drawable
						.createFromStream(url.openStream(), "");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			return drawable;
		}
	};

	/**
	 * Adds at most five comment rows, then one "more" row that opens the full comment screen. With
	 * 8 comments, rows 0 to 4 are added, index 5 adds the more row, and indexes 6 and 7 add
	 * nothing. Row 4 keeps its divider, because only index 7, the last, hides it.
	 */
	public void generateDynamicCommentLayout(final ArrayList<CommentBean> list) {

		for (int i = 0; i < list.size(); i++) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.comment_listview_item, null);
			TextView titleTxt = (TextView) itemView.findViewById(R.id.name);
			TextView timeTxt = (TextView) itemView.findViewById(R.id.time);
			TextView contentTxt = (TextView) itemView.findViewById(R.id.content);
			ImageView lineImg = (ImageView) itemView.findViewById(R.id.line);
			final CommentBean bean = list.get(i);
			titleTxt.setText(bean.getUsername());
			timeTxt.setText(bean.getCreatedate_D());
			contentTxt.setText(bean.getContent());
			// The divider is hidden only on the last comment of the list, which is drawn only when
			// the list has five or fewer comments.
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
				moreItemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mActivity, NewsCommentActivity.class);
						Bundle b = new Bundle();
						b.putSerializable("data", navigationDatas);
						b.putSerializable("currentNavigaiton",
								currentNavigaiton);
						// The bean passed to the comment screen is the sixth comment, the one
						// whose loop step created this row.
						b.putSerializable("bean", bean);
						intent.putExtras(b);
						intent.putExtra("infoid", currentBean.getId_N());
						intent.putExtra("name", currentNavigaiton.getTitle());
						startActivity(intent);
						overridePendingTransition(0, 0);
					}
				});
			}
		}
		// Redraws the comment container after the rows have been added.
		commentLay.invalidate();
	}
}
