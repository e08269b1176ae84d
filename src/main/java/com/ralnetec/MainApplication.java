package com.ralnetec;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ralnetec.util.Util;

/**
 * Application holding the one Volley request queue that every screen uses.
 */
public class MainApplication extends Application {

	/**
	 * This is set in onCreate, so getInstance returns null until the application has been created.
	 */
	private static MainApplication mInstance;
	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		Util.setServerResponseMessage(this);
	}

	public static synchronized MainApplication getInstance() {
		return mInstance;
	}

	/**
	 * Requests are queued, not sent in the caller's thread. Replies reach the listeners later.
	 */
	public <T> void addToRequestQueue(Request<T> req) {
		// The queue is made when the first request arrives
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		mRequestQueue.add(req);
	}
}
