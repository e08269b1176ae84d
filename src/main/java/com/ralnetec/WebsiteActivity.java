/*
 * Shows the app's website inside a WebView. A progress dialog covers the first load, and the back
 * icon returns to MainActivity. initControl styles the views and sets zoom options. It then
 * installs a WebViewClient that keeps link navigation inside the view and dismisses the dialog
 * when a page finishes loading.
 */
package com.ralnetec;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetec.util.Util;

public class WebsiteActivity extends FragmentActivity{
	
	private WebView mWebsiteWebview = null;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website_activity);
		initControl();
	}

	private void initControl(){
		
		Typeface typeface = Util.getTextTypeFaceFont();
		
		mWebsiteWebview = (WebView) findViewById(R.id.website_webView);
		ImageView backIV = (ImageView) findViewById(R.id.back_imageview);
		TextView wehiveTV = (TextView) findViewById(R.id.wehive_textview);
				
		int color = getResources().getColor(R.color.main_background);
		backIV.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		
		wehiveTV.setTypeface(typeface);
		
		backIV.setOnClickListener(new View.OnClickListener(){
 			@Override
             public void onClick(View v)
             {
					Intent i = new Intent(WebsiteActivity.this, MainActivity.class);
	                startActivity(i);
	                finish();
				}
        });
		
		mWebsiteWebview.getSettings().setUseWideViewPort(true);
		mWebsiteWebview.getSettings().setSupportZoom(true);
		// Built-in zoom gives pinch zooming, and turning off the display controls hides the
		// on-screen zoom buttons.
		mWebsiteWebview.getSettings().setBuiltInZoomControls(true);
		mWebsiteWebview.getSettings().setDisplayZoomControls(false);
		
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getResources().getString(R.string.loading_plz_wait));
		// A touch outside does not close the dialog; only page completion or the Back key does.
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
		
		mWebsiteWebview.setWebViewClient(new WebViewClient(){
			 @Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
	         }
			 
			 @Override        
			 public void onPageFinished(WebView view, String url) {
					 // onPageFinished can fire again for redirects and later pages; the isShowing
					 // check turns those calls into no-ops.
					 if(mProgressDialog.isShowing()){
						 mProgressDialog.dismiss();
					 }
			 }
		});

		mWebsiteWebview.loadUrl("http://www.menu-host.example");

		WebSettings webSettings = mWebsiteWebview.getSettings();
		// JavaScript is enabled only after loadUrl has been issued.
		webSettings.setJavaScriptEnabled(true);
		mWebsiteWebview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
	}
}
