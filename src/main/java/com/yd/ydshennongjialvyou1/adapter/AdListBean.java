package com.yd.ydshennongjialvyou1.adapter;

import java.io.Serializable;
import java.util.ArrayList;

public class AdListBean implements Serializable {
	private ArrayList<emailBean> eBeans;

	public void seteBeans(ArrayList<emailBean> eBeans) {
		this.eBeans = eBeans;
	}
}
