/*
 * Checks that AdConfig fetches its configuration from the stored confurl in the background. It
 * keeps only the banner's known keys in the adconfig preferences and applies them to the banner
 * page on the next start. AsyncTask work goes to a PausedExecutorService, so the fetch runs only
 * when start() calls runAll, which gives exactly one fetch per start. The local server records
 * each path asked for and answers with a configuration only at /conf.
 */
package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.ads.AdView;
import com.sun.net.httpserver.HttpServer;
import com.tortador.diamond.PubWiEngineActivity;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
	/**
	 * Filled on the server's thread and polled with a timeout by the test, so it is a blocking
	 * queue.
	 */
	private final BlockingQueue<String> asked = new LinkedBlockingQueue<>();
	private final PausedExecutorService background = new PausedExecutorService();

	/** Starts the game, lets AdConfig's fetch run and returns the script address of the banner's page. */
	private String start() throws Exception {
		Activity a = Robolectric.buildActivity(PubWiEngineActivity.class).setup().get();
		// Runs the paused fetch, then idle delivers its result on the main thread before the page
		// is read.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup ads = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(1);
		String page = shadowOf(((AdView) ads.getChildAt(0)).getWebView()).getLastLoadDataWithBaseURL().data;
		// Keeps the script tag at the end of the page, which is where any jsver query appears.
		return page.substring(page.indexOf("<script src="));
	}

	@Test
	public void configFromConfurlIsKeptForTheBanner() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The port is fixed by create, so base can be built before the server starts and then used
		// inside the handler's reply.
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		server.createContext("/", x -> {
			asked.add(x.getRequestURI().getPath());
			byte[] body = (x.getRequestURI().getPath().equals("/conf") ? "{'banner':{'jsver':'7','adshowtouser':'"
					+ base + "show','other':'x','confurl':'" + base + "next'}}" : "not json").getBytes();
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		try {
			SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("adconfig", 0);
			prefs.edit().putString("confurl", base + "conf").commit();
			RuntimeEnvironment.getApplication().getSharedPreferences("umeng_online_config", 0).edit()
					.putString(AdConfig.switchKey, "yes").commit();
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET",
					"android.permission.ACCESS_NETWORK_STATE", "android.permission.READ_PHONE_STATE",
					"android.permission.WRITE_EXTERNAL_STORAGE");
			ShadowPausedAsyncTask.overrideExecutor(background);
			// No jsver was stored before this first fetch, so the first page has none; fetched
			// values only take effect at the next start.
			assertFalse(start().contains("jsver"));
			assertEquals("/conf", asked.poll(5, SECONDS));
			assertEquals("7", prefs.getString("jsver", null));
			assertEquals(base + "show", prefs.getString("adshowtouser", null));
			// Keys the banner does not use, such as other, are not stored.
			assertFalse(prefs.contains("other"));
			// the next start asks the confurl given there and its page's script carries the kept jsver;
			// a reply that is not a configuration changes nothing
			assertTrue(start().contains("sdk.1.js?jsver=7>"));
			assertEquals("/next", asked.poll(5, SECONDS));
			assertEquals("7", prefs.getString("jsver", null));
		} finally {
			server.stop(0);
		}
	}
}
