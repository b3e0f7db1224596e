/*
 * Checks MainActivity's tab host. The first test expects the app to open on the home fragment in
 * fl_content. The second test expects a real touch tap on the home tab to add exactly one
 * back-stack entry, and a recreation to still leave one home page bound to the new activity. The
 * second test keeps its controller in the inherited main field so that it can call recreate on it.
 */
package com.fenvoza.healthcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.healthcommunication.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends JobTest {

	@Test
	public void startsOnTheHomeTab() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_content).isVisible());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView1).getVisibility());
	}

	@Test
	public void aTapOnTheHomeTabIsOneStepAndARotationKeepsOneHomePage() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		FragmentManager fm = main.get().getSupportFragmentManager();
		int entries = fm.getBackStackEntryCount();
		long t = SystemClock.uptimeMillis();
		// DOWN, MOVE and UP are sent at the same time and point through dispatchTouchEvent, so
		// touch handlers see a whole gesture, unlike a call to performClick.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			main.get().findViewById(R.id.home).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
		}
		settle();
		assertEquals(entries + 1, fm.getBackStackEntryCount());

		// After recreation the static home fragment must belong to the new activity instance, and
		// fl_content must hold a single child rather than a second copy of the page.
		main.recreate();
		settle();
		assertEquals(1, ((ViewGroup) main.get().findViewById(R.id.fl_content)).getChildCount());
		assertSame(main.get(), MainActivity.getHomepagefragment().getActivity());
		assertTrue(MainActivity.getHomepagefragment().isVisible());
	}
}
