/*
 * Exercises MapActivity. Choosing a branch shows ContactMapFragment with that branch's marker. A
 * simulated location fix is stored in Util and marked on the next branch's map. Disabled providers
 * bring up a dialog that leads to location settings, and leaving before any fix removes the
 * location listener. Maps are reached through the fragment found by Util.CONTACT_TAG.
 */
package com.ralnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.ralnetec.fragment.ContactMapFragment;
import com.ralnetec.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ContactTest extends AppHarness {

	@Test
	public void eachBranchShowsItsMarkerAndTheStoredLocationIsMarked() throws Exception {
		MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
		// Tapping the first branch's row shows its map.
		click(activity, R.id.map_linearlayout);
		Marker branch = map(activity).getMarkers().get(0);
		assertEquals(activity.getString(R.string.wehive_branchname), branch.getTitle());
		assertEquals("12 Market Street, East Side", branch.getSnippet());
		// The camera must be centred on the branch's own latitude.
		assertEquals(22.994756, map(activity).getCameraPosition().target.latitude, 1e-9);

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(23.01);
		fix.setLongitude(72.6);
		// The simulated fix goes to the activity's registered listener; the test then waits until
		// Util has stored it.
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		waitUntil(() -> Util.getCurrentLatitude() != null);
		// Stored as text, so 72.6 reads back as "72.6".
		assertEquals("72.6", Util.getCurrentLongitude());

		click(activity, R.id.map2_linearlayout);
		// The second branch's map is made after the fix was stored, so it carries the branch
		// marker at index 0 and the current location at index 1.
		assertEquals(2, map(activity).getMarkers().size());
		assertEquals("48 Garden Road, West Side", map(activity).getMarkers().get(0).getSnippet());
		Marker current = map(activity).getMarkers().get(1);
		assertEquals(activity.getString(R.string.current_location), current.getTitle());
		assertEquals(23.01, current.getPosition().latitude, 1e-9);
	}

	@Test
	public void withNoProviderOnTheDialogLeadsToTheLocationSettings() throws Exception {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// Both providers are off before the activity starts, so it finds no way to get a location.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
		assertEquals("Sorry, location is not determined. Please enable location providers", alertMessage());
		// The neutral button must start the location settings screen.
		latestAlert().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, waitForStart(activity).getAction());
	}

	@Test
	public void leavingBeforeAFixStopsTheLocationUpdates() throws Exception {
		ActivityController<MapActivity> activity = Robolectric.buildActivity(MapActivity.class).setup();
		LocationManager manager = (LocationManager) activity.get().getSystemService(Context.LOCATION_SERVICE);
		// Setup registers exactly one listener for location updates.
		assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
		click(activity.get(), R.id.back_imageview);
		activity.pause().stop().destroy();
		// After back and destroy, no listener is left registered.
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
	}

	private static GoogleMap map(MapActivity activity) {
		return ((ContactMapFragment) activity.getSupportFragmentManager().findFragmentByTag(Util.CONTACT_TAG)).getMap();
	}
}
