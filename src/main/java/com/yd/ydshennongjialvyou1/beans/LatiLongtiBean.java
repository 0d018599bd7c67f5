/*
 * A pair of item_id and item_name strings; BusinessCardBean and MapBean each keep a list of them.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class LatiLongtiBean implements Serializable {
	private String item_id;
	private String item_name;

	public String getItem_id() {
		return item_id;
	}

	public String getItem_name() {
		return item_name;
	}
}
