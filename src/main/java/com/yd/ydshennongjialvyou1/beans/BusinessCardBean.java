/*
 * A business card with address, cname, content, img and telno strings, each with a getter, plus a
 * LatiLongtiBean list set through setLatiLongtiBeans.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessCardBean implements Serializable {
	private String address;
	private String cname;
	private String content;
	private String img;
	private String telno;
	private ArrayList<LatiLongtiBean> latiLongtiBeans;

	public String getAddress() {
		return address;
	}

	public String getCname() {
		return cname;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	public String getTelno() {
		return telno;
	}

	public void setLatiLongtiBeans(ArrayList<LatiLongtiBean> latiLongtiBeans) {
		this.latiLongtiBeans = latiLongtiBeans;
	}
}
