/*
 * Drives the career and franchise forms on MainActivity through the harness. Each test opens the
 * main screen, switches tab, fills fields and presses submit, and checks the alert raised at each
 * failed validation. A valid submit is expected to start a chooser that wraps an ACTION_SEND
 * text/html mail, which mailIntent unwraps and checks. The career test also attaches a file
 * through pickFile, which answers the picker with a content Uri and a fake cursor, so the test
 * controls what path the activity reads.
 */
package com.ralnetec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.fakes.BaseCursor;

public class FormsTest extends AppHarness {

	@Test
	public void careerChecksTheFormThenMailsItWithThePickedFile() throws Exception {
		MainActivity main = openMain();
		click(main, R.id.tab_career);
		// An empty form must stop at the name check first. Fields are then filled one at a time so
		// that each later submit reaches the next check in turn: name, then gender, then email.
		click(main, R.id.submit_button);
		assertEquals(main.getString(R.string.name_error), alertMessage());
		type(main, R.id.fullname_edittext, "Ann Lee");
		click(main, R.id.submit_button);
		assertEquals(main.getString(R.string.gender_error), alertMessage());
		click(main, R.id.radioFemale);
		type(main, R.id.phone_edittext, "9876543210");
		// An address with no dot after the @ is expected to be rejected with
		// please_enter_valid_email.
		type(main, R.id.email_edittext, "ann@example");
		click(main, R.id.submit_button);
		assertEquals(main.getString(R.string.please_enter_valid_email), alertMessage());
		type(main, R.id.email_edittext, "ann@example.com");

		// pickFile returns the intent wrapped inside the chooser, which must ask for content of
		// any type.
		Intent pick = pickFile(main, null);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("*/*", pick.getType());
		// A provider that keeps no file path attaches nothing
		assertEquals(main.getString(R.string.choose_file), text(main, R.id.choosefile_button));

		// Picking again with a path makes the button show that path.
		pickFile(main, "/sdcard/cv.pdf");
		assertEquals("/sdcard/cv.pdf", text(main, R.id.choosefile_button));

		click(main, R.id.submit_button);
		Intent mail = mailIntent(main);
		// The recipient is fixed by the career form, unlike the franchise address checked below.
		assertArrayEquals(new String[] { "jobs@coffee-api.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(body, body.contains("Fullname : Ann Lee") && body.contains("Sex : Female")
				&& body.contains("Email : ann@example.com") && body.contains("Phone number : 9876543210"));
		assertEquals(Uri.parse("file:///sdcard/cv.pdf"), mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void franchiseNeedsAnInvestmentAmountThenMailsTheForm() throws Exception {
		MainActivity main = openMain();
		click(main, R.id.tab_franchise);
		type(main, R.id.fullname_edittext, "Raj Patel");
		type(main, R.id.address_edittext, "3 Lake Road");
		type(main, R.id.age_edittext, "35");
		click(main, R.id.radioMale);
		type(main, R.id.phone_edittext, "9876543210");
		type(main, R.id.email_edittext, "raj@example.com");
		type(main, R.id.city_edittext, "Pune");
		type(main, R.id.state_edittext, "Maharashtra");
		click(main, R.id.submit_button);
		// Every other field is filled, so the missing investment amount is the only check left to
		// fail.
		assertEquals(main.getString(R.string.amount_error), alertMessage());

		// The middle option must appear in the mailed body as "10 to 25 lakh".
		click(main, R.id.radio_amount_mid);
		click(main, R.id.submit_button);
		Intent mail = mailIntent(main);
		assertArrayEquals(new String[] { "franchise@cafe-service.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(body, body.contains("Fullname : Raj Patel") && body.contains("Sex : Male")
				&& body.contains("City : Pune") && body.contains("Investment Amount : 10 to 25 lakh"));
	}

	@Test
	public void aFormAlertsWithoutConnection() throws Exception {
		MainActivity main = openMain();
		click(main, R.id.tab_franchise);
		// The connection is dropped only after the main screen has opened, so the expected alert
		// can come only from submit. It is expected even though every field is still empty.
		disconnect();
		click(main, R.id.submit_button);
		assertEquals(main.getString(R.string.no_internet), alertMessage());
	}

	/**
	 * Picks a file through the chooser from a provider that keeps this path, or none when it is null
	 * (then getString(-1) fails, as on a phone); returns the picker's intent.
	 */
	private static Intent pickFile(MainActivity main, final String path) throws Exception {
		click(main, R.id.choosefile_button);
		Intent picker = waitForStart(main);
		Uri picked = Uri.parse("content://files.example/document/7");
		// The shadow resolver hands this cursor to a query on the picked Uri. moveToFirst always
		// succeeds, and getColumnIndex gives 0 when a path was given and -1 when it is null.
		shadowOf(main.getContentResolver()).setCursor(picked, new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public int getColumnIndex(String columnName) {
				return path == null ? -1 : 0;
			}

			@Override
			public String getString(int columnIndex) {
				// Only column 0 is answered here, with the path; any other index goes on to
				// BaseCursor's own getString.
				return columnIndex == 0 ? path : super.getString(columnIndex);
			}

			// Left empty so that the activity can close the cursor after reading it.
			@Override
			public void close() {
			}
		});
		// Delivers RESULT_OK carrying the picked Uri to the request the activity started, as if
		// the user had chosen that file.
		shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
		// The intent that was started is a wrapper; the actual picker request sits in its
		// EXTRA_INTENT.
		return picker.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** The email that the chooser was started with. */
	private static Intent mailIntent(MainActivity main) throws Exception {
		Intent chooser = waitForStart(main);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail travels inside the chooser, so its action and type are read from this extra.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/html", mail.getType());
		return mail;
	}
}
