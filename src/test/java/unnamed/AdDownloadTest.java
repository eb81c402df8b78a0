/*
 * Tests the download path of the ad web view. A gdtmsg download request starts AdService, and
 * DownloadHandler tracks each task by package name and by download id. The outcome of each
 * DownloadManager download is reported by pinging the URLs the request named. The local server
 * answers every path with an empty 200 and queues the path, so the pings can be awaited in order.
 * Each test starts the game with ads switched on and waits for the /conf fetch, and complete()
 * stands in for DownloadManager by setting a request's status and broadcasting its completion.
 */
package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.qq.e.ads.AdService;
import com.qq.e.ads.AdView;
import com.qq.e.ads.AdWebView;
import com.sun.net.httpserver.HttpServer;
import com.tortador.diamond.PubWiEngineActivity;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final BlockingQueue<String> pings = new LinkedBlockingQueue<>();
	private HttpServer server;
	private String base;
	private AdWebView web;
	private WebViewClient client;

	@Before
	public void start() throws Exception {
		// downloads is a static map, so entries left by an earlier test are cleared by reflection
		// first.
		Field f = DownloadHandler.class.getDeclaredField("downloads");
		f.setAccessible(true);
		((Map) f.get(null)).clear();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			pings.add(x.getRequestURI().getPath());
			x.sendResponseHeaders(200, -1);
			x.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		app.getSharedPreferences("adconfig", 0).edit().putString("confurl", base + "conf").commit();
		app.getSharedPreferences("umeng_online_config", 0).edit().putString(AdConfig.switchKey, "yes").commit();
		Activity a = Robolectric.buildActivity(PubWiEngineActivity.class).setup().get();
		ViewGroup ads = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(1);
		web = ((AdView) ads.getChildAt(0)).getWebView();
		client = shadowOf(web).getWebViewClient();
		// Waiting here ensures the config fetch is over, so every later ping comes from a
		// download.
		assertEquals("/conf", pings.poll(5, SECONDS));
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private void open(String path) {
		// Feeds the URL to the client as if the page had navigated to it, which is how the page
		// sends its requests.
		client.shouldOverrideUrlLoading(web, "gdtmsg://ads.example/" + path);
	}

	private Intent click(String pkg) {
		// The url, the package and the three ping addresses (started, done, failed) are all named
		// after the package, so each ping can be traced to its task.
		open("download?url=" + base + pkg + ".apk&pkgname=" + pkg + "&dlping=" + base + "dl/" + pkg
				+ "&dledping=" + base + "dled/" + pkg + "&dlerrping=" + base + "dlerr/" + pkg);
		Intent i = shadowOf(app).getNextStartedService();
		assertEquals(AdService.class.getName(), i.getComponent().getClassName());
		return i;
	}

	private void complete(String pkg, int status) {
		// Reads the id that DownloadHandler stored for the task and checks that the queued request
		// fetches the expected .apk.
		long id = DownloadHandler.findByPkg(pkg).downloadId;
		DownloadManager.Request r = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(id);
		assertEquals(base + pkg + ".apk", shadowOf(r).getUri().toString());
		shadowOf(r).setStatus(status);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void downloadPingsInstallsAndRetriesAFailure() throws Exception {
		AdService svc = Robolectric.buildService(AdService.class).create().get();
		svc.onStartCommand(click("a.app"), 0, 1);
		assertEquals("/dl/a.app", pings.poll(5, SECONDS));
		svc.onStartCommand(click("b.app"), 0, 2);
		assertEquals("/dl/b.app", pings.poll(5, SECONDS));
		complete("a.app", DownloadManager.STATUS_SUCCESSFUL);
		assertEquals("/dled/a.app", pings.poll(5, SECONDS));
		assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
		// While b.app is still under way, the service is not stopped.
		assertNull(shadowOf(app).getNextStoppedService());
		complete("b.app", DownloadManager.STATUS_FAILED);
		assertEquals("/dlerr/b.app", pings.poll(5, SECONDS));
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		// The entry's status value is the id its notification is posted under; the failure adds a
		// second notification beside a's.
		assertEquals("下载失败", shadowOf(nm).getNotification(DownloadHandler.findByPkg("b.app").status).tickerText);
		assertEquals(2, shadowOf(nm).size());
		assertEquals("a.app", shadowOf(shadowOf(nm).getNotification(DownloadHandler.findByPkg("a.app").status).contentIntent)
				.getSavedIntent().getStringExtra("pkgname"));
		// Clicking again after a failure restarts the task, which pings /dl once more.
		svc.onStartCommand(click("b.app"), 0, 3);
		assertEquals("/dl/b.app", pings.poll(5, SECONDS));
		complete("b.app", DownloadManager.STATUS_SUCCESSFUL);
		assertEquals("/dled/b.app", pings.poll(5, SECONDS));
		// AdService is stopped only once both tasks are done.
		assertEquals(AdService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void downloadHandlerKeys() throws Exception {
		AdService svc = Robolectric.buildService(AdService.class).create().get();
		svc.onStartCommand(click("c.app"), 0, 1);
		assertEquals("/dl/c.app", pings.poll(5, SECONDS));
		// a task that is under way is not started twice; one without a package name is not taken
		open("download?url=" + base + "c.app.apk&pkgname=c.app");
		open("download?url=" + base + "x.apk");
		assertNull(shadowOf(app).getNextStartedService());
		// the package name names a folder of the downloads: one that leaves it is refused,
		svc.onStartCommand(click("../up"), 0, 2);
		// The task never reaches DownloadManager, so no download id is stored.
		assertNull(DownloadHandler.findByPkg("../up").downloadId);
		// and a failure is still found by its download id
		complete("c.app", DownloadManager.STATUS_FAILED);
		assertEquals("/dlerr/c.app", pings.poll(5, SECONDS));
	}

	@Test
	public void installStatusWaitsForTheBannerSize() {
		// A width of zero leaves the banner size unknown, so the appsinfo reply is held and the
		// request is only echoed to the page.
		AdController.screenWidth = 0;
		open("appsinfo?apps=no.such.app");
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:GDTMOB.receiveMessage("));
		int m = android.view.View.MeasureSpec.makeMeasureSpec(999, android.view.View.MeasureSpec.AT_MOST);
		// Measuring the web view fills in the size, and the held reply is then sent with it.
		web.measure(m, m);
		assertEquals("javascript:GDTMOB.appsinfo([{'no.such.app':false}],{'rw':" + AdController.screenWidth
				+ ",'rh':" + AdController.screenHeight + "});", shadowOf(web).getLastLoadedUrl());
		// in a vertical scroller the height is left open: the banner keeps its own
		AdController.screenWidth = 0;
		open("appsinfo?apps=no.such.app");
		web.measure(m, android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
		assertEquals("javascript:GDTMOB.appsinfo([{'no.such.app':false}],{'rw':320,'rh':50});", shadowOf(web).getLastLoadedUrl());
	}
}
