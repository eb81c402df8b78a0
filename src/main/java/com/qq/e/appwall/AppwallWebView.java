package com.qq.e.appwall;

import android.webkit.WebView;

public final class AppwallWebView extends WebView {

	protected final void initView() {
	}

	protected AppwallWebView() {
		super(null);
	}
}
