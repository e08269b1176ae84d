/*
 * Stand-in for Google Maps Android API v2's SupportMapFragment (Google Play services, which
 * Maven Central doesn't serve). Its view is a plain coloured placeholder, no map is drawn.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private final GoogleMap mMap = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View placeholder = new View(getActivity());
		placeholder.setBackgroundColor(0xFFB8D8B0);
		return placeholder;
	}

	/**
	 * Never null here, unlike the real getMap.
	 */
	public final GoogleMap getMap() {
		return mMap;
	}
}
