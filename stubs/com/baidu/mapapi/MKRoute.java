// Stand-in for the Baidu map SDK class of this name (outside code that can't be had); no map is drawn.
package com.baidu.mapapi;

/** A plain route straight from start to end. */
public class MKRoute {
	MKRoute(GeoPoint start, GeoPoint end) {
	}
}
