package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.lorlebex.antivirus.service.daemon.JobService;
import com.lorlebex.sdk.job.TlJobService;

/**
 * Schedules the app's background jobs at start: the job that keeps the control service running,
 * and the upload of samples the cloud lacks (on an unmetered network while charging).
 */
public class ScheduleHelper {
    public static final int UPLOAD_JOB_ID = 2;

    public static void schedule(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        JobService.scheduleJob(context);
        try {
            JobInfo.Builder builder = new JobInfo.Builder(UPLOAD_JOB_ID, new ComponentName(context, TlJobService.class));
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
            builder.setRequiresCharging(true);
            builder.setPeriodic(6 * 60 * 60 * 1000L);
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(builder.build());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
