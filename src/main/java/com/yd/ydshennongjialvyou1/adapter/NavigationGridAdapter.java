/*
 * Backs a strip of navigation tabs built from CustomerNavigationBean items. It draws the clicked
 * item with an underline and opens the screen that matches the tapped item's Tid_N. A tap first
 * moves the clicked flag to the tapped item and redraws. A background thread with its own Looper
 * then chooses the target Activity and starts it, passing the whole navigation list, the tapped
 * item and the title name given to the constructor. Ids with no matching screen show a Toast from
 * that thread instead. The Context must be an Activity, because starting a screen is followed by a
 * cast for the transition animation.
 */
package com.yd.ydshennongjialvyou1.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.ydshennongjialvyou1.activity.AboutUsActivity;
import com.yd.ydshennongjialvyou1.activity.AdListActivity;
import com.yd.ydshennongjialvyou1.activity.AlbumActivity;
import com.yd.ydshennongjialvyou1.activity.CommodityActivity;
import com.yd.ydshennongjialvyou1.activity.CouponListActivity;
import com.yd.ydshennongjialvyou1.activity.DiyActivity;
import com.yd.ydshennongjialvyou1.activity.FAQActivity;
import com.yd.ydshennongjialvyou1.activity.ForumActivity;
import com.yd.ydshennongjialvyou1.activity.JZMapActivity;
import com.yd.ydshennongjialvyou1.activity.MyMapActivity;
import com.yd.ydshennongjialvyou1.activity.NewsActivity;
import com.yd.ydshennongjialvyou1.activity.NewsCommentActivity;
import com.yd.ydshennongjialvyou1.activity.OnePagerActivity;
import com.yd.ydshennongjialvyou1.activity.OnlineServiceActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.activity.ShengHuoActivity;
import com.yd.ydshennongjialvyou1.activity.SignUpActivity;
import com.yd.ydshennongjialvyou1.activity.SmsActivity;
import com.yd.ydshennongjialvyou1.activity.XinxiIndexActivity;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

import java.util.ArrayList;

public class NavigationGridAdapter extends BaseAdapter {
	/**
	 * The constructor keeps the given list by reference, so the clicked flags set on a tap change
	 * the caller's beans as well.
	 */
	ArrayList<CustomerNavigationBean> mDatas = new ArrayList<CustomerNavigationBean>();
	Context mContext;
	/**
	 * Passed to every started screen as the "name" extra.
	 */
	String titleName = "";

