/*
 * Shows a Google map for one branch and centres it on the branch at zoom 15 with a marker. The
 * branch's coordinates, name and two address lines arrive as string arguments. If Util holds both
 * a current latitude and longitude, it adds a second marker titled as the current location. The
 * branch marker is always added first.
 */
package com.ralnetec.fragment;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralnetec.R;
import com.ralnetec.util.AppConstant;
import com.ralnetec.util.Util;

/**
 * Map of one branch, with a marker at the branch and, once a location fix is stored, one at the
 * current location.
 */
public class ContactMapFragment extends SupportMapFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		GoogleMap map = getMap();
		Bundle bundle = getArguments();
		// Coordinates arrive as strings and are parsed here; text that is not a number throws
		// NumberFormatException.
		LatLng branch = new LatLng(Double.parseDouble(bundle.getString(AppConstant.LATITUDE)),
				Double.parseDouble(bundle.getString(AppConstant.LONGITUDE)));

		// The snippet joins both address lines with a comma, e.g. "12 Market Street" and "East
		// Side" give "12 Market Street, East Side".
		map.addMarker(new MarkerOptions().position(branch)
				.title(bundle.getString(AppConstant.BRANCH_NAME))
				.snippet(bundle.getString(AppConstant.ADDRESS) + ", " + bundle.getString(AppConstant.ADDRESS2)));
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(branch, 15));

		// Both values must be stored; a latitude without a longitude adds no marker.
		if (Util.getCurrentLatitude() != null && Util.getCurrentLongitude() != null) {
			LatLng current = new LatLng(Double.parseDouble(Util.getCurrentLatitude()),
					Double.parseDouble(Util.getCurrentLongitude()));
			map.addMarker(new MarkerOptions().position(current).title(getString(R.string.current_location)));
		}
	}
}
