/*
 * Holds one image's imgurl string; LoadingBean keeps a list of these.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class ImgBean implements Serializable {
	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}
}
