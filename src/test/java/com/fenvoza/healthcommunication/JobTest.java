package com.fenvoza.healthcommunication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvoza.stubserver.HealthServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Base of the job tests: the server replacement on a free loopback port, and AsyncTasks run on demand. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	protected static HealthServer server;
	private final PausedExecutorService executor = new PausedExecutorService();

	@BeforeClass
	public static void startServer() throws Exception {
		server = HealthServer.start("127.0.0.1", 0);
		System.setProperty("health.server", server.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void runTasksOnDemand() {
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	/** Runs every pending background task and main-thread message until both are quiet. */
	protected void settle() {
		for (int i = 0; i < 100; i++) {
			int ran = executor.runAll();
			shadowOf(Looper.getMainLooper()).idle();
			if (ran == 0 && executor.runAll() == 0) {
				return;
			}
		}
	}
}
