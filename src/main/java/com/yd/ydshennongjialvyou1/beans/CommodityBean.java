package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class CommodityBean implements Serializable {
	private String id_N;
	private String pname;
	private ArrayList<SpecBean> specList;

	public String getId_N() {
		return id_N;
	}

	public String getPname() {
		return pname;
	}

	public void setSpecList(ArrayList<SpecBean> specList) {
		this.specList = specList;
	}
}
