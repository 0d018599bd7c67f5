// Stand-in for the Baidu map SDK class of this name (outside code that can't be had); no map is drawn.
package com.baidu.mapapi;

public class MKTransitRouteResult {
	private MKRoutePlan mPlan;

	MKTransitRouteResult(MKRoutePlan plan) {
		mPlan = plan;
	}

	public MKRoutePlan getPlan(int index) {
		return index == 0 ? mPlan : null;
	}
}
