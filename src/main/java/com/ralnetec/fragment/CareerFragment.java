/*
 * Collects a job application and hands it to an email app. The form takes a name, a gender from a
 * radio group, a phone number, an email address and, optionally, a file picked through the system
 * chooser. Picking a file stores its path and a file Uri in fields. Submitting checks the form in
 * order, then sends an ACTION_SEND chooser with an HTML summary, attaching the file when one was
 * picked, and finishes the host activity.
 */
package com.ralnetec.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ralnetec.R;
import com.ralnetec.util.Util;

public class CareerFragment extends Fragment {

	/**
	 * Request code that links the chooser started in openFileManager to its result in
	 * onActivityResult.
	 */
	private static final int PICK_FROM_FILE = 101;

	private RadioButton radioSexButton;
	private Context mContext;

	private Button mChooseFileBtn;
	private RadioGroup mRadioSexGroup;

	private EditText mFullNameET = null, mEmailET = null, mPhoneET = null;

	private String TAG = "WeHive";
	private boolean DEBUG = false;
	/**
	 * Text of the checked radio button, set in checkValidation before sendEmail reads it.
	 */
	private String mGenderName = null;
	String attachmentFile;
	int columnIndex;
	/**
	 * Stays null until a pick yields a file path; sendEmail attaches it only when it is not null.
	 * A later pick with no path keeps the earlier Uri.
	 */
	Uri attachmentUri = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_career,
				container, false);

		initControl(rootView);
		return rootView;
	}

	/**
	 * Initialize all the widgets
	 */
	private void initControl(final View rootView) {

		mContext = getActivity();

		mFullNameET = (EditText) rootView.findViewById(R.id.fullname_edittext);
		
		mEmailET = (EditText) rootView.findViewById(R.id.email_edittext);
		mPhoneET = (EditText) rootView.findViewById(R.id.phone_edittext);
		mChooseFileBtn = (Button) rootView.findViewById(R.id.choosefile_button);
		final Button submitBtn = (Button) rootView
				.findViewById(R.id.submit_button);
		
		mRadioSexGroup = (RadioGroup) rootView.findViewById(R.id.radioSex);

		/**
		 * To SubmitButton listener
		 */
		submitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				checkValidation(rootView);

			}
		});

		mChooseFileBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openFileManager();
			}
		});

	}

	public void openFileManager() {
		Intent intent = new Intent();
		intent.setType("*/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.putExtra("return-data", true);
		startActivityForResult(Intent.createChooser(intent, "Complete action using"),PICK_FROM_FILE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PICK_FROM_FILE) {
			if (resultCode == Activity.RESULT_OK) {
				Uri selectedImage = data.getData();
				// Asks the provider for the DATA column, which holds a path on disk.
				// getColumnIndex returns -1 when the provider has no such column, which is handled
				// below.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Get the cursor
				Cursor cursor = getActivity().getContentResolver().query(selectedImage,filePathColumn, null, null, null);
				// Move to first row
				cursor.moveToFirst();

				columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				// A provider that keeps no file path gives no attachment
				attachmentFile = columnIndex == -1 ? null : cursor.getString(columnIndex);
				if (attachmentFile != null) {
					Log.e("Attachment Path:", attachmentFile);

					mChooseFileBtn.setText(attachmentFile);
					attachmentUri = Uri.parse("file://" + attachmentFile);
				}
				cursor.close();

			}
		}

	}

	/**
	 * To validation check
	 */
	private void checkValidation(View rootView) {
		String email = mEmailET.getText().toString().trim();
		String fullname = mFullNameET.getText().toString();
		String phone = mPhoneET.getText().toString().trim();
		// With nothing checked the id is -1, and findViewById finds no view, so mGenderName is not
		// updated; the gender check below rejects that case.
		int selectedId = mRadioSexGroup.getCheckedRadioButtonId();
		radioSexButton = (RadioButton) rootView.findViewById(selectedId);
		if (radioSexButton != null) {
			mGenderName = radioSexButton.getText().toString().trim();
		}

		if (Util.isConnectedToInternet(mContext)) {
			// Checks run in order (name, gender, phone, email, email format) and only the first
			// failure is shown.
			if (fullname.equals("")) {
				Util.showAlertDialog(mContext, getString(R.string.name_error));
			} else if (mRadioSexGroup.getCheckedRadioButtonId() == -1) {
				Util.showAlertDialog(mContext, getString(R.string.gender_error));
			} else if (phone.equals("")) {
				Util.showAlertDialog(mContext,getString(R.string.mobile_number_error));
			} else if (email.equals("")) {
				Util.showAlertDialog(mContext, getString(R.string.please_enter_email_id));
			} else if (Util.isEmailValid(email) == false) {
				Util.showAlertDialog(mContext,getString(R.string.please_enter_valid_email));
			}

			else {
				/**
				 * To send Email
				 */
				sendEmail();
			}

		} else {
			Util.showAlertDialog(mContext, getString(R.string.no_internet));
		}
	}

	// Get the data from EditText and RadioButton
	// to send data to email
	protected void sendEmail() {
		String TO = "jobs@coffee-api.example";
		String CC = "jobs@coffee-api.example";
		String fullname = mFullNameET.getText().toString();
		String email = mEmailET.getText().toString().trim();
		String phone = mPhoneET.getText().toString().trim();
		String nameStr = "Fullname : " + fullname;
		String emailStr = "Email : " + email;
		String phoneStr = "Phone number : " + phone;
		String sexStr = "Sex : " + mGenderName;
		
		String subject = "Subject:Career detail";
		// Every line is bold and ends in a <br>. Html.fromHtml further down turns this into styled
		// text for EXTRA_TEXT.
		String body = "<!DOCTYPE html><html><body><b>"+nameStr+"<br>"+ "<b>" + emailStr + "<br>" + "<b>"+ phoneStr + "<br>" + "<b>" + sexStr + "<br></b></body></html>";

		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.setType("text/html");
		// EXTRA_EMAIL and EXTRA_CC take string arrays, not single strings.
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { TO });
		emailIntent.putExtra(Intent.EXTRA_CC, new String[] { CC });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		
		if (attachmentUri != null) {
			emailIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
		}
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));

		try {
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			// The host activity closes right after the chooser starts, whether or not the mail is
			// sent. If no app can take the intent, startActivity throws first, so the screen stays
			// open and the toast is shown.
			getActivity().finish();
			Log.i("Finished sending email...", "");
		}

		catch (ActivityNotFoundException ex) {
			Toast.makeText(getActivity(), "There is no email client installed.",
					Toast.LENGTH_SHORT).show();
		}
	}

}
