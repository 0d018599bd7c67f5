/*
 * Holds a title and a content string, each read through its getter.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class OnePagerBean implements Serializable {
	private String content;
	private String title;

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}
}
