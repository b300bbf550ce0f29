/*
 * Robolectric tests for AppWall. The app list is served from a folder by AppListServer, which is
 * set as the JVM's HTTP proxy, so the activity's requests reach it whatever host they name. show
 * starts the server and the activity and waits for the list's adapter. waitFor polls by sleeping
 * and then draining the main looper, and stop shuts the server after each test.
 */
package com.te.frame.deepawali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import applist.AppListServer;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AppWall against the app list server of stubs/, reached as the JVM's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWallTest {

	private HttpServer server;
	private AppWall wall;

	private ListView show(Path folder) throws Exception {
		// The port actually bound is read back from the server's address for the proxy setting.
		server = AppListServer.start(folder, 0);
		// From here on, plain-HTTP connections in this JVM go to the local server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		wall = Robolectric.buildActivity(AppWall.class).setup().get();
		ListView list = (ListView) wall.findViewById(R.id.appWall_Dee);
		waitFor(list, null);
		return list;
	}

	/** Lets Volley's threads work until the list has an adapter, or the icon a picture. */
	private static void waitFor(ListView list, ImageView icon) throws InterruptedException {
		// At most 200 rounds of 25 ms, about five seconds. The loop ends early once the list has
		// an adapter and, when an icon is given, the icon also has a drawable. It never fails on a
		// timeout; the test's assertions then fail instead.
		for (int i = 0; i < 200 && (list.getAdapter() == null || icon != null && icon.getDrawable() == null); i++) {
			Thread.sleep(25);
			// Volley posts its results to the main looper, which Robolectric runs only when idled.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void listsTheServedAppsAndOpensTheTappedOne() throws Exception {
		ListView list = show(Paths.get("stubs/applist"));
		// The stub folder is expected to serve two apps, and the second row is checked.
		assertEquals(2, list.getCount());
		View row = list.getChildAt(1);
		assertEquals("Diya Lights", ((TextView) row.findViewById(R.id.appWallTitleText)).getText().toString());
		assertEquals("Light a row of diyas on your screen.", ((TextView) row.findViewById(R.id.appWallTitleDesc)).getText().toString());
		ImageView icon = (ImageView) row.findViewById(R.id.appWallTitleImageView);
		waitFor(list, icon);
		// The icon's size is checked, not just its presence, so the bitmap comes from the served
		// logo.
		assertEquals(64, icon.getDrawable().getIntrinsicWidth());

		// Tapping the second row must open that app's URL with ACTION_VIEW.
		list.performItemClick(row, 1, 1);
		Intent opened = shadowOf(wall).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("http://apps.example/apps/diya"), opened.getData());
	}

	@Test
	public void statusFalseListsNothing() throws Exception {
		Path folder = Files.createTempDirectory("applist");
		Files.createDirectories(folder.resolve("services/vapp"));
		// The list holds one entry, but its status is false, so the adapter must still be set and
		// must stay empty.
		Files.write(folder.resolve("services/vapp/getAppList"), ("{\"status\": false, \"applist\": [{\"app_name\": \"A\","
				+ " \"app_url\": \"http://apps.example/a\", \"app_desc\": \"A\", \"app_logo\": \"http://apps.example/a.png\"}]}").getBytes(StandardCharsets.UTF_8));
		ListView list = show(folder);
		assertTrue(list.getAdapter() != null);
		assertEquals(0, list.getCount());
	}
}
