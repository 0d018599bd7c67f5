/*
 * Holds one comment string and its uName, read through getters only.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class JZShengHuoCommentBean implements Serializable {
	private String comment;
	private String uName;

	public String getComment() {
		return comment;
	}

	public String getuName() {
		return uName;
	}
}
