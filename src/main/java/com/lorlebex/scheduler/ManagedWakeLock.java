/*
 * Wraps one partial PowerManager wake lock per tag for WakeLockManager. It counts acquires so that
 * it can log when a tag holds the lock longer than the manager's maxHoldMillis. Release drops the
 * lock in one step and builds a fresh one for the next acquire.
 */
package com.lorlebex.scheduler;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

class ManagedWakeLock
{
	final WakeLockManager manager;
	private PowerManager.WakeLock wakeLock;
	private long acquiredAt;
	private String tag;
	private AtomicInteger refCount;

	public ManagedWakeLock(WakeLockManager manager, String tag)
	{
		this.manager = manager;
		refCount = new AtomicInteger();
		this.tag = tag;
		createWakeLock();
	}

	private void createWakeLock()
	{
		PowerManager pMgr = (PowerManager) manager.context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
	}

	public void acquire(boolean refCounted)
	{
		// A count of 1 marks the first acquire since the last release and starts the hold timer.
		int count = refCount.incrementAndGet();
		if (count == 1) {
			Log.v("WakeLockManager", "Acquire " + tag + " for the first time.");
			acquiredAt = System.currentTimeMillis();
		} else if (count > 1) {
			// hmm, wakelock hold too long?
			long elapsed = System.currentTimeMillis() - acquiredAt;
			// Elapsed time is measured from that first acquire, not from this call.
			if (elapsed > manager.maxHoldMillis) {
				final String error = "Wakelock " + tag + " has been held for " + elapsed
						+ "ms. maybe leaking?!";
				Log.e("WakeLockManager", error);
			}
		}
		if (refCounted)
			this.wakeLock.setReferenceCounted(true);
		wakeLock.acquire();
	}

	public void release()
	{
		refCount.set(0);
		long time = System.currentTimeMillis() - acquiredAt;
		Log.v("WakeLockManager", "Finally releasing wakelock " + tag + " elapsed: " + time);
		// Reference counting is switched off before release, so a single call frees the lock even
		// after several acquires.
		wakeLock.setReferenceCounted(false);
		wakeLock.release();
		// recreate the wakelock for the next acquire.
		createWakeLock();
	}
}
