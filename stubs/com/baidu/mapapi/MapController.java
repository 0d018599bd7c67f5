// Stand-in for the Baidu map SDK class of this name (outside code that can't be had); no map is drawn.
package com.baidu.mapapi;

public class MapController {
	private MapView mMapView;
	int mZoom = 12;
	GeoPoint mCenter = new GeoPoint(0, 0);

	MapController(MapView mapView) {
		mMapView = mapView;
	}

	public void setZoom(int zoomLevel) {
		mZoom = zoomLevel;
		mMapView.requestLayout();
	}

	public void setCenter(GeoPoint point) {
		mCenter = point;
		mMapView.requestLayout();
	}

	/**
	 * Moves the centre at once, unlike the SDK, which pans there.
	 */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}
}
