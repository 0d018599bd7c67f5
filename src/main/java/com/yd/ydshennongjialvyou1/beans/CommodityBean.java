/*
 * One goods item shown in a CommodityAdapter row: pname as the name, price after ￥, imgurl for the
 * picture, and id_N sent to the detail screen.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class CommodityBean implements Serializable {
	private String id_N;
	private String pname;
	private String price;
	private String imgurl;
	private ArrayList<SpecBean> specList;

	public String getId_N() {
		return id_N;
	}

	public String getPname() {
		return pname;
	}

	public String getPrice() {
		return price;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setSpecList(ArrayList<SpecBean> specList) {
		this.specList = specList;
	}
}
