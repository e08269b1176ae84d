/*
 * Shows the home menu grid from the menu list and image base path held in Util. It also makes the
 * activity's bottom bar visible again after screens such as the password reset have hidden it.
 * menuJsonArrayRequest issues a Volley GET for the menu, records the reply's image path in Util
 * and binds a grid adapter on success. Its progress dialog is closed on every outcome. The list
 * and model fields are static and shared by all instances.
 */
package com.ralnetec.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralnetec.MainApplication;
import com.ralnetec.R;
import com.ralnetec.adapter.MenuAdapter;
import com.ralnetec.model.MenuModel;
import com.ralnetec.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

	private String TAG = "WeHive";
	private boolean DEBUG = false;
	private GridView mMenuGridview = null;
	private static MenuModel mMenuModel = null;
	private static List<MenuModel> mMenuList;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_home, container,
				false);

		initControl(rootView);

		return rootView;
	}

	/**
	 * Unlike the gallery screen there is no cache check. The adapter always gets whatever
	 * Util.getMenuList returns, together with Util.getImageMenuUrl.
	 */
	@SuppressWarnings("deprecation")
	private void initControl(View rootView) {
		// The bottom bar belongs to the activity's layout, so this must run after the fragment is
		// attached.
		LinearLayout bottomLayout = (LinearLayout) getActivity()
				.findViewById(R.id.bottom_relativelayout);
		bottomLayout.setVisibility(View.VISIBLE);
		// get Typeface
		Typeface typeface = Util.getTextTypeFaceFont();
		// initialize controls
		TextView menuTitleTV = (TextView) rootView
				.findViewById(R.id.menu_title);
		mMenuGridview = (GridView) rootView.findViewById(R.id.menu_gridView);

		// set textview typeface
		menuTitleTV.setTypeface(typeface);

		String menuImagePath = Util.getImageMenuUrl();
		// get menu list
		
			mMenuList = Util.getMenuList();
			MenuAdapter adapter = new MenuAdapter(getActivity(),
					mMenuList, menuImagePath);
			mMenuGridview.setAdapter(adapter);
	
		
	}
	
	/**
	 * The progress dialog is held in a final local so both the success and error callbacks can
	 * dismiss it.
	 */
	private void menuJsonArrayRequest(final Context context) {
		final ProgressDialog progressDialog = Util.showProgressDialog(
				context, "We Hive", getActivity().getResources().getString(
						R.string.loading_plz_wait));

		String url = "http://www.cafe-service.example/webservice/ws_menu.php";

		// Creating volley request obj
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url,
				null, new Response.Listener<JSONObject>() {
					@SuppressLint("NewApi")
					@Override
					public void onResponse(JSONObject response) {
						try {
							mMenuList = new ArrayList<MenuModel>();
							

							String status = response.getString("status");

							String message = response.getString("message");
							String menuImagePath = response
									.getString("menu_image_path");
							// The image path is saved before the status check, so it is stored
							// even when the reply reports a failure status.
							Util.setImageMenuUrl(menuImagePath);
							// Status is matched case-insensitively. Any other value shows the
							// reply's message as a long toast.
							if (status.equalsIgnoreCase("success")) {
								JSONArray jArray = response
										.getJSONArray("menu");
								if (jArray != null) {
									for (int i = 0; i < jArray.length(); i++) {
										JSONObject jObj = (JSONObject) jArray
												.get(i);

										String id = jObj.getString("id");
										String categoryName = jObj
												.getString("categoryname");
										String img = jObj
												.getString("img");
										
									}
								}
								
								
								MenuAdapter adapter = new MenuAdapter(
										getActivity(), mMenuList, menuImagePath);
								mMenuGridview.setAdapter(adapter);
								
								
							} else {

								Toast.makeText(context, message,
										Toast.LENGTH_LONG).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(context,
									"Error: " + e.getMessage(),
									Toast.LENGTH_LONG).show();
						}
						Util.dismissProgressDialog(progressDialog);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors are only logged; the user sees the dialog close with no
						// message.
						VolleyLog.d(TAG, "Error: " + error.getMessage());
						Util.dismissProgressDialog(progressDialog);
					}
				});

		// Adding request to volley request queue
		MainApplication.getInstance().addToRequestQueue(jsonObjReq);

	}

}
