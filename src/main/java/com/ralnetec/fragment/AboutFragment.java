/*
 * Shows an about-us screen by fetching its text from a web service when the view is created.
 * onCreateView inflates the layout, and initControl finds two text views and sends one GET request
 * through the application-wide Volley queue while a progress dialog is up. The response listener
 * turns the HTML in each entry of the "about Us" array into plain text and writes it into the
 * description and motto views. The error listener only logs and closes the dialog.
 */
package com.ralnetec.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralnetec.MainApplication;
import com.ralnetec.R;
import com.ralnetec.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutFragment extends Fragment {

	/**
	 * Tag given to VolleyLog when the request fails.
	 */
	private String TAG = "WeHive";
	private boolean DEBUG = false;
	private TextView mDescriptionTV, mMottoTV;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_about, container,
				false);

		initControl(rootView);
		return rootView;
	}

	/**
	 * Initialize all the widgets
	 */
	private void initControl(View rootView) {
		TextView view = (TextView) rootView.findViewById(R.id.about_textview);
		
		mDescriptionTV = (TextView)rootView.findViewById(R.id.description_textView);
		mMottoTV = (TextView)rootView.findViewById(R.id.desc_textView);
		
		/**
		 * To make Json Request
		 */
		makeJsonArrayRequest();
	}

	/**
	 * To make Json Request
	 */
	private void makeJsonArrayRequest() {

		// The listeners below hold this dialog and close it when the reply or the error arrives,
		// after this method has returned.
		ProgressDialog progressDialog = Util.showProgressDialog(getActivity(),"SteelRail",getActivity().getResources().getString(R.string.loading_plz_wait));
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET, "http://www.coffee-api.example/webservice/ws_aboutus.php", null,
				new Response.Listener<JSONObject>() {
					@SuppressLint("NewApi")
					@Override
					public void onResponse(JSONObject response) {
						// The user has left the screen: nothing is left to show the text on
						if (getActivity() == null) {
							return;
						}
						try {
							// Only a "status" of "success", in any letter case, leads on to the
							// array. Any other value shows a toast, and a missing key throws
							// JSONException into the catch below.
							if(response.getString("status").equalsIgnoreCase("success")){
								JSONArray jArray = response.getJSONArray("about Us");
								if (jArray != null) {
									// Each entry overwrites both views, so with several entries
									// only the last one stays on screen. An empty array leaves the
									// text from the layout.
									for (int i = 0; i < jArray.length(); i++) {
										JSONObject jObj = (JSONObject) jArray.get(i);
										String id = jObj.getString("id");
										String description = jObj.getString("description");
										String descriptionMotto = jObj.getString("desc1");
										
										/**
										 * To display Html data
										 */
										Spanned spannedDescription = Html.fromHtml(description);
										String strDescription = spannedDescription.toString();
										Spanned spannedDescriptionMotto = Html.fromHtml(descriptionMotto);
										String strDescriptionMotto = spannedDescriptionMotto.toString();
										
										
										mDescriptionTV.setText(strDescription);
										mMottoTV.setText(strDescriptionMotto);
										
									}
								}
							} else {
								Toast.makeText(getActivity(), "Error: Product Not Found",Toast.LENGTH_LONG).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getActivity(),
									"JSONException: " + e.getMessage(),
									Toast.LENGTH_LONG).show();
						}
						// Reached after success, after a non-success status and after a JSON
						// error, so the dialog is closed in each of those cases.
						Util.dismissProgressDialog(progressDialog);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d(TAG, "onErrorResponse: " + error.getMessage());
						Util.dismissProgressDialog(progressDialog);
					}
				});
		// The request runs off the main thread, and its listeners run later on the main thread,
		// after onCreateView has returned.
		MainApplication.getInstance().addToRequestQueue(jsonObjReq);
	}
}
