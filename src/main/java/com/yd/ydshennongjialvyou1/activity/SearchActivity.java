/*
 * Searches news or goods by keyword and shows the results in one list. Requests go through
 * HttpInterface with mHandler and a result code: 20 for news and 21 for goods. myHandleMessage
 * parses the returned JSON array into SearchBean rows in the adapter's mDatas. It also sets
 * `which`, which SearchAdapter reads to choose the row fields and the detail screen. onCreate
 * sends a first news search from the "input" extra; after that, tab taps and the search button
 * send new requests based on currentTab.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.beans.SearchBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener{
	MyListView listView;
	SearchAdapter mAdapter;
	EditText input;
	TextView xinwen;
	TextView shangpin;

	SearchActivity mActivity;

	String inpurS;
	String inpurStr;
	String titleName;
	
	ImageView btn;
	TextView headTitle;
	TextView backBtn;
	
	public ArrayList<SearchBean> SearchBeans = new ArrayList<SearchBean>();
	private HashMap<Integer, ArrayList<SearchBean>> SearchMap;
	
	int pageNum = 0;
	
	
	
	@Override
	protected void initUI() {
	
		listView = (MyListView) findViewById(R.id.gridview);

		headTitle = (TextView) findViewById(R.id.head_title);
		backBtn = (TextView) findViewById(R.id.back);
		xinwen = (TextView) findViewById(R.id.left);
		shangpin = (TextView) findViewById(R.id.right);
		// Starts with the news tab styled as selected (black, underlined), to match the initial
		// currentTab value.
		headTitle.setText("搜索");
		btn = (ImageView) findViewById(R.id.btn);
		xinwen.setText("新闻资讯");
		shangpin.setText("商品");
		xinwen.setTextColor(getResources().getColor(R.color.black));
		xinwen.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		shangpin.setTextColor(getResources().getColor(R.color.gray));
		
		btn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		xinwen.setOnClickListener(this);
		shangpin.setOnClickListener(this);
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
		return R.layout.activity_search;
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mActivity = this;
		
		// Gives the adapter a valid mode before any result arrives.
		setWhich(1);
		
		// The adapter casts its first argument to SearchActivity so it can call getWhich; it uses
		// the base context for inflating rows and starting activities.
		mAdapter = new SearchAdapter(this, getBaseContext());
		
		inpurStr = getIntent().getExtras().getString("input");
		
		if (inpurStr != null) {
			// The 20 passed here matches case 20 in myHandleMessage, so the reply is handled as
			// news.
			HttpInterface.getSearch(getBaseContext(), mHandler, 1, 20, "1", inpurStr, 1);
		}else {
			makeToast("请输入！");
		}
		
		
		input = (EditText) findViewById(R.id.input);
		
		listView.setAdapter(mAdapter);
		
	}
	
	public void back(View v){
		finish();
	}
	
	
	 public void getNewsList(final int maxid, final String fid, int startpage,
				final int pageSize, String nId) {
			// The progress shown here is closed in myHandleMessage when a reply is handled.
			showProgress();
			HttpInterface.getNewsList(SearchActivity.this, mHandler, 1, maxid, fid, startpage,
								pageSize);
		}
	
	 @Override
	    protected void myHandleMessage(Message msg) {
		 	super.myHandleMessage(msg);
	        // The reply body arrives as the "msg" string in the message data.
	        String content = msg.getData().getString("msg");
	        if(content!=null&&content.equals("")){
	            makeToast(content);
	            closeProgress();
	        }else {
	        	 switch (msg.what) {
	            case 20:
	            	// `which` is set before the list refreshes, so getView draws news rows with
	            	// title, summary and picture.
	            	setWhich(1);
	            	closeProgress();
            		listView.setVisibility(View.VISIBLE);
	                try {

						// If the array itself fails to parse, the exception skips the clear below
						// and the previous rows stay.
						JSONArray jsonArray = new JSONArray(content);
						// Clearing first makes each reply replace the old results rather than add
						// to them.
						mAdapter.mDatas.clear();
						if (jsonArray.length()> 0) {							
							for (int i = 0; i < jsonArray.length(); i++) {
								
								JSONObject json =  jsonArray.getJSONObject(i);
								
								 JsonObjectParse parse = new JsonObjectParse(json.toString(), SearchBean.class);
						    		SearchBean bean = (SearchBean) parse.getObj();
						    		mAdapter.mDatas.add(bean);
							}
							mAdapter.notifyDataSetChanged();
						}else {
							makeToast("新闻搜索为空！");
						}
						
			    			
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs even after a JSONException, so a cleared or partly filled list is still
					// redrawn.
					mAdapter.notifyDataSetChanged();
	                
	                break;
	            case 21:
	            	// Mode 2 makes the adapter show product name and date and open the commodity
	            	// detail screen.
	            	setWhich(2);
	            	closeProgress();
            		listView.setVisibility(View.VISIBLE);
	                try {

						JSONArray jsonArray = new JSONArray(content);
						mAdapter.mDatas.clear();
						if (jsonArray.length()> 0) {							
							for (int i = 0; i < jsonArray.length(); i++) {
								
								JSONObject json =  jsonArray.getJSONObject(i);
								
								 JsonObjectParse parse = new JsonObjectParse(json.toString(), SearchBean.class);
						    		SearchBean bean = (SearchBean) parse.getObj();
						    		mAdapter.mDatas.add(bean);
							}
							mAdapter.notifyDataSetChanged();
						}else {
							makeToast("商品搜索为空！");
						}
						
			    			
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mAdapter.notifyDataSetChanged();
	                
	                break;
	            default:
	                break;
	        	 }								
			}
	 }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回按钮
		case R.id.back:
				LoadingActivity.getIndex(mActivity);

			break;
		//搜索按钮
		case R.id.btn:
			// The search button picks its request from currentTab, which the tab handlers set. It
			// defaults to "left", so news is searched until the goods tab is tapped.
			yess = true;
			
			// With no characters entered, the user gets a toast and no request is sent.
			if (input.length()<1) {
				makeToast("输入不能为空!");
			}else 
			{
				// Kept apart from inpurStr, so the tabs go on using the term from the intent or
				// from the last tab switch.
				inpurS = input.getText().toString();
				if (currentTab.equals("left")) {
					// The list stays hidden behind the progress until the handler makes it visible
					// again.
					listView.setVisibility(View.GONE);
					showProgress();
					HttpInterface.getSearch(getBaseContext(), mHandler, 1, 20, "1", inpurS, 1);
					
				}else if (currentTab.equals("right")){
					listView.setVisibility(View.GONE);
					showProgress();
					// A goods search sends the application's event id and 3 in place of "1" and 1,
					// and code 21 so the reply reaches case 21.
					HttpInterface.getSearch(getBaseContext(), mHandler, 1, 21, YidongApplication.App.geteventid(), inpurS, 3);					
				}
			}
			
			
			break;
			
		case R.id.left:
			
			xinwen.setTextColor(getResources().getColor(R.color.black));
			xinwen.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			// setFlags replaces every paint flag, so setting only SUBPIXEL removes the goods tab's
			// underline.
			shangpin.getPaint().setFlags(Paint.SUBPIXEL_TEXT_FLAG);
			shangpin.setTextColor(getResources().getColor(R.color.gray));
			currentTab = "left";
			// Needs at least two characters; with one, such as "a", the earlier inpurStr is
			// searched instead.
			if (input.length()>1) {
				
			inpurStr = input.getText().toString();
			}
			// inpurStr is null only when the intent gave no "input" and no text of two or more
			// characters has been entered.
			if (inpurStr != null) {
				listView.setVisibility(View.GONE);
				showProgress();
				HttpInterface.getSearch(getBaseContext(), mHandler, 1, 20, "1", inpurStr, 1);
			}else {
				makeToast("请输入新闻资讯搜索!");
			}
			break;
			
		case R.id.right:
			
			xinwen.setTextColor(getResources().getColor(R.color.gray));
			shangpin.setTextColor(getResources().getColor(R.color.black));
			shangpin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			xinwen.getPaint().setFlags(Paint.SUBPIXEL_TEXT_FLAG);
			currentTab = "right";
			// As with the news tab, one typed character leaves the earlier term in place.
			if (input.length()>1) {
				
				inpurStr = input.getText().toString();
				}
			if (inpurStr != null) {
				listView.setVisibility(View.GONE);
				showProgress();
				HttpInterface.getSearch(getBaseContext(), mHandler, 1, 21, YidongApplication.App.geteventid(), inpurStr, 3);
				
			}else {
				makeToast("请输入商品搜索!");
			}
			
			break;

		default:
			break;
		}
		
		
	}
	
	/**
	 * Only "left" or "right" is ever assigned.
	 */
	String currentTab = "left";
	
	boolean yess = false;

	public int getWhich() {
		return which;
	}

	public void setWhich(int which) {
		this.which = which;
	}
	
	/**
	 * 1 means news rows and 2 means goods rows; SearchAdapter.getView reads it on every row.
	 */
	private int which;
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only when the style layout is "4" does back open an exit confirmation; returning
			// true consumes the key so the screen stays open. Any other case uses the default back
			// handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (YidongApplication.App.getStyleBean() != null && YidongApplication.App.getStyleBean().getLayout().equals("4")) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
					alertDialog.setTitle("消息");
					alertDialog.setMessage("确认退出!");
					alertDialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,int which) {
								} });

					alertDialog.setPositiveButton("确认",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,int which) {
							// Finishes each tracked activity that is non-null and not already
							// finishing, then ends the process.
							for (int i = 0; i < YidongApplication.App.activities.size(); i++) {
								if (YidongApplication.App.activities.get(i) != null && !YidongApplication.App.activities.get(i).isFinishing()) {
									YidongApplication.App.activities.get(i).finish();
								}
							}	
							System.exit(0);
						} 
					});
					alertDialog.show();
					return true;
				}
			}
			
			return super.onKeyDown(keyCode, event);
		}
}
