/*
 * A news list entry with id_N, imgurl, ispic, summary and title strings; unlike NewsDetailBean it
 * has a summary instead of content and no createdate_D.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class NewsListBean implements Serializable {
	private String id_N;
	private String imgurl;
	private String ispic;
	private String summary;
	private String title;

	public String getId_N() {
		return id_N;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getIspic() {
		return ispic;
	}

	public String getSummary() {
		return summary;
	}

	public String getTitle() {
		return title;
	}
}
