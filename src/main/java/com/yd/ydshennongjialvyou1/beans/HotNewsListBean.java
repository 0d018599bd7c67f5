/*
 * An empty Serializable type with no fields or methods of its own.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class HotNewsListBean implements Serializable {
}
