package com.fenvoza.healthcommunication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenvoza.android.bean.PersonInfo;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.stubserver.HealthServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Base of the job tests: the server replacement on a free loopback port, and AsyncTasks run on demand. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	protected static HealthServer server;
	private final PausedExecutorService executor = new PausedExecutorService();
	protected ActivityController<MainActivity> main;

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
		// The prefs cache is static: reopen it on this test's application.
		SharePreferencesUtils.sp = null;
	}

	@After
	public void closeMain() {
		// MainActivity keeps its fragments in static fields; destroying it detaches them for the next test.
		if (main != null) {
			main.pause().stop().destroy();
		}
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

	/** Signs a seeded member in as LoginActivity does (prefs "config"). */
	protected static void signIn(String uid, String userName, String realName, String isExpert) {
		PersonInfo p = new PersonInfo();
		p.setUid(uid);
		p.setUserName(userName);
		p.setRealName(realName);
		p.setIsExpert(isExpert);
		SharePreferencesUtils.saveUser(RuntimeEnvironment.getApplication(), p);
	}

	protected static Intent intent(Class<?> type, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		return i;
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return a;
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
