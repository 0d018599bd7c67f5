/*
 * A map entry with address, memo, phone and title strings and a list of LatiLongtiBean entries.
 * Unlike the strings, the list can also be replaced through a setter, and its getter returns that
 * list itself.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class MapBean implements Serializable {
	private String address;
	private String memo;
	private String phone;
	private String title;
	private ArrayList<LatiLongtiBean> latiLongtiBeans;

	public String getAddress() {
		return address;
	}

	public String getMemo() {
		return memo;
	}

	public String getPhone() {
		return phone;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<LatiLongtiBean> getLatiLongtiBeans() {
		return latiLongtiBeans;
	}

	public void setLatiLongtiBeans(ArrayList<LatiLongtiBean> latiLongtiBeans) {
		this.latiLongtiBeans = latiLongtiBeans;
	}
}
