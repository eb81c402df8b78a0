/*
 * Tests the ad banner and the update notice shown by PubWiEngineActivity against a local HTTP
 * server. The server logs every request path and serves a body only at /u/game.apk. setUp points
 * the stored confurl at that server and stores a jsver. start() grants permissions and switches
 * ads on through the online-config preferences before building the activity. tearDown stops every
 * ConfigPollThread so polling does not carry into the next test. AdPageRequestsTest reuses these
 * fields and helpers through an instance of this class.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qq.e.ads.AdView;
import com.sun.net.httpserver.HttpServer;
import com.tortador.diamond.PubWiEngineActivity;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {
	HttpServer server;
	String base;
	/**
	 * A Vector, so paths added on the server's handler threads and read by got() on the test
	 * thread are synchronized.
	 */
	java.util.List<String> got = new java.util.Vector<>();

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, and base is built from the port it picked.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			got.add(ex.getRequestURI().toString());
			byte[] body = "APKDATA".getBytes();
			boolean ok = ex.getRequestURI().getPath().equals("/u/game.apk");
			// A length of -1 sends the 404 with no body.
			ex.sendResponseHeaders(ok ? 200 : 404, ok ? body.length : -1);
			if (ok)
				ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		prefs("adconfig").putString("confurl", base + "/conf").putString("jsver", "7").commit();
	}

	@After
	public void tearDown() throws Exception {
		// running is private, so reflection sets it to false on each live poll thread, and
		// interrupt wakes the thread from any wait.
		Field running = ConfigPollThread.class.getDeclaredField("running");
		running.setAccessible(true);
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof ConfigPollThread) {
				running.set(t, false);
				t.interrupt();
			}
		server.stop(0);
	}

	static android.content.SharedPreferences.Editor prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).edit();
	}

	boolean got(String path) throws InterruptedException {
		// Requests arrive on other threads, so this polls every 10 ms for up to 500 rounds, about
		// 5 s.
		for (int i = 0; i < 500 && !got.contains(path); i++)
			Thread.sleep(10);
		return got.contains(path);
	}

	static AdView adView(Activity a) {
		ViewGroup content = a.findViewById(android.R.id.content);
		// Child 1 of the content view is the layout whose first child is the banner.
		return (AdView) ((LinearLayout) content.getChildAt(1)).getChildAt(0);
	}

	static Activity start(String notice) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET",
				"android.permission.ACCESS_NETWORK_STATE", "android.permission.READ_PHONE_STATE",
				"android.permission.WRITE_EXTERNAL_STORAGE");
		prefs("umeng_online_config").putString(AdConfig.switchKey, "yes").putString(AdConfig.noticeKey, notice).commit();
		Activity a = Robolectric.buildActivity(PubWiEngineActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void bannerHoldsAdPage() {
		AdView ad = adView(start(""));
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(ad.getWebView()).getLastLoadDataWithBaseURL();
		assertTrue(page.data, page.data.startsWith("<html><head></head><body><script>window['GDTMOBDATA'] = {"));
		assertTrue(page.data, page.data.contains("'pn':'com.example.gemgame'"));
		// The same AdAccount.appId goes in as both pubid and posid, for a 320 by 50 banner.
		assertTrue(page.data, page.data.contains("'adw':'320','pubid':'" + AdAccount.appId + "','posid':'" + AdAccount.appId + "','adh':'50','adtype':'mb'"));
		assertTrue(page.data, page.data.contains("'rf':'31000'"));
		// jsver=7 is the value setUp stored.
		assertTrue(page.data, page.data.endsWith("</body><script src=http://static.example/mob/sdk/1.1/sdk.1.js?jsver=7></script></html>"));
	}

	/**
	 * Keeps the dialog shown before start, so assertNotSame proves that start raised a new one;
	 * then presses that dialog's positive button.
	 */
	static AlertDialog click(String notice) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		start(notice);
		assertNotSame(d, d = ShadowAlertDialog.getLatestAlertDialog());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return d;
	}

	@Test
	public void updateNoticeDownloadsOrBrowses() throws Exception {
		java.io.File apk = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
				android.os.Environment.DIRECTORY_DOWNLOADS), "game.apk");
		apk.getParentFile().mkdirs();
		java.nio.file.Files.write(apk.toPath(), "APK".getBytes()); // left by a download that broke off
		// The notice reads title::message::url, as the two asserts below read it back.
		AlertDialog d = click("New::Get it::" + base + "/u/game.apk");
		assertEquals("Get it", shadowOf(d).getMessage());
		assertEquals("New", shadowOf(d).getTitle());
		Intent install = null;
		// The download runs off the main thread, so this polls for up to 5 s and idles the main
		// looper so the install intent can be started.
		for (int i = 0; i < 500 && install == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(android.net.Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The stale file has been replaced by the server's body.
		assertEquals("APKDATA", new String(java.nio.file.Files.readAllBytes(apk.toPath())));
		com.umeng.analytics.MobclickAgent.updateOnlineConfig(RuntimeEnvironment.getApplication());
		shadowOf(Looper.getMainLooper()).idle();
		// Fetching the same online config again raises no second dialog.
		assertSame(d, ShadowAlertDialog.getLatestAlertDialog());

		// The /page url is opened with ACTION_VIEW instead of being downloaded.
		click("New::Get it::" + base + "/page");
		install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(base + "/page", install.getDataString());

		// A 404 on the .apk ends in a toast that shows the url.
		click("New::Get it::" + base + "/u/missing.apk");
		for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(base + "/u/missing.apk", ShadowToast.getTextOfLatestToast());
	}
}
