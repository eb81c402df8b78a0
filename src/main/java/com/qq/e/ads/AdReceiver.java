/*
 * Logs the package part and the full data string of each broadcast it receives, with no other
 * effect.
 */
package com.qq.e.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AdLog;

public class AdReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    AdLog.log("log when install ", intent.getData().getSchemeSpecificPart());
    AdLog.log("log when install ", intent.getDataString());
  }
}
