/*
 * Hosts the app's main screens as fragments in one container and switches among them from a bottom
 * bar of tabs. onCreate wires every child of the bar to onClick, which maps each tab id to a new
 * fragment and its tag for displayFragment. The contact and website tabs instead start another
 * activity and finish this one. Tab switches go on the back stack, while the first home screen
 * does not.
 */
package com.ralnetec;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnetec.fragment.AboutFragment;
import com.ralnetec.fragment.BlogFragment;
import com.ralnetec.fragment.CareerFragment;
import com.ralnetec.fragment.FranchiseFragment;
import com.ralnetec.fragment.GalleryFragment;
import com.ralnetec.fragment.GameFragment;
import com.ralnetec.fragment.HomeFragment;
import com.ralnetec.fragment.LoginFragment;
import com.ralnetec.fragment.TestimonialFragment;
import com.ralnetec.util.Util;

/**
 * Main screen: the screens are shown in frame_container, the bottom bar opens each of them.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Util.setTextTypeFaceFont(this);

		LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.bottom_relativelayout);
		// Every direct child of the bar gets this listener; a child whose id matches no case in
		// onClick does nothing when tapped.
		for (int i = 0; i < bottomLayout.getChildCount(); i++) {
			bottomLayout.getChildAt(i).setOnClickListener(this);
		}

		// Only on a fresh start; after recreation the fragment manager restores the shown screen,
		// and adding home here would replace it.
		if (savedInstanceState == null) {
			// Not added to the back stack, so back from home leaves the activity instead of
			// revealing an empty container.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_container, new HomeFragment(), Util.HOME_TAG).commit();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_home:
			displayFragment(new HomeFragment(), Util.HOME_TAG);
			break;
		case R.id.tab_about:
			displayFragment(new AboutFragment(), Util.ABOUT_TAG);
			break;
		case R.id.tab_blog:
			displayFragment(new BlogFragment(), Util.BLOG_TAG);
			break;
		case R.id.tab_gallery:
			displayFragment(new GalleryFragment(), Util.GALLERY_TAG);
			break;
		case R.id.tab_testimonial:
			displayFragment(new TestimonialFragment(), Util.TESTIMONIAL_TAG);
			break;
		case R.id.tab_career:
			displayFragment(new CareerFragment(), Util.CAREERS_TAG);
			break;
		case R.id.tab_franchise:
			displayFragment(new FranchiseFragment(), Util.FRANCHISE_TAG);
			break;
		case R.id.tab_game:
			displayFragment(new GameFragment(), Util.GAME_TAG);
			break;
		case R.id.tab_login:
			displayFragment(new LoginFragment(), Util.LOGIN_TAG);
			break;
		case R.id.tab_contact:
			// finish() removes this activity, so the new one is not stacked on top of it.
			startActivity(new Intent(MainActivity.this, MapActivity.class));
			finish();
			break;
		case R.id.tab_website:
			startActivity(new Intent(MainActivity.this, WebsiteActivity.class));
			finish();
			break;
		}
	}

	/**
	 * Replaces whatever the container shows with the given fragment under the given tag.
	 */
	private void displayFragment(Fragment fragment, String tag) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.frame_container, fragment, tag);
		// Each switch is a back stack entry named by its tag, so back returns to the previous
		// screen; tapping the same tab twice adds two entries.
		fragmentTransaction.addToBackStack(tag);
		fragmentTransaction.commit();
	}
}
