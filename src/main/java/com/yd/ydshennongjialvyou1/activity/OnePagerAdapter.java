/*
 * Declares an empty class with no fields or methods; OnePagerActivity's mAdapter field has this
 * type.
 */
package com.yd.ydshennongjialvyou1.activity;

public class OnePagerAdapter{

}
