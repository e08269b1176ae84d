package com.ralnetec;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnetec.util.Util;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.WebServiceStub;

/**
 * Runs the app under Robolectric against the web service's stand-in, and waits as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

	/**
	 * A new service is started and stopped for every test, so request counts start at zero.
	 */
	protected WebServiceStub service;

	@Before
	public void startService() throws Exception {
		service = new WebServiceStub();
		service.start();
	}

	@After
	public void stopService() throws Exception {
		service.stop();
		// Picasso keeps a static singleton bound to the first context. Clearing it makes the next
		// test build a fresh one, and shutdown stops its threads.
		Field singleton = Picasso.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		Picasso picasso = (Picasso) singleton.get(null);
		singleton.set(null, null);
		if (picasso != null) {
			picasso.shutdown();
		}
		// Util's caches live as long as the process, which here outlives one test
		Util.setImageGalleryUrl(null);
		Util.setGalleryList(null);
		Util.setCurrentLatitude(null);
		Util.setCurrentLongitude(null);
	}

	/** Lets the app's threads and main looper run until the condition holds, for 10 s at most. */
	protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// The loop allows 200 passes of 50 ms, which is 10 s. The real sleep lets background
		// threads work, and the main looper is advanced by the same amount. A timeout fails the
		// test.
		for (int i = 0; i < 200; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		fail("timed out");
	}

	/** Starts the app at its launcher, the splash, and follows it into MainActivity. */
	protected static MainActivity openMain() throws InterruptedException {
		return startMain().get();
	}

	/**
	 * The splash must start MainActivity itself. MainActivity is then built from the intent the
	 * splash sent.
	 */
	protected static ActivityController<MainActivity> startMain() throws InterruptedException {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		return Robolectric.buildActivity(MainActivity.class, waitForStart(splash)).setup();
	}

	/** Lets the reply to the named service's request arrive, once the service has had that many. */
	protected void waitForReply(String name, int requests) throws InterruptedException {
		waitUntil(() -> service.requests(name) == requests);
		// The service counts a request before it replies. The sleep lets the reply reach the main
		// looper, and idle() then delivers it.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The alert shown last; progress dialogs, which are alerts too, aside. */
	protected static AlertDialog latestAlert() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// The search runs from the newest dialog, so the latest alert wins.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i) instanceof AlertDialog && !(dialogs.get(i) instanceof ProgressDialog)) {
				return (AlertDialog) dialogs.get(i);
			}
		}
		return null;
	}

	protected static String alertMessage() {
		AlertDialog alert = latestAlert();
		// This returns null while no alert has been shown, so waitForAlert keeps waiting.
		return alert == null ? null : String.valueOf(shadowOf(alert).getMessage());
	}

	protected static void waitForAlert(final String message) throws InterruptedException {
		waitUntil(() -> message.equals(alertMessage()));
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Running the looper carries out work the click posted, such as fragment commits, so the
		// new screen exists when click returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The intent of the next activity that this one starts, once it has started it. */
	protected static Intent waitForStart(final Activity activity) throws InterruptedException {
		// peek leaves the intent queued. getNext removes it, so a later call waits for the next
		// start.
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static Fragment shown(FragmentActivity activity, int containerId) {
		return activity.getSupportFragmentManager().findFragmentById(containerId);
	}

	/**
	 * Removing both mobile and Wi-Fi info leaves no network at all.
	 */
	protected static void disconnect() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		// This searches the activity's whole window, not just one fragment.
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
