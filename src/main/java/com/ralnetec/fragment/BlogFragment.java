/*
 * Lists blog posts fetched from a web service and opens the one the user taps. When the view is
 * created, it sends a GET request through the shared Volley queue. The reply fills a static list
 * of BlogModel entries, each keeping its raw comment array, and sets a BlogAdapter that gets the
 * image base path. Tapping a row stores that model through Util.setBlogModel and opens
 * BlogDetailFragment with the base path as its "blog_image_path" argument. It is added to the back
 * stack, so Back returns to this list.
 */
package com.ralnetec.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralnetec.MainApplication;
import com.ralnetec.R;
import com.ralnetec.adapter.BlogAdapter;
import com.ralnetec.model.BlogModel;
import com.ralnetec.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogFragment extends Fragment{

	private String TAG = "WeHive";
	private boolean DEBUG = false;
	
	private static BlogModel mBlogModel = null;
	/**
	 * Static list read by row position in the click listener; every response replaces it with a
	 * new one.
	 */
	private static List<BlogModel> mBlogList;
	
	private ListView mBlogLV = null;
	/**
	 * Base path for post images taken from the response; it is null until the first reply is
	 * parsed.
	 */
	private String mBlogImagePath = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_blog, container, false);

		initControl(rootView);
		return rootView;
	}
	
	/**
	 * Initialize all the widgets
	 */
	private void initControl(View rootView) {
		mBlogLV = (ListView)rootView.findViewById(R.id.blog_listView);
		
		mBlogLV.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				
				/**
				 * To get selected blog list
				 */
				BlogModel selectedBlog = mBlogList.get(position);
				Util.setBlogModel(selectedBlog);
				
				Bundle bundle= new Bundle();
				bundle.putString("blog_image_path", mBlogImagePath);
				Fragment fragment = new BlogDetailFragment();
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
				if (fragment != null) {
					fragment.setArguments(bundle);
					fragmentTransaction.replace(R.id.frame_container, fragment, "BlogDetail");
					// The back-stack entry lets Back pop the detail screen and show this list
					// again.
					fragmentTransaction.addToBackStack("BlogDetail");
					fragmentTransaction.commit();
				}
				
			}
		});
		
		/**
		 * To make Json Request
		 */
		makeJsonArrayRequest();
	}

	/**
	 * To make Json Request
	 */
	private void makeJsonArrayRequest() {
		
		ProgressDialog progressDialog = Util.showProgressDialog(getActivity(),"SteelRail",getActivity().getResources().getString(R.string.loading_blog_plz_wait));
	

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET, "http://www.coffee-api.example/webservice/ws_blog.php", null,
				new Response.Listener<JSONObject>() {
					@SuppressLint("NewApi")
					@Override
					public void onResponse(JSONObject response) {
						
						if (DEBUG) {
							Log.v(TAG, "Response : " + response);
						}
						// The user has left the screen: nothing is left to list the posts on
						if (getActivity() == null) {
							return;
						}
						// A new list is made for every response before any parsing.
						mBlogList = new ArrayList<BlogModel>();

						try {
							// All three keys must be present; a missing one throws before the
							// status is checked, and the catch shows a toast.
							String status = response.getString("status");
							String message = response.getString("message");
							mBlogImagePath = response.getString("blog_image_path");
							
							if (status.equalsIgnoreCase("success")) {
								JSONArray jArray = response.getJSONArray("blog");
								if (jArray != null) {
									for (int i = 0; i < jArray.length(); i++) {
										JSONObject jObj = (JSONObject) jArray.get(i);
										String id = jObj.getString("id");
										String blogname = jObj.getString("blogname");
										String blogimg = jObj.getString("blogimg");
										String description = jObj.getString("description");
										String date = jObj.getString("date");
										// Each post must carry "comment" as an array. Otherwise
										// getJSONArray throws and no adapter is set, even for the
										// posts already parsed.
										JSONArray commentArray = jObj.getJSONArray("comment");
										
										/**
										 * To save all data to Model
										 */
										mBlogModel = new BlogModel(id, blogname, blogimg, description, date,commentArray);
										mBlogList.add(mBlogModel);
									}
								}
								
								/**
								 * To pass list data to adapter
								 */
								BlogAdapter adapter = new BlogAdapter(getActivity(), mBlogList, mBlogImagePath);
								mBlogLV.setAdapter(adapter);
								Util.dismissProgressDialog(progressDialog);
							} else{
								Toast.makeText(getActivity(), "Error: Product Not Found",Toast.LENGTH_LONG).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getActivity(),"JSONException: " + e.getMessage(),Toast.LENGTH_LONG).show();
						}
						Util.dismissProgressDialog(progressDialog);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d(TAG, "onErrorResponse: " + error.getMessage());
						Util.dismissProgressDialog(progressDialog);
					}
				});
		// The listeners run later, after the reply or error, once onCreateView has returned.
		MainApplication.getInstance().addToRequestQueue(jsonObjReq);
	}
	
	
}
