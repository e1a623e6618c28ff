/*
 * Runs the update check against a separate server process on a free local port. That port is set
 * as the http proxy, so Client's requests reach the server whatever their URL. Each test writes
 * the properties file the server answers from, launches Main, and pumps the main looper until the
 * answer has been handled. The server's output lines are collected to check what was asked and the
 * status it got. A last test feeds JSON straight to UpdateMessageHandler.
 */
package com.beltatix.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.beltatix.drummaster.Main;
import com.beltatix.drummaster.MainTest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The version check against stubs/update-server, which the app reaches as its proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private static Process server;
	private static File apps;
	/**
	 * A reader thread fills this while tests read it, hence the synchronized list.
	 */
	private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	@BeforeClass
	public static void startServer() throws Exception {
		apps = File.createTempFile("apps", ".properties");
		// Binding port 0 yields a free port, which is released for the server to take.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/update-server/UpdateServer.java",
				"" + port, apps.getPath()).redirectErrorStream(true).start();
		final BufferedReader log = new BufferedReader(new InputStreamReader(server.getInputStream()));
		// Blocks until the server prints its first line, so tests start only once it is up; that
		// line is not kept.
		log.readLine();
		// Every later output line is collected in the background, one entry per line.
		new Thread(() -> log.lines().forEach(requests::add)).start();
		// Client builds its HttpClient with useSystemProperties, so these make every plain http
		// request go to the server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	private static void serve(String entries) throws Exception {
		// Replaces the whole file with the given key=value lines.
		try (FileWriter out = new FileWriter(apps)) {
			out.write(entries);
		}
	}

	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about 10 s. The sleep gives Client's thread time to run, and
		// idle then runs what it posted to the main thread.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aNewerVersionIsStoredAndShownWithItsMarketLink() throws Exception {
		// Serves the shipped properties and loads them too, so the expected values come from the
		// same file.
		Files.copy(Paths.get("stubs/update-server/apps.properties"), apps.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Properties shipped = new Properties();
		shipped.load(new FileReader(apps));
		Main main = MainTest.launch();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		// The last logged request must be for this package at version 1 and must have got status
		// 200.
		assertTrue(requests.get(requests.size() - 1).contains(" app=com.beltatix.drummaster&version=1 -> 200"));
		String app = "com.beltatix.drummaster.";
		assertEquals(shipped.getProperty(app + "admobID"), Updater.getAdMobID(main, null));
		assertEquals(Integer.parseInt(shipped.getProperty(app + "appVersionCode")), Updater.getReceivedAppVersion(main));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(shipped.getProperty(app + "message"), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the click's posted work before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(shipped.getProperty(app + "marketUrl"), market.getDataString());
	}

	@Test
	public void theSameVersionIsStoredButNotShown() throws Exception {
		// The served version equals the version 1 that the app sends, so the AdMob id is stored
		// but no dialog appears.
		serve("com.beltatix.drummaster.appVersionCode=1\ncom.beltatix.drummaster.admobID=same\n");
		Main main = MainTest.launch();
		// Waits until the AdMob id has been stored.
		idleUntil(() -> Updater.getAdMobID(main, null) != null);
		assertEquals("same", Updater.getAdMobID(main, null));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void anUnknownAppIsAnErrorAndShowsNothing() throws Exception {
		serve("");
		Main main = MainTest.launch();
		// An empty file gives a 404, which the test expects to be logged as "Http Error" under
		// this tag.
		idleUntil(() -> !ShadowLog.getLogsForTag("nullapp:updater").isEmpty());
		assertTrue(requests.get(requests.size() - 1).endsWith("-> 404"));
		assertEquals("Http Error", ShadowLog.getLogsForTag("nullapp:updater").get(0).msg);
		assertNull(Updater.getAdMobID(main, null));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void offlineNothingIsSent() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		int sent = requests.size();
		MainTest.launch();
		// A fixed wait and a looper run; the request count must not have grown.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(sent, requests.size());
	}

	@Test
	public void theAnswerIsReadUnderAnyRootKeyAndStopsAtAVersionThatIsNoNumber() throws Exception {
		// The root key's name doesn't matter. Values are strings, and the version is read as an
		// int.
		UpdateMessageHandler handler = answer("{\"any\":{\"appVersionCode\":\"7\",\"message\":\"m\",\"marketUrl\":\"u\",\"admobID\":\"a\"}}");
		assertEquals(7, handler.appVersionCode);
		assertEquals("a", handler.admobID);
		handler = answer("{\"x\":{\"appVersionCode\":\"seven\",\"message\":\"m\",\"marketUrl\":\"u\",\"admobID\":\"a\"}}");
		// A version that is no number leaves appVersionCode at 0 and message unread.
		assertEquals(0, handler.appVersionCode);
		assertNull(handler.message);
	}

	private static UpdateMessageHandler answer(String json) throws Exception {
		// A hand-built 200 response is given straight to processResponse, with no network
		// involved.
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		response.setEntity(new StringEntity(json, "UTF-8"));
		UpdateMessageHandler handler = new UpdateMessageHandler();
		handler.processResponse(response);
		return handler;
	}
}
