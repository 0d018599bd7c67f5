/*
 * Shows a searchable, paged list of life-service entries for one navigation category, with a tab
 * grid and an auto-scrolling image banner above it. onCreate reads the category list and the
 * selected category from the intent, binds the grid and the list adapter, and requests page 1
 * through HttpInterface.getShengHuoList. Replies arrive in myHandleMessage, which parses them into
 * ShengHuoBean rows and appends them. Typing, pull-down and pull-up change keyword and
 * currentPage, then send the same request again. The banner runs on a background thread that posts
 * page indices to viewHandler every two seconds; touching the pager pauses it, and onDestroy stops
 * it.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.adapter.NavigationGridAdapter;
import com.yd.ydshennongjialvyou1.adapter.ShengHuoAdapter;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.LoadingBean;
import com.yd.ydshennongjialvyou1.beans.ShengHuoBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.tools.AsyncImageLoader;
import com.yd.ydshennongjialvyou1.widget.CopyfPullToRefreshView;
import com.yd.ydshennongjialvyou1.widget.MyViewPager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShengHuoActivity extends BaseActivity implements View.OnClickListener, CopyfPullToRefreshView.OnHeaderRefreshListener, CopyfPullToRefreshView.OnFooterRefreshListener,
		CopyfPullToRefreshView.OnUpListener, CopyfPullToRefreshView.OnDownListener {
	ShengHuoActivity mActivity;
	TextView backBtn;
	ListView mListView;
	ShengHuoAdapter mAdapter;
	CopyfPullToRefreshView mainPullRefreshView;
	EditText inputEdit;
	/**
	 * Search text sent with every list request; stays empty until the user types a non-blank
	 * query.
	 */
	String keyword = "";
	/**
	 * One-based page number for the list request; search and pull-down reset it to 1, and pull-up
	 * increments it.
	 */
	int currentPage = 1;
	String id = "";
	GridView gd;
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	RelativeLayout r;
	String titleName;
	public static LoadingBean beans;
	/**
	 * Static so the up/down scroll callbacks can show or hide it; assigned in initUI.
	 */
	public static RelativeLayout mainview;
	private HorizontalScrollView scrollView;

	/**
	 * Category whose getId_N() is passed as the last argument of every list request.
	 */
	CustomerNavigationBean currentNavigaiton;
	float y1;
	float y2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		Log.v("geo", "latitude: =====" + YidongApplication.currentLatitude);
		Log.v("geo", "longtitude: =====" + YidongApplication.currentLongitude);
		// getExtras() must be non-null, so the starting intent has to carry at least the "name"
		// extra.
		titleName = getIntent().getExtras().getString("name");
		navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent().getSerializableExtra("data");
		currentNavigaiton = (CustomerNavigationBean) getIntent().getSerializableExtra("currentNavigaiton");
		// With no preselected category, the first entry becomes current and is flagged clicked so
		// the tab grid highlights it; an empty "data" list would throw here.
		if (currentNavigaiton == null) {
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}
		gd = (GridView) findViewById(R.id.gd);
		NavigationGridAdapter ngd = new NavigationGridAdapter(this, navigationDatas, titleName);
		gd.setAdapter(ngd);
		setListViewWidthBasedOnChildren(gd);

		mAdapter = new ShengHuoAdapter(mActivity,navigationDatas);
		mListView.setAdapter(mAdapter);
		showProgress();
		// First load asks for page 1 with 10 items for the current category; the reply comes back
		// as msg.what 1 in myHandleMessage.
		HttpInterface.getShengHuoList(mActivity, mHandler, 1, 1, keyword, currentPage, 10, id,currentNavigaiton.getId_N());
		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every edit restarts paging and empties the list, so results for a new query are
				// never appended to old ones.
				currentPage = 1;
				if (mAdapter == null) {
					mAdapter = new ShengHuoAdapter(mActivity,navigationDatas);
				}
				mAdapter.mDatas.clear();
				// Blank input only clears the list; no request is sent, and keyword keeps its
				// previous value for later refreshes.
				if (inputEdit.getText().toString().trim().equals("")) {
					mAdapter.mDatas.clear();
					mAdapter.notifyDataSetChanged();
				} else {
					keyword = inputEdit.getText().toString().trim();
					mListView.setAdapter(mAdapter);
					HttpInterface.getShengHuoList(mActivity, mHandler, 1, 1, keyword, currentPage, 10, id,currentNavigaiton.getId_N());
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		scrollView = (HorizontalScrollView) findViewById(R.id.title_lay);
		// currentNavigaiton was already filled above, so this normally takes the else branch,
		// which stores in Which the index of the last tab flagged clicked.
		if (currentNavigaiton == null) {
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}else{
			for (int i = 0; i < navigationDatas.size(); i++) {
				if (navigationDatas.get(i).isClicked()) {
					Which = i;
				}
			}
		}
		scrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
			@Override
			public void onGlobalFocusChanged(View oldFocus, View newFocus) {
				// Scrolls the tab strip 60 px per tab index whenever focus moves anywhere in the
				// window; for example, Which 3 scrolls to x = 180.
				scrollView.smoothScrollTo(Which * 60, 0);

			}
		});
		
		adPageAdapter = new AdPageAdapter();
		viewPager.setAdapter(adPageAdapter);
		// Four slots but three filled; initViewPager skips image loading for the null fourth, so
		// that page stays without an image.
		String[] arr = new String[4];
		arr[0] = "http://images.example/upload/usercompanylogo/20139271404097610146.jpg";
		arr[1] = "http://images.example/upload/usercompanylogo/20139271358359618050.jpg";
		arr[2] = "http://images.example/upload/usercompanylogo/20139271404097610146.jpg";
		initViewPager(arr);
	}
	
	/**
	 * 初始化ViewPageR
	 */
	private ImageView[] pointImages;// 初始化小点

	/**
	 * Builds one ImageView page per URL and one indicator dot per page in group, then starts the
	 * auto-scroll thread; ad_PageViews and pointImages must stay the same length, since whatOption
	 * and the page listener index both.
	 */
	private void initViewPager( String[] list) {
	
		for (int i = 0; i < list.length; i++) {
			ImageView appPage = new ImageView(mActivity);
			appPage.setScaleType(ImageView.ScaleType.FIT_XY);
			if (list[i] != null && list[i].length() > 0) {
				AsyncImageLoader.ShowView(list[i], appPage);
			}
			ad_PageViews.add(appPage);
		}

		// 显示小点
		pointImages = new ImageView[ad_PageViews.size()];
		for (int i = 0; i < ad_PageViews.size(); i++) {
			pointView = new ImageView(mActivity);
			pointView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			pointView.setPadding(10, 0, 10, 0);
			pointImages[i] = pointView;

			// The first dot starts highlighted to match page 0.
			if (i == 0) {
				pointImages[i].setImageDrawable(getResources().getDrawable(R.drawable.point_2));
			} else {
				pointImages[i].setImageDrawable(getResources().getDrawable(R.drawable.point_1));
			}

			group.addView(pointImages[i]);
		}

		adPageAdapter.notifyDataSetChanged();
		/**
		 * 设置viewPage 的listener
		 */
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(pointImages));

		viewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touch down or drag pauses auto-scroll, and lifting or any other action resumes
				// it; returning false lets the pager still handle the swipe.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					// 暂停图片滚动
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					// 恢复图片滚动
					isContinue = true;
					break;
				default:
					isContinue = true;
					break;
				}
				return false;
			}
		});

		// Background loop: it posts the current index to viewHandler, then advances the index and
		// sleeps 2 s in whatOption, until onDestroy sets isDestroyed.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (!isDestroyed) {
					if (isContinue) {
						viewHandler.sendEmptyMessage(what.get());
						whatOption();
					}
				}
			}

		}).start();

	}

	/**
	 * Advances the shared banner index and wraps it back by the page count once it passes the last
	 * dot, then sleeps 2 s on the calling thread. With 4 pages, 3 becomes 4, then 4 - 4 = 0.
	 */
	private void whatOption() {
		what.incrementAndGet();
		if (what.get() > pointImages.length - 1) {
			what.getAndAdd(-ad_PageViews.size());
		}
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {

		}
	}

	/**
	 * 导航页面监听器
	 */
	public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		ImageView[] pointImages = null;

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

			pageNum = arg0;
			// Highlights the selected dot and resets every other one, so only the selected page
			// shows point_2.
			for (int i = 0; i < pointImages.length; i++) {
				pointImages[arg0].setImageDrawable(getResources().getDrawable(R.drawable.point_2));
				if (arg0 != i) {
					pointImages[i].setImageDrawable(getResources().getDrawable(R.drawable.point_1));
				}
			}
		}

	}

	/**
	 * 大广告图片
	 */

	class AdPageAdapter extends PagerAdapter {

		public void setPosition(int position) {

		}

		@Override
		public int getCount() {
			return (ad_PageViews != null) ? ad_PageViews.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Pages are the prebuilt views in ad_PageViews, so items are added and removed by position
		 * rather than created, and isViewFromObject compares identity.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(ad_PageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(ad_PageViews.get(position));
			return ad_PageViews.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

	}

	int pageNum = 0;
	int Which = 0;
	/**
	 * volatile because the banner thread reads these flags while the UI thread writes them.
	 */
	private volatile boolean isContinue = true;
	private volatile boolean isDestroyed = false;
	/**
	 * Banner page index shared by the banner thread and viewHandler; whatOption keeps it between 0
	 * and page count - 1.
	 */
	private AtomicInteger what = new AtomicInteger(0);

	/**
	 * Created along with the activity on the main thread, so setCurrentItem runs on the UI thread
	 * even though the indices come from the banner thread.
	 */
	private final Handler viewHandler = new Handler() {
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}

	};
	
	String[] SS;
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (content != null && content.equals("")) {
			Toast.makeText(mActivity, content, Toast.LENGTH_LONG).show();
			closeProgress();
			mainPullRefreshView.onHeaderRefreshComplete();
			mainPullRefreshView.onFooterRefreshComplete();
		} else {
			switch (msg.what) {
			case 1:
				// 生活
				try {
					// content must be a JSON array; each object is mapped to a ShengHuoBean and
					// appended, so pull-up pages accumulate after the existing rows.
					JSONArray array = new JSONArray(content);
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							JsonObjectParse parse = new JsonObjectParse(obj.toString(), ShengHuoBean.class);
							ShengHuoBean bean = (ShengHuoBean) parse.getObj();
							mAdapter.mDatas.add(bean);
						}
						mAdapter.notifyDataSetChanged();
					} else {
						// An empty array still ends both refresh animations below, so pulling up
						// past the last page just shows this toast.
						makeToast("数据为空!");
					}
					closeProgress();
					mainPullRefreshView.onHeaderRefreshComplete();
					mainPullRefreshView.onFooterRefreshComplete();
					break;
				} catch (JSONException e) {
					e.printStackTrace();
					makeToast("出错了!");
					closeProgress();
					mainPullRefreshView.onHeaderRefreshComplete();
					mainPullRefreshView.onFooterRefreshComplete();
					break;
				}
			}
		}
	}

	@Override
	protected void initUI() {
		// Looks up the views that onCreate and the banner use; group and viewPager must be set
		// before initViewPager runs.
		mainview = (RelativeLayout) findViewById(R.id.myView);
		backBtn = (TextView) findViewById(R.id.back);
		mainPullRefreshView = (CopyfPullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mainPullRefreshView.setOnFooterRefreshListener(this);
		mainPullRefreshView.setOnHeaderRefreshListener(this);
		mListView = (ListView) findViewById(R.id.listview);
		inputEdit = (EditText) findViewById(R.id.input);
		backBtn.setOnClickListener(this);
		
		group = (ViewGroup) findViewById(R.id.viewGroup);
		viewPager = (MyViewPager) findViewById(R.id.viewPager_home_top);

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
		return R.layout.activity_shenghuo;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back goes through LoadingActivity.getIndex rather than calling finish().
			LoadingActivity.getIndex(mActivity);
			break;
		default:
			break;

		}
	}

	@Override
	protected void onDestroy() {
		// The banner thread's loop ends on its next check of this flag.
		isDestroyed = true;
		super.onDestroy();
	}

	@Override
	public void onHeaderRefresh(CopyfPullToRefreshView view) {
		// Pull-down reloads from page 1 and clears the current rows first, so the reply replaces
		// them.
		currentPage = 1;
		mAdapter.mDatas.clear();
		HttpInterface.getShengHuoList(mActivity, mHandler, 1, 1, keyword, currentPage, 10, id,currentNavigaiton.getId_N());
	}

	@Override
	public void onFooterRefresh(CopyfPullToRefreshView view) {
		// Pull-up requests the next page with the same keyword and category; myHandleMessage
		// appends the returned rows.
		currentPage++;
		HttpInterface.getShengHuoList(mActivity, mHandler, 1, 1, keyword, currentPage, 10, id,currentNavigaiton.getId_N());
	}

	@Override
	public void onDownRefresh(CopyfPullToRefreshView view) {
		// Shows the header area on downward scroll; onUpRefresh hides it on upward scroll.
		mainview.setVisibility(View.VISIBLE);
	}

	@Override
	public void onUpRefresh(CopyfPullToRefreshView view) {
		mainview.setVisibility(View.GONE);
	}
	
	private MyViewPager viewPager;

	private ImageView pointView;

	ArrayList<View> ad_PageViews = new ArrayList<View>();

	public ArrayList<String> picmoney = new ArrayList<String>();

	private ViewGroup group;

	AdPageAdapter adPageAdapter = null;
}
