/*
 * Carries one activity record as strings (begintime_D, endtime_D, content, title, id_N, request3)
 * with getters only; being Serializable, it can be put into a Bundle.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class ActivityBean implements Serializable {
	private String begintime_D;
	private String content;
	private String endtime_D;
	private String id_N;
	private String request3;
	private String title;

	public String getBegintime_D() {
		return begintime_D;
	}

	public String getContent() {
		return content;
	}

	public String getEndtime_D() {
		return endtime_D;
	}

	public String getId_N() {
		return id_N;
	}

	public String getRequest3() {
		return request3;
	}

	public String getTitle() {
		return title;
	}
}
