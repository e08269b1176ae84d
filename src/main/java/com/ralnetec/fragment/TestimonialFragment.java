/*
 * Lists testimonials and lets a signed-in user submit a new one. On view creation
 * makeJsonArrayRequest queues a GET on the application-wide Volley queue; a "success" status fills
 * a list of TestimonialModel items from the "testimonial" array and binds it to the ListView
 * through TestimonialAdapter. The add link opens a form dialog whose field references are stored
 * in fields, so checkValidation and postTestimonialData read whichever dialog was opened last.
 * Validation first requires a stored user id from Util.getUserId, then the form fields, and a code
 * "1" reply from the post shows the server message and closes the form.
 */
package com.ralnetec.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralnetec.MainApplication;
import com.ralnetec.R;
import com.ralnetec.adapter.TestimonialAdapter;
import com.ralnetec.model.TestimonialModel;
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

public class TestimonialFragment extends Fragment {
	private String TAG = "WeHive";
	private boolean DEBUG = false;
	
	/**
	 * Static, so these are shared by every instance and outlive the fragment; each successful
	 * response replaces the list.
	 */
	private static List<TestimonialModel> mTestimonialList;
	private static TestimonialModel mTestimonialModel = null;
	
	private ListView mTestimonialLV = null;
	/**
	 * Rebound each time the form dialog opens, so they always point at the latest dialog's fields.
	 */
	private EditText mNameET = null;
	private EditText mEmailET = null;
	private EditText mPhoneET = null;
	private EditText mMessageET = null;
	
