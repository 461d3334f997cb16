package rateus.ui;

/**
 * These are string resource ids of the rate-us dialog, passed to getString. Each value must match
 * the resource table the app is built with.
 */
public final class RateusStrings {

	public static final int rateuslib_cancel = 2131166408;
	public static final int rateuslib_feedback = 2131166409;
	public static final int rateuslib_not_now = 2131166410;
	public static final int rateuslib_rate = 2131166411;
	public static final int rateuslib_rate_us = 2131166412;
}
