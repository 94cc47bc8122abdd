/*
 * Base for Robolectric tests. Before each test it resets the static state the app keeps between
 * tests, starts a ServerStandIn on a free port, and writes its URL both to the "next_ui"
 * preferences and to EngineUtils. After each test it stops the server and closes the engine's
 * database. Subclasses call settle() to wait for background work, which idles the main looper in
 * timed rounds.
 */
package com.dalrator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.StrictMode;

import com.dalrator.myapp.ActivityStack;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.http.CookieManager;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.ServerStandIn;

/** Starts the server stand-in on a free loopback port and points the app's server setting at it. */
public abstract class AppTestSupport {

	protected ServerStandIn server;
	protected Context context;

	@Before
	public void startServer() throws Exception {
		// Statics outlive a test in the same JVM, so they are cleared first; otherwise an earlier
		// test's engine, cookie or screen metrics would carry over into this one.
		ActivityStack.clear();
		SpotliveEngine.instance = null;
		SpotliveEngine.nextUiPreferences = null;
		SpotliveEngine.appSecret = "";
		SpotliveTabBarRootActivity.screenMetrics = null;
		CookieManager.name = null;
		CookieManager.value = null;
		context = RuntimeEnvironment.getApplication();
		// Port 0 lets the server pick any free port, so the URL is only known once it has started
		// and is read back through url().
		server = new ServerStandIn(serverData(), 0);
		context.getSharedPreferences("next_ui", Context.MODE_PRIVATE).edit()
				.putString("server_url", server.url()).commit();
		EngineUtils.setServerUrl(server.url());
	}

	/** Each test's application opens its own database: close it, so StrictMode's leak check
	 * (which the engine turns on) does not end the test run. */
	@After
	public void stopServer() {
		server.stop();
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
		if (SpotliveEngine.itemDao != null) {
			SpotliveEngine.itemDao.getDatabase().close();
		}
	}

	/** The data file the server reads; tests may give their own. */
	protected String serverData() throws Exception {
		return new String(Files.readAllBytes(Paths.get(ServerStandIn.DEFAULT_DATA)), StandardCharsets.UTF_8);
	}

	/** Runs the main looper until background work has ended (bounded). */
	protected static void settle() {
		// There are at most 50 rounds with a 40 ms sleep each, about two seconds, so a task that
		// never ends cannot block the test for good; an interrupt ends the wait early.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				return;
			}
		}
		// One last idle runs the callbacks posted during the final sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
