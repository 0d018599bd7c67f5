/*
 * One news article as strings: content, createdate_D, id_N, imgurl, ispic and title, all read
 * through getters only; ispic is text, not a boolean.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class NewsDetailBean implements Serializable {
	private String content;
	private String createdate_D;
	private String id_N;
	private String imgurl;
	private String ispic;
	private String title;

	public String getContent() {
		return content;
	}

	public String getCreatedate_D() {
		return createdate_D;
	}

	public String getId_N() {
		return id_N;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getIspic() {
		return ispic;
	}

	public String getTitle() {
		return title;
	}
}
