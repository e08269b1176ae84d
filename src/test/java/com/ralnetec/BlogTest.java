/*
 * Checks the blog list, a post's detail with its comments, and commenting, through MainActivity's
 * blog tab with data from the harness's service. openBlog taps the tab and waits for blog_listView
 * to get an adapter. openPost clicks a row and waits until the container shows the detail screen
 * by its tag. Commenting is checked field by field, each alert appearing without waiting. A valid
 * comment is then posted, and the reloaded post lists it.
 */
package com.ralnetec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralnetec.util.Util;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class BlogTest extends AppHarness {

	@Test
	public void listShowsPostsAndTapOpensThePostWithItsComments() throws Exception {
		MainActivity main = openMain();
		ListView list = openBlog(main);
		// Two posts; row 1's title is read from a row built straight from the adapter.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Brewing at home", text(list.getAdapter().getView(1, null, list), R.id.blogname_textview));

		openPost(main, list, 0);
		assertEquals("New seasonal menu", text(main, R.id.blogname_textview));
		assertEquals("Try our autumn specials.", text(main, R.id.blog_detail_textview).trim());
		ListAdapter comments = ((ListView) main.findViewById(R.id.comment_listView)).getAdapter();
		assertEquals(1, comments.getCount());
		// A row built from the comments adapter shows the comment's message.
		assertEquals("Loved the pumpkin latte.", text(comments.getView(0, null, list), R.id.message_textview));
	}

	@Test
	public void commentNeedsLoginAndEachFieldThenShowsInTheReloadedPost() throws Exception {
		MainActivity main = openMain();
		openPost(main, openBlog(main), 1);
		// No user id is stored yet, so the login-needed alert comes before any field is checked.
		click(main, R.id.submit_button);
		assertEquals(main.getString(R.string.after_tesimonial), alertMessage());

		// Storing id "1" passes the login check without going through login.
		Util.storeUserId(main, "1");
		click(main, R.id.submit_button);
		assertEquals(main.getString(R.string.name_error), alertMessage());
		type(main, R.id.name_edittext, "Ann");
		click(main, R.id.submit_button);
		assertEquals(main.getString(R.string.please_enter_email_id), alertMessage());
		// An address with no domain suffix is refused as invalid; the same address with ".com" is
		// accepted below.
		type(main, R.id.email_edittext, "ann@example");
		click(main, R.id.submit_button);
		assertEquals(main.getString(R.string.please_enter_valid_email), alertMessage());
		type(main, R.id.email_edittext, "ann@example.com");
		click(main, R.id.submit_button);
		assertEquals(main.getString(R.string.mobile_number_error), alertMessage());
		type(main, R.id.phone_edittext, "9876543210");
		click(main, R.id.submit_button);
		assertEquals(main.getString(R.string.message_error), alertMessage());
		type(main, R.id.message_edittext, "Great tips");
		click(main, R.id.submit_button);
		waitForAlert("Thank you, your comment has been posted.");
		assertEquals(1, service.secureRequests("ws_blog.php"));

		// Back on the list, loaded anew
		waitUntil(() -> Util.BLOG_TAG.equals(shown(main, R.id.frame_container).getTag()));
		// The list screen was made again, so the earlier ListView is stale and a fresh one is
		// awaited.
		openPost(main, waitForList(main), 1);
		ListAdapter comments = ((ListView) main.findViewById(R.id.comment_listView)).getAdapter();
		assertEquals(1, comments.getCount());
		// The new comment must show the name typed in the form.
		assertEquals("Ann", text(comments.getView(0, null, null), R.id.name_textview));
	}

	@Test
	public void aReplyAfterTheScreenIsGoneShowsNothing() throws Exception {
		ActivityController<MainActivity> main = startMain();
		// Tapped directly, with only one main-looper task run, so the list request is sent but the
		// screen is gone before its reply.
		main.get().findViewById(R.id.tab_blog).performClick();
		shadowOf(Looper.getMainLooper()).runOneTask();
		main.pause().stop().destroy();
		waitForReply("ws_blog.php", 1);

		main = startMain();
		openPost(main.get(), openBlog(main.get()), 0);
		Util.storeUserId(main.get(), "1");
		type(main.get(), R.id.name_edittext, "Ann");
		type(main.get(), R.id.email_edittext, "ann@example.com");
		type(main.get(), R.id.phone_edittext, "9876543210");
		type(main.get(), R.id.message_edittext, "Great tips");
		main.get().findViewById(R.id.submit_button).performClick();
		main.pause().stop().destroy();
		// Three ws_blog.php requests: the first screen's list load, this screen's list load and
		// the comment.
		waitForReply("ws_blog.php", 3);
	}

	private static ListView openBlog(MainActivity main) throws Exception {
		click(main, R.id.tab_blog);
		return waitForList(main);
	}

	private static ListView waitForList(MainActivity main) throws Exception {
		// The view is absent until the list fragment's view exists, hence both checks.
		waitUntil(() -> main.findViewById(R.id.blog_listView) != null
				&& ((ListView) main.findViewById(R.id.blog_listView)).getAdapter() != null);
		return (ListView) main.findViewById(R.id.blog_listView);
	}

	private static void openPost(MainActivity main, ListView list, int position) throws Exception {
		// performItemClick needs a row view, so one is built from the adapter for that position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		waitUntil(() -> Util.BLOG_DETAIL_TAG.equals(shown(main, R.id.frame_container).getTag()));
	}
}
