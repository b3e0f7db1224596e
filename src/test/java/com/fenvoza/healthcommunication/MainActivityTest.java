package com.fenvoza.healthcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
}
