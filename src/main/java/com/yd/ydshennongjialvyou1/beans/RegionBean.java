/*
 * A titled group of RegionItemBean entries; the list can be read and replaced, and its getter
 * returns the stored list itself.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class RegionBean implements Serializable {
	private String title;
	private ArrayList<RegionItemBean> itemList;

	public String getTitle() {
		return title;
	}

	public ArrayList<RegionItemBean> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<RegionItemBean> itemList) {
		this.itemList = itemList;
	}
}
