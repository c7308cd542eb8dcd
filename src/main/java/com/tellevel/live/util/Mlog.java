/*
 * Forwards to android.util.Log at four levels only while isDebug is true; prefixing "" makes a
 * null message print as the text null.
 */
package com.tellevel.live.util;

import android.util.Log;

public class Mlog {
	final static public boolean isDebug = true;

	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.e(tag, "" + msg);
		}
	}

	public static void w(String tag, String msg) {
		if (isDebug) {
			Log.w(tag, "" + msg);
		}
	}
	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, "" + msg);
		}
	}
	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, "" + msg);
		}
	}
}
