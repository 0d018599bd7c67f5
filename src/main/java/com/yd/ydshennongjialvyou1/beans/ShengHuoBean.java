/*
 * Serializable record of eight string fields with getters only, and nothing here assigns them. The
 * coordinates map_lat and map_lng are strings too, so they need parsing before numeric use such as
 * MyUtil.getDistance, which takes doubles.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class ShengHuoBean implements Serializable {
	private String address;
	private String cname;
	private String companyid;
	private String imgurl;
	private String map_lat;
	private String map_lng;
	private String score;
	private String telno;

	public String getAddress() {
		return address;
	}

	public String getCname() {
		return cname;
	}

	public String getCompanyid() {
		return companyid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getMap_lat() {
		return map_lat;
	}

	public String getMap_lng() {
		return map_lng;
	}

	public String getScore() {
		return score;
	}

	public String getTelno() {
		return telno;
	}
}
