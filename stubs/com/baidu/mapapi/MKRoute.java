// Stand-in for the Baidu map SDK class of this name (outside code that can't be had); no map is drawn.
package com.baidu.mapapi;

public class MKRoute {
	private GeoPoint mStart;
	private GeoPoint mEnd;
	private int mDistance;

	/** A plain route straight from start to end; its distance in metres is the great-circle one. */
	MKRoute(GeoPoint start, GeoPoint end) {
		mStart = start;
		mEnd = end;
		double lat1 = Math.toRadians(start.getLatitudeE6() / 1E6);
		double lat2 = Math.toRadians(end.getLatitudeE6() / 1E6);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((end.getLongitudeE6() - start.getLongitudeE6()) / 1E6);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		mDistance = (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
	}

	public GeoPoint getStart() {
		return mStart;
	}

	public GeoPoint getEnd() {
		return mEnd;
	}

	public int getDistance() {
		return mDistance;
	}
}
