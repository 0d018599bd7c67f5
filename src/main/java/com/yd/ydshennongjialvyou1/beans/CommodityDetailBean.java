/*
 * Details of one goods item as strings (bid_N, content, id_N, imgurl, pname, price, sales_N) plus
 * a SpecBean list that can be read and replaced. The getter returns the stored list itself, so
 * changes to it show in the bean.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class CommodityDetailBean implements Serializable {
	private String bid_N;
	private String content;
	private String id_N;
	private String imgurl;
	private String pname;
	private String price;
	private String sales_N;
	private ArrayList<SpecBean> specList;

	public String getBid_N() {
		return bid_N;
	}

	public String getContent() {
		return content;
	}

	public String getId_N() {
		return id_N;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getPname() {
		return pname;
	}

	public String getPrice() {
		return price;
	}

	public String getSales_N() {
		return sales_N;
	}

	public ArrayList<SpecBean> getSpecList() {
		return specList;
	}

	public void setSpecList(ArrayList<SpecBean> specList) {
		this.specList = specList;
	}
}
