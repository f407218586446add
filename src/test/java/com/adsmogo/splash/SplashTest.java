package com.adsmogo.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.adsmogo.controller.service.UpdateService;
import com.adsmogo.util.AdsMogoRequestDomain;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Each job of the splash library, from the cached show to the download, against MockWebServer standing in for imp.sandbox.example. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/**
	 * The same base URL getDomain returns in test mode, so cached links and image URLs reach the
	 * mock server.
	 */
	private static final String HOST = "http://imp.sandbox.example";

	/**
	 * Supplies the running method's name, which is used as the appid.
	 */
	@Rule
	public TestName name = new TestName();

	private final MockWebServer server = new MockWebServer();
	/**
	 * Replies are keyed by encoded path, e.g. "/config.ashx"; query strings are ignored when
	 * matching.
	 */
	private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
	/**
	 * Every request URL in arrival order; the dispatcher adds to it from server threads while the
	 * test reads it, hence the concurrent list.
	 */
	private final List<HttpUrl> requests = new CopyOnWriteArrayList<>();
	/**
	 * Listener callbacks recorded as "succeed", "error <msg>" and "close", and compared as a list
	 * string such as "[succeed, close]".
	 */
	private final List<String> events = new CopyOnWriteArrayList<>();
	private final AdsMogoSplashListener listener = new AdsMogoSplashListener() {
		public void onSplashSucceed() {
			events.add("succeed");
		}

		public void onSplashError(String msg) {
			events.add("error " + msg);
		}

		public void onSplashClose() {
			events.add("close");
		}
	};
	private Activity activity;
	private FrameLayout parent;
	private String appid;
	private File image;
	private SharedPreferences settings;

	@Before
	public void setUp() throws Exception {
		AdsMogoRequestDomain.isTestModel = true;
		// Each request is recorded before it is answered, so a test can assert on a request even
		// when its reply is an error.
		server.setDispatcher(new Dispatcher() {
			public MockResponse dispatch(RecordedRequest request) {
				requests.add(request.getRequestUrl());
				MockResponse answer = answers.get(request.getRequestUrl().encodedPath());
				// Unknown paths get MockResponse's default, which is status 200 with an empty
				// body.
				return answer != null ? answer : new MockResponse();
			}
		});
		// Port 80 because the library's URLs carry no port and http defaults to 80.
		server.start(InetAddress.getByName("127.0.0.1"), 80);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new FrameLayout(activity);
		activity.setContentView(parent);
		// Method names are letters only, so toFileName leaves them unchanged and image points at
		// the exact file AdsMogoAdapter writes.
		appid = name.getMethodName();
		image = new File("/data/data/" + activity.getPackageName() + "/" + appid);
		image.delete();
		settings = activity.getSharedPreferences(appid, Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() throws Exception {
		server.shutdown();
		image.delete();
	}

	/**
	 * Polls for up to 10 s, idling the main looper between checks so Handler posts run, and fails
	 * with "timed out" once the deadline passes.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Waits for the first request to the path and returns it, query included.
	 */
	private HttpUrl request(final String path) throws Exception {
		waitFor(() -> requests.stream().anyMatch(u -> u.encodedPath().equals(path)));
		return requests.stream().filter(u -> u.encodedPath().equals(path)).findFirst().get();
	}

	/**
	 * Events are cleared first so each launch's list starts empty; the method returns once "close"
	 * arrives.
	 */
	private AdsMogoSplash launch() throws Exception {
		events.clear();
		AdsMogoSplash splash = new AdsMogoSplash(activity, appid, parent, 480, 800, listener);
		waitFor(() -> events.contains("close"));
		return splash;
	}

	/** What AdsMogoAdapter caches for the next launch. */
	private void cache(long expire, String exmetUrl) throws Exception {
		image.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(image);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		settings.edit().putString("link", HOST + "/page.html").putString("nid", "n1").putString("type", "9")
				.putString("clickData", "c1").putString("exmetUrl", exmetUrl).putLong("duration", 400)
				.putLong("expire", expire).commit();
	}

	/**
	 * Default 200 status with the given body.
	 */
	private static MockResponse json(String body) {
		return new MockResponse().setBody(body);
	}

	@Test
	public void showsCachedSplashThenClosesAfterItsDuration() throws Exception {
		// With no cached image yet, only close arrives and nothing is added to parent.
		launch();
		assertEquals("[close]", events.toString());
		assertEquals(0, parent.getChildCount());

		// A cache valid for 60 s is shown, so one view appears and close comes no sooner than the
		// cached 400 ms.
		cache(System.currentTimeMillis() + 60000, "");
		long start = System.currentTimeMillis();
		launch();
		assertTrue(System.currentTimeMillis() - start >= 400);
		assertEquals("[succeed, close]", events.toString());
		assertEquals(1, parent.getChildCount());
	}

	@Test
	public void expiredSplashErrsAndFailedExmetFallsBackToCount() throws Exception {
		// An expire of now - 1 is already past, so the launch reports the expiry error and still
		// closes without adding a view.
		cache(System.currentTimeMillis() - 1, "");
		launch();
		assertEquals("[error MOGO Splash ad expired., close]", events.toString());
		assertEquals(0, parent.getChildCount());

		// A 500 from exmet.ashx must lead to a count.ashx report with data "<appid>,n1,9", the
		// appid followed by the cached nid and type.
		answers.put("/exmet.ashx", new MockResponse().setResponseCode(500));
		cache(System.currentTimeMillis() + 60000, HOST + "/exmet.ashx?id=7");
		launch();
		assertEquals("7", request("/exmet.ashx").queryParameter("id"));
		assertEquals(appid + ",n1,9", request("/count.ashx").queryParameter("data"));
	}

	@Test
	public void refreshCachesSplashForNextLaunch() throws Exception {
		// n0 has weight 0, so every pick lands on n1 and its key k1.
		answers.put("/config.ashx", json("{\"rations\":[{\"nid\":\"n0\",\"type\":7,\"name\":\"a\",\"key\":\"k0\","
				+ "\"weight\":0},{\"nid\":\"n1\",\"type\":9,\"name\":\"b\",\"key\":\"k1\",\"weight\":100}]}"));
		answers.put("/splash.ashx", json("{\"img\":\"" + HOST + "/splash.png\",\"link\":\"" + HOST
				+ "/page.html\",\"duration\":500,\"expire\":" + (System.currentTimeMillis() + 60000)
				+ ",\"clickData\":\"c1\",\"exmetUrl\":\"\"}"));
		Buffer png = new Buffer();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png.outputStream());
		answers.put("/splash.png", new MockResponse().setBody(png));
		// The failing exrequest must lead to a count.ashx report whose data begins
		// "<appid>,n1,309,".
		answers.put("/exrequest.ashx", new MockResponse().setResponseCode(500));
		launch();
		HttpUrl exrequest = request("/exrequest.ashx");
		assertEquals(appid + " n1 9", exrequest.queryParameter("appid") + " " + exrequest.queryParameter("nid")
				+ " " + exrequest.queryParameter("type"));
		assertEquals("k1", request("/splash.ashx").queryParameter("key"));
		assertTrue(request("/count.ashx").queryParameter("data").startsWith(appid + ",n1,309,"));
		// The refresh runs on its own thread, so the test waits until both the image and the
		// preferences exist before launching again.
		waitFor(() -> image.exists() && settings.contains("expire"));

		// The second launch shows what the first one cached: the link and the 500 ms duration from
		// splash.ashx.
		AdsMogoSplash splash = launch();
		assertEquals("[succeed, close]", events.toString());
		assertEquals(1, parent.getChildCount());
		assertEquals(HOST + "/page.html", splash.link);
		assertEquals(500, splash.closeDelay);
	}

	@Test
	public void zeroWeightConfigDeletesCachedSplash() throws Exception {
		cache(System.currentTimeMillis() + 60000, "");
		// A sole ration of weight 0 means there are no rations, so the cached image and
		// preferences must be removed and splash.ashx never asked.
		answers.put("/config.ashx", json("{\"rations\":[{\"nid\":\"n1\",\"type\":9,\"weight\":0}]}"));
		launch();
		waitFor(() -> !image.exists() && settings.getAll().isEmpty());
		assertFalse(requests.stream().anyMatch(u -> u.encodedPath().equals("/splash.ashx")));
	}

	@Test
	public void tapOpensLandingPageAndReportsClick() throws Exception {
		cache(System.currentTimeMillis() + 60000, "");
		// Waits only for succeed, so the tap happens while the splash is still shown.
		new AdsMogoSplash(activity, appid, parent, 480, 800, listener);
		waitFor(() -> events.contains("succeed"));
		// The shown splash view is the container's only child.
		parent.getChildAt(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdsMogoSplashWebView.class.getName(), intent.getComponent().getClassName());
		assertEquals(HOST + "/page.html", intent.getStringExtra("link"));
		assertEquals("Splash", intent.getStringExtra("isSplash"));
		// click.ashx must carry the appid, nid n1, type 9 and the cached click data c1.
		HttpUrl click = request("/click.ashx");
		assertEquals(appid + " n1 9 c1", click.queryParameter("appid") + " " + click.queryParameter("nid") + " "
				+ click.queryParameter("type") + " " + click.queryParameter("data"));
		// 600 ms is past the 400 ms duration, yet no close may follow once the splash has been
		// tapped.
		Thread.sleep(600);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[succeed]", events.toString());
	}

	private AdsMogoSplashWebView landingPage() {
		// The page's close is expected on this listener even though no splash is built here.
		AdsMogoSplash.listener = listener;
		Intent intent = new Intent().putExtra("link", HOST + "/page.html").putExtra("isSplash", "Splash");
		return Robolectric.buildActivity(AdsMogoSplashWebView.class, intent).setup().get();
	}

	/**
	 * Sends a down event, checks that the button now shows the shared pressed drawable, then sends
	 * the up event.
	 */
	private static void press(AdsMogoSplashWebView page, int id) {
		View button = page.findViewById(id);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(button.getBackground() == page.pressedBackground);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void landingPageToolbarProgressAndUrlRules() throws Exception {
		AdsMogoSplashWebView page = landingPage();
		ShadowWebView web = shadowOf(page.browser);
		// onCreate must load the link extra and show the loading dialog, which onPageFinished must
		// then dismiss.
		assertEquals(HOST + "/page.html", web.getLastLoadedUrl());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		web.getWebViewClient().onPageFinished(page.browser, HOST + "/page.html");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// 50% progress must show the progress bar and 100% must hide it.
		web.getWebChromeClient().onProgressChanged(page.browser, 50);
		assertEquals(View.VISIBLE, page.progressBar.getVisibility());
		web.getWebChromeClient().onProgressChanged(page.browser, 100);
		assertEquals(View.GONE, page.progressBar.getVisibility());

		// Two history entries give back and forward somewhere to go; buttons 1, 2 and 3 must each
		// call goBack, goForward and reload once.
		web.pushEntryToHistory(HOST + "/page.html");
		web.pushEntryToHistory(HOST + "/next.html");
		press(page, 1);
		press(page, 2);
		press(page, 3);
		assertEquals("1 1 1", web.getGoBackInvocations() + " " + web.getGoForwardInvocations() + " "
				+ web.getReloadInvocations());
		// Copy must use the WebView's current URL, here next.html.
		press(page, 4);
		ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(HOST + "/next.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// Stop (id 6) must hide a progress bar that is showing.
		page.showProgress();
		press(page, 6);
		assertEquals(View.GONE, page.progressBar.getVisibility());

		assertEquals(1, page.resolveUrlAction("https://example.org/"));
		assertNull(shadowOf(page).getNextStartedActivity());
		assertEquals(0, page.resolveUrlAction("market://details?id=app"));
		assertEquals("market://details?id=app", shadowOf(page).getNextStartedActivity().getDataString());

		// Close (id 5) must report close to the listener and finish the page.
		press(page, 5);
		assertEquals("[close]", events.toString());
		assertTrue(page.isFinishing());
	}

	@Test
	public void downloadSavesApkAndStartsInstaller() throws Exception {
		answers.put("/app.apk", new MockResponse().setBody("apk bytes"));
		AdsMogoSplashWebView page = landingPage();
		// A download must close the page and start UpdateService, which the test then runs by
		// hand.
		shadowOf(page.browser).getDownloadListener().onDownloadStart(HOST + "/app.apk", "", "", "", 9);
		assertEquals("[close]", events.toString());
		assertTrue(page.isFinishing());

		Intent started = shadowOf(page).getNextStartedService();
		// onStartCommand hands the intent to the IntentService worker thread, so the installer
		// intent is waited for rather than read at once.
		UpdateService service = Robolectric.buildService(UpdateService.class, started).create().get();
		service.onStartCommand(started, 0, 1);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = app.getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The service names the file from its mogo_title extra, here APK.
		File apk = new File(service.getExternalFilesDir(null), "APK.apk");
		assertEquals(apk.getPath(), install[0].getData().getPath());
		assertEquals("apk bytes", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
	}
}
