/*
 * A WebView that loads ad HTML under a fixed base URL and sizes itself from an AdSize given in
 * density-independent units. Measuring clamps that size to the parent's limits. It publishes the
 * result through AdController's static screenWidth and screenHeight, which AdView later logs, then
 * invokes the controller's callback so it sees the new size.
 */
package com.qq.e.ads;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import unnamed.AdController;
import unnamed.AdLog;
import unnamed.AdSize;

public final class AdWebView extends WebView {
  private AdSize sizeProvider;
  private AdController controller;

  public AdWebView(Context context, AdSize size, AdController c) {
    super(context);
    this.sizeProvider = size;
    this.controller = c;

  }

  public final void loadHtml(String url) {
    // A fixed http base URL makes relative links and scripts in the ad HTML resolve against that
    // origin instead of a blank page.
    loadDataWithBaseURL("http://e.qq.com/", url, "text/html", "utf-8", null);

  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    if (isInEditMode()) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } else {

      // Without an AdSize, ordinary WebView measuring applies and the controller callback is never
      // invoked.
      if (sizeProvider == null) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      } else {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        float density = getContext().getResources().getDisplayMetrics().density;
        // For example, a 320x50 AdSize at density 2.0 gives 640x100 pixels.
        final int width = (int) (sizeProvider.getWidth() * density);
        final int height = (int) (sizeProvider.getHeight() * density);

        final boolean widthFit = widthMode == MeasureSpec.AT_MOST
            || widthMode == MeasureSpec.EXACTLY;
        // UNSPECIFIED leaves that axis unbounded, so the AdSize value is always used for it.
        final int w = widthFit ? widthSize : Integer.MAX_VALUE;

        final boolean heightFit = heightMode == MeasureSpec.AT_MOST
            || heightMode == MeasureSpec.EXACTLY;
        final int h = heightFit ? heightSize : Integer.MAX_VALUE;

        // Each axis is clamped independently. For example, 640x100 wanted against an AT_MOST spec
        // of 480 wide by 300 high yields 480x100.
        if (width > w || height > h) {
          if (width > w) {
            AdController.screenWidth = w;
          } else {
            AdController.screenWidth = width;
          }

          if (height > h) {
            AdController.screenHeight = h;
          } else {
            AdController.screenHeight = height;
          }

          setMeasuredDimension(AdController.screenWidth,
              AdController.screenHeight);
        } else {
          AdController.screenWidth = width;
          AdController.screenHeight = height;
          setMeasuredDimension(AdController.screenWidth,
              AdController.screenHeight);
        }
        // Runs on every measure pass, so the callback can fire many times for one ad.
        controller.invokeCallback();
      }
    }
  }

  @Override
  public final void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    AdLog.log("webview focusChanged:", "change to " + hasWindowFocus);
  }

  @Override
  public final void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    AdLog.log("webview visibilityChanged:", "change to " + visibility);
  }

  @Override
  public final void setDownloadListener(DownloadListener listener) {
    super.setDownloadListener(listener);
  }
}
