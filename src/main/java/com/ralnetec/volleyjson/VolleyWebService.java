/*
 * Sends one Volley string request with the given map as its form fields and queues it on the
 * application-wide queue. The reply body goes to listener.onSuccess, and an error's message goes
 * to onFailure.
 */
package com.ralnetec.volleyjson;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralnetec.MainApplication;

import java.util.Map;

/**
 * Sends form parameters to a web service and hands the reply text to the listener.
 */
public class VolleyWebService {

	public void postWebService(int method, String url, final Map<String, String> params, final VolleyOnResponseListener listener) {
		StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Only the error's message reaches the listener, not its status or body.
				listener.onFailure(error.getMessage());
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};
		// Only queued here, so the listener is called later, not before this method returns.
		MainApplication.getInstance().addToRequestQueue(request);
	}
}
