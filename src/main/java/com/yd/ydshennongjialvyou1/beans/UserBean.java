/*
 * Serializable record of three string fields with getters only; nothing here sets them, so unset
 * ones read as null.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class UserBean implements Serializable {
	private String truename;
	private String uid;
	private String ukey;

	public String getTruename() {
		return truename;
	}

	public String getUid() {
		return uid;
	}

	public String getUkey() {
		return ukey;
	}
}
