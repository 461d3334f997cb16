package com.lorlebex.antivirus.genc;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.lorlebex.antivirus.service.ControlService;
import com.lorlebex.antivirus.service.daemon.JobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefsManager;
import unnamed.ScheduleHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app start records the install and schedules the jobs; the job keeps the control service up. */
@RunWith(RobolectricTestRunner.class)
public class GencAppStartTest {

    @Test
    public void startRecordsInstallTimeAndSchedulesJobs() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(PrefsManager.getInstance().prefs.getLong("installation_time", 0) > 0);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo upload = scheduler.getPendingJob(ScheduleHelper.UPLOAD_JOB_ID);
        assertNotNull(upload);
        assertTrue(upload.isRequireCharging());
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, upload.getNetworkType());
        assertFalse(JobService.canSchedule);
    }

    @Test
    public void jobStartsControlServiceWhichFollowsTheBattery() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupService(JobService.class).onStartJob(null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ControlService.class.getName(), started.getComponent().getClassName());

        Robolectric.setupService(ControlService.class);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB);
        app.sendBroadcast(battery);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(90, ControlService.batteryLevel);
        assertTrue(ControlService.isCharging && ControlService.isUsbPlugged);
        assertFalse(ControlService.isAcPlugged);
    }
}
