/*
 * Shows a contact screen that lists two branch locations and locates the device in the background.
 * onCreate styles the views with one shared typeface and colour tints. It wires the back button to
 * MainActivity and wires each branch row to load a ContactMapFragment into map_container, passing
 * that branch's coordinates and address strings as arguments. It then calls getCurrentLocation,
 * which registers one shared listener with every enabled provider. On the first non-null fix, that
 * listener unregisters itself, stores the coordinates in Util and tries a reverse geocode. If
 * geocoding throws, it registers again so a later fix can retry.
 */
package com.ralnetec;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.fragment.ContactMapFragment;
import com.ralnetec.util.Util;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapActivity extends FragmentActivity {
	private String TAG = "WeHive";
	private boolean DEBUG = false;
	/**
	 * Holds the application context rather than the activity, for the Geocoder built inside the
	 * listener.
	 */
	private Context mContext;
	/**
	 * Stays null until getCurrentLocation runs; onDestroy and the listener both use it after that.
	 */
	LocationManager mLocationManager = null;
	/**
	 * A single listener instance is registered with both providers, so one removeUpdates call with
	 * it stops updates from GPS and network together.
	 */
	LocationListener mLocationListener = new MyLocationListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		mContext = this.getApplicationContext();
		
		// The same typeface from Util is applied to all ten text views below.
		Typeface typeface = Util.getTextTypeFaceFont();
		
		TextView mainTV = (TextView) findViewById(R.id.wehive_main_textView);
		TextView addTV = (TextView) findViewById(R.id.wehive_add_textView);
		TextView add2TV = (TextView) findViewById(R.id.wehive_add2_textView);
		TextView mapTV = (TextView) findViewById(R.id.map_textview);
		TextView mainSecondTV = (TextView) findViewById(R.id.wehive_second_textView);
		TextView addSecondTV = (TextView) findViewById(R.id.wehive_add_second_textView);
		TextView add2SecondTV = (TextView) findViewById(R.id.wehive_add2_second_textView);
		TextView phoneSecondTV = (TextView) findViewById(R.id.wehive_phone_second_textView);
		TextView mailTV = (TextView) findViewById(R.id.wehive_mail_textView);
		TextView map2TV = (TextView) findViewById(R.id.map2_textview);
		ImageView backIV = (ImageView) findViewById(R.id.back_imageview);
		LinearLayout layout = (LinearLayout) findViewById(R.id.contact_us_linearlauout);
		LinearLayout map1LL = (LinearLayout) findViewById(R.id.map_linearlayout);
		ImageView mapIV = (ImageView) findViewById(R.id.map_imageview);
		LinearLayout map2LL = (LinearLayout) findViewById(R.id.map2_linearlayout);
		ImageView map2IV = (ImageView) findViewById(R.id.map2_imageview);
		
		int color = getResources().getColor(R.color.hive_color);
		// SRC_ATOP keeps the icon's shape and alpha but paints it in the given colour; the two map
		// icons below get the same treatment with the main background colour.
		backIV.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		
		int colorMain = getResources().getColor(R.color.main_background);
		mapIV.setColorFilter(colorMain, PorterDuff.Mode.SRC_ATOP);
		map2IV.setColorFilter(colorMain, PorterDuff.Mode.SRC_ATOP);
		
		mainTV.setTypeface(typeface);
		addTV.setTypeface(typeface);
		add2TV.setTypeface(typeface);
		mapTV.setTypeface(typeface);
		mainSecondTV.setTypeface(typeface);
		addSecondTV.setTypeface(typeface);
		add2SecondTV.setTypeface(typeface);
		phoneSecondTV.setTypeface(typeface);
		mailTV.setTypeface(typeface);
		map2TV.setTypeface(typeface);

		backIV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts MainActivity and finishes this screen, so Back from MainActivity does not
				// return here.
				Intent i = new Intent(MapActivity.this, MainActivity.class);
                startActivity(i);
                finish();
			}
		});
		
		
		
		map1LL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Coordinates go in as strings from Util constants, next to the branch name and
				// two address lines. Both rows use these same five keys, so the fragment reads
				// either branch the same way.
				Bundle bundle = new Bundle();
				bundle.putString("latitude", Util.VASTRAL_LAT);
				bundle.putString("longitude", Util.VASTRAL_LNG);
				bundle.putString("branch_name", getResources().getString(R.string.wehive_branchname));
				bundle.putString("address", getResources().getString(R.string.main_address));
				bundle.putString("address2", getResources().getString(R.string.main_address2));
				
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
							
				Fragment fragment = new ContactMapFragment();
				if (fragment != null) {
					fragment.setArguments(bundle);
					// Insert the fragment by replacing any existing
					// fragment
					fragmentTransaction.replace(R.id.map_container, fragment, "Contact");
					// commitAllowingStateLoss does not throw if the click arrives after the
					// activity saved its state. The cost is that such a change may be lost if the
					// activity is recreated.
					fragmentTransaction.commitAllowingStateLoss();
				}
			}
		});
		
		map2LL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();
				// Same bundle layout as the first row, but with the second branch's coordinates
				// and address strings. Replacing into the same container with tag "Contact" swaps
				// one branch's map for the other.
				bundle.putString("latitude", Util.NAVARANGPURA_LAT);
				bundle.putString("longitude", Util.NAVARANGPURA_LNG);
				bundle.putString("branch_name", getResources().getString(R.string.wehive_branchname));
				bundle.putString("address", getResources().getString(R.string.second_address));
				bundle.putString("address2", getResources().getString(R.string.second_address2));
				
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
							
				Fragment fragment = new ContactMapFragment();
				if (fragment != null) {
					fragment.setArguments(bundle);
					// Insert the fragment by replacing any existing
					// fragment
					fragmentTransaction.replace(R.id.map_container, fragment, "Contact");
					fragmentTransaction.commitAllowingStateLoss();
				}
			}
		});
		
		
		// Location lookup starts only after every view and click listener is set up.
		getCurrentLocation();
		
    }

	@Override
	protected void onDestroy() {
		// Leaving before a fix stops the updates too
		mLocationManager.removeUpdates(mLocationListener);
		super.onDestroy();
	}
	
	/*
	 * Request location updates from the enabled providers, or ask the user to enable one.
	 */
	private void getCurrentLocation(){
				
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Each provider is checked separately so that updates are requested only from those
        // currently enabled.
        boolean gps_enabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if(DEBUG){
        	Log.v(TAG,"GPS Enabled : " + gps_enabled);
        }
        
        boolean network_enabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if(DEBUG){
			Log.v(TAG,"Network Enabled : " + network_enabled);
        }
			// With both providers off, the user sees a toast and a cancelable dialog. Dismissing
			// the dialog with Back keeps this screen open, while pressing OK opens the system
			// location settings and finishes this activity.
			if(!gps_enabled && !network_enabled){
				
				if(DEBUG){
					Log.v(TAG,"Sorry, location is not determined. Please enable location providers");
				}
				
				Toast.makeText(MapActivity.this, "Sorry, location is not determined. Please enable location providers", Toast.LENGTH_LONG).show();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Sorry, location is not determined. Please enable location providers");
				builder.setCancelable(true);
	
				builder.setNeutralButton(android.R.string.ok,
	                    new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int id) {
	                        	startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	                        	dialog.cancel();
	                        	finish();
	                        }
	                    }
	                    );
				AlertDialog alert = builder.create();
				alert.show();
			}
		   
			if(gps_enabled){
        		// A minimum time and distance of 0 ask for fixes as often as the provider delivers
        		// them. The listener removes itself after the first one, so at most one fix is
        		// handled unless geocoding fails.
        		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
        	}
        	if(network_enabled){
        		mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
        	}

	}
	
	
	/**
	 * Inner, non-static class, so it reads the activity's mLocationManager, mContext, DEBUG and
	 * TAG directly.
	 */
	class MyLocationListener implements LocationListener {

	    @Override
	    public void onLocationChanged(Location argLocation) {
	    	if(DEBUG){
				Log.v(TAG,"onLocationChanged Called");
	    	}
	    	if(argLocation != null){
		        // Called when a new location is found; one fix is enough.
		    	
		    	mLocationManager.removeUpdates(mLocationListener);
		
		    	// These labelled strings are only used in the debug log below.
		    	String longitude = "Longitude: " +argLocation.getLongitude();
		        String latitude = "Latitude: " +argLocation.getLatitude();
		
		        String altitude = "Altitude: "+argLocation.getAltitude();
		        String accuracy = "Accuracy: "+argLocation.getAccuracy();
		        String time = "Time: "+argLocation.getTime();
		            
		        // Coordinates are stored as decimal strings, for example a latitude of 23.03
		        // becomes "23.03". This happens before geocoding, so they are kept even if the
		        // lookup fails.
		        Util.setCurrentLatitude(String.valueOf(argLocation.getLatitude()));
		        Util.setCurrentLongitude(String.valueOf(argLocation.getLongitude()));
		        		
		        if(DEBUG){
				    Log.v(TAG,longitude+ "\n"+latitude+ "\n"+altitude+ "\n"+accuracy+ "\n"+time);
		        }
		        
		        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
		        List<Address> addresses;
			    try {
			    	// Asks for at most one address for the exact fix coordinates.
			    	addresses = geocoder.getFromLocation(
			    			argLocation.getLatitude(), 
			    			argLocation.getLongitude(), 1);
			           
			        if (addresses != null && !addresses.isEmpty()) {
			               
			        	int length = addresses.get(0).getMaxAddressLineIndex(); 
			        	StringBuilder address = new StringBuilder();
	                    
	                    if (length > 0) {
	                    	for (int i = 0; i < 2; i++) {
	                    		address.append(addresses.get(0).getAddressLine(i)).append(", ");
	                    	}
	                    	
	                    }
	                    if(DEBUG){
		                    Log.v(TAG,"Address :" + address.toString());
	                    }
	                    
			        }
			    } catch (IOException e) {
			           e.printStackTrace();
			           
			           // When geocoding fails, providers are re-checked and the listener
			           // registered again, so the next fix retries the lookup. With none enabled,
			           // only a toast is shown and no dialog.
			           boolean gps_enabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);				
					   boolean network_enabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
						
					   if(!gps_enabled && !network_enabled){
							
						   if(DEBUG){
							   Log.v(TAG,"Sorry, location is not determined. Please enable location providers");
						   }
						   Toast.makeText(MapActivity.this, "Sorry, location is not determined. Please enable location providers", Toast.LENGTH_LONG).show();
						  
					   }
					   if(gps_enabled){
						   mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
					   }
					   if(network_enabled){
						   mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
					   }
			       }
	    	}
	    }

	    @Override
	    public void onProviderDisabled(String provider) {		
	    	if(DEBUG){
				Log.v(TAG,"onProviderDisabled Called");
	    	}
	    }

	    @Override
	    public void onProviderEnabled(String provider) {
	    	if(DEBUG){
				Log.v(TAG,"onProviderEnabled Called");
	    	}
	    }

	    @Override
	    public void onStatusChanged(String provider, int status, Bundle extras) {
	    	if(DEBUG){
				Log.v(TAG,"onStatusChanged Called");
	    	}
	    }

	}
}
