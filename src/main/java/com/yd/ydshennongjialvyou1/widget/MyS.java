package com.yd.ydshennongjialvyou1.widget;

/**
 * Only the type of an unused field of ListActivity.
 */
public class MyS {
}
