package com.yd.ydshennongjialvyou1.imagecache;

/**
 * Only created by YidongApplication; no screen uses it.
 */
public class LazyImageLoader {
}
