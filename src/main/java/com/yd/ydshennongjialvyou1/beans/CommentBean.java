/*
 * Holds one comment's content, createdate_D and username strings, plus a clicked flag that, unlike
 * the strings, can be both read and set.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class CommentBean implements Serializable {
	private String content;
	private String createdate_D;
	private String username;
	private boolean clicked;

	public String getContent() {
		return content;
	}

	public String getCreatedate_D() {
		return createdate_D;
	}

	public String getUsername() {
		return username;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}
}
