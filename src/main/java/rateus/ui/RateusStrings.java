package rateus.ui;

import com.lorlebex.antivirus.R;

/**
 * These are string resource ids of the rate-us dialog, passed to getString. Each value must match
 * the resource table the app is built with.
 */
public final class RateusStrings {

	public static final int rateuslib_cancel = R.string.rateuslib_cancel;
	public static final int rateuslib_feedback = R.string.rateuslib_feedback;
	public static final int rateuslib_not_now = 2131166410;
	public static final int rateuslib_rate = R.string.rateuslib_rate;
	public static final int rateuslib_rate_us = 2131166412;
}
