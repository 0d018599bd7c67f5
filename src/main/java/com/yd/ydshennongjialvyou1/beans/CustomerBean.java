/*
 * Holds a single phone string, readable through its getter.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class CustomerBean implements Serializable {
	private String phone;

	public String getPhone() {
		return phone;
	}
}
