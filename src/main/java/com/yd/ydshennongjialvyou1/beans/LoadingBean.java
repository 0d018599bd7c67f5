/*
 * Start-up data as strings (apk_url, appimg, apploadpic, layout, versionCode, wxurl) plus a list
 * of ImgBean entries. versionCode is kept as text, so any numeric comparison needs parsing by the
 * caller.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class LoadingBean implements Serializable {
	private String apk_url;
	private String appimg;
	private String apploadpic;
	private String layout;
	private String versionCode;
	private String wxurl;
	private ArrayList<ImgBean> imgs;

	public String getApk_url() {
		return apk_url;
	}

	public String getAppimg() {
		return appimg;
	}

	public String getApploadpic() {
		return apploadpic;
	}

	public String getLayout() {
		return layout;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getWxurl() {
		return wxurl;
	}

	public ArrayList<ImgBean> getImgs() {
		return imgs;
	}

	public void setImgs(ArrayList<ImgBean> imgs) {
		this.imgs = imgs;
	}
}
