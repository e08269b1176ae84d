/*
 * Splash screen that loads the app's menu data before opening the main screen. When online,
 * onCreate queues a Volley GET and shows a progress dialog. The success listener stores the two
 * image base paths in Util and parses each main_menu entry into a MenuModel. It then stores the
 * list in Util and schedules MainActivity after SPLASH_TIME_OUT. Offline, or when the request
 * fails, an alert is shown and the app stays on this screen.
 */
package com.ralnetec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralnetec.model.MenuModel;
import com.ralnetec.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {
	
	private String TAG = "WeHive";
	private boolean DEBUG = false;
	
	/**
	 * Delay in milliseconds between receiving the menu response and opening MainActivity.
	 */
	private static int SPLASH_TIME_OUT = 2000;
	private static MenuModel mMenuModel = null;
	/**
	 * Static and replaced with a new list on every response, so stale entries from an earlier load
	 * are not carried over.
	 */
	private static List<MenuModel> mMenuList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		if(Util.isConnectedToInternet(SplashActivity.this)){
			menuJsonArrayRequest(SplashActivity.this);
		}else{
			Util.showAlertDialog(SplashActivity.this, this.getResources().getString(R.string.no_internet));
		}
	}
	
	private void menuJsonArrayRequest(final Context context) {
		
		// The dialog is dismissed in both the success and the error listener.
		final ProgressDialog progressDialog = Util.showProgressDialog(context,"We Hive", context.getResources().getString(R.string.loading_plz_wait));
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,"http://www.menu-host.example/webservice/ws_menu.php", null, 
				new Response.Listener<JSONObject>() {
			
				@SuppressLint("NewApi")
				@Override
				public void onResponse(JSONObject response) {
					Log.d(TAG, response.toString());
					
					try {
						mMenuList = new ArrayList<MenuModel>();
						
						// A missing key makes getString throw JSONException, which skips straight
						// to the catch. The image paths are stored before the status check, so
						// they are set even when status is not "success".
						String status = response.getString("status");
						String message = response.getString("message");
						String menuImagePath = response.getString("menu_image_path");
						String menuDetailImagePath = response.getString("menu_d_image_path");
						
						Util.setImageMenuUrl(menuImagePath);
						Util.setImageDetailMenuUrl(menuDetailImagePath);
						
						if(status.equalsIgnoreCase("success")){
							
							JSONArray jArray = response.getJSONArray("main_menu");
							
							if(jArray != null){
						
								for(int i = 0; i < jArray.length(); i++){
									
									// Each entry becomes one MenuModel holding id, name, image
									// name, one detail image and the raw submenu array.
									JSONObject jObj = (JSONObject)jArray.get(i);
									
									String id = jObj.getString("id");
									String categoryName = jObj.getString("menuname");
									String imageName = jObj.getString("menuimg");
									
									JSONArray imageArray = jObj.getJSONArray("img");
									JSONArray subMenuArray = jObj.getJSONArray("submenu");
									String detailImage = null;
									
									// Every pass reads index 0, so detailImage ends up as the
									// first image when the array is non-empty. It stays null when
									// the array is empty.
									for(int j = 0;j < imageArray.length(); j++){
										detailImage = (String) imageArray.get(0);
									}
									
									
									mMenuModel = new MenuModel(id,categoryName,imageName,detailImage,subMenuArray);
									mMenuList.add(mMenuModel);
								}
							}
							
						}else{
							 Toast.makeText(context, message, Toast.LENGTH_LONG).show();
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(context, "Error: " + e.getMessage(),Toast.LENGTH_LONG).show();
					}
					// Reached after success, a non-success status and a parse error alike, so
					// MainActivity opens in all three cases. The list may be empty or hold only
					// the entries parsed before an exception.
					Util.setMenuList(mMenuList);
					goMainActivity();
					Util.dismissProgressDialog(progressDialog);
				}
		}, new Response.ErrorListener() {
	
			@Override
			public void onErrorResponse(VolleyError error) {
	
				// On a network or HTTP error, nothing is stored and no navigation happens; the
				// user stays on the splash screen with an alert.
				VolleyLog.d(TAG, "Error: " + error.getMessage());
				Util.dismissProgressDialog(progressDialog);
				Util.showAlertDialog(context, Util.SERVER_CONNECTION_ERROR);
			}
		});
	
		// Adding request to request queue
		MainApplication.getInstance().addToRequestQueue(jsonObjReq);
	}
	
	private void goMainActivity(){
	
		// The Handler is created on the main thread inside the response callback, so the runnable
		// runs there after SPLASH_TIME_OUT.
		new Handler().postDelayed(new Runnable() {
	
	            @Override
	            public void run() {
	                // This method will be executed once the timer is over, unless the user has left
	                if (isFinishing()) {
	                	return;
	                }
	                // Start your app main activity
	                Intent i = new Intent(SplashActivity.this, MainActivity.class);
	                
	                startActivity(i);
	                
	                // Must be called right after startActivity for the custom slide animation to
	                // apply to this transition.
	                overridePendingTransition(R.anim.left_in, R.anim.left_out);
	                
	                // close this activity
	                finish();
	            }
	        }, SPLASH_TIME_OUT);
	}
}
