/*
 * Checks three screens that only show or hand off content. The about tab shows its description and
 * motto as plain text. The game tab opens a browser at a fixed page. WebsiteActivity loads the
 * site in its WebView and starts MainActivity again when back is pressed.
 */
package com.ralnetec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InfoScreensTest extends AppHarness {

	@Test
	public void aboutShowsDescriptionAndMottoAsPlainText() throws Exception {
		MainActivity main = openMain();
		click(main, R.id.tab_about);
		waitUntil(() -> text(main, R.id.description_textView).length() > 0);
		// The text is trimmed before comparing, so only leading or trailing whitespace may differ.
		assertEquals("We roast our own coffee every morning.", text(main, R.id.description_textView).trim());
		assertEquals("Good coffee, good company.", text(main, R.id.desc_textView).trim());
	}

	@Test
	public void gameOpensTheGamePageInTheBrowser() throws Exception {
		MainActivity main = openMain();
		click(main, R.id.tab_game);
		Intent browser = waitForStart(main);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("http://www.iwin.com/online-games/game/play/bubble-charms"), browser.getData());
	}

	@Test
	public void websiteLoadsTheSiteAndBackReturnsToMain() throws Exception {
		// Built directly rather than reached from the bottom bar, so no main screen is open here.
		WebsiteActivity website = Robolectric.buildActivity(WebsiteActivity.class).setup().get();
		WebView webView = (WebView) website.findViewById(R.id.website_webView);
		assertEquals("http://www.menu-host.example", shadowOf(webView).getLastLoadedUrl());
		click(website, R.id.back_imageview);
		// Back must start MainActivity with an explicit component.
		assertEquals(MainActivity.class.getName(), waitForStart(website).getComponent().getClassName());
	}
}
