/*
 * Checks the gallery tab. The grid is fetched from the service once and kept when the user leaves
 * and comes back. Tapping a cell opens a ViewPager at that image's index. A reply with no images
 * is not kept, so the next visit fetches again.
 */
package com.ralnetec;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.ralnetec.util.Util;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GalleryTest extends AppHarness {

	@Test
	public void gridLoadsOnceAndTapOpensThePagerAtThatImage() throws Exception {
		MainActivity main = openMain();
		assertEquals(3, openGallery(main).getAdapter().getCount());
		click(main, R.id.tab_home);
		GridView grid = openGallery(main);
		assertEquals(3, grid.getAdapter().getCount());
		// Two visits were made but only one request went out, so the first reply must have been
		// reused.
		assertEquals(1, service.requests("ws_gallery.php"));

		grid.getAdapter().getView(2, null, grid).performClick();
		// Tapping the third cell, at index 2, must show the pager fragment, with its current item
		// at 2.
		waitUntil(() -> Util.VIEWPAGER_TAG.equals(shown(main, R.id.frame_container).getTag()));
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void aReplyWithoutImagesIsFetchedAgainOnTheNextVisit() throws Exception {
		// Emptying the gallery list in the catalogue is what leads to the "No images found." toast
		// below.
		service.catalogue.getJSONObject("gallery").put("gallery", new JSONArray());
		MainActivity main = openMain();
		click(main, R.id.tab_gallery);
		waitUntil(() -> "No images found.".equals(ShadowToast.getTextOfLatestToast()));
		click(main, R.id.tab_home);
		click(main, R.id.tab_gallery);
		// A second request proves that the empty reply was not cached.
		waitUntil(() -> service.requests("ws_gallery.php") == 2);
	}

	private static GridView openGallery(MainActivity main) throws Exception {
		click(main, R.id.tab_gallery);
		GridView grid = (GridView) main.findViewById(R.id.gallery_gridView);
		// The adapter is set only once the reply has arrived, so the helper waits for it.
		waitUntil(() -> grid.getAdapter() != null);
		return grid;
	}
}
