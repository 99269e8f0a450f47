package com.zensalix.supermaxadventure.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time for daily rewards. The time server's stand-in: this machine's clock while the network is
 * available.
 */
public final class TimeUtil {

	private TimeUtil() {
	}

	/** Milliseconds since the epoch, or -1 when the server can't be reached. */
	public static long getServerTime() {
		return PlatformBridge.getInstance().isNetworkAvailable() ? System.currentTimeMillis() : -1;
	}

	public static String format(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
	}
}
