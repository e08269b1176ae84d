/*
 * Stand-in for Google Maps Android API v2's GoogleMap (Google Play services). It draws nothing:
 * it keeps the markers that were added and the camera that was moved, so that a run can read them.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private CameraPosition mCameraPosition;

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		mMarkers.add(marker);
		return marker;
	}

	public final void moveCamera(CameraUpdate update) {
		mCameraPosition = update.position;
	}

	/**
	 * Null here until moveCamera, unlike the real map.
	 */
	public final CameraPosition getCameraPosition() {
		return mCameraPosition;
	}

	/** Not in the real API: the markers added so far. */
	public final List<Marker> getMarkers() {
		return mMarkers;
	}
}
