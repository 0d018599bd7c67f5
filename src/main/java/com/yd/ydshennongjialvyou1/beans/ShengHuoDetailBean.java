/*
 * Serializable record of string fields with getters only, plus a list of LatiLongtiBean, the one
 * field callers can replace.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class ShengHuoDetailBean implements Serializable {
	private String added1;
	private String address;
	private String cname;
	private String companyid_N;
	private String content;
	private String imgurl;
	private String telno;
	/**
	 * The getter returns this same list, not a copy, so any change a caller makes to it shows
	 * through the bean.
	 */
	private ArrayList<LatiLongtiBean> latiLongtiBeans;

	public String getAdded1() {
		return added1;
	}

	public String getAddress() {
		return address;
	}

	public String getCname() {
		return cname;
	}

	public String getCompanyid_N() {
		return companyid_N;
	}

	public String getContent() {
		return content;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getTelno() {
		return telno;
	}

	public ArrayList<LatiLongtiBean> getLatiLongtiBeans() {
		return latiLongtiBeans;
	}

	public void setLatiLongtiBeans(ArrayList<LatiLongtiBean> latiLongtiBeans) {
		this.latiLongtiBeans = latiLongtiBeans;
	}
}
