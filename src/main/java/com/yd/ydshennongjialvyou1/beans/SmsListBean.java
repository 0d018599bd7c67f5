/*
 * Serializable record of four string fields with getters only; nothing here assigns them, so unset
 * fields read as null.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class SmsListBean implements Serializable {
	private String id_N;
	private String createdate_D;
	private String message;
	private String sign;

	public String getId_N() {
		return id_N;
	}

	public String getCreatedate_D() {
		return createdate_D;
	}

	public String getMessage() {
		return message;
	}

	public String getSign() {
		return sign;
	}
}
