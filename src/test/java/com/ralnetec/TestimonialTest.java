/*
 * Opens the testimonial list and submits a new entry through the add dialog twice. The first
 * submit, with no user id stored, only alerts with after_tesimonial and leaves the dialog showing.
 * The second, after Util.storeUserId, posts the entry, alerts with the service's reply and closes
 * the dialog. Reopening the tab must then list the new entry after the catalogue's first one.
 */
package com.ralnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.ralnetec.util.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TestimonialTest extends AppHarness {

	@Test
	public void listShowsAndALoggedInUserAddsOne() throws Exception {
		MainActivity main = openMain();
		ListView list = openTestimonials(main);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Best coffee in town.", text(list.getAdapter().getView(0, null, list), R.id.message_textview));

		click(main, R.id.add_testimonial_textview);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.name_edittext)).setText("Ann");
		((EditText) dialog.findViewById(R.id.email_edittext)).setText("ann@example.com");
		((EditText) dialog.findViewById(R.id.phone_edittext)).setText("9876543210");
		((EditText) dialog.findViewById(R.id.message_edittext)).setText("Lovely terrace.");
		dialog.findViewById(R.id.submit_button).performClick();
		// The dialog stays open after this alert, so the same filled-in dialog is submitted again
		// below.
		assertEquals(main.getString(R.string.after_tesimonial), alertMessage());

		// Storing an id directly lets the submit go through without using the login screen.
		Util.storeUserId(main, "1");
		dialog.findViewById(R.id.submit_button).performClick();
		waitForAlert("Thank you for your testimonial.");
		// The dialog must close only after a successful post.
		assertFalse(dialog.isShowing());

		list = openTestimonials(main);
		// The list is fetched again on reopening, so the new testimonial shows as the second
		// entry, at index 1.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Ann", text(list.getAdapter().getView(1, null, list), R.id.name_textview));
	}

	private static ListView openTestimonials(MainActivity main) throws Exception {
		click(main, R.id.tab_testimonial);
		ListView list = (ListView) main.findViewById(R.id.testimonial_listView);
		// The adapter is set only after the reply arrives, so the helper waits for it.
		waitUntil(() -> list.getAdapter() != null);
		return list;
	}
}
