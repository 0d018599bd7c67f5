/*
 * A sub-category with an id_N and a title; CommodityListAdapter shows it as a child row.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class CommodityCategoryBean implements Serializable {
	private String id_N;
	private String title;

	public String getId_N() {
		return id_N;
	}

	public String getTitle() {
		return title;
	}
}
