/*
 * Shows one merchant's details from the MapBean passed in the "clickedBean" extra. initUI reads
 * that bean, takes its coordinates from the bean's LatiLongtiBean list and binds the views.
 * onCreate then fills in the name, address, phone and HTML memo. The phone button opens the dialer
 * with the number, and the route button opens SearchRouteActivity with the coordinates and the
 * address.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.beans.LatiLongtiBean;
import com.yd.ydshennongjialvyou1.beans.MapBean;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

import java.util.ArrayList;

public class MerchantsActivity extends BaseActivity implements View.OnClickListener
{
	MapBean currentBean = null;
	MerchantsActivity mActivity;
	TextView nameTxt;
	TextView addressTxt;
	TextView telTxt;
	TextView descTxt;
	TextView headTitleTv;
	Button telBtn;
	Button routeBtn;
	/**
	 * Stay 0 when the bean's list has no entry for that coordinate.
	 */
	double latitude = 0;
	double longtitude = 0;
	ImageView pic;
	
	@Override
	protected  void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = this;
		// Views and currentBean are used here after super.onCreate; they are assigned in initUI.
		nameTxt.setText(currentBean.getTitle());
		addressTxt.setText("地址: " + currentBean.getAddress());
		telTxt.setText("电话: " + currentBean.getPhone());
		// The memo is parsed as HTML only when it has text, so an absent memo leaves the
		// description view as it is.
		if(currentBean.getMemo() != null && currentBean.getMemo().length() > 0)
		{
			Spannable sp = (Spannable)Html.fromHtml(currentBean.getMemo()); 
			descTxt.setText(sp);
		}
	}
	
	public void back(View view)
	{
		finish();
	}
	String titleName;
	@Override
	protected void initUI()
	{
		currentBean = (MapBean) this.getIntent().getSerializableExtra("clickedBean");
		 ArrayList<LatiLongtiBean> list = currentBean.getLatiLongtiBeans();
		 // Item id "0" carries the longitude and "1" the latitude, both as decimal strings; if an
		 // id appears twice, the later entry wins.
		 for (int j = 0; j < list.size(); j++) {
			if (list.get(j).getItem_id().equals("0")) {
				longtitude=Double.parseDouble( list.get(j).getItem_name());
				
			}
			else if(list.get(j).getItem_id().equals("1")){
				latitude=Double.parseDouble( list.get(j).getItem_name());
			}
		}
		  titleName=getIntent().getStringExtra("titleName");
		  titleName="商家详情";
			headTitleTv=(TextView)findViewById(R.id.title);
			headTitleTv.setText(titleName);
		pic=(ImageView)findViewById(R.id.pic);
		telBtn = (Button) this.findViewById(R.id.tel);
		nameTxt = (TextView) this.findViewById(R.id.name);
		addressTxt = (TextView) this.findViewById(R.id.address);
		telTxt = (TextView) this.findViewById(R.id.tel_txt);
		descTxt = (TextView) this.findViewById(R.id.desc);
		routeBtn = (Button) this.findViewById(R.id.route);
		telBtn.setOnClickListener(this);
		routeBtn.setOnClickListener(this);
	}
	@Override
	protected int getTitleType()
	{
		return 1;
	}
	
	@Override
	protected int getTitleLayout()
	{
		return 0;
	}
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_merchants;
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.back:
			finish();
			break;
		case R.id.tel:
			// ACTION_DIAL only opens the dialer with the number filled in, so no call permission
			// is used; a missing or empty phone shows a toast instead.
			if(currentBean.getPhone() != null && currentBean.getPhone().length() > 0)
			{
				Intent intent_phone=new Intent();  
				intent_phone.setAction("android.intent.action.DIAL"); 
				intent_phone.setData(Uri.parse("tel:"+currentBean.getPhone()));
				startActivity(intent_phone);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			else
			{
				makeToast("对不起,电话为空!");
			}
			break;
		case R.id.route:
			Intent intent = new Intent(mActivity, SearchRouteActivity.class);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longtitude", longtitude);
			// The key is spelled "addresss", and SearchRouteActivity must read it under exactly
			// that name.
			intent.putExtra("addresss", currentBean.getAddress());
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		}
	}
}
