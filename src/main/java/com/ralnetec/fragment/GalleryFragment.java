/*
 * Shows the gallery as an image grid. When Util already holds the list and base path it uses them;
 * otherwise it fetches them with a Volley GET that fills the grid and stores both in Util for
 * later screens. The list and the last parsed model are static fields, shared by every instance of
 * this fragment. A progress dialog covers the request and is dismissed on success, on a failure
 * status, on a JSON error and on a network error.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralnetec.MainApplication;
import com.ralnetec.R;
import com.ralnetec.adapter.GalleryAdapter;
import com.ralnetec.model.GalleryModel;
import com.ralnetec.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFragment extends Fragment {

	private String TAG = "WeHive";
	private boolean DEBUG = false;
	private GridView mGalleryGridview = null;
	/**
	 * Holds only the most recently parsed entry; each loop pass overwrites it.
	 */
	private static GalleryModel mGalleryModel = null;
	private static List<GalleryModel> mGalleryList;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_gallery, container,
				false);

		initControl(rootView);

		return rootView;
	}

	@SuppressWarnings("deprecation")
	private void initControl(View rootView) {
		// get Typeface
		Typeface typeface = Util.getTextTypeFaceFont();
		// initialize controls
		TextView galleryTitleTV = (TextView) rootView
				.findViewById(R.id.gallery_title);
		mGalleryGridview = (GridView) rootView
				.findViewById(R.id.gallery_gridView);

		// set textview typeface
		galleryTitleTV.setTypeface(typeface);

		// The stored gallery path acts as the marker that the list has been loaded; it is stored
		// only with a successful reply, together with the list that Util holds.
		String galleryImagePath = Util.getImageGalleryUrl();
		// use the cached gallery list if present, otherwise fetch it
		if (galleryImagePath !=null) {
			mGalleryList = Util.getGalleryList();
			GalleryAdapter adapter = new GalleryAdapter(getActivity(),
					mGalleryList, galleryImagePath);
			mGalleryGridview.setAdapter(adapter);
		} else {
			galleryJsonArrayRequest(getActivity());

		}

		
	}
	
	/**
	 * context is the host activity at the time the request is made. The callbacks use it for
	 * toasts after the reply arrives.
	 */
	private void galleryJsonArrayRequest(final Context context) {
		final ProgressDialog progressDialog = Util.showProgressDialog(
				context, "We Hive", getActivity().getResources().getString(
						R.string.loading_gallery_plz_wait));

		String url = "http://www.cafe-service.example/webservice/ws_gallery.php";

		// Creating volley request obj
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url,
				null, new Response.Listener<JSONObject>() {
					@SuppressLint("NewApi")
					@Override
					public void onResponse(JSONObject response) {
						try {
							// A new list is created on every reply, so a repeat request replaces
							// the static list instead of appending to it.
							mGalleryList = new ArrayList<GalleryModel>();
							

							String status = response.getString("status");

							String message = response.getString("message");
							// Read before the status check, so a reply without "gallery_img_path"
							// fails into the JSON catch even when its status is not success.
							String galleryImagePath = response
									.getString("gallery_img_path");
							// Status is compared case-insensitively, so "SUCCESS" and "Success"
							// both count.
							if (status.equalsIgnoreCase("success")) {
								JSONArray jArray = response
										.getJSONArray("gallery");
								if (jArray != null) {
									for (int i = 0; i < jArray.length(); i++) {
										JSONObject jObj = (JSONObject) jArray
												.get(i);

										String id = jObj.getString("id");
										String imageName = jObj
												.getString("img");
										
										mGalleryModel = new GalleryModel(id,
												imageName);
										
										mGalleryList.add(mGalleryModel);
										
									}
								}
								
								
								GalleryAdapter adapter = new GalleryAdapter(
										getActivity(), mGalleryList, galleryImagePath);
								mGalleryGridview.setAdapter(adapter);
								// The list is stored before the path, because initControl treats a
								// non-null path as proof that the list is ready.
								Util.setGalleryList(mGalleryList);
								Util.setImageGalleryUrl(galleryImagePath);
								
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
						// A network error is only logged. Nothing is shown to the user and nothing
						// is cached, so the next visit fetches again.
						VolleyLog.d(TAG, "Error: " + error.getMessage());
						Util.dismissProgressDialog(progressDialog);
					}
				});

		// Adding request to volley request queue
		MainApplication.getInstance().addToRequestQueue(jsonObjReq);

	}

}
