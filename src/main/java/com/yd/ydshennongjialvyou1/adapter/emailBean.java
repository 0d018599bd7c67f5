/*
 * Holds one contact's name, phone and email, read through getters; AdListAdapter joins them into a
 * single line.
 */
package com.yd.ydshennongjialvyou1.adapter;

import java.io.Serializable;

public class emailBean implements Serializable {
	private String name;
	private String phone;
	private String email;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}
}
