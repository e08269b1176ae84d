/*
 * Shows one blog post with its comments, plus a form for adding a comment. The post comes from the
 * model stored through Util.setBlogModel before this fragment is created, and the image base path
 * comes from the "blog_image_path" argument. The post's raw comment array is parsed into
 * BlogDetailModel rows for a BlogDetailAdapter. Submitting the form runs the checks in order and
 * then posts id, name, email, phone and message. When the server answers with code "1", a fresh
 * BlogFragment replaces this screen. A touch listener lets the comment list scroll inside a
 * scrolling parent.
 */
package com.ralnetec.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.squareup.picasso.Picasso;
import com.ralnetec.R;
import com.ralnetec.adapter.BlogDetailAdapter;
import com.ralnetec.model.BlogDetailModel;
import com.ralnetec.model.BlogModel;
import com.ralnetec.util.Util;
import com.ralnetec.volleyjson.VolleyOnResponseListener;
import com.ralnetec.volleyjson.VolleyWebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogDetailFragment extends Fragment {

	private String TAG = "WeHive";
	private boolean DEBUG = false;

	/**
	 * Static, so one value is shared by every instance; it holds the last comment built by
	 * commentDisplay.
	 */
	private static BlogDetailModel mBlogDetailModel = null;
	/**
	 * Static list rebuilt each time commentDisplay runs; it is the data behind the comment
	 * adapter.
	 */
	private static List<BlogDetailModel> mBlogDetailList;

	private ListView mCommentLV = null;
	private ImageView mBlogIV = null;
	private Button mSubmitBtn = null;
	private TextView mBlogNameTV = null, mDateTV = null, mBlogDetailTV = null,
			mCommentTV = null;

	private EditText mNameET = null, mPhoneET = null, mMessageET = null,
			mEmailET = null;

	/**
	 * Id of the shown post, taken from the stored model and sent as "id" with each comment. It
	 * stays null when no model is stored.
	 */
	private String mBlogID = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_blog_detail,
				container, false);

		initControl(rootView);
		return rootView;
	}

	/**
	 * Initialize all the widgets
	 */
	private void initControl(View rootView) {

		mBlogNameTV = (TextView) rootView.findViewById(R.id.blogname_textview);
		
		mDateTV = (TextView) rootView.findViewById(R.id.date_textview);
		mBlogDetailTV = (TextView) rootView
				.findViewById(R.id.blog_detail_textview);
		mCommentTV = (TextView) rootView.findViewById(R.id.comment_textview);
		mBlogIV = (ImageView) rootView.findViewById(R.id.blog_imageView);
		mCommentLV = (ListView) rootView.findViewById(R.id.comment_listView);
		mSubmitBtn = (Button) rootView.findViewById(R.id.submit_button);

		mNameET = (EditText) rootView.findViewById(R.id.name_edittext);
		
		mPhoneET = (EditText) rootView.findViewById(R.id.phone_edittext);
		mEmailET = (EditText) rootView.findViewById(R.id.email_edittext);
		mMessageET = (EditText) rootView.findViewById(R.id.message_edittext);
		
		// While a finger is down, the parent may not take over the gesture, so the list scrolls
		// itself instead of the outer view. On ACTION_UP the parent gets its events back.
		mCommentLV.setOnTouchListener(new OnTouchListener() {            
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {                
	            int action = event.getAction();
	            switch (action) {
	            case MotionEvent.ACTION_DOWN:
	                // Disallow the parent to intercept touch events.
	                v.getParent().requestDisallowInterceptTouchEvent(true);
	                break;

	            case MotionEvent.ACTION_UP:
	                // Allow the parent to intercept touch events.
	                v.getParent().requestDisallowInterceptTouchEvent(false);
	                break;
	            }

	            // Handle ListView touch events.
	            v.onTouchEvent(event);                
	            // Each event is passed to the list's own onTouchEvent first and is then reported
	            // as consumed.
	            return true;
	        }
	    });

		// Set by the fragment that opens this one. If no arguments bundle was set, getArguments()
		// is null and this line throws.
		String imageBasePath = getArguments().getString("blog_image_path");
		// The model is handed over through Util by the list screen before the transaction runs. If
		// it is null, every view keeps its layout text and mBlogID stays null.
		BlogModel bm = Util.getBlogModel();
		if (bm != null) {

			mBlogID = bm.getId();
			String blogImage = bm.getBlogImage();
			String blogName = bm.getBlogName();
			String date = bm.getDate();
			String description = bm.getDescription();
			JSONArray commentJsonArray = bm.getJsonComment();
			// A post with no comment array leaves the comment list without an adapter.
			if (commentJsonArray != null) {
				commentDisplay(commentJsonArray);
			}

			mBlogNameTV.setText(blogName);
			mDateTV.setText("Post by Admin on " + date);
			Spanned spannedDescription = Html.fromHtml(description);
			String strDes = spannedDescription.toString();
			mBlogDetailTV.setText(strDes);

			// The URL is the base path followed by the file name, with spaces encoded so Picasso
			// gets a valid URL, for example "my pic.jpg" becomes "my%20pic.jpg".
			String imageURL = (imageBasePath + blogImage);
			String imageUrl_space = imageURL.replaceAll(" ", "%20");

			Picasso.with(getActivity()).load(imageUrl_space).into(mBlogIV);

		}

		/**
		 * To SubmitButton listener
		 */
		mSubmitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				/**
				 * To check validation
				 */
				checkValidation();

			}
		});

	}

	/**
	 * To display the blog comments in the list
	 */
	private void commentDisplay(final JSONArray jArray) {
		if (jArray != null) {
			mBlogDetailList = new ArrayList<BlogDetailModel>();
			try {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObj = (JSONObject) jArray.get(i);
					// optString yields an empty string for a missing key instead of throwing. If
					// get fails partway, the rows read so far stay in the list and are still
					// shown.
					String commentName = jObj.optString("cname");
					String message = jObj.optString("msg");
					mBlogDetailModel = new BlogDetailModel(commentName, message);
					mBlogDetailList.add(mBlogDetailModel);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Built from the new list, so row positions in the view match the entries of the JSON
		// array.
		BlogDetailAdapter adapter = new BlogDetailAdapter(getActivity(),mBlogDetailList);
		mCommentLV.setAdapter(adapter);
	}

	/**
	 * To validation check
	 */
	private void checkValidation() {
		String name = mNameET.getText().toString().trim();
		String email = mEmailET.getText().toString();
		String mobileNumber = mPhoneET.getText().toString().trim();
		String message = mMessageET.getText().toString().trim();
		String userId = Util.getUserId(getActivity());
		/**
		 * To check internet connection
		 */
		if (Util.isConnectedToInternet(getActivity())) {
			// The connectivity check comes first, then each check in this order, and only the
			// first failure is shown. For example, an empty name together with a bad email reports
			// only the name.
			if(userId==null){
				Util.showAlertDialog(getActivity(), getString(R.string.after_tesimonial));
			} else if (name.equals("")) {
				Util.showAlertDialog(getActivity(), getString(R.string.name_error));
			}
			else if (email.equals("")) {
				Util.showAlertDialog(getActivity(),getString(R.string.please_enter_email_id));
			} else if (Util.isEmailValid(email) == false) {
				Util.showAlertDialog(getActivity(),getString(R.string.please_enter_valid_email));
			} else if (mobileNumber.equals("")) {
				Util.showAlertDialog(getActivity(),getString(R.string.mobile_number_error));
			} else if (message.equals("")) {
				Util.showAlertDialog(getActivity(),getString(R.string.message_error));
			} else {
				/**
				 * To post BlogComment data to server
				 */
				postBlogCommentData();
			}

		} else {
			Util.showAlertDialog(getActivity(), getString(R.string.no_internet));
		}
	}

	/**
	 * To post BlogComment data to server
	 */
	private void postBlogCommentData() {
		// Each post gets its own service object; the result comes back through the listener below.
		VolleyWebService webService = new VolleyWebService();

		String loading_message = getResources().getString(
				R.string.loading_plz_wait);
		final ProgressDialog progressDialog = Util.showProgressDialog(
				getActivity(), "", loading_message);

		// The fields are read again here, in the same click that passed checkValidation, so they
		// hold the values that were just checked.
		String name = mNameET.getText().toString().trim();
		String email = mEmailET.getText().toString();
		String mobileNumber = mPhoneET.getText().toString().trim();
		String message = mMessageET.getText().toString().trim();

		/**
		 * To prepare the post data
		 */
		Map<String, String> params = new HashMap<String, String>();
		// These keys are the form fields sent to the server; "id" ties the comment to the post
		// shown.
		params.put("id", mBlogID);
		params.put("name", name);
		params.put("email", email);
		params.put("phone", mobileNumber);
		params.put("msg", message);
		String url = "https://www.coffee-api.example/webservice/ws_blog.php";

		/**
		 * To call postWebService method of VolleyWebService
		 */
		webService.postWebService(Method.POST, url, params,
				new VolleyOnResponseListener() {

					@Override
					public void onSuccess(String response) {
						if (DEBUG) {
							Log.v(TAG, "Response : " + response);
						}
						// The user has left the screen: nothing is left to show the reply on
						if (getActivity() == null) {
							return;
						}

						try {
							JSONObject object = new JSONObject(response);
							if (object != null) {
								// getString throws when "code" or "message" is missing, and the
								// catch then shows the generic load-failed message.
								String responseCode = object.getString("code");
								String message = object.getString("message");
								// On code "1" the server's message is shown and a new BlogFragment
								// replaces this one without a back-stack entry, so the list is
								// fetched again. commitAllowingStateLoss lets the commit run even
								// if the activity saved its state while the request was pending.
								if (responseCode.equals("1")) {
									Util.dismissProgressDialog(progressDialog);
									Util.showAlertDialog(getActivity(),message);

									Fragment fragment = new BlogFragment();
									FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
									FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
									if (fragment != null) {
										fragmentTransaction.replace(R.id.frame_container, fragment, "Blog");
										fragmentTransaction.commitAllowingStateLoss();
									}
									
									
								} else {
									// Any other code shows the server's message and leaves the
									// form filled so the user can change it and send again.
									Util.dismissProgressDialog(progressDialog);
									Util.showAlertDialog(getActivity(),message);
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
							Util.dismissProgressDialog(progressDialog);
							Util.showAlertDialog(getActivity(), Util.SERVER_DATA_LOAD_FAILED_ERROR);
						}
					}

					@Override
					public void onFailure(String error) {
						// A failure is only logged and the dialog closed; the user sees no
						// message.
						Log.v(TAG, "Error : " + error);
						Util.dismissProgressDialog(progressDialog);
					}
				});
	}
}
