/*
 * Stand-in for the Vitamio video library (io.vov.vitamio.Vitamio): no native
 * decoders to unpack, so it is always ready.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

	public static boolean isInitialized(Context ctx) {
		return true;
	}
}
