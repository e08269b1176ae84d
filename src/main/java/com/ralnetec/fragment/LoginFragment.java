/*
 * Shows the sign-in form, hides the host activity's bottom menu, and opens sign-up or password
 * recovery by swapping fragments in frame_container. A login tap runs checkLoginValidation, which
 * checks connectivity and non-empty fields before postLoginData posts the email and password
 * through VolleyWebService. The reply is JSON with code and message. Code "1" stores the returned
 * userid with Util.storeUserId and shows the message in a dialog whose OK starts MainActivity and
 * finishes the current activity. Any other code, a reply that can't be parsed, or a network
 * failure closes the progress dialog and shows an alert instead.
 */
package com.ralnetec.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class LoginFragment extends Fragment{
	/**
	 * Set to the host activity in initControl; the network callbacks use it later to show alerts
	 * and store the user id.
	 */
	private Context mContext;
	private EditText mEmailET = null;
	private EditText mPasswordET = null;
	
	private String TAG = "WeHive";
	private boolean DEBUG = false;
	
	public LoginFragment(){
		/*Empty Constructor*/
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_login, container, false);
		initControl(rootView);
		return rootView;
	}

	private void initControl(View rootView) {
		mContext = getActivity();
		
		// The menu is looked up in the activity, not in this fragment's view, so the host layout
		// must contain bottom_relativelayout or this call throws on null.
		LinearLayout bottomMenu = (LinearLayout) getActivity().findViewById(R.id.bottom_relativelayout);
		bottomMenu.setVisibility(View.GONE);
		
		mEmailET = (EditText) rootView.findViewById(R.id.email_edittext);
		mPasswordET = (EditText) rootView.findViewById(R.id.password_edittext);
		TextView forgotTV = (TextView) rootView.findViewById(R.id.forgot_textview);
		Button loginBtn = (Button) rootView.findViewById(R.id.login_button);
		Button signupBtn = (Button) rootView.findViewById(R.id.sigup_button);
		
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkLoginValidation();				
			}
		});
		
		signupBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				Fragment fragment = new SignupFragment();
				if (fragment != null) {
					// Replacing and adding a named back-stack entry lets Back pop the sign-up
					// screen and return to this form.
					fragmentTransaction.replace(R.id.frame_container, fragment, "Signup");
					fragmentTransaction.addToBackStack("Signup");
					// Commit the transaction
					fragmentTransaction.commit();
				}
			}
		});
		
		forgotTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Update the main content by replacing fragments
				Fragment fragment = new ForgotPasswordFragment();
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				if (fragment != null) {
					// Same pattern as sign-up: Back returns from password recovery to this form.
					fragmentTransaction.replace(R.id.frame_container, fragment, "ForgotPassword");
					fragmentTransaction.addToBackStack("ForgotPassword");
					// Commit the transaction
					fragmentTransaction.commit();
				}
			}
		});
	}
	
	/**
	 * The connectivity check runs first, so an offline device gets the no-internet message even
	 * when both fields are empty; after that, email is checked before password and only the first
	 * failure is shown.
	 */
	private void checkLoginValidation() {
		String email = mEmailET.getText().toString().trim();
		String password = mPasswordET.getText().toString().trim();
		if(Util.isConnectedToInternet(mContext)) {
			if(email.equals("")) {
				Util.showAlertDialog(mContext, this.getString(R.string.please_enter_email_id));
			}
			else if(password.equals("")) {
				Util.showAlertDialog(mContext, this.getString(R.string.password_error));
			}
			else {
				postLoginData();
			}
		}
		else {
			Util.showAlertDialog(mContext, this.getString(R.string.no_internet));
		}
	}
	
	private void postLoginData() {
		VolleyWebService webService = new VolleyWebService();
		String loading_message = getResources().getString(R.string.checking_login);
		final ProgressDialog progressDialog = Util.showProgressDialog(mContext, "", loading_message);
		// The fields are read again rather than passed in from validation, with the same trimming,
		// so the posted values match the ones that were checked.
		String email = mEmailET.getText().toString().trim();
		String password = mPasswordET.getText().toString().trim();
		
		Map<String, String> params = new HashMap<String,String>();
		params.put("email", email);
        params.put("password", password);
        
        String url = "https://www.cafe-portal.example/webservice/ws_login.php";
		webService.postWebService(Method.POST, url, params, new VolleyOnResponseListener() {
			@Override
			public void onSuccess(String response) {
				if (DEBUG) {
		        	Log.v(TAG, "Response : " + response);
		        }
				try {
					// A reply that isn't JSON, or that lacks "code" or "message", throws
					// JSONException and ends in the catch below.
					JSONObject object = new JSONObject(response);
					if(object!=null) {
						String responseCode = object.getString("code");
						String message = object.getString("message");
						
						// The code is compared as the string "1", so a JSON number 1 also matches
						// because getString converts it; anything else counts as a rejected login.
						if(responseCode.equals("1")) {
							String userid = object.getString("userid");
							// The id is stored before the activity check so the login persists
							// even if the screen is gone.
							Util.storeUserId(mContext, userid);
							// The user has left the screen: the login is kept, and nothing is left to show it on
							if (getActivity() == null) {
								return;
							}
							Util.dismissProgressDialog(progressDialog);
							
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					        // Not cancelable, so the only way out is OK, which guarantees the
					        // switch to MainActivity happens.
					        builder.setMessage(message).setCancelable(false)
					        	  .setPositiveButton("OK", new DialogInterface.OnClickListener() {
					                public void onClick(DialogInterface dialog, int id) {
					                	Intent intent=new Intent(getActivity(),MainActivity.class);
										startActivity(intent);
										// Finishing the current activity keeps Back from returning
										// to the login screen.
										getActivity().finish();
					               }
					            });
					        AlertDialog alert = builder.create();
					        alert.show();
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
				// This logs on every failure, whatever DEBUG is set to.
				Log.v(TAG, "Error : " + error);
				Util.dismissProgressDialog(progressDialog);
				Util.showAlertDialog(mContext, Util.SERVER_CONNECTION_ERROR);
			}
		});
	}
}
