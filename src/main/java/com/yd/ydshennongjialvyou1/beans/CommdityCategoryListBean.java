/*
 * A top-level goods category with an id_N, a title and its sub-categories as CommodityCategoryBean
 * entries. CommodityListAdapter shows it as a group and its list as children, counting a null list
 * as no children.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class CommdityCategoryListBean implements Serializable {
	private String id_N;
	private String title;
	private boolean clicked;
	private ArrayList<CommodityCategoryBean> tCategoryBeans;

	public String getId_N() {
		return id_N;
	}

	public String getTitle() {
		return title;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public ArrayList<CommodityCategoryBean> gettCategoryBeans() {
		return tCategoryBeans;
	}

	public void settCategoryBeans(ArrayList<CommodityCategoryBean> tCategoryBeans) {
		this.tCategoryBeans = tCategoryBeans;
	}
}
