/*
 * Runs the login screen and, once login succeeds, sends the user on to the screen that asked for
 * it. onCreate stores the caller's class name and the extras that screen needs, and initSkin
 * colours the header and bottom bars from the saved theme colour. Tapping submit sends the account
 * and password through HttpInterface.login with mHandler and shows a progress dialog. The reply
 * comes back as a Message; myHandleMessage parses it into a UserBean, stores it in
 * YidongApplication.App, restarts the calling screen with its extras and finishes this one.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.beans.CommodityBean;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.NewsListBean;
import com.yd.ydshennongjialvyou1.beans.UserBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {
	private String activityName;
	Button backBtn;
	Button loginBtn;
	EditText accountEdit;
	EditText passwordEdit;
	TextView registerBtn;
	LoginActivity mActivity;
	/**
	 * Stays null until the first showDialog(1) makes onCreateDialog create it; closeProgress
	 * checks for null because of this.
	 */
	public ProgressDialog progressDialog = null;
	/**
	 * Replaced in onCreate by the "data" extra, so it becomes null when the caller sent no list.
	 */
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	NewsListBean newsListBean;
	CommodityBean CommodityBean;
	CustomerNavigationBean currentNavigaiton;
	String titleName;
	String num;
	String navigationTitle;
	/**
	 * Callers put a fully qualified class name under this key; it is compared with Class.getName()
	 * and loaded with Class.forName after login.
	 */
	public static final String LOGIN_SUCCESS_ACTIVITY_INTENT_KEY = "login_success_activity";

	int currentPage; // 第几个
	String jzShenghuoDetail_Title; // 标题
	String jzShenghuoDetail_Score; // 评分
	String jzShenghuoDetail_Id; // id
	LinearLayout botto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.activity_login);
		mActivity = this;
		// Decides which branch in myHandleMessage builds the return intent.
		activityName = getIntent().getStringExtra(LOGIN_SUCCESS_ACTIVITY_INTENT_KEY);
		jzShenghuoDetail_Id = getIntent().getStringExtra("id");
		currentPage = getIntent().getExtras().getInt("currentPage");
		jzShenghuoDetail_Title = getIntent().getExtras().getString("title");
		jzShenghuoDetail_Score = getIntent().getExtras().getString("score");
		if (activityName.equals(SearchCommodityDetailActivity.class.getName())) {
			// Only a SearchCommodityDetailActivity caller sends a commodity bean, and only that
			// return branch forwards it.
			CommodityBean = (CommodityBean) getIntent().getSerializableExtra("bean");
		}

		titleName = getIntent().getStringExtra("titleName");
		num = getIntent().getStringExtra("num");
		newsListBean = (NewsListBean) getIntent().getSerializableExtra("newsList");
		navigationTitle = getIntent().getStringExtra("title");
		navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent().getSerializableExtra("data");
		currentNavigaiton = (CustomerNavigationBean) getIntent().getSerializableExtra("currentNavigaiton");
		// With no current navigation item given, the first list entry becomes current and is
		// marked clicked, so the returned screen has one selection.
		if (currentNavigaiton == null && navigationDatas != null) {
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}
		initUI();
		initSkin(1);
	}

	// 皮肤
	public void initSkin(int i) {
		TextView area = (TextView) findViewById(R.id.area);
		TextView are = (TextView) findViewById(R.id.are);
		switch (i) {
		case 1:
			if (mActivity.getLocalClassName().equals("SindexActivity")
					|| mActivity.getLocalClassName().equals("IndexActivity")
					|| mActivity.getLocalClassName().equals("ImgindexActivity")
					|| mActivity.getLocalClassName().equals("TextIndexActivity")
					|| mActivity.getLocalClassName().equals("LindexActivity")) {
				area.setVisibility(View.GONE);
				are.setVisibility(View.GONE);
			}
			if (mActivity.getLocalClassName().equals("ListActivity")) {
				area.setVisibility(View.GONE);
				are.setVisibility(View.GONE);
			}
			break;
		}

		// The empty default sends a fresh install down the orange fallback below.
		SharedPreferences preferences = mActivity.getSharedPreferences("app_setting_msg", MODE_PRIVATE);
		String color = preferences.getString("themeColor", "");

		// Copied into the application object; the checks below read it back from there.
		YidongApplication.App.setColor(color);

		RelativeLayout head = (RelativeLayout) this.findViewById(R.id.head);

		LinearLayout layout = (LinearLayout) findViewById(R.id.load);
		botto = (LinearLayout) this.findViewById(R.id.botto);
		LinearLayout ui_bottom = (LinearLayout) this.findViewById(R.id.bottom);
		RelativeLayout login_head = (RelativeLayout) this.findViewById(R.id.login_head);
		// The empty case colours only head and botto with the orange resource; a stored colour is
		// applied to all four bars, each skipped when this layout lacks it.
		if (YidongApplication.App.getColor().isEmpty() || YidongApplication.App.getColor() == null
				|| YidongApplication.App.getColor().length() <= 0) {
			if (head != null) {
				head.setBackgroundColor(mActivity.getResources().getColor(R.color.orange));

			}
			if (botto != null) {
				botto.setBackgroundColor(mActivity.getResources().getColor(R.color.orange));

			}
		} else if (YidongApplication.App.getColor() != null && !YidongApplication.App.getColor().isEmpty()
				&& YidongApplication.App.getColor().length() > 0) {
			String color2;

			// Keeps the last seven characters so that Color.parseColor gets a "#RRGGBB" string;
			// for example "x#1A2B3C" becomes "#1A2B3C".
			color2 = YidongApplication.App.getColor().substring(YidongApplication.App.getColor().length() - 7,
					YidongApplication.App.getColor().length());
			Log.w("getColor————>", color2 + "");
			if (head != null) {
				head.setBackgroundColor(Color.parseColor(color2));

			}
			if (botto != null) {
				botto.setBackgroundColor(Color.parseColor(color2));

			}
			if (ui_bottom != null) {
				ui_bottom.setBackgroundColor(Color.parseColor(color2));

			}
			if (login_head != null) {
				login_head.setBackgroundColor(Color.parseColor(color2));

			}

		}
	}

	public void initUI() {
		backBtn = (Button) this.findViewById(R.id.back);
		loginBtn = (Button) this.findViewById(R.id.submit);
		accountEdit = (EditText) this.findViewById(R.id.account);
		passwordEdit = (EditText) this.findViewById(R.id.pd);
		registerBtn = (TextView) this.findViewById(R.id.register);
		registerBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.submit:
			String account = accountEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			// Both fields must be non-empty; spaces alone count as filled in.
			if (!account.equals("") && !password.equals("")) {
				showProgress();
				// The call returns at once; the result arrives later as a Message on mHandler and
				// is handled in myHandleMessage.
				HttpInterface.login(mActivity, mHandler, 0, 1, account, password);
			} else {
				Toast.makeText(mActivity, "请填写相关信息", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.register:
			Intent intent = new Intent(mActivity, RegisterActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			// Closing login here keeps it off the back stack once the register screen is open.
			finish();
			break;

		default:
			break;
		}
	}

	public void showProgress() {
		// The first call goes through onCreateDialog, which assigns progressDialog; later calls
		// reuse that dialog, so setContentView below always finds it set.
		showDialog(1);
		progressDialog.setContentView(R.layout.refreshicon);
	}

	public void closeProgress() {
		// dismissDialog is called only for a dialog that exists and is showing, so calling this
		// twice in a row does nothing the second time.
		if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
			dismissDialog(1);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		switch (id) {
		case 1:
			progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			break;
		}
		return dialog;

	};

	/**
	 * Created while the activity is being built on the main thread, so replies are handled on the
	 * UI thread, where toasts and dialogs may be used.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			myHandleMessage(msg);
		}
	};

	protected void myHandleMessage(Message msg) {
		// The reply text travels in the message bundle under "msg".
		String content = msg.getData().getString("msg");
		// An empty reply is treated as a failure: a toast is shown, the spinner closes and the
		// user stays on this screen.
		if (content.equals("")) {
			// make a toast
			Toast.makeText(mActivity, content, Toast.LENGTH_LONG).show();
			closeProgress();
		} else {
			// Only message code 1 is handled here.
			switch (msg.what) {
			case 1:
				JSONObject obj;
				try {
					obj = new JSONObject(content);
					// The object is turned back into a string so that JsonObjectParse can map its
					// fields onto UserBean.
					JsonObjectParse parse = new JsonObjectParse(obj.toString(), UserBean.class);
					UserBean currentBean = (UserBean) parse.getObj();

					// Stored as the logged-in user for the rest of the app.
					YidongApplication.App.setCurrentBean(currentBean);
					Toast.makeText(mActivity, "登录成功!", Toast.LENGTH_LONG).show();
					try {
						// Each branch rebuilds the extras its destination reads, using the values
						// saved in onCreate.
						if (activityName.equals(NewsDetailActivity.class.getName())) {
							Intent intent = new Intent(mActivity, Class.forName(activityName));
							Bundle b = new Bundle();
							b.putSerializable("data", navigationDatas);
							b.putSerializable("newsList", newsListBean);
							intent.putExtras(b);
							intent.putExtra("title", navigationTitle);
							startActivity(intent);
							overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
						} else if (activityName.equals(SearchCommodityDetailActivity.class.getName())) {
							Intent intent = new Intent(mActivity, Class.forName(activityName));
							Bundle b = new Bundle();
							b.putSerializable("data", navigationDatas);
							b.putSerializable("newsList", newsListBean);
							b.putSerializable("bean", CommodityBean);
							b.putSerializable("currentNavigaiton", currentNavigaiton);
							intent.putExtras(b);
							intent.putExtra("num", num);
							intent.putExtra("titleName", titleName);
							intent.putExtra("name", navigationTitle);
							startActivity(intent);
							overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
						} else if (activityName.equals(AlbumDetailActivity.class.getName())) {
							Intent intent = new Intent(mActivity, Class.forName(activityName));
							Bundle b = new Bundle();
							b.putSerializable("data", navigationDatas);
							b.putSerializable("newsList", newsListBean);
							b.putSerializable("currentNavigaiton", currentNavigaiton);
							intent.putExtras(b);
							intent.putExtra("id", jzShenghuoDetail_Id);
							intent.putExtra("currentPage", currentPage);
							startActivity(intent);
							overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
						} else if (activityName.equals(JZShengHuoDetailActivity.class.getName())) {
							Intent intent = new Intent(mActivity, Class.forName(activityName));
							Bundle b = new Bundle();
							b.putSerializable("currentNavigaiton", currentNavigaiton);
							b.putSerializable("data", navigationDatas);
							b.putSerializable("newsList", newsListBean);
							intent.putExtra("title", jzShenghuoDetail_Title);
							intent.putExtra("id", jzShenghuoDetail_Id);
							intent.putExtra("score", jzShenghuoDetail_Score);
							intent.putExtras(b);
							intent.putExtra("name", navigationTitle);
							startActivity(intent);
							overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
						}

						else {
							// Any other caller gets back the extras it gave (OnePager: "data", "name").
							startActivity(new Intent(mActivity, Class.forName(activityName)).putExtras(getIntent()));
						}
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					// Login removes itself after starting the destination, so pressing back skips
					// this screen.
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that is not valid JSON counts as a failed login.
					Toast.makeText(mActivity, "登录失败!", Toast.LENGTH_LONG).show();
					closeProgress();
				}
				// Closing here covers the success path; after the catch's own close, the isShowing
				// check turns this into a no-op.
				closeProgress();
				break;
			}
		}
	}

}
