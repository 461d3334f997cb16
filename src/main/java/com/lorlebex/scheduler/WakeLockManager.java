package com.lorlebex.scheduler;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one ManagedWakeLock per tag. It is created on the first acquire and reused afterwards.
 */
public final class WakeLockManager
{
	static final ComponentCreator<WakeLockManager> CREATOR = new WakeLockManagerCreator();
	/**
	 * Mapping between wakelock tag and wakelock that is managed by this central manager.
	 */
	private Map<String, ManagedWakeLock> wakeLocks;
	Context context;
	// Warn if wakelock is held longer than this by a single tag, which may indicate a potential wakelock leak.
	long maxHoldMillis = 60 * 1000 * 1000L;

	WakeLockManager(Context ctx)
	{
		context = ctx;
		if (wakeLocks == null)
		{
			wakeLocks = new ConcurrentHashMap<String, ManagedWakeLock>();
		}
	}

	/**
	 * Acquire wakelock for the given tag. If the previous wakelock for this tag has not been released,
	 * just returned the cached mapped wakelock.
	 *
	 * @param tag string that indicates the holder of the wakelock.
	 */
	public void acquire(String tag)
	{
		// Passes false, so acquire never switches the platform lock to reference counting.
		getWakeLock(tag).acquire(false);
	}

	/**
	 * Release the holding wakelock identified by the given tag.
	 *
	 * @param tag string that indicates the holder of the wakelock.
	 */
	public void release(String tag)
	{
		ManagedWakeLock wl = wakeLocks.get(tag);
		// Releasing an unknown tag only logs, with no exception.
		if (wl == null) {
			final String error = "Releasing unacquired wakelock " + tag;
			Log.e("WakeLockManager", error);
		} else
		{
			wl.release();
		}
	}

	private ManagedWakeLock getWakeLock(String tag)
	{
		ManagedWakeLock wakeLock = wakeLocks.get(tag);
		if (wakeLock == null) {
			wakeLock = new ManagedWakeLock(WakeLockManager.this, tag);
			wakeLocks.put(tag, wakeLock);
		}
		return wakeLock;
	}
}
