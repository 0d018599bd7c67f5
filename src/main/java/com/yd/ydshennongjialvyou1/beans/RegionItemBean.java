/*
 * Serializable holder of a title, which nothing here sets, and a checked flag that callers read
 * and toggle.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class RegionItemBean implements Serializable {
	private String title;
	private boolean checked;

	public String getTitle() {
		return title;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
