package com.lorlebex.scheduler;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;

/**
 * Holds a partial wake lock, keyed by getTag(), from onCreate to onDestroy, so every queued intent
 * is handled with the CPU awake.
 */
public abstract class WakefullIntentService extends IntentService
{
	/**
	 * Creates an IntentService.  Invoked by your subclass's constructor.
	 *
	 * @param name Used to name the worker thread, important only for debugging.
	 */
	public WakefullIntentService(String name)
	{
		super(name);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// acquire wakelock
		WakeLockManager wlManager = WakeLockManager.CREATOR.get(AntivirusApp.getAppContext());
		if (wlManager != null)
		{
			// The same tag must be passed to release in onDestroy, so getTag() has to return a
			// constant.
			wlManager.acquire(getTag());
			Log.v("WakefullIntentService", getTag() + " onCreate.");
		}
	}

	@Override
	public void onDestroy()
	{
		// release wakelock
		WakeLockManager wlManager = WakeLockManager.CREATOR.get(AntivirusApp.getAppContext());
		if (wlManager != null)
			wlManager.release(getTag());
		Log.v("WakefullIntentService", getTag() + " onDestroy.");
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Not bindable; work arrives only through started intents.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		super.onStartCommand(intent, flags, startId);
		// If the process dies before handling finishes, the system restarts the service and
		// redelivers the same intent.
		return START_REDELIVER_INTENT;
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		handleTask(intent);
		// no need to release wakelock here since it will be called onDestory()
	}

	public abstract void handleTask(Intent intent);

	public abstract String getTag();

}
