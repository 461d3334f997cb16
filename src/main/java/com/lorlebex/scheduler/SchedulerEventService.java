/*
 * Runs scheduled tasks delivered as intents while the base service holds a wake lock. handleTask
 * copies the intent's argument, category and time into fields. runTask then instantiates the named
 * Task class by reflection and runs it with those values. The outcome goes to
 * SchedulerPreferences: success removes the task's key, failure stores false under it, and in both
 * cases the run time is saved.
 */
package com.lorlebex.scheduler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorlebex.antivirus.backup.BackupRestoreConstant.ActionCategory;
import com.lorlebex.scheduler.task.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * The service to handle schedule event, it will use {@link WakefullIntentService#handleTask(Intent)} method.
 */
public class SchedulerEventService extends WakefullIntentService
{
	/**
	 * Set by handleTask for each intent before runTask reads them, so they hold only the current
	 * intent's values.
	 */
	private String taskArgument;
	private ActionCategory taskCategory;
	private long taskTime;


	public SchedulerEventService()
	{
		super(SchedulerEventService.class.getSimpleName());
	}

	@Override
	public void handleTask(Intent intent)
	{
		if (intent != null)
		{
			List<String> tasks = new ArrayList<String>();
			String taskName = intent.getStringExtra("task_name");
			taskArgument = intent.getStringExtra("task_argument");
			try
			{
				// valueOf throws for a missing or unknown category name, so the whole intent is
				// dropped.
				taskCategory = ActionCategory.valueOf(intent.getStringExtra("task_category"));
			}
			catch (RuntimeException e)
			{
				Log.e(TAG, "Invalid task category, task skipped.", e);
				return;
			}
			// -1 means the intent carried no time.
			taskTime = intent.getLongExtra("task_time", -1);
			if (taskName == null)
				Log.v(TAG, " No task found.");
			else
				tasks.add(taskName);

			for (String task : tasks)
				runTask(this, task);
		}
	}

	private void runTask(Context context, String task)
	{
		Task taskObj;
		try
		{
			// The task name must be a fully qualified class that implements Task and has a public
			// no-argument constructor.
			taskObj = (Task) Class.forName(task).newInstance();
		}
		catch (Exception e)
		{
			Log.e(TAG, "Fail to create task " + task, e);
			return;
		}

		try
		{
			boolean succeed = taskObj.run(context, taskCategory, taskArgument, taskTime);

			if (succeed)
				cancelTask(context, task);
			else
				rescheduleTask(context, task, succeed);

			markTaskRun(context, task);
		}
		catch (final Throwable e)
		{
			Log.e(TAG, "Error during executing task " + task, e);
		}
	}

	private void cancelTask(Context context, String name)
	{
		SchedulerPreferences.getInstance(context).remove(name);
	}

	private void markTaskRun(Context context, String name)
	{
		SchedulerPreferences.getInstance(context).putLong(name + "_status", System.currentTimeMillis());
	}

	private void rescheduleTask(Context context, String task, boolean isSucceed)
	{
		SchedulerPreferences.getInstance(context).putBoolean(task, isSucceed);
	}

	private static final String TAG = "SchedulerEventService";

	@Override
	public String getTag()
	{
		return TAG;
	}
}
