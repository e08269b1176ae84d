/*
 * Checks the menu grid filled at start-up: three categories, each cell showing its name. Tapping a
 * category image opens a ViewPager of menu pages at that category, each page showing its title and
 * item rows with prices. The page helper finds a page by its title rather than by child index.
 */
package com.ralnetec;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralnetec.util.Util;

import org.junit.Test;

public class MenuTest extends AppHarness {

	@Test
	public void gridShowsCategoriesAndTapOpensThePagerAtThatCategory() throws Exception {
		MainActivity main = openMain();
		GridView grid = (GridView) main.findViewById(R.id.menu_gridView);
		assertEquals(3, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("Cold Drinks", text(cell, R.id.catalog_textview));

		cell.findViewById(R.id.catalog_imageview).performClick();
		waitUntil(() -> "ViewPager".equals(shown(main, R.id.frame_container).getTag()));
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// The page for position 1 may not exist just after the switch, so the test waits until a
		// child with that title appears.
		waitUntil(() -> page(pager, 1) != null);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Cold Drinks", text(page(pager, 1), R.id.menu_title));
		ListAdapter items = ((ListView) page(pager, 1).findViewById(R.id.menu_listView)).getAdapter();
		// The first row of Cold Drinks must show "Iced Tea" priced "80".
		View row = items.getView(0, null, pager);
		assertEquals("Iced Tea", text(row, R.id.sub_cat_name_textview));
		assertEquals("80", text(row, R.id.price_textview));

		// Swiping on to the next category
		pager.setCurrentItem(2);
		// Moving to position 2 lets the pager build that page, which is then found by its title,
		// Snacks.
		waitUntil(() -> page(pager, 2) != null);
		assertEquals("Snacks", text(page(pager, 2), R.id.menu_title));
	}

	/** The pager's page that shows the menu entry at that position. */
	private static View page(ViewPager pager, int position) {
		// The title is taken from Util's menu list at that position; for example, position 1 gives
		// "Cold Drinks".
		String name = Util.getMenuList().get(position).getCategoryName();
		// Each child is compared by its title because the pager's child order is not taken to
		// follow page position. Null is returned while no child matches, which the waitUntil calls
		// rely on.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (name.equals(text(pager.getChildAt(i), R.id.menu_title))) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}
}
