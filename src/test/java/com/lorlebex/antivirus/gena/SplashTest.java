package com.lorlebex.antivirus.gena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.lorlebex.antivirus.ScanActivity;
import com.lorlebex.antivirus.SplashActivity;
import com.lorlebex.antivirus.receiver.AVUpdateReceiver;
import com.lorlebex.antivirus.utils.HeartbeatService;
import com.lorlebex.antivirus.utils.Utility;
import com.lorlebex.sdk.service.ServiceApkUpload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The old app's splash sets up its alarms, asks for the licence and goes on to the scan. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void firstRunSchedulesAlarmsAndAcceptedEulaOpensTheScan() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        long upload = 0, heartbeat = 0, avUpdate = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            String target = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            if (target.equals(ServiceApkUpload.class.getName())) upload = alarm.interval;
            if (target.equals(HeartbeatService.class.getName())) heartbeat = alarm.interval;
            if (target.equals(AVUpdateReceiver.class.getName())) avUpdate = Math.max(avUpdate, alarm.interval);
        }
        assertEquals(15000L, upload);
        assertEquals(AlarmManager.INTERVAL_DAY, heartbeat);
        assertEquals(AlarmManager.INTERVAL_HOUR * 48, avUpdate);
        assertEquals(1, Utility.getSavedVersionCode());

        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Utility.isEulaAccepted());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
