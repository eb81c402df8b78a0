/*
 * Tests how the banner's web view answers the gdtmsg requests its page makes. These cover showing
 * and hiding the banner, opening pages in other activities, the popup dialog, impression pings and
 * JavaScript callbacks. It reuses AdBannerTest's local server and helpers through env, calling
 * env's setUp and tearDown around each test. go() hands a request to the WebViewClient as a
 * navigation, lets the main looper run and returns the last URL the web view loaded, which is
 * either a page or a javascript: call back into it.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.qq.e.ads.AdActivity;
import com.qq.e.ads.AdService;
import com.qq.e.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdPageRequestsTest {
	AdBannerTest env = new AdBannerTest();
	Application app = RuntimeEnvironment.getApplication();
	AdView ad;
	WebView web;

	@Before
	public void setUp() throws Exception {
		env.setUp();
		open();
	}

	@After
	public void tearDown() throws Exception {
		env.tearDown();
	}

	void open() {
		ad = AdBannerTest.adView(AdBannerTest.start(""));
		web = ad.getWebView();
	}

	String go(String request) {
		// A path gets the gdtmsg host the banner answers put in front of it; full URLs are passed
		// as they are.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				request.startsWith("/") ? "gdtmsg://ads.example" + request : request);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(web).getLastLoadedUrl();
	}

	Intent opened(String request) {
		go(request);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void pageRequestsDriveBanner() throws Exception {
		String page = env.base + "/page";
		assertEquals(page, go("/loadurl?url=" + page));
		// An unknown request is passed back to the page with the quote and the backslash escaped,
		// so it stays inside the JavaScript string.
		assertEquals("javascript:GDTMOB.receiveMessage('gdtmsg://ads.example/hidden?a=\\'\\\\')", go("/hidden?a='\\"));
		assertEquals(View.INVISIBLE, web.getVisibility());
		go("/hide");
		assertEquals(View.GONE, ad.getVisibility());
		go("/show");
		assertEquals(View.VISIBLE, ad.getVisibility());
		// destroy requests its url, which the server logs, and leaves the banner gone.
		go("/destroy?url=" + env.base + "/click");
		assertTrue(env.got("/click"));
		assertEquals(View.GONE, ad.getVisibility());
		// Any other URL, whether http or gdtmsg on another host, is opened in an activity and does
		// not bring the banner back.
		for (String other : new String[] { page, "gdtmsg://other.example/show" }) {
			assertEquals(other, opened(other).getDataString());
			assertEquals(View.GONE, ad.getVisibility());
		}
	}

	@Test
	public void pageRequestsOpenPages() {
		String page = env.base + "/page";
		Intent i = opened("/innerbrowser?url=" + page);
		assertEquals(AdActivity.class.getName(), i.getComponent().getClassName());
		android.view.ViewGroup inner = org.robolectric.Robolectric.buildActivity(AdActivity.class, i).setup().get()
				.findViewById(android.R.id.content);
		assertEquals(page, shadowOf((WebView) inner.getChildAt(0)).getLastLoadedUrl());
		// No activity handles the market action yet, so appdetail falls back to viewing the url.
		i = opened("/appdetail?market=com.example.MARKET&url=" + page);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(page, i.getDataString());
		Intent market = new Intent("com.example.MARKET", android.net.Uri.parse(page));
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "com.example.market";
		info.activityInfo.name = "Details";
		// Once an activity resolves the market action, appdetail starts it instead.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, info);
		assertEquals("com.example.MARKET", opened("/appdetail?market=com.example.MARKET&url=" + page).getAction());
		i = opened("/website?url=" + page);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(page, i.getDataString());
		i = opened("/choosebroswer?url=" + page);
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		assertEquals(page, ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

		// Item 0 starts AdService for the package in the decoded downloadurl, item 1 opens a
		// chooser for the decoded detailurl, and item 2 starts nothing.
		for (int button = 0; button < 3; button++) {
			go("/popupad?title=Game&detailurl=" + page + "%3Fa%3D1%26b%3D2&downloadurl=" + page
					+ ".apk%26pkgname%3Dcom.example.popup");
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(button);
			shadowOf(Looper.getMainLooper()).idle();
			i = shadowOf(app).getNextStartedActivity();
			Intent service = shadowOf(app).getNextStartedService();
			assertEquals(button == 0 ? AdService.class.getName() : null,
					service == null ? null : service.getComponent().getClassName());
			if (button == 0)
				assertEquals("com.example.popup", service.getStringExtra("pkgname"));
			assertEquals(button == 1 ? page + "?a=1&b=2" : null, i == null ? null
					: ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
		}
		android.app.AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		// Without a detailurl, no dialog is shown.
		go("/popupad?title=Game&downloadurl=" + page);
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
	}

	void frame() {
		ad.draw(new Canvas());
	}

	@Test
	public void pingWaitsWhileHidden() throws Exception {
		go("/hide");
		// A type 1 ping is held while the banner is hidden; a ping without a type is sent at once.
		go("/ping?type=1&url=" + env.base + "/shown");
		go("/ping?url=" + env.base + "/any");
		assertTrue(env.got("/any"));
		assertFalse(env.got.contains("/shown"));
		go("/show");
		// Drawing a frame after show releases the held ping.
		frame();
		assertTrue(env.got("/shown"));
		frame();
		go("/ping?type=1&url=" + env.base + "/visible");
		assertTrue(env.got("/visible"));

		// With adshowtouser stored, a newly opened banner sends type 1 pings even while hidden.
		AdBannerTest.prefs("adconfig").putString("adshowtouser", "1").commit();
		open();
		go("/hide");
		go("/ping?type=1&url=" + env.base + "/pixel");
		assertTrue(env.got("/pixel"));
	}

	@Test
	public void pageCallbacks() {
		go("/loadurl?url=" + env.base + "/page");
		String times = go("/marktime");
		// The first marktime answers with four positive numbers, and a second marktime is only
		// echoed.
		assertTrue(times, times.matches("javascript:GDTMOB.timepot\\(\\[[1-9]\\d*,[1-9]\\d*,[1-9]\\d*,[1-9]\\d*\\]\\)"));
		assertEquals("javascript:GDTMOB.receiveMessage('gdtmsg://ads.example/marktime')", go("/marktime"));

		String size = ",{'rw':320,'rh':50});";
		assertEquals("javascript:GDTMOB.appsinfo([{'com.example.gemgame':true}]" + size, go("/appsinfo?apps=com.example.gemgame"));
		// callback names the function to call, and appsinfo without apps answers an empty list.
		assertEquals("javascript:cb([{'com.example.none':false}]" + size, go("/appsinfo?apps=com.example.none&callback=cb"));
		assertEquals("javascript:cb([]" + size, go("/appsinfo?callback=cb"));

		// The params are sent only after a frame is drawn; until then the request is only echoed.
		assertTrue(go("/fillparams?callback=GDT.cb").startsWith("javascript:GDTMOB.receiveMessage("));
		frame();
		String params = shadowOf(web).getLastLoadedUrl();
		assertTrue(params, params.startsWith("javascript:GDT.cb({") && params.contains("'pn':'com.example.gemgame'")
				&& params.endsWith("'nolbs':1,'rw':320,'rh':50});"));
		// This callback is only echoed and never called.
		assertTrue(go("/fillparams?callback=alert(1);cb").startsWith("javascript:GDTMOB.receiveMessage("));
		go("/hide");
		// While the banner is hidden, fillparams answers with GBanner.playRepeat() instead.
		assertEquals("javascript:GBanner.playRepeat();", go("/fillparams?callback=GDT.cb"));
	}
}
