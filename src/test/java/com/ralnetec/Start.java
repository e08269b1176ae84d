package com.ralnetec;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnetec.model.MenuModel;

import org.junit.Test;

/**
 * Starts the app under Robolectric against the web service's stand-in and prints what the home
 * screen shows. Run it with: mvn -q test -Dtest=Start
 */
public class Start extends AppHarness {

	/**
	 * Asserts nothing. It fails only when opening main or a cast fails.
	 */
	@Test
	public void start() throws Exception {
		MainActivity main = openMain();
		GridView grid = (GridView) main.findViewById(R.id.menu_gridView);
		System.out.println("Menu:");
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			System.out.println("  " + ((MenuModel) grid.getAdapter().getItem(i)).getCategoryName());
		}
		LinearLayout bar = (LinearLayout) main.findViewById(R.id.bottom_relativelayout);
		System.out.println("Bottom bar:");
		for (int i = 0; i < bar.getChildCount(); i++) {
			// Every child of the bottom bar must be a TextView, or the cast throws.
			System.out.println("  " + ((TextView) bar.getChildAt(i)).getText());
		}
	}
}
