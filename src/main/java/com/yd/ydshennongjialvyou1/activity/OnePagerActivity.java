/*
 * Shows one content page for a chosen navigation entry, together with its comment thread, a
 * comment box and favourite and share buttons. onCreate reads the navigation list and current
 * entry from the intent and requests the page. Server replies come back through mHandler into
 * myHandleMessage, which branches on msg.what. The page HTML is converted on a worker thread whose
 * imageGetter downloads the inline images, and the result is posted back to contentTxt. A
 * successful comment post sets isDianPin and reloads the full comment list, which rebuilds
 * commentLay through generateDynamicCommentLayout.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.adapter.NavigationGridAdapter;
import com.yd.ydshennongjialvyou1.beans.CommentBean;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.OnePagerBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.tools.MyUtil;
import com.yd.ydshennongjialvyou1.widget.Mv;
import com.yd.ydshennongjialvyou1.widget.MyTagHandler;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnePagerActivity extends BaseActivity implements  View.OnClickListener{
	OnePagerActivity mActivity;
	String titleName;
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	ArrayList<OnePagerBean> Newss = new ArrayList<OnePagerBean>();
	OnePagerAdapter mAdapter;
	TextView headTitleTv;
	GridView gd;
	CustomerNavigationBean currentNavigaiton;
	OnePagerBean currentBean;
	TextView headTitle;

	TextView hotTitle;

	TextView backBtn;
	ImageView picImg;
	TextView titleSubTxt;
	Mv mv;
	TextView contentTxt;
	EditText contentEdit;
	ImageView shareBtn;
	ImageView favBtn;
	LinearLayout commentLay;
	Button commentLabel;

	String id = "";
	
	
	private HorizontalScrollView scrollView;
	/**
	 * Index of the last navigation entry marked clicked; the focus listener scrolls the title
	 * strip by it.
	 */
	int Which = 0;
	int currentPage = 1;

	ImageView commentBtn;
	/**
	 * Set only after the server accepts a posted comment, so the next comment-list reply shows the
	 * success toast and clears the input once.
	 */
	boolean isDianPin = false;
	/**
	 * Sent as the last argument of getComments and left empty within this class.
	 */
	String commentId = "";
	ArrayList<CommentBean> commentList = new ArrayList<CommentBean>();
	LinearLayout bottomLay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Build.VERSION.SDK is the API level as a string, so a value above 10 means API 11 or
		// later.
		double sdkVersion = Double.parseDouble(android.os.Build.VERSION.SDK);
		Log.d("aaaa", String.valueOf(sdkVersion));
		if(sdkVersion > 10.0){
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()   // 这里可以替换为detectAll() 就包括了磁盘读写和网络I/O
			.penaltyLog()   //打印logcat，当然也可以定位到dropbox，通过文件保存相应的log
			.build()); 
			// penaltyDeath ends the process when a SQLite object or closable resource is leaked,
			// so an unclosed stream here crashes the app instead of only logging.
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects() //探测SQLite数据库操作
			.detectLeakedClosableObjects()
			.penaltyLog() //打印logcat
			.penaltyDeath()
			.build());	
		}
		mActivity = this;
		// getExtras() must be non-null; when no "currentNavigaiton" extra is given, "data" must
		// hold at least one entry or get(0) throws.
		titleName = getIntent().getExtras().getString("name");
		navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent().getSerializableExtra("data");
		currentNavigaiton = (CustomerNavigationBean) getIntent().getSerializableExtra("currentNavigaiton");
		if(currentNavigaiton ==  null){
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}

		gd = (GridView) findViewById(R.id.gd);
		NavigationGridAdapter ngd = new NavigationGridAdapter(this,navigationDatas,titleName);
		gd.setAdapter(ngd);
		setListViewWidthBasedOnChildren(gd);

		headTitleTv = (TextView) findViewById(R.id.head_title);
		headTitleTv.setText(titleName);
		
		showProgress();
		getOnePager();


		scrollView = (HorizontalScrollView)findViewById(R.id.title_lay);
		
		// After the fallback above currentNavigaiton is non-null, so the loop runs and Which ends
		// as the highest index whose entry is clicked.
		if(currentNavigaiton == null){
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}else{
			for(int i = 0; i < navigationDatas.size();i++){
				if(navigationDatas.get(i).isClicked()){
					Which = i;
				}
			}
		}
		scrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
        	
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            	// The offset is Which times 60 pixels; for example Which = 2 scrolls the strip to
            	// x = 120.
            	scrollView.smoothScrollTo(Which * 60, 0);
            }
        });
		
		
	}

	public void back(View v){
		finish();
	}




	public void getOnePager(){
		showProgress();

		// Relies on currentNavigaiton having been resolved in onCreate; the reply arrives in
		// myHandleMessage through mHandler.
		HttpInterface.getOnePager(this, mHandler, 1, 1,currentNavigaiton.getId_N());
	}


	@Override
	protected void initUI() {

		commentBtn = (ImageView) findViewById(R.id.comment_btn);
		commentBtn.setOnClickListener(this);
		
		commentLabel = (Button) findViewById(R.id.comment_label);

		commentLay = (LinearLayout) findViewById(R.id.comment_lay);

		bottomLay = (LinearLayout) findViewById(R.id.bottom);
		titleSubTxt = (TextView) findViewById(R.id.title_sub);
		contentTxt = (TextView) findViewById(R.id.content);

		mv = (Mv) findViewById(R.id.newsc);

		contentEdit = (EditText) findViewById(R.id.content_e);

		shareBtn = (ImageView) findViewById(R.id.share);

		favBtn = (ImageView) findViewById(R.id.fav);

		backBtn = (TextView) findViewById(R.id.back);
		shareBtn.setOnClickListener(this);
		favBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		// Touching the input makes it editable and swaps the favourite button for the send button;
		// returning false lets the EditText still handle the touch itself.
		contentEdit.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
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
		
		// Touching the content view takes focus away from the input and restores the favourite
		// button in place of the send button.
		mv.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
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
		return R.layout.activity_onepager;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String str = msg.getData().getString("msg");
		// An empty "msg" string only ends the progress display; any other value falls through to
		// the switch on msg.what.
		if(str != null && str.equals("")){
			makeToast(str);
			closeProgress();
		}else{
			switch(msg.what){

			case 1:

				closeProgress();

				try {
					JSONObject json = new JSONObject(str);
					if(json != null && json.length() > 0){
						// The JSON object is mapped onto OnePagerBean by JsonObjectParse, and the
						// bean is kept so the favourite action can read its title.
						currentBean = (OnePagerBean) new JsonObjectParse(json.toString(), OnePagerBean.class).getObj();
						titleSubTxt.setText(currentBean.getTitle());
						if(currentBean.getContent()!= null && currentBean.getContent().length() > 0){
							// Inline images are fetched by imageGetter while the HTML is
							// converted, on a thread of its own; the text is set back on this one.
							final String html = currentBean.getContent();
							new Thread(){
								@Override
								public void run() {
									final Spanned span = Html.fromHtml(html, imageGetter, new MyTagHandler(mActivity));
									contentTxt.post(new Runnable() {
										@Override
										public void run() {
											contentTxt.setText(span);
										}
									});
								}
							}.start();
						}

					}else{
						makeToast("暂无数据!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			case 24:
				closeProgress();
				try {
					JSONArray json = new JSONArray(str);
					if(json.length() > 0){
						// The list and its views are cleared first so a reload after posting
						// replaces the old thread instead of appending to it.
						commentList.clear();
						commentLay.removeAllViews();
						for(int i = 0; i < json.length();i++){
							JSONObject item = json.getJSONObject(i);
							CommentBean commentBean = (CommentBean) new JsonObjectParse(item.toString(), CommentBean.class).getObj();
							commentList.add(commentBean);
						}
						commentLabel.setVisibility(View.VISIBLE);
						commentLabel.setText("点评");
						commentLay.setVisibility(View.VISIBLE);
						if(isDianPin){
							makeToast("评论成功!");
							contentEdit.setText("");
							isDianPin = false;
						}
						generateDynamicCommentLayout(commentList);
					}else{
						// An empty array hides both the label and the comment area.
						commentLabel.setVisibility(View.GONE);
						commentLay.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					makeToast("出错了!");
					closeProgress();
				}
				break;
			case 10:
				try {
					JSONObject obj = new JSONObject(str);
					String state = "";
					String message = "";
					// A missing key leaves its value as the empty string, which counts as failure;
					// only State "0" together with Message "OK" counts as success.
					if(obj.has("State")){
						state = obj.getString("State");
					}
					if(obj.has("Message")){
						message = obj.getString("Message");
					}
					if(state.equals("0") && message.equals("OK")){
						makeToast("收藏成功!");
					}else{
						makeToast("收藏失败!");
					}
					closeProgress();
				} catch (JSONException e) {
					e.printStackTrace();
					makeToast("出错了!");
					closeProgress();
				}
				break;
			case 15:
				try {
					JSONObject obj = new JSONObject(str);
					String state = "";
					String message = "";
					if(obj.has("State")){
						state = obj.getString("State");
					}
					if(obj.has("Message")){
						message = obj.getString("Message");
					}
					if(state.equals("0") && message.equals("OK")){
						isDianPin = true;
						// Reloads comments with a page size of 1000000000 so the whole thread
						// comes back in one page, passing 24, the value case 24 handles; the
						// progress shown by the reload is closed again in case 24.
						HttpInterface.getComments(mActivity, mHandler, 1, 24, currentNavigaiton.getId_N(), "0", currentPage, 1000000000, commentId);
					}else{
						makeToast("评论失败!");
					}
					closeProgress();
				} catch (JSONException e) {
					e.printStackTrace();
					makeToast("出错了!");
					closeProgress();
				}
				break;
			}
		}



	}

	/**
	 * Request parameters for favourite and comment posts; tid_N and the four score fields keep
	 * their empty initial values within this class.
	 */
	String url = "";
	String tid_N = "";
	String bid_N = "";
	String infoid_N = "";
	String userName = "";
	String score1 = "";
	String score2 = "";
	String score3 = "";
	String score4 = "";

	@Override
	public void onClick(View v) {
		switch(v.getId()){

		case R.id.back:
			finish();
			break;
		case R.id.fav:
			// The favourite key is the entry's tid followed by "|0"; for tid "7" it becomes "7|0".
			url = currentNavigaiton.getTid_N() + "|" + "0";
			// Adding a favourite needs both a logged-in user and a loaded page; without a user the
			// login screen opens and gets this activity's class name so it can return here.
			if(YidongApplication.App.getCurrentBean() != null){
				if(currentBean == null){
					makeToast("暂无数据!");
					break;
				}
				showProgress();
				HttpInterface.addFav(this,mHandler,0,10,currentBean.getTitle(),url);
			}else{
				makeToast(getString(R.string.store_need_login_label));
				Intent itLogin = new Intent(mActivity, LoginActivity.class); 
				Bundle arg1 = new Bundle(); 
				arg1.putSerializable("data", navigationDatas); 
				itLogin.putExtras(arg1);
				itLogin.putExtra("name", titleName);
				itLogin.putExtra("login_success_activity", OnePagerActivity.class.getName());
				startActivity(itLogin);
				overridePendingTransition(R.anim.zoomin,R.anim.zoomout);

				
			}

			break;

		case R.id.comment_btn:
			// Trimmed first, so input made only of spaces is rejected as empty.
			String content = contentEdit.getText().toString().trim();
			if(content != null && content.length() > 0){
				infoid_N = "0";
				if(currentBean!=null){
					bid_N = currentNavigaiton.getId_N();
				}else{
					bid_N = currentNavigaiton.getId_N();
				}
				if(YidongApplication.App.getCurrentBean() != null){
					userName = YidongApplication.App.getCurrentBean().getTruename();
					// A true name that is the literal text "null" is replaced by the fixed guest
					// name, as is a missing user.
					if(userName != null && userName.length() > 0 && userName.equals("null")){
						userName = "游客";
					}
				}else{
					userName = "游客";
				}
				showProgress();
				HttpInterface.postComment(mActivity,mHandler,0,15,infoid_N,userName,content,score1,score2,score3,score4,tid_N,bid_N);

			}else{
				makeToast("请输入要评论的内容!");
			}

			break;
		case R.id.share:
			String shareMsg;
			// The share text uses the download URL from the style bean when one is loaded and
			// otherwise falls back to a string resource.
			if(YidongApplication.App.getStyleBean() != null){
				shareMsg = "APP下载地址:"+YidongApplication.App.getStyleBean().getWxurl();
			}else{
				shareMsg = mActivity.getResources().getString(R.string.share_content);
			}

			MyUtil.share(mActivity.getResources().getString(R.string.share_title), shareMsg, mActivity);
			break;
		}
	}

	/**
	 * Each comment is inflated as a row, but only indexes 0 to 4 are added; at index 5 a "more"
	 * row is added instead, which opens NewsCommentActivity carrying that sixth comment as "bean".
	 * For 8 comments, 5 rows and the "more" row appear, and indexes 6 and 7 are inflated but never
	 * added.
	 */
	public void generateDynamicCommentLayout(ArrayList<CommentBean> datas){
		for(int i = 0; i < datas.size();i++){
			View item = LayoutInflater.from(this).inflate(R.layout.comment_listview_item, null);

			TextView titleTxt = (TextView) item.findViewById(R.id.name);
			TextView timeTxt = (TextView) item.findViewById(R.id.time);
			TextView contentTxt = (TextView) item.findViewById(R.id.content);
			ImageView lineImg = (ImageView) item.findViewById(R.id.line);
			final CommentBean bean = datas.get(i);
			titleTxt.setText(bean.getUsername());
			timeTxt.setText(bean.getCreatedate_D());
			contentTxt.setText(bean.getContent());
			// Only the last comment in the list hides its divider, so when there are more than
			// five comments the fifth row still shows one.
			if(i == datas.size() - 1){
				lineImg.setVisibility(View.GONE);
			}else{
				lineImg.setVisibility(View.VISIBLE);
			}
			if(i < 5){
				commentLay.addView(item);


			}else if(i == 5){
				View moreItem = LayoutInflater.from(this).inflate(R.layout.more_item, null);
				commentLay.addView(moreItem);
				moreItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity, NewsCommentActivity.class);
						Bundle arg1 = new Bundle(); 
						arg1.putSerializable("data", navigationDatas); 
						arg1.putSerializable("currentNavigaiton", currentNavigaiton);
						arg1.putSerializable("bean", bean);
						intent.putExtras(arg1);
						intent.putExtra("infoid", "0");
						intent.putExtra("name",currentNavigaiton.getTitle());
						startActivity(intent);
						overridePendingTransition(0, 0);
					}
				});
			}

		}

		commentLay.invalidate();
	}





	private static final String HTML_CONTENT = "这是一个测试APP，" +
			"<p>这个文本是HTML格式的</p>，" +
			"有链接<a href=\"http://blog.example\">示例链接</a>，" +
			"有图片:<br />" +
			"<img src=\"http://blog.example/uploadfiles/200906/20090630ndzar3.jpg\">";

	/**
	 * Called by Html.fromHtml on the worker thread started in case 1, so opening the URL stream
	 * stays off the main thread.
	 */
	final Html.ImageGetter imageGetter = new Html.ImageGetter() {

		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			@SuppressWarnings("unused")
			Drawable abc = null;
			try {
				URL url = new URL(source);
				InputStream in = url.openStream();
				abc = Drawable.createFromResourceStream(YidongApplication.getInstance().getResources(), null, in, "src", null);
				in.close();

			} catch(OutOfMemoryError e){
				System.out.println("cccccccccccccc: "+abc);
				SoftReference<Drawable> abcSoftRef = new SoftReference<Drawable>(abc);        
				WeakReference<Drawable> abcWeakRef = new WeakReference<Drawable>(abc); 

				System.out.println("before gc: " + String.valueOf(abcSoftRef.get())); 
				System.out.println("before gc: " + String.valueOf(abcWeakRef.get())); 


				//手动清除强引用  
				abc = null;

				//清除弱引用和软引用  
				abcSoftRef.clear();  
				abcWeakRef.clear();

				//强制系统进行回收  
				System.gc();
				System.out.println("after gc: " + String.valueOf(abcSoftRef.get())); 
				System.out.println("after gc: " + String.valueOf(abcWeakRef.get()));

				if(abcSoftRef.get() == null){ 
					System.out.println(" Drawable已经被清除了 ");
				}
				else{Log.d("meiyou", "Drawable没有清楚！！！");}
			} catch (Exception e) { 
				e.printStackTrace();
				return drawable; 
			} 
			// image could not be loaded or decoded
			if(abc == null){
				return drawable;
			}
			// Bounds must be set to the intrinsic size, since a Drawable starts with empty bounds
			// and would otherwise draw at zero size inside the text.
			abc.setBounds(0,0,abc.getIntrinsicWidth(),abc.getIntrinsicHeight());  
			drawable=abc;
			

			return drawable; 
		}


	};



	
}
