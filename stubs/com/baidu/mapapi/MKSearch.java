// Stand-in for the Baidu map SDK class of this name (outside code that can't be had); no map is drawn.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

/**
 * Answers each route search, later on the main thread, with one plan of one route from start to end;
 * a node at 0,0 (no position yet) finds no route: a result without plans and the service's error code.
 */
public class MKSearch {
	/** MKEvent.ERROR_RESULT_NOT_FOUND */
	static final int ERROR_RESULT_NOT_FOUND = 100;

	private MKSearchListener mListener;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public boolean init(BMapManager bmapMan, MKSearchListener listener) {
		mListener = listener;
		return true;
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKRoutePlan plan = plan(start, end);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetDrivingRouteResult(new MKDrivingRouteResult(plan), plan == null ? ERROR_RESULT_NOT_FOUND : 0);
			}
		});
		return 0;
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		final MKRoutePlan plan = plan(start, end);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetTransitRouteResult(new MKTransitRouteResult(plan), plan == null ? ERROR_RESULT_NOT_FOUND : 0);
			}
		});
		return 0;
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKRoutePlan plan = plan(start, end);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetWalkingRouteResult(new MKWalkingRouteResult(plan), plan == null ? ERROR_RESULT_NOT_FOUND : 0);
			}
		});
		return 0;
	}

	private static MKRoutePlan plan(MKPlanNode start, MKPlanNode end) {
		if (start.pt.getLatitudeE6() == 0 && start.pt.getLongitudeE6() == 0
				|| end.pt.getLatitudeE6() == 0 && end.pt.getLongitudeE6() == 0) {
			return null;
		}
		return new MKRoutePlan(new MKRoute(start.pt, end.pt));
	}
}
