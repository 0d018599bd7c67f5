/*
 * One order made of buytime_D, orderamount_N, orderno, phone and username strings and a list of
 * OrderListItemBean lines, all read through getters; orderamount_N is text, so sums need parsing.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderListBean implements Serializable {
	private String buytime_D;
	private String orderamount_N;
	private String orderno;
	private String phone;
	private String username;
	private ArrayList<OrderListItemBean> comodityList;

	public String getBuytime_D() {
		return buytime_D;
	}

	public String getOrderamount_N() {
		return orderamount_N;
	}

	public String getOrderno() {
		return orderno;
	}

	public String getPhone() {
		return phone;
	}

	public String getUsername() {
		return username;
	}

	public ArrayList<OrderListItemBean> getComodityList() {
		return comodityList;
	}
}
