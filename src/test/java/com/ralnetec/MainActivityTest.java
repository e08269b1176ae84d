package com.ralnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ralnetec.model.MenuModel;
import com.ralnetec.util.Util;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void barOpensEveryScreen() {
		Util.setMenuList(new ArrayList<MenuModel>());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertShown(activity, Util.HOME_TAG);

		int[] buttons = { R.id.tab_about, R.id.tab_blog, R.id.tab_gallery, R.id.tab_testimonial,
				R.id.tab_career, R.id.tab_franchise, R.id.tab_game, R.id.tab_home, R.id.tab_login };
		String[] tags = { Util.ABOUT_TAG, Util.BLOG_TAG, Util.GALLERY_TAG, Util.TESTIMONIAL_TAG,
				Util.CAREERS_TAG, Util.FRANCHISE_TAG, Util.GAME_TAG, Util.HOME_TAG, Util.LOGIN_TAG };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertShown(activity, tags[i]);
		}

		activity.findViewById(R.id.tab_contact).performClick();
		assertEquals(MapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.tab_website).performClick();
		assertEquals(WebsiteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private static void assertShown(MainActivity activity, String tag) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
		assertNotNull(tag, fragment);
		assertEquals(tag, fragment.getTag());
	}
}
