/*
 * Schedules one alarm per EventType, which starts ServiceDataCollector with the event name, and
 * records each event's interval in SchedulerPreferences. schedule must set the alarm before saving
 * the interval, because scheduleAlarm reads the stored value to decide whether an earlier alarm
 * must be cancelled first.
 */
package com.lorlebex.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lorlebex.antivirus.data.event.EventType;
import com.lorlebex.antivirus.service.ServiceDataCollector;

public final class TaskScheduler
{
	private static TaskScheduler instance = new TaskScheduler();

	private TaskScheduler()
	{
	}

	/**
	 * Get instance of {@link com.lorlebex.scheduler.TaskScheduler}
	 *
	 * @return an instance of {@link com.lorlebex.scheduler.TaskScheduler}
	 */
	public static synchronized TaskScheduler getInstance()
	{
		if (instance == null)
		{
			instance = new TaskScheduler();
		}
		return instance;
	}

	public void schedule(Context context, EventType event, long delay, long interval)
	{
		String actionName = event.name();

		scheduleAlarm(context, delay, interval, actionName);
		saveInterval(context, actionName, interval);
	}

	private void scheduleAlarm(Context context, long delay, long interval, String actionName)
	{
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi = createPendingIntent(context, actionName);

		String mInterval = actionName + "_interval";
		// getLong returns 0 when no interval was saved or when a one-shot schedule saved 0. Any
		// other value cancels the matching alarm before the new one is set.
		long storedInterval = SchedulerPreferences.getInstance(context).getLong(mInterval);

		if (storedInterval == 0)
		{
			Log.w("AV", " new task schedule, so delay at " + delay + " seconds.");
		}
		else
		{
			alarmManager.cancel(pi);
			Log.w("AV", "cancel old alarm and new delay at " + delay + " seconds.");
		}

		// Delay and interval are in seconds. Delay 30 with interval 0 fires once at now plus 30000
		// ms, while interval 3600 repeats about every 3600000 ms after that start.
		if (interval == 0)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay * 1000, pi);
			else
				alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay * 1000, pi);
		} else
		{
			// set inexact repeat starting after the delay.
			alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + delay * 1000, interval * 1000, pi);
		}
	}

	private PendingIntent createPendingIntent(Context context, String actionName)
	{
		Intent intent = new Intent(actionName);
		intent.setClass(context, ServiceDataCollector.class);
		intent.putExtra("event_name", actionName);
		intent.putExtra("schedule_type", "schedule_timer");

		// The action name serves as both the intent action and the request code, so each event
		// maps to the same PendingIntent and cancel can find the old alarm.
		return PendingIntent.getService(context, actionName.hashCode(), intent, 0);
	}

	private void saveInterval(Context context, String actionName, long interval)
	{
		String key = actionName + "_" + "interval";
		SchedulerPreferences.getInstance(context).putLong(key, interval);
	}
}
