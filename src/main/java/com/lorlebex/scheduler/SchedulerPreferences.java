/*
 * Process-wide wrapper over the private SharedPreferences file SchedulerPrefs. Each read and write
 * is synchronized on the single instance.
 */
package com.lorlebex.scheduler;

import android.content.Context;
import android.content.SharedPreferences;

public final class SchedulerPreferences
{
	private static SchedulerPreferences instance = null;
	private static SharedPreferences prefs = null;

	private SchedulerPreferences(Context context)
	{
		prefs = context.getSharedPreferences("SchedulerPrefs", Context.MODE_PRIVATE);
	}

	/**
	 * Gets instance of {@link SchedulerPreferences}
	 *
	 * @param context to query on, used to create singleton instance
	 * @return instance of {@link SchedulerPreferences}
	 */
	public static synchronized SchedulerPreferences getInstance(Context context)
	{
		if (instance == null)
		{
			// Only the first caller's context is used to open the file.
			instance = new SchedulerPreferences(context);
		}
		return instance;
	}

	public synchronized long getLong(String key)
	{
		// Missing keys read as 0.
		return prefs.getLong(key, 0);
	}

	public synchronized void remove(String key)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(key);
		// commit writes the change synchronously before returning.
		editor.commit();
	}

	public synchronized void putLong(String key, long value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	public synchronized void putBoolean(String key, boolean value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
}
