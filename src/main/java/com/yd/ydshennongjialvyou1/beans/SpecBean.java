/*
 * Serializable holder of a single string, shop_name, with a getter only.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class SpecBean implements Serializable {
	private String shop_name;

	public String getShop_name() {
		return shop_name;
	}
}
