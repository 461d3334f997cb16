package com.lorlebex.antivirus.service.daemon;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.lorlebex.antivirus.service.ControlService;

import unnamed.ErrorLogger;

/**
 * Schedules a periodic job that restarts the control service.
 */
@TargetApi(21)
public class JobService extends android.app.job.JobService {
    /**
     * Whether the job has not been scheduled yet
     */
    public static boolean canSchedule = true;

    /**
     * Schedules a persisted periodic job (every 60 seconds) that starts the control service.
     * Only the first call schedules the job.
     *
     * @param context running context
     */
    public static void scheduleJob(Context context) {
        if (!canSchedule)
            return;

        try {
            // Cleared before scheduling, so a failed attempt is not retried in this process.
            canSchedule = false;
            JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(context, JobService.class));
            // Since API 24 the platform raises periodic intervals below 15 minutes to that
            // minimum, so the job runs less often than every 60 seconds.
            builder.setPeriodic(60000);
            // Persisting across reboots needs the RECEIVE_BOOT_COMPLETED permission; without it
            // build or schedule throws and the exception is only logged.
            builder.setPersisted(true);

            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(builder.build());
        } catch (Exception e) {
            try {
                ErrorLogger.log(e);
            } catch (Exception e2) {
                // Logging failures are ignored
            }
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        ControlService.startControlService(this);
        // Returns true only while scheduleJob has not run in this process, which tells the
        // scheduler the work is still going on.
        return JobService.canSchedule;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        ControlService.startControlService(this);
        // Returning true asks the scheduler to retry the job.
        return JobService.canSchedule;
    }
}
