// Stand-in for the Baidu map SDK class of this name (outside code that can't be had); no map is drawn.
package com.baidu.mapapi;

import android.graphics.Point;

/** A plain equirectangular projection around the map centre: at zoom 0, 256 pixels span 360 degrees. */
public class Projection {
	private MapView mMapView;

	Projection(MapView mapView) {
		mMapView = mapView;
	}

	public Point toPixels(GeoPoint in, Point out) {
		MapController c = mMapView.getController();
		double scale = 256 * Math.pow(2, c.mZoom) / 360E6;
		if (out == null) {
			out = new Point();
		}
		out.x = mMapView.getWidth() / 2 + (int) ((in.getLongitudeE6() - c.mCenter.getLongitudeE6()) * scale);
		out.y = mMapView.getHeight() / 2 - (int) ((in.getLatitudeE6() - c.mCenter.getLatitudeE6()) * scale);
		return out;
	}
}
