// Stand-in for the Baidu map SDK class of this name (outside code that can't be had); no map is drawn.
package com.baidu.mapapi;

public class MKPlanNode {
	public GeoPoint pt;
}