	public NavigationGridAdapter(Context c, ArrayList<CustomerNavigationBean> data, String name) {
		mDatas = data;
		mContext = c;
		titleName = name;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses IndexAdapter's holder type; only its nameTxt and underline fields are filled
		// here.
		IndexAdapter.MyHolder holder;
		if (null == convertView || null == convertView.getTag(R.layout.horizontal_item)) {
			holder = new IndexAdapter.MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.horizontal_item, null);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.name);
			holder.underline = (TextView) convertView.findViewById(R.id.underline);
			convertView.setTag(R.layout.horizontal_item);
		} else {
			holder = (IndexAdapter.MyHolder) convertView.getTag(R.layout.horizontal_item);
		}
		holder.nameTxt.setText(mDatas.get(position).getTitle());
		// The text colour is the same in both branches; only the underline background marks the
		// clicked item.
		if (mDatas.get(position).isClicked()) {
			holder.nameTxt.setTextColor(mContext.getResources().getColor(R.color.daohang));
			holder.underline.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.navigation_bg));
		} else {
			holder.nameTxt.setTextColor(mContext.getResources().getColor(R.color.daohang));
			holder.nameTxt.setBackgroundDrawable(null);
			holder.underline.setBackgroundDrawable(null);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {	
				// Every flag is cleared first and then the tapped one is set, so the tapped item
				// becomes the marked one. For example, tapping item 2 while item 0 is marked
				// clears item 0 and marks item 2.
				for (int i = 0; i < mDatas.size(); i++) {
					CustomerNavigationBean tmp = mDatas.get(i);
					if (tmp.isClicked()) {
						mDatas.get(i).setClicked(false);
					}
				}
				if (mDatas.get(position).isClicked()) {
					mDatas.get(position).setClicked(false);
				} else {
					mDatas.get(position).setClicked(true);
				}
				// Redraws the strip at once, before the thread below picks and starts the next
				// screen.
				NavigationGridAdapter.this.notifyDataSetChanged();
				// A background thread with its own Looper lets the Toast below be shown off the
				// main thread; the looper is quit 4 s on, once a long Toast is gone.
				new Thread() {
					@Override
					public void run() {
						// Looper.prepare has to run before any Toast is made on this thread. A
						// thread can prepare only once, and that holds here because each tap
						// starts a new thread.
						Looper.prepare();
						BaseActivity.quitLooperAfterToast();
						Intent intent=null;
						final CustomerNavigationBean currentNavigaiton=mDatas.get(position);
						if(currentNavigaiton!=null)
						{
							// Each Tid_N maps to one Activity. For "9", "10" and "14" the intent
							// stays null, so the tap only moves the highlight and no screen opens.
							if (currentNavigaiton.getTid_N().equals("1")) {
								intent = new Intent(mContext,NewsActivity.class);
							} 
							else if (currentNavigaiton.getTid_N().equals("2")) {
								intent = new Intent(mContext,AlbumActivity.class);
							} 
							else if (currentNavigaiton.getTid_N().equals("3")) {
								intent = new Intent(mContext,CommodityActivity.class);
							}
							else if (currentNavigaiton.getTid_N().equals("4")) {
								intent = new Intent(mContext,SignUpActivity.class);
							}
							else if (currentNavigaiton.getTid_N().equals("5")) {
								intent = new Intent(mContext,CouponListActivity.class);
							}
							else if (currentNavigaiton.getTid_N().equals("6")) {
								intent = new Intent(mContext,MyMapActivity.class);
							}
							else if (currentNavigaiton.getTid_N().equals("7")) {
								intent = new Intent(mContext,SmsActivity.class);
							}
							else if (currentNavigaiton.getTid_N().equals("8")) {
								intent = new Intent(mContext,AboutUsActivity.class);
							}
							else if (currentNavigaiton.getTid_N().equals("9") || currentNavigaiton.getTid_N().equals("10")) {
								// no page of its own; the intent is left as it is
							}
							else if (currentNavigaiton.getTid_N().equals("11")) {
					           intent = new Intent(mContext,OnlineServiceActivity.class);
							}
							else if (currentNavigaiton.getTid_N().equals("12")) {
					           intent = new Intent(mContext,NewsCommentActivity.class);
							}
							else if (currentNavigaiton.getTid_N().equals("13")) {
					           intent = new Intent(mContext,FAQActivity.class);
							}
							else if (currentNavigaiton.getTid_N().equals("14")) {
								// no page of its own; the intent is left as it is
							}
							else if (currentNavigaiton.getTid_N().equals("15")) {
					            intent = new Intent(mContext,DiyActivity.class);
							}
							else if (currentNavigaiton.getTid_N().equals("17")) {
					            intent = new Intent(mContext,OnePagerActivity.class);
							}
							else if (currentNavigaiton.getTid_N().equals("18")) {
					            intent = new Intent(mContext,AdListActivity.class);
							}
							else if (currentNavigaiton.getTid_N().equals("15")) {
								// unreachable, "15" is handled above
							}
							else if (currentNavigaiton.getTid_N().equals("102")) {
								intent = new Intent(mContext,JZMapActivity.class);
							}
							else if (currentNavigaiton.getTid_N().equals("101")) {
								intent = new Intent(mContext,ForumActivity.class);
							}
							else if (currentNavigaiton.getTid_N().equals("16")) {
								intent = new Intent(mContext,ShengHuoActivity.class);
							}
							else if (currentNavigaiton.getTid_N().equals("103")) {
								intent = new Intent(mContext,XinxiIndexActivity.class);
							}
							else {
								// An unknown id is shown in a long Toast. Looper.loop then runs
								// this thread's queue so the Toast can be handled, and the return
								// skips the intent code because there is nothing to start.
								Toast.makeText(mContext,
										"id为: "
												+ currentNavigaiton
														.getTid_N()
												+ "  没有找到系统模型", Toast.LENGTH_LONG)
										.show();
							
								Looper.loop();
								return;
							}
							// The extras are serialized: "data" holds the full list and
							// "currentNavigaiton" the tapped bean, so CustomerNavigationBean has
							// to be Serializable for putSerializable.
							if(intent!=null)
							{
								Bundle b=new Bundle();
								b.putSerializable("data", mDatas);
								b.putSerializable("currentNavigaiton", currentNavigaiton);
								intent.putExtras(b);
								intent.putExtra("name", titleName);
								mContext.startActivity(intent);
								((Activity) mContext).overridePendingTransition(
										R.anim.zoomin, R.anim.zoomout);
							}
							
						}
						// Blocks this thread on its message queue, for handled ids and for a null
						// bean alike, until the looper is quit.
						Looper.loop();
					}	
				}.start();
			}
		});

		return convertView;
	}
}
