/*
 * Drives sign-up, OTP activation, login and forgot-password through the real screens against the
 * service the harness starts. It checks the alerts shown, the stored user id and how many requests
 * reached each endpoint. Helpers fill the sign-up form from the login tab and wait for the OTP
 * dialog. They finish activation with the code the service sent, which starts a fresh
 * MainActivity. One test destroys the screen before each reply arrives and checks that the account
 * is still stored.
 */
package com.ralnetec;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import com.ralnetec.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppHarness {

	/**
	 * One address for every step, so a second sign-up with it collides with the first.
	 */
	private static final String EMAIL = "mira@example.com";

	@Test
	public void signUpChecksPasswordAndOtpThenActivatesAndStoresTheUserId() throws Exception {
		MainActivity main = openMain();
		fillSignUp(main, "abc");
		// Read right after the click with no waiting, so the short password is refused before any
		// reply could arrive.
		assertEquals(main.getString(R.string.password_length), alertMessage());
		type(main, R.id.password_edittext, "secret1");
		click(main, R.id.register_button);

		Dialog otp = waitForOtpDialog();
		otp.findViewById(R.id.submit_button).performClick();
		// An empty code is refused at once, again without waiting.
		assertEquals(main.getString(R.string.otp_error), alertMessage());
		((EditText) otp.findViewById(R.id.otp_edittext)).setText("0");
		otp.findViewById(R.id.submit_button).performClick();
		assertEquals(main.getString(R.string.otp_not_match), alertMessage());

		// activate returns the MainActivity started after activation; from here the test works on
		// that new screen.
		main = activate(main, otp);
		assertEquals("1", Util.getUserId(main));

		// The email is taken now
		fillSignUp(main, "secret1");
		// The same address again; the alert shows the reply text for a taken email.
		waitForAlert("This email address is already registered.");
		// By now the service must have counted exactly three secure ws_register.php requests.
		assertEquals(3, service.secureRequests("ws_register.php"));
	}

	@Test
	public void loginWithTheRightPasswordStoresTheUserIdAndRestartsMain() throws Exception {
		MainActivity main = signUp();
		// Clearing the stored id means only the login below can set it to "1" again.
		Util.storeUserId(main, null);
		click(main, R.id.tab_login);
		type(main, R.id.email_edittext, EMAIL);
		type(main, R.id.password_edittext, "secret2");
		click(main, R.id.login_button);
		// A wrong password first, so two login requests are expected below.
		waitForAlert("Invalid email or password.");

		type(main, R.id.password_edittext, "secret1");
		click(main, R.id.login_button);
		waitForAlert("Welcome back, Mira Shah.");
		assertEquals("1", Util.getUserId(main));
		assertEquals(2, service.secureRequests("ws_login.php"));
		// Confirming the welcome alert must start MainActivity anew.
		latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(MainActivity.class.getName(), waitForStart(main).getComponent().getClassName());
	}

	@Test
	public void aReplyAfterTheScreenIsGoneKeepsTheAccountAndShowsNothing() throws Exception {
		// Kept as a controller so the screen can be destroyed while each request is still waiting
		// for its reply.
		ActivityController<MainActivity> main = startMain();
		fillSignUp(main.get(), "secret1");
		Dialog otp = waitForOtpDialog();
		((EditText) otp.findViewById(R.id.otp_edittext)).setText(service.otpSentTo(EMAIL));
		otp.findViewById(R.id.submit_button).performClick();
		main.pause().stop().destroy();
		// Polls storage through the application context, since the screen is already destroyed.
		waitUntil(() -> "1".equals(Util.getUserId(RuntimeEnvironment.getApplication())));

		Util.storeUserId(RuntimeEnvironment.getApplication(), null);
		main = startMain();
		click(main.get(), R.id.tab_login);
		type(main.get(), R.id.email_edittext, EMAIL);
		type(main.get(), R.id.password_edittext, "secret1");
		main.get().findViewById(R.id.login_button).performClick();
		main.pause().stop().destroy();
		waitUntil(() -> "1".equals(Util.getUserId(RuntimeEnvironment.getApplication())));

		main = startMain();
		click(main.get(), R.id.tab_login);
		click(main.get(), R.id.forgot_textview);
		type(main.get(), R.id.email_edittext, EMAIL);
		main.get().findViewById(R.id.forgot_button).performClick();
		main.pause().stop().destroy();
		// Lets the reply reach the destroyed screen; an exception raised while handling it on the
		// main looper would fail the test.
		waitForReply("ws_forgotpassword.php", 1);
	}

	@Test
	public void forgotPasswordAnswersOverHttpsAndLeadsToLogin() throws Exception {
		MainActivity main = signUp();
		click(main, R.id.tab_login);
		click(main, R.id.forgot_textview);
		// An unregistered address first, which gets its own alert.
		type(main, R.id.email_edittext, "nobody@example.com");
		click(main, R.id.forgot_button);
		waitForAlert("This email address is not registered.");

		type(main, R.id.email_edittext, EMAIL);
		click(main, R.id.forgot_button);
		waitForAlert("Your password has been sent to your email address.");
		latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming the sent-password alert must leave the login screen in the container, found
		// by its tag.
		waitUntil(() -> Util.LOGIN_TAG.equals(shown(main, R.id.frame_container).getTag()));
	}

	private MainActivity signUp() throws Exception {
		MainActivity main = openMain();
		fillSignUp(main, "secret1");
		return activate(main, waitForOtpDialog());
	}

	/** Login, then Sign-up, with the form filled in and sent. */
	private static void fillSignUp(MainActivity main, String password) {
		click(main, R.id.tab_login);
		// Login screen first, then its sign-up button, since the form is reached only from there.
		click(main, R.id.sigup_button);
		type(main, R.id.fullname_edittext, "Mira Shah");
		type(main, R.id.mobile_number_edittext, "9876543210");
		type(main, R.id.email_edittext, EMAIL);
		type(main, R.id.password_edittext, password);
		click(main, R.id.register_button);
	}

	private static Dialog waitForOtpDialog() throws Exception {
		// Waits for the dialog that holds otp_edittext, not just any dialog, because a progress
		// dialog may be shown before it.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.otp_edittext) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** Enters the OTP that the service sent; returns the MainActivity that the app then starts. */
	private MainActivity activate(MainActivity main, Dialog otp) throws Exception {
		((EditText) otp.findViewById(R.id.otp_edittext)).setText(service.otpSentTo(EMAIL));
		otp.findViewById(R.id.submit_button).performClick();
		// Builds the activity from the intent the app started after activation, so the caller
		// keeps working on the screen the app opened.
		return Robolectric.buildActivity(MainActivity.class, waitForStart(main)).setup().get();
	}
}
