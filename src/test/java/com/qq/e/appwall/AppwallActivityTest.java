/*
 * Checks that the wall activity, taken through a full lifecycle, shows an AppwallWebView built on
 * the activity itself as the first view of its root layout, and that one back key press makes it
 * finish.
 */
package com.qq.e.appwall;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppwallActivityTest {
	@Test
	public void wallOpensWithItsWebViewAndClosesOnBack() {
		AppwallActivity a = Robolectric.buildActivity(AppwallActivity.class).setup().get();
		// The root layout is the first child of the content frame.
		ViewGroup layout = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		View web = layout.getChildAt(0);
		assertTrue(web instanceof AppwallWebView);
		assertSame(a, web.getContext());
		assertTrue(web.isShown());
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}
}
