/*
 * Lets the user request a password reset by email. The submit button checks connectivity and a
 * non-empty address, then postForgotData sends the address in a POST while a progress dialog is
 * shown. A reply with code "1" shows its status text in a dialog whose OK button swaps in
 * LoginFragment. Any other code shows the status text in a plain alert. The activity's bottom bar
 * is hidden while this screen is built, and the back button pops the fragment back stack.
 */
package com.ralnetec.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.android.volley.Request.Method;
import com.ralnetec.R;
import com.ralnetec.util.Util;
import com.ralnetec.volleyjson.VolleyOnResponseListener;
import com.ralnetec.volleyjson.VolleyWebService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordFragment extends Fragment {

	private EditText mEmailET = null;
	private Context mContext;
	private String TAG = "WeHive";
	private boolean DEBUG = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_forgot_password,
				container, false);

		initControl(rootView);

		return rootView;
	}

	/**
	 * Must run after the fragment is attached, because it uses the host activity as the dialog
	 * context and to find the bottom bar, which lives in the activity's layout rather than in
	 * rootView.
	 */
	private void initControl(final View rootView) {
		mContext = getActivity();
		LinearLayout bottomLayout = (LinearLayout) getActivity()
				.findViewById(R.id.bottom_relativelayout);
		bottomLayout.setVisibility(View.GONE);

		mEmailET = (EditText) rootView.findViewById(R.id.email_edittext);

		Button submitBtn = (Button) rootView
				.findViewById(R.id.forgot_button);
		Button backBtn = (Button) rootView
				.findViewById(R.id.back_button);

		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkValidation();
			}
		});

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 FragmentManager fm = getActivity().getSupportFragmentManager();
			        fm.popBackStack();
			}
		});
	}

	/**
	 * Connectivity is checked before the field, so with no network the user sees the no-internet
	 * alert even when the email box is empty. Whitespace-only input trims to "" and is treated as
	 * empty.
	 */
	private void checkValidation() {
		String email = mEmailET
				.getText().toString().trim();

		if (Util.isConnectedToInternet(mContext)) {
			if (email.equals("")) {

				Util.showAlertDialog(mContext,
						getString(R.string.please_enter_email_id));
			} else {
				postForgotData();
			}
		} else {
			Util.showAlertDialog(mContext,
					getString(R.string.no_internet));
		}
	}

	/**
	 * The email is read again here instead of being passed in, so it reflects the box at the
	 * moment of sending. The progress dialog is held in a final local so every reply path below
	 * can dismiss it.
	 */
	private void postForgotData() {
		VolleyWebService webService = new VolleyWebService();
		String loading_message = getResources().getString(
				R.string.loading_plz_wait);
		final ProgressDialog progressDialog = Util.showProgressDialog(mContext, "", loading_message);

		String email = mEmailET
				.getText().toString().trim();
		Map<String, String> params = new HashMap<String, String>();
		params.put("email", email);
		String url = "https://www.cafe-service.example/webservice/ws_forgotpassword.php";
		// The map becomes the request's "email" parameter.
		webService.postWebService(Method.POST, url, params, new VolleyOnResponseListener() {

			public void onSuccess(String response) {
				if (DEBUG) {
					Log.v(TAG, "Response : " + response);
				}
				try {
					JSONObject object = new JSONObject(response);
					if (object != null) {
						// getString throws JSONException if "code" or "status" is missing, and
						// that lands in the catch below.
						String responseCode = object.getString("code");
						String message = object.getString("status");

						if (responseCode.equals("1")) {
							// The user has left the screen: nothing is left to lead on to login from
							if (getActivity() == null) {
								return;
							}
							Util.dismissProgressDialog(progressDialog);
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							// setCancelable(false) keeps the dialog up until OK is pressed, so the
							// move to the login screen happens only through that button.
							builder.setMessage(message).setCancelable(false)
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											Fragment fragment = new LoginFragment();
											FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
											FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
											if (fragment != null) {
												fragmentTransaction.replace(R.id.frame_container, fragment, "Login");
												// commitAllowingStateLoss lets the replacement go
												// through without throwing, even if the activity
												// saved its state while the dialog was open.
												fragmentTransaction.commitAllowingStateLoss();
											}
										}
									});
							AlertDialog alert = builder.create();
							alert.show();
						} else {
							Util.dismissProgressDialog(progressDialog);
							Util.showAlertDialog(mContext, message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Util.dismissProgressDialog(progressDialog);
				}
			}

			@Override
			public void onFailure(String error) {
				// This is logged whether or not DEBUG is set, unlike the success response.
				Log.v(TAG, "Error : " + error);
				Util.dismissProgressDialog(progressDialog);
			}
		});
	}
}
