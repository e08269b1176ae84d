/*
 * Opens a fixed game page outside the app through an ACTION_VIEW intent every time the fragment's
 * view is created, while its own layout is still inflated and returned.
 */
package com.ralnetec.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralnetec.R;

public class GameFragment extends Fragment {

	private String mGameURL = "http://www.iwin.com/online-games/game/play/bubble-charms";
	private WebView mGameWebview = null;
	private ProgressDialog mProgressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_game, container,
				false);

		initControl(rootView);

		return rootView;
	}

	@SuppressWarnings("deprecation")
	private void initControl(View rootView) {
		mGameWebview = (WebView) rootView.findViewById(R.id.game_webView);
		// the game is opened in an external browser
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(mGameURL));
		// The intent is sent during onCreateView, so recreating the view, for example after a
		// rotation, opens the page again.
		startActivity(i);
	}

}
