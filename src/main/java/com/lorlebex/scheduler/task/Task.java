package com.lorlebex.scheduler.task;

import android.content.Context;

import com.lorlebex.antivirus.backup.BackupRestoreConstant.ActionCategory;

/**
 * The result drives SchedulerEventService: true removes the task's stored entry, false stores
 * false under it.
 */
public interface Task
{
	/**
	 * Run the scheduled task.
	 *
	 * @return Whether the task is run successfully or not.
	 */
	boolean run(Context context, ActionCategory actionCategory, String argument, long timeInterval);
}
