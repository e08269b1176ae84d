/*
 * Registers a new account in two round trips to the same registration endpoint. The register tap
 * validates the four fields, then postRegisterData posts them; a reply with code "1" carries an
 * otp, which generateOtpDialog shows a full-screen prompt for. checkOtpValidation compares the
 * typed code with that otp on the device, and only on a match does postOtpData post the email,
 * code and action "active". A second code "1" stores the returned userid and replaces the current
 * activity with MainActivity. The email is read from the form at activation time, so the form
 * fields stay the source of truth for both requests.
 */
package com.ralnetec.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request.Method;
import com.ralnetec.MainActivity;
import com.ralnetec.R;
import com.ralnetec.util.Util;
import com.ralnetec.volleyjson.VolleyOnResponseListener;
import com.ralnetec.volleyjson.VolleyWebService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupFragment extends Fragment{
	private Context mContext;
	private EditText mFullNameET = null;
	private EditText mMobileET = null;
	private EditText mEmailET = null;
	private EditText mPasswordET = null;
	
	private String TAG = "WeHive";
	private boolean DEBUG = false;
	
	public SignupFragment(){
		/*Empty Constructor*/
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_signup, container, false);
		initControl(rootView);
		return rootView;
	}

	private void initControl(View rootView) {
		// Kept for the asynchronous callbacks, which show alerts and store the user id through it.
		mContext = getActivity();
		
		mFullNameET = (EditText) rootView.findViewById(R.id.fullname_edittext);
		mMobileET = (EditText) rootView.findViewById(R.id.mobile_number_edittext);
		mEmailET = (EditText) rootView.findViewById(R.id.email_edittext);
		mPasswordET = (EditText) rootView.findViewById(R.id.password_edittext);
		Button registerBtn = (Button) rootView.findViewById(R.id.register_button);
		Button backBtn = (Button) rootView.findViewById(R.id.back_button);
		
		registerBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				checkSignupValidation();
			}
		});
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
			    // Pops the top back-stack entry, returning to whichever fragment opened this one,
			    // such as the login form.
			    fm.popBackStack(); 
			}
		});
	}
	
	/**
	 * Checks run in a fixed order (connectivity, name, mobile, email present, email format,
	 * password present, password rules) and only the first failing check's message is shown; for
	 * example, an empty name with a bad email reports only the name.
	 */
	private void checkSignupValidation() {
		String fullName = mFullNameET.getText().toString().trim();
		String mobile = mMobileET.getText().toString().trim();
		String email = mEmailET.getText().toString().trim();
		String password = mPasswordET.getText().toString().trim();
		if(Util.isConnectedToInternet(mContext)) {
			if(fullName.equals("")) {
				Util.showAlertDialog(mContext, getString(R.string.firstname_error));
			}
			else if(mobile.equals("")) {
				Util.showAlertDialog(mContext, getString(R.string.mobile_number_error));
			}
			else if(email.equals("")) {
				Util.showAlertDialog(mContext, this.getString(R.string.please_enter_email_id));
			}
			else if (!Util.isEmailValid(email)) {
				Util.showAlertDialog(mContext, this.getString(R.string.please_enter_valid_email));
			} 
			else if(password.equals("")) {
				Util.showAlertDialog(mContext, getString(R.string.password_error));
			}
			else if (!Util.isPasswordValid(password)) {
			    // The rule itself lives in Util.isPasswordValid; the shown message refers to
			    // length.
			    Util.showAlertDialog(mContext, this.getString(R.string.password_length));
			} 
			else {
				postRegisterData();
			}
		}
		else {
			Util.showAlertDialog(mContext, this.getString(R.string.no_internet));
		}
	}

	private void postRegisterData() {
		VolleyWebService webService = new VolleyWebService();
		String loading_message = getResources().getString(R.string.loading_plz_wait);
		final ProgressDialog progressDialog = Util.showProgressDialog(mContext, "", loading_message);
		String fullName = mFullNameET.getText().toString().trim();
		String email = mEmailET.getText().toString().trim();
		String password = mPasswordET.getText().toString().trim();
		String mobile = mMobileET.getText().toString().trim();
		
		Map<String, String> params = new HashMap<String,String>();
		// The server reads these keys, so renaming one changes what the registration request
		// sends.
		params.put("fullname", fullName);
		params.put("mobile_number", mobile);
		params.put("email", email);
        params.put("password", password);
        
        String url = "https://www.cafe-portal.example/webservice/ws_register.php";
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
						
						if(responseCode.equals("1")) {
							// The returned code is kept on the device and passed to the dialog for
							// a local comparison; final so the dialog's listener can capture it.
							final String otp = object.getString("otp");
							
							// The user has left the screen: nothing is left to ask for the code on
							if (getActivity() == null) {
								return;
							}
							Util.dismissProgressDialog(progressDialog);
							generateOtpDialog(otp);
						}
						else {
							Util.dismissProgressDialog(progressDialog);
							Util.showAlertDialog(mContext, message);
						}
					}
				} 
				catch (JSONException e) {
					e.printStackTrace();
					Util.dismissProgressDialog(progressDialog);
					Util.showAlertDialog(mContext, Util.SERVER_DATA_LOAD_FAILED_ERROR);
				}
			}

			@Override
			public void onFailure(String error) {
				Log.v(TAG, "Error : " + error);
				Util.dismissProgressDialog(progressDialog);
			}
		});
	}
	
	/**
	 * The dialog fills the screen, has no title and ignores taps outside it; in this code it is
	 * dismissed only after a matching code is submitted.
	 */
	private void generateOtpDialog(final String responseOtp) {
		//Creating new dialog and attaching view to it
		final Dialog otpDialog = new Dialog(getActivity());
		otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		otpDialog.setContentView(R.layout.custom_otp_check);
		otpDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		otpDialog.setCanceledOnTouchOutside(false);
		otpDialog.show();
		
		final EditText otpET = (EditText) otpDialog.findViewById(R.id.otp_edittext);
		Button submitBtn = (Button) otpDialog.findViewById(R.id.submit_button);
		
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkOtpValidation(otpET, responseOtp, otpDialog);
			}
		});
	}

	/**
	 * Input is trimmed before comparing, so if the server returned 4821, typing " 4821 " matches
	 * and triggers activation, while 4812 shows the mismatch message and leaves the dialog open.
	 */
	private void checkOtpValidation(EditText otpET, String responseOtp, Dialog otpDialog) {
		String otp = otpET.getText().toString().trim();
		if(Util.isConnectedToInternet(mContext)) {
			if(otp.equals("")) {
				Util.showAlertDialog(mContext, getString(R.string.otp_error));
			}
			else if(otp.equals(responseOtp)) {
				postOtpData(otp);
				// The dialog closes as soon as the activation request is queued, without waiting
				// for its reply.
				otpDialog.dismiss();
			}
			else {
				Util.showAlertDialog(mContext, getString(R.string.otp_not_match));
			}
		}
		else {
			Util.showAlertDialog(mContext, this.getString(R.string.no_internet));
		}
	}

	private void postOtpData(String otp) {
		VolleyWebService webService = new VolleyWebService();
		String loading_message = getResources().getString(R.string.loading_plz_wait);
		final ProgressDialog progressDialog = Util.showProgressDialog(mContext, "", loading_message);
		// The account is identified by the email still in the form, so it must be unchanged since
		// registration.
		String email = mEmailET.getText().toString().trim();
		
		Map<String, String> params = new HashMap<String,String>();
		params.put("email", email);
		params.put("otp", otp);
        // The "action" value tells the shared registration endpoint to treat this post as
        // activation rather than a new sign-up.
        params.put("action", "active");
        
        String url = "https://www.cafe-portal.example/webservice/ws_register.php";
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
						
						if(responseCode.equals("1")) {
							String userid = object.getString("userid");
							// Stored before the activity check so the activated account stays
							// signed in even if the screen is gone.
							Util.storeUserId(mContext, userid);
							// The user has left the screen: the account is kept, and nothing is left to open it from
							if (getActivity() == null) {
								return;
							}
							Util.dismissProgressDialog(progressDialog);
							
							Intent intent = new Intent(getActivity(), MainActivity.class);
							startActivity(intent);
							// Finishing the host keeps Back from leading into the sign-up flow
							// again.
							getActivity().finish();
						}
						else {
							Util.dismissProgressDialog(progressDialog);
							Util.showAlertDialog(mContext, message);
						}
					}
				} 
				catch (JSONException e) {
					e.printStackTrace();
					Util.dismissProgressDialog(progressDialog);
					Util.showAlertDialog(mContext, Util.SERVER_DATA_LOAD_FAILED_ERROR);
				}
			}

			@Override
			public void onFailure(String error) {
				Log.v(TAG, "Error : " + error);
				Util.dismissProgressDialog(progressDialog);
			}
		});
	}
}
