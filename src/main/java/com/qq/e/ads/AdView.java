/*
 * Hosts a banner ad in a centered, transparent WebView and feeds it HTML built by an AdController.
 * Construction links the controller and the web view to each other, checks the app's permissions
 * once and stores the result. loadAd then either shows a permission message or builds a page from
 * the controller's script plus an SDK script tag, whose query string comes from the controller's
 * config. Each draw reports on-screen state back to the controller, so the ad is enabled only
 * while the view is actually shown.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import unnamed.AdController;
import unnamed.AdListener;
import unnamed.AdLog;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdWebViewClient;
import unnamed.IntentFactory;

public class AdView extends RelativeLayout {
  private AdController controller;
  private AdWebView webView;
  /**
   * Only gates show(). Nothing here ever clears it, so show() always makes the view visible.
   */
  private boolean visible = true;
  private boolean permissionsGranted;

  public AdView(Activity activity, AdSize size, String placementId) {
    this(activity, size, placementId, 0);
  }

  private AdView(final Activity activity, AdSize size, String placementId, int flag) {
    super(activity);
    // Records the creation time before anything else, then gives the controller a back-reference
    // to this view.
    IntentFactory.adCreateTime = System.currentTimeMillis();
    setWillNotDraw(false);
    this.controller = new AdController(activity, size, placementId);
    controller.adView = this;
    this.webView = new AdWebView(activity, size, controller);
    webView.setWebViewClient(new AdWebViewClient(controller));
    // A WebChromeClient is attached only when AdLog.test is 1.
    if (AdLog.test == 1) {
      webView.setWebChromeClient(new WebChromeClient());
    }
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setSupportMultipleWindows(false);
    settings.setSavePassword(false);
    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setBackgroundColor(0);
    setGravity(Gravity.CENTER);
    setFocusable(false);
    setBackgroundColor(0);
    // The container spans the parent's width and wraps its height. The web view inside wraps both
    // dimensions and is centered horizontally.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    setLayoutParams(layoutParams);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    lp.addRule(CENTER_HORIZONTAL, TRUE);
    addView(webView, lp);
    // Starts true and is cleared by any denied check. The result is fixed at construction, so a
    // permission granted later takes effect only in a new AdView.
    this.permissionsGranted = true;
    if (activity.checkCallingOrSelfPermission("android.permission.INTERNET") == PackageManager.PERMISSION_DENIED) {
      permissionsGranted = false;
    }
    if (activity.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_DENIED) {
      permissionsGranted = false;
    }
    if (activity.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_DENIED) {
      permissionsGranted = false;
    }
    if (activity.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
      permissionsGranted = false;
    }
    if (activity.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_DENIED) {
    }

  }

  /**
   * hide() uses GONE rather than INVISIBLE, so a hidden ad takes no layout space.
   */
  public final void show() {
    if (visible) {
      setVisibility(View.VISIBLE);
    }
  }

  /**
   * params is appended to a javascript: URL as is, with no escaping, so it must already be a
   * complete script expression.
   */
  public final void executeJavascript(String params) {
    webView.loadUrl("javascript:" + params);
    AdLog.log("javascript", params);
  }

  public final void loadAd(AdRequest adRequest) {
    if (!permissionsGranted) {
      // With a permission missing, no ad is requested; the view shows a fixed message listing the
      // needed permissions instead.
      webView.loadHtml("<html><body>请确保应用程序拥有以下权限："
          + "INTERNET，ACCESS_NETWORK_STATE，READ_PHONE_STATE,"
          + "INSTALL_PACKAGES,WRITE_EXTERNAL_STORAGE</body></html>");
      show();
      return;
    }
    AdLog.log("w,h when fetchad:", String.valueOf(AdController.screenHeight)
        + "," + String.valueOf(AdController.screenWidth));
    IntentFactory.adFetchTime = System.currentTimeMillis();
    String body = controller.buildScript(adRequest);
    // The script tag sits after the body markup, so it runs once the controller's elements are
    // parsed. toQueryString's output is appended directly to the script path.
    String tail = "</body><script src=" + AdLog.getBaseUrl() + "1.1/sdk.1.js"
        + AdLog.toQueryString(controller.config.getParams()) + "></script></html>";
    String html = "<html><head></head><body>" + body + tail;
    AdLog.log("outhtmldebug", html);
    webView.loadHtml(html);

  }

  public final void onAdClicked() {
    AdLog.log("click:", "ad clicked");
  }

  public final void hide() {
    setVisibility(View.GONE);
  }

  /**
   * Replaces the page with an empty document but keeps the WebView, so loadAd can be called again
   * later.
   */
  public final void clearWebView() {
    webView.loadHtml("<html></html>");
  }

  public final AdWebView getWebView() {
    return webView;
  }

  @Override
  protected void onDetachedFromWindow() {

    AdLog.trace("detached :");
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    AdLog.trace("draw call");
    // isShown is true only when this view and all its ancestors are visible and attached to a
    // window. Each redraw therefore switches the controller between enabled and disabled.
    if (isShown()) {
      controller.enableAd();
    } else {
      controller.disableAd();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    AdLog.log("windowfocus:", String.valueOf(hasWindowFocus));

    AdLog.log("focus:", String.valueOf(hasWindowFocus));
  }

  public void setAdListener(AdListener adListener) {
    if (null == controller) {
      return;
    }

  }

}
