/*
 * Collects a franchise enquiry form and hands it to an email app. The submit button runs
 * checkValidation, which reads every field and both radio groups and requires network and the
 * mandatory fields in a fixed order. Only then does it call sendEmail, which reads the text boxes
 * again, builds an HTML body and offers it through a chooser as an ACTION_SEND intent. The
 * selected gender and investment labels are kept in fields between the two calls, because
 * sendEmail does not read the radio groups itself.
 */
package com.ralnetec.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ralnetec.R;
import com.ralnetec.util.Util;

public class FranchiseFragment extends Fragment {

	private EditText mFullNameET = null;
	private EditText mEmailET = null;

	private EditText mAddressET = null;
	private EditText mAgeET = null;

	private EditText mPhoneET = null;
	private EditText mCityET = null;

	private EditText mStateET = null;
	private EditText mFoodCompanyET = null;
	private EditText mRemarksET = null;

	private Context mContext;
	private String TAG = "WeHive";
	private boolean DEBUG = false;

	/**
	 * Set in checkValidation from the checked radio button's label. It keeps its last value, null
	 * at first, when nothing is checked.
	 */
	private String mGenderName = null;
	private String mInvestAmount = null;
	private RadioGroup mRadioSexGroup;
	private RadioGroup mRadioAmountGroup;
	private RadioButton radioSexButton;
	private RadioButton radioAmountButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_franchise,
				container, false);

		initControl(rootView);

		return rootView;
	}

	private void initControl(final View rootView) {
		mContext = getActivity();

		mFullNameET = (EditText) rootView.findViewById(R.id.fullname_edittext);
		mEmailET = (EditText) rootView.findViewById(R.id.email_edittext);
		mAddressET = (EditText) rootView.findViewById(R.id.address_edittext);
		mAgeET = (EditText) rootView.findViewById(R.id.age_edittext);
		mPhoneET = (EditText) rootView.findViewById(R.id.phone_edittext);
		mCityET = (EditText) rootView.findViewById(R.id.city_edittext);
		mStateET = (EditText) rootView.findViewById(R.id.state_edittext);
		mFoodCompanyET = (EditText) rootView
				.findViewById(R.id.food_company_edittext);
		mRemarksET = (EditText) rootView.findViewById(R.id.remarks_edittext);

		Button submitBtn = (Button) rootView.findViewById(R.id.submit_button);
		mRadioSexGroup = (RadioGroup) rootView.findViewById(R.id.radioSex);
		mRadioAmountGroup = (RadioGroup) rootView
				.findViewById(R.id.radioinvestment);

		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkValidation(rootView);
			}
		});

	}

	/**
	 * rootView is passed in because the checked radio buttons are looked up by id inside it.
	 */
	private void checkValidation(View rootView) {
		String email = mEmailET.getText().toString().trim();
		String fullname = mFullNameET.getText().toString();

		String address = mAddressET.getText().toString().trim();
		String age = mAgeET.getText().toString();

		String phone = mPhoneET.getText().toString().trim();
		String city = mCityET.getText().toString();

		String state = mStateET.getText().toString().trim();
		String foodCompany = mFoodCompanyET.getText().toString();

		// getCheckedRadioButtonId gives -1 when nothing is selected, and findViewById(-1) finds no
		// view. The null check below then leaves mGenderName unchanged.
		int selectedId = mRadioSexGroup.getCheckedRadioButtonId();
		radioSexButton = (RadioButton) rootView.findViewById(selectedId);
		if (radioSexButton != null) {
			mGenderName = radioSexButton.getText().toString().trim();
		}

		int selectedAmountId = mRadioAmountGroup.getCheckedRadioButtonId();
		radioAmountButton = (RadioButton) rootView
				.findViewById(selectedAmountId);
		if (radioAmountButton != null) {
			mInvestAmount = radioAmountButton.getText().toString().trim();
		}

		// Only the first failing check is reported, in this order: name, address, age, gender,
		// phone, empty email, email format, city, state, amount. Food company and remarks are
		// optional. For example, a form with a name but no address and no phone shows only the
		// address error.
		if (Util.isConnectedToInternet(mContext)) {
			if (fullname.equals("")) {

				Util.showAlertDialog(mContext, getString(R.string.name_error));
			} else if (address.equals("")) {
				Util.showAlertDialog(mContext,
						getString(R.string.address_error));
			} else if (age.equals("")) {
				Util.showAlertDialog(mContext, getString(R.string.age_error));
			} else if (mRadioSexGroup.getCheckedRadioButtonId() == -1) {
				Util.showAlertDialog(mContext, getString(R.string.gender_error));
			} else if (phone.equals("")) {
				Util.showAlertDialog(mContext,
						getString(R.string.mobile_number_error));
			} else if (email.equals("")) {
				Util.showAlertDialog(mContext,
						getString(R.string.please_enter_email_id));
			} else if (!Util.isEmailValid(email)) {
				Util.showAlertDialog(mContext,
						getString(R.string.please_enter_valid_email));
			} else if (city.equals("")) {
				Util.showAlertDialog(mContext, getString(R.string.city_error));
			} else if (state.equals("")) {
				Util.showAlertDialog(mContext, getString(R.string.state_error));
			} else if (mRadioAmountGroup.getCheckedRadioButtonId() == -1) {
				Util.showAlertDialog(mContext, getString(R.string.amount_error));
			} else {
				sendEmail();
			}
		} else {
			Util.showAlertDialog(mContext, getString(R.string.no_internet));
		}
	}

	/**
	 * Each value gets a label and is joined with <br> into HTML. Html.fromHtml turns this into
	 * styled text for EXTRA_TEXT, and the "text/html" type limits the chooser to apps accepting
	 * that type.
	 */
	protected void sendEmail() {
		String TO = "franchise@cafe-service.example";
		String CC[] = { "" };

		String fullname = mFullNameET.getText().toString();
		String address = mAddressET.getText().toString().trim();
		String age = mAgeET.getText().toString();
		String email = mEmailET.getText().toString().trim();
		String phone = mPhoneET.getText().toString().trim();

		String city = mCityET.getText().toString();
		String state = mStateET.getText().toString().trim();
		String foodCompany = mFoodCompanyET.getText().toString();

		String remark = mRemarksET.getText().toString();

		String nameStr = "Fullname : " + fullname;
		String addressStr = "Address : " + address;
		String ageStr = "Age : " + age;
		// Uses the labels saved by checkValidation, so that call must come first. Without it,
		// these lines print as "Sex : null" and "Investment Amount : null".
		String sexStr = "Sex : " + mGenderName;
		String emailStr = "Email : " + email;
		String phoneStr = "Phone number : " + phone;
		String cityStr = "City : " + city;
		String stateStr = "State : " + state;
		String investmentStr = "Investment Amount : " + mInvestAmount;
		String foodCompanyStr = "Are you associated with any other Food Company : "
				+ foodCompany;
		String remarkStr = "Remark : " + remark;

		String subject = "Subject:Franchise detail";
		String body = "<!DOCTYPE html><html><body><b>" + nameStr + "<br>"
				+ "<b>" + addressStr + "<br>" + "<b>" + ageStr + "<br>"
				+ "<b>" + sexStr + "<br>" + "<b>" + emailStr + "<br>" + "<b>"
				+ phoneStr + "<br>" + "<b>" + cityStr + "<br>" + "<b>"
				+ stateStr + "<br>" + "<b>" + investmentStr + "<br>" + "<b>"
				+ foodCompanyStr + "<br>" + "<b>" + remarkStr + "<br>"
				+ "</b></body></html>";

		Intent emailIntent = new Intent(Intent.ACTION_SEND);

		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.setType("text/html");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { TO });
		emailIntent.putExtra(Intent.EXTRA_CC, CC);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));

		try {
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));

			// Finishes the host activity right after the chooser starts, so leaving the email app
			// does not return to this form.
			getActivity().finish();
			Log.i("Finished sending email...", "");
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getActivity(),
					"There is no email client installed.", Toast.LENGTH_SHORT)
					.show();
		}

	}
}
