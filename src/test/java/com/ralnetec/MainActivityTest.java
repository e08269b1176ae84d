/*
 * Walks the bottom bar. Each tab in turn must put the fragment tagged with the matching Util tag
 * into frame_container, while the contact and website tabs start MapActivity and WebsiteActivity
 * instead.
 */
package com.ralnetec;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ralnetec.util.Util;

import org.junit.Test;

public class MainActivityTest extends AppHarness {

	@Test
	public void barOpensEveryScreen() throws Exception {
		MainActivity activity = openMain();
		assertEquals(Util.HOME_TAG, shown(activity, R.id.frame_container).getTag());

		// buttons and tags are paired by index, so the two arrays must keep the same order and
		// length.
		int[] buttons = { R.id.tab_about, R.id.tab_blog, R.id.tab_gallery, R.id.tab_testimonial,
				R.id.tab_career, R.id.tab_franchise, R.id.tab_game, R.id.tab_home, R.id.tab_login };
		String[] tags = { Util.ABOUT_TAG, Util.BLOG_TAG, Util.GALLERY_TAG, Util.TESTIMONIAL_TAG,
				Util.CAREERS_TAG, Util.FRANCHISE_TAG, Util.GAME_TAG, Util.HOME_TAG, Util.LOGIN_TAG };
		for (int i = 0; i < buttons.length; i++) {
			click(activity, buttons[i]);
			assertEquals(tags[i], shown(activity, R.id.frame_container).getTag());
		}

		click(activity, R.id.tab_contact);
		assertEquals(MapActivity.class.getName(), started(activity));
		click(activity, R.id.tab_website);
		assertEquals(WebsiteActivity.class.getName(), started(activity));
	}

	private static String started(MainActivity activity) throws Exception {
		Intent intent = waitForStart(activity);
		// An explicit intent is named by its target class; any other falls back to its action, so
		// the assertions compare plain strings.
		return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
	}
}
