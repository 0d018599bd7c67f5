/*
 * One home-page module with icon, id_N and name strings and a list of CustomerNavigationBean
 * entries. The list can be replaced, and its getter returns the stored list itself.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class IndexBean implements Serializable {
	private String icon;
	private String id_N;
	private String name;
	private ArrayList<CustomerNavigationBean> customerData;

	public String getIcon() {
		return icon;
	}

	public String getId_N() {
		return id_N;
	}

	public String getName() {
		return name;
	}

	public ArrayList<CustomerNavigationBean> getCustomerData() {
		return customerData;
	}

	public void setCustomerData(ArrayList<CustomerNavigationBean> customerData) {
		this.customerData = customerData;
	}
}
