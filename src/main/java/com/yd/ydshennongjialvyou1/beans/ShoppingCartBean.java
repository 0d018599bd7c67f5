/*
 * Serializable record of five string fields in which only num_N is writable, through setNum_N.
 * num_N and price_N stay strings, so any arithmetic on them needs parsing first.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class ShoppingCartBean implements Serializable {
	private String imgurl;
	private String num_N;
	private String pname;
	private String price_N;
	private String spec;

	public String getImgurl() {
		return imgurl;
	}

	public String getNum_N() {
		return num_N;
	}

	public void setNum_N(String num_N) {
		this.num_N = num_N;
	}

	public String getPname() {
		return pname;
	}

	public String getPrice_N() {
		return price_N;
	}

	public String getSpec() {
		return spec;
	}
}