	public TestimonialFragment(){
		/*Empty Constructor*/
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_testimonial, container, false);
		initControl(rootView);
		return rootView;
	}

	private void initControl(View rootView) {
		TextView addTestimonialTV = (TextView) rootView.findViewById(R.id.add_testimonial_textview);
		mTestimonialLV = (ListView) rootView.findViewById(R.id.testimonial_listView);
		
		addTestimonialTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				generateTestimonialDialog();
			}
		});
		
		makeJsonArrayRequest();
	}
	
	private void makeJsonArrayRequest() {
		// Shown before the request is queued; both the response and error listeners close it.
		final ProgressDialog progressDialog = Util.showProgressDialog(getActivity(), "SteelRail", getActivity().getResources().getString(R.string.loading_testimonial_plz_wait));
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET, "http://www.cafe-portal.example/webservice/ws_testimonial.php", null,  
                new Response.Listener<JSONObject>() {
					@Override
					@SuppressLint("NewApi")
					public void onResponse(JSONObject response) {
						if (DEBUG) {
				        	Log.v(TAG, "Response : " + response);
				        }
						// A fresh list per response keeps a reload from appending duplicates to
						// the previous results.
						mTestimonialList = new ArrayList<TestimonialModel>();
                        try {
                        	
                        	String jsonResult = response.getString("status");
                        	
                        	// Matched case-insensitively, so "SUCCESS" and "Success" are accepted
                        	// too.
                        	if(jsonResult.equalsIgnoreCase("success")){
                        		JSONArray jArray = response.getJSONArray("testimonial");
                        		
                        		if (jArray != null) {
                        			for (int i=0;i<jArray.length();i++) {
                        				JSONObject jObj = (JSONObject) jArray.get(i);
                        				
                        				// Each item must have cname, msg and date; a missing key
                        				// throws and lands in the catch, so nothing from that
                        				// response is shown.
                        				String name = jObj.getString("cname");
                        				String msg = jObj.getString("msg");
                        				String date = jObj.getString("date");
                        				
                        				mTestimonialModel = new TestimonialModel("", name, msg, date);
                        				mTestimonialList.add(mTestimonialModel);
                        			}
                        		}
                        		
                        		// Built even when the array is empty, which leaves the list blank.
                        		TestimonialAdapter adapter = new TestimonialAdapter(getActivity(), mTestimonialList);
                        		mTestimonialLV.setAdapter(adapter);
                        		
                        		Util.dismissProgressDialog(progressDialog);
                        	}
                        	else{
                        		// Any status other than success leaves the list unbound and shows
                        		// a toast.
                        		Toast.makeText(getActivity(), "Error: " + "Product Not Found", Toast.LENGTH_LONG).show();
                        	}
						}
                        catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getActivity(), "JSONException: " + e.getMessage(), Toast.LENGTH_LONG).show();
						}
                        
                        // Runs after both the success and exception paths, so the progress dialog
                        // also closes when the status isn't success or parsing fails.
                        Util.dismissProgressDialog(progressDialog);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d(TAG, "onErrorResponse: " + error.getMessage());
						Util.dismissProgressDialog(progressDialog);
					}
		});
		
		// The request runs asynchronously, and Volley delivers the listeners on the main thread,
		// so they can touch views directly.
		MainApplication.getInstance().addToRequestQueue(jsonObjReq);
	}
	
	private void generateTestimonialDialog() {
		//Creating new dialog and attaching view to it
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_testimonial_add);
		// Unlike the full-screen OTP prompt, this form wraps its content; taps outside don't close
		// it, only cancel or a successful post.
		dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
		TextView view = (TextView)dialog.findViewById(R.id.title_textview); 
		
		mNameET = (EditText) dialog.findViewById(R.id.name_edittext);
		mEmailET = (EditText) dialog.findViewById(R.id.email_edittext);
		mPhoneET = (EditText) dialog.findViewById(R.id.phone_edittext);
		mMessageET = (EditText) dialog.findViewById(R.id.message_edittext);
		Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_button);
		Button submitBtn = (Button) dialog.findViewById(R.id.submit_button);

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkValidation(dialog);
			}
		});
	}
	
	private void checkValidation(Dialog dialog) {
		String name = mNameET.getText().toString().trim();
		String email = mEmailET.getText().toString();
		String mobileNumber = mPhoneET.getText().toString().trim();
		String message = mMessageET.getText().toString().trim();
		// A null id means nobody has signed in on this device, so the sign-in message wins over
		// every field check; for example, a logged-out user with empty fields sees only that
		// message.
		String userId = Util.getUserId(getActivity());
		
		// Offline devices get only the no-internet message, before even the sign-in check.
		if(Util.isConnectedToInternet(getActivity())) {
			if(userId == null){
				Util.showAlertDialog(getActivity(), this.getString(R.string.after_tesimonial));
			}
			else if(name.equals("")) {
				Util.showAlertDialog(getActivity(), getString(R.string.name_error));
			}
			else if(email.equals("")) {
				Util.showAlertDialog(getActivity(), this.getString(R.string.please_enter_email_id));
			}
			else if (!Util.isEmailValid(email)) {
				Util.showAlertDialog(getActivity(), this.getString(R.string.please_enter_valid_email));
			}
			else if(mobileNumber.equals("")) {
				Util.showAlertDialog(getActivity(), this.getString(R.string.mobile_number_error));
			}
			else if(message.equals("")) {
				Util.showAlertDialog(getActivity(), this.getString(R.string.message_error));
			}
			else {
				postTestimonialData(dialog);
			}
		}
		else {
			Util.showAlertDialog(getActivity(), this.getString(R.string.no_internet));
		}
	}
	
	/**
	 * The form dialog is passed through so a successful post can close it.
	 */
	private void postTestimonialData(final Dialog dialog) {
		VolleyWebService webService = new VolleyWebService();
		String loading_message = getResources().getString(R.string.loading_plz_wait);
		final ProgressDialog progressDialog = Util.showProgressDialog(getActivity(), "", loading_message);
		String name = mNameET.getText().toString().trim();
		String email = mEmailET.getText().toString();
		String mobileNumber = mPhoneET.getText().toString().trim();
		String message = mMessageET.getText().toString().trim();
		
		Map<String, String> params = new HashMap<String,String>();
		params.put("name", name);
		params.put("email", email);
		params.put("phone", mobileNumber);
        params.put("msg", message);
        
        String url = "http://www.cafe-portal.example/webservice/ws_testimonial.php";
		webService.postWebService(Method.POST, url, params, new VolleyOnResponseListener() {
			@Override
			public void onSuccess(String response) {
				if (DEBUG) {
		        	Log.v(TAG, "Response : " + response);
		        }
				try {
					JSONObject object = new JSONObject(response);
					if(object!=null) {
						String responseCode = object.getString("code");
						String message = object.getString("message");
						
						// On success the form closes after the message; on any other code it stays
						// open so the user can correct and resubmit.
						if(responseCode.equals("1")) {
							Util.dismissProgressDialog(progressDialog);
							Util.showAlertDialog(getActivity(), message);
							dialog.dismiss();
						}
						else {
							Util.dismissProgressDialog(progressDialog);
							Util.showAlertDialog(getActivity(), message);
						}
					}
				} 
				catch (JSONException e) {
					e.printStackTrace();
					Util.dismissProgressDialog(progressDialog);
					Util.showAlertDialog(getActivity(), Util.SERVER_DATA_LOAD_FAILED_ERROR);
				}
			}

			@Override
			public void onFailure(String error) {
				// Failure only closes the progress dialog, leaving the form open with its
				// contents.
				Log.v(TAG, "Error : " + error);
				Util.dismissProgressDialog(progressDialog);
			}
		});
	}
}
