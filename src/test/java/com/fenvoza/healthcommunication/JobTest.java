package com.fenvoza.healthcommunication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.healthcommunication.R;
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

import java.util.function.Consumer;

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

	/**
	 * Binds the adapter's first item into a row (its images under the ids showing a loaded picture), changes the item,
	 * and binds it again into that row, as scrolling reuses rows: under the ids the row must show what a new row shows.
	 * Returns the reused row.
	 */
	@SuppressWarnings("unchecked")
	protected static <T> View assertReusedRowShowsItsItem(Adapter a, ViewGroup parent, Consumer<T> change, int... ids) {
		View row = a.getView(0, null, parent);
		for (int id : ids) {
			if (row.findViewById(id) instanceof ImageView) {
				((ImageView) row.findViewById(id)).setImageResource(R.drawable.attention);
			}
		}
		change.accept((T) a.getItem(0));
		View reused = a.getView(0, row, parent);
		View fresh = a.getView(0, null, parent);
		for (int id : ids) {
			String name = parent.getResources().getResourceEntryName(id);
			View r = reused.findViewById(id), f = fresh.findViewById(id);
			assertEquals(name, f.getVisibility(), r.getVisibility());
			if (f instanceof TextView) {
				assertEquals(name, text(fresh, id), text(reused, id));
			}
			if (f instanceof ImageView) {
				assertEquals(name, picture((ImageView) f), picture((ImageView) r));
			}
		}
		return reused;
	}

	private static int picture(ImageView v) {
		return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
	}
}
