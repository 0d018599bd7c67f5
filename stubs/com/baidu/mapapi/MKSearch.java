// Stand-in for the Baidu map SDK class of this name (outside code that can't be had); no map is drawn.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

/** Answers each route search, later on the main thread, with one plan of one route from start to end. */
public class MKSearch {
	private MKSearchListener mListener;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public boolean init(BMapManager bmapMan, MKSearchListener listener) {
		mListener = listener;
		return true;
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKRoutePlan plan = new MKRoutePlan(new MKRoute(start.pt, end.pt));
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetDrivingRouteResult(new MKDrivingRouteResult(plan), 0);
			}
		});
		return 0;
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		final MKRoutePlan plan = new MKRoutePlan(new MKRoute(start.pt, end.pt));
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetTransitRouteResult(new MKTransitRouteResult(plan), 0);
			}
		});
		return 0;
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKRoutePlan plan = new MKRoutePlan(new MKRoute(start.pt, end.pt));
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetWalkingRouteResult(new MKWalkingRouteResult(plan), 0);
			}
		});
		return 0;
	}
}
