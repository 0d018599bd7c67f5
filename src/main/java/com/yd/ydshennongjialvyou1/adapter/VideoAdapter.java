/*
 * Shows albums in a list where row r holds album 2r on the left and album 2r+1 on the right.
 * Callers fill the public mDatas list and call getAlbumList to request a page. getView turns the
 * row number into an album index, decides whether a right album exists, fills the halves, and
 * attaches one listener per shown half. Tapping a half opens AlbumDetailActivity with that album's
 * id under "id" and a zoom transition.
 */
package com.yd.ydshennongjialvyou1.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.AlbumActivity;
import com.yd.ydshennongjialvyou1.activity.AlbumDetailActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.beans.AlbumBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.util.ArrayList;

/**
 * Album grid that places two albums in one row (lay1 and lay2). mContext must be an AlbumActivity,
 * for loading and for the click transitions.
 */
public class VideoAdapter extends BaseAdapter{
	Context mContext;
	public ArrayList<AlbumBean> mDatas=new ArrayList<AlbumBean>();
	/**
	 * Shared across rows; holds the right album id of the row bound last.
	 */
	String nextId;
	public VideoAdapter(Context context){
		mContext=context;
	}
	public int getCount() {
		System.out.println("----size:----"+mDatas.size());
		// Rows round up: 5 albums give (5 + 1) / 2 = 3 rows, 4 albums give 2.
		return (mDatas.size()+1)/2;
	}	
	public Object getItem(int index) {
			if(index<=mDatas.size()-1){
				if(index==mDatas.size()){
					return mDatas.get(index);
				}else{
					return mDatas.get(index+2);
				}
			}else{
				return mDatas.get(mDatas.size());
			}
	}

	public long getItemId(int index) {
			if(index<=mDatas.size()-1){
				if(index==mDatas.size()){
					return index;
				}else{
					return index+2;
				}
			}else{
				return mDatas.size();
			}				
	}

	public View getView(int index, View view, ViewGroup parent) {
		final MyrHolder holder;
		if(view !=null && view.getTag(R.layout.album_listview_item)!=null){
			holder=(MyrHolder)view.getTag(R.layout.album_listview_item);
		}else{
			holder=new MyrHolder();
			view=LayoutInflater.from(mContext).inflate(R.layout.album_listview_item, null);
			holder.lay1=(LinearLayout)view.findViewById(R.id.one_lay);
			holder.lay2=(LinearLayout)view.findViewById(R.id.two_lay);
			holder.lay1Txt=(TextView)view.findViewById(R.id.lay1_txt);
			holder.lay2Txt=(TextView)view.findViewById(R.id.lay2_txt);
			holder.lay1Img=(ImageView)view.findViewById(R.id.lay1_img);
			holder.lay1Img.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.lay2Img=(ImageView)view.findViewById(R.id.lay2_img);
			holder.lay2Img.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setTag(R.layout.album_listview_item);
		}	
		holder.lay1Txt.setBackgroundColor(mContext.getResources().getColor(R.color.grey));
		holder.lay1Txt.setBackgroundColor(mContext.getResources().getColor(R.color.grey));
		// Turns the row number into the index of the row's left album: row 2 starts at album 4.
		index=index*2;
		final AlbumBean bean=mDatas.get(index);	
		AlbumBean nextBean=null;
		// A right album exists only when the left one is not the last: with 5 albums, row 2 has
		// index 4, 4 < 4 fails, and nextBean stays null.
		if(index<mDatas.size()-1){
			nextBean=mDatas.get(index+1);
			nextId=nextBean.getId_N();
		}		
		// Row r pairs item 2r with 2r+1. A last row with a single item has only lay1.
		if(nextBean!=null){
			if(index==mDatas.size()){
				holder.lay1.setVisibility(View.VISIBLE);
				holder.lay2.setVisibility(View.GONE);
				holder.lay1Txt.setText(bean.getTitle());
				holder.lay1Txt.setTextColor(mContext.getResources().getColor(R.color.white));
				if(bean.getImgurl()!=null && bean.getImgurl().length()>0){
					YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(),holder.lay1Img);
				}
			}else{
				holder.lay1.setVisibility(View.VISIBLE);
				holder.lay2.setVisibility(View.VISIBLE);
				holder.lay1Txt.setText(bean.getTitle());
				holder.lay1Txt.setTextColor(mContext.getResources().getColor(R.color.white));
				if(bean.getImgurl()!=null && bean.getImgurl().length()>0){
					YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(),holder.lay1Img);
				}
				if(nextBean!=null){
					holder.lay2Txt.setText(nextBean.getTitle());
					holder.lay2Txt.setTextColor(mContext.getResources().getColor(R.color.white));
					if(nextBean.getImgurl()!=null && nextBean.getImgurl().length()>0){
						YidongApplication.AsyncImageLoader.ShowView(nextBean.getImgurl(),holder.lay2Img);
					}
				}
			}		
			// The listener captures bean, so each row opens its own left album.
			holder.lay1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent=new Intent(mContext,AlbumDetailActivity.class);
					intent.putExtra("id", bean.getId_N());
					mContext.startActivity(intent);
					((AlbumActivity)mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
			});
			// A final copy keeps this row's right id for the listener, since binding another row
			// overwrites nextId.
			final String twoId=nextId;
			holder.lay2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent=new Intent(mContext,AlbumDetailActivity.class);
					intent.putExtra("id", twoId);
					mContext.startActivity(intent);
					((AlbumActivity)mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
			});
		}else{
			// With no right album, the left half is filled only when this is the final album,
			// which is the case for an odd last row.
			if(index==mDatas.size()-1){
				holder.lay1.setVisibility(View.VISIBLE);
				holder.lay2.setVisibility(View.GONE);
				holder.lay1Txt.setText(bean.getTitle());
				holder.lay1Txt.setTextColor(mContext.getResources().getColor(R.color.white));
				if(bean.getImgurl()!=null && bean.getImgurl().length()>0){
					YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(),holder.lay1Img);
				}
			}
			// The left id is copied into a final local for the listener.
			final String id=bean.getId_N();
			holder.lay1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent=new Intent(mContext,AlbumDetailActivity.class);
					intent.putExtra("id", id);
					mContext.startActivity(intent);
				    ((AlbumActivity)mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
			});
		}
		return view;
	}
	/**
	 * The lay1 views show the left album and the lay2 views show the right one.
	 */
	public static class MyrHolder{
		LinearLayout lay1;
		LinearLayout lay2;
		TextView lay1Txt;
		TextView lay2Txt;
		ImageView lay1Img;
		ImageView lay2Img;
	}
	/**
	 * The reply goes to the AlbumActivity's handler, with the two fixed arguments 1, 1.
	 */
	public void getAlbumList(String eventId,int page,int pageSize){
		HttpInterface.getAlbumList(mContext, ((AlbumActivity)mContext).mHandler, 1, 1, eventId, page, pageSize);
	}

}
