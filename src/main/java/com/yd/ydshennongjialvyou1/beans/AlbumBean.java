/*
 * Holds an album entry's id_N, imgurl and title strings, read through getters only.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class AlbumBean implements Serializable {
	private String id_N;
	private String imgurl;
	private String title;

	public String getId_N() {
		return id_N;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getTitle() {
		return title;
	}
}
