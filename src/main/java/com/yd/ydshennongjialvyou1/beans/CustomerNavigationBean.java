/*
 * One navigation entry with bid_N, id_N, tid_N and title strings, plus a clicked flag, which is
 * the only field with a setter; IndexBean keeps a list of these.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class CustomerNavigationBean implements Serializable {
	private String bid_N;
	private String id_N;
	private String tid_N;
	private String title;
	private boolean clicked;

	public String getBid_N() {
		return bid_N;
	}

	public String getId_N() {
		return id_N;
	}

	public String getTid_N() {
		return tid_N;
	}

	public String getTitle() {
		return title;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}
}
