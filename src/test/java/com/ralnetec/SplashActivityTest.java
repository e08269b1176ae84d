/*
 * Checks SplashActivity in three cases. When the service answers, it fills Util's menu list and
 * image URL and opens main. When there is no connection, it alerts and sends no menu request. When
 * the service can't be reached, it alerts with the server message.
 */
package com.ralnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralnetec.model.MenuModel;
import com.ralnetec.util.Util;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppHarness {

	@Test
	public void loadsTheMenuAndOpensMain() throws Exception {
		openMain();
		List<MenuModel> menu = Util.getMenuList();
		assertEquals(3, menu.size());
		assertEquals("Hot Coffee", menu.get(0).getCategoryName());
		assertEquals("http://www.menu-host.example/images/menu/detail/", Util.getImageDetailMenuUrl());
		// Each category has its own detail image; one without images has none
		assertEquals("hot coffee detail.jpg", menu.get(0).getDetailImage());
		assertNull(menu.get(1).getDetailImage());
		assertEquals("snacks detail.jpg", menu.get(2).getDetailImage());
	}

	@Test
	public void withoutConnectionAlertsAndRequestsNothing() throws Exception {
		disconnect();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(splash.getString(R.string.no_internet), alertMessage());
		// The pause gives any background request time to reach the service before the count of
		// zero is checked.
		Thread.sleep(200);
		assertEquals(0, service.requests("ws_menu.php"));
	}

	@Test
	public void whenTheServiceCannotBeReachedAlerts() throws Exception {
		// The service is stopped while the connection is still reported as present, so the
		// server_connection_message alert is expected rather than no_internet.
		service.stop();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The failure is only known once the request has failed, so the test waits for the alert
		// instead of reading it at once.
		waitForAlert(splash.getString(R.string.server_connection_message));
	}
}
