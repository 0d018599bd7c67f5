/*
 * Pairs a group title with a list of emailBean contacts; AdListAdapter treats a null list as no
 * contacts.
 */
package com.yd.ydshennongjialvyou1.adapter;

import java.io.Serializable;
import java.util.ArrayList;

public class AdListBean implements Serializable {
	private String title;
	private ArrayList<emailBean> eBeans;

	public String getTitle() {
		return title;
	}

	public ArrayList<emailBean> geteBeans() {
		return eBeans;
	}

	public void seteBeans(ArrayList<emailBean> eBeans) {
		this.eBeans = eBeans;
	}
}
