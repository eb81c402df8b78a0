/*
 * A final WebView subclass used as the app wall's content view, with an empty initView hook.
 */
package com.qq.e.appwall;

import android.content.Context;
import android.webkit.WebView;

public final class AppwallWebView extends WebView {

	protected final void initView() {
	}

	protected AppwallWebView(Context context) {
		super(context);
	}
}
