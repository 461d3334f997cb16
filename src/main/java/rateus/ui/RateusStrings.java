package rateus.ui;

import com.lorlebex.antivirus.R;

/**
 * These are string resource ids of the rate-us dialog, passed to getString. Each value must match
 * the resource table the app is built with.
 */
public final class RateusStrings {

	public static final int rateuslib_cancel = R.string.rateuslib_cancel;
	public static final int rateuslib_feedback = R.string.rateuslib_feedback;
	public static final int rateuslib_not_now = R.string.rateuslib_not_now;
	public static final int rateuslib_rate = R.string.rateuslib_rate;
	public static final int rateuslib_rate_us = R.string.rateuslib_rate_us;
}
