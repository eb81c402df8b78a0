/*
 * Shows the app wall as a full-screen, title-less activity holding one AppwallWebView in a
 * vertical LinearLayout. It also pauses and resumes WebView platform notifications with the
 * activity lifecycle and closes on the back key.
 */
package com.qq.e.appwall;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppwallCloseHelper;
import unnamed.AdLog;

public class AppwallActivity extends Activity {
	private AppwallWebView webView;
	private LinearLayout layout;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView, which runs at the end of onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(params);
		boolean permitted = true;
		// Each permission check runs only while every earlier one was granted, so the first denied
		// permission leaves permitted false.
		if (checkCallingOrSelfPermission("android.permission.INTERNET") == PackageManager.PERMISSION_DENIED)
			permitted = false;
		if ((permitted)
				&& (checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_DENIED))
			permitted = false;
		if ((permitted)
				&& (checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_DENIED))
			permitted = false;

		if (permitted) {
			checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
		}
		Intent intent = new Intent();
		intent.setClass(this, AdService.class);
		getPackageManager().resolveService(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		this.webView = new AppwallWebView(this);
		AdLog.logWithTag("oncreate:", "init");
		Map urlHandlers = new HashMap();
		if (urlHandlers.get("/closewall") == null) {
			// Registers a close helper bound to this activity under the /closewall path.
			urlHandlers.put("/closewall", new AppwallCloseHelper(this));
		} else {
			((AppwallCloseHelper) urlHandlers.get("/closewall")).activity = this;
		}
		layout.addView(webView);
		// The view is added to the layout before initView and setContentView, so it is attached
		// when the content is shown.
		webView.initView();
		setContentView(layout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the web view from the layout when the activity goes away.
		layout.removeAllViews();
		AdLog.logWithTag("destroy", "appwallAct");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity. Any exception from finish is swallowed.
		if ((KeyEvent.KEYCODE_BACK == keyCode)) {
			try {
				finish();
			} catch (Exception e) {
			}

		}
		// Always reports the key as unhandled, including for back.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onResume, so network-state notifications to WebView stop only while this
		// activity is in the background.
		WebView.disablePlatformNotifications();
	}

	@Override
	public void onResume() {
		super.onResume();
		WebView.enablePlatformNotifications();
	}
}
