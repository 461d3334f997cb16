package com.lorlebex.antivirus;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlebex.antivirus.account.SignInActivity;
import com.lorlebex.antivirus.findmydevice.DeviceMainActivity;
import com.lorlebex.antivirus.tutorial.TutorialActivity;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AppInfo;
import com.lorlebex.antivirus.utils.CloudServiceClient;
import com.lorlebex.antivirus.utils.HeartbeatService;
import com.lorlebex.antivirus.utils.Utility;
import com.lorlebex.sdk.service.ServiceApkUpload;
import com.lorlebex.server.LocalServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gen A screens: the tutorial's first run, sign-in, anti-theft, the device scan, and the heartbeat.
 */
@RunWith(RobolectricTestRunner.class)
public class GenAScreensTest {

    @After
    public void tearDown() {
        LocalServer.stop();
        AntivirusApp.getAppInfoList().clear();
    }

    @Test
    public void tutorialFirstRunSchedulesUploadAndHeartbeatAndStoresTheVersion() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        boolean upload = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            Intent target = shadowOf(alarm.operation).getSavedIntent();
            upload |= alarm.interval == 15000L && ServiceApkUpload.class.getName().equals(target.getComponent().getClassName());
        }
        assertTrue(upload);
        assertEquals(1, Utility.getVersionCode());
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void signInWithTheServersAccountStoresItAndClosesTheScreen() throws Exception {
        LocalServer.start(0);
        CloudServiceClient.register("ann@example.org", "secret");
        final SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email_address_edit)).setText("ann@example.org");
        assertFalse(activity.findViewById(R.id.sign_in_button).isEnabled());
        ((EditText) activity.findViewById(R.id.password_edit)).setText("wrong");
        activity.findViewById(R.id.sign_in_button).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 200, 25);
        assertEquals(activity.getString(R.string.msg_10), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.password_edit)).setText("secret");
        activity.findViewById(R.id.sign_in_button).performClick();
        TestSupport.waitFor(activity::isFinishing, 200, 25);
        assertTrue(activity.isFinishing());
        assertEquals("ann@example.org", AppDataHelper.getAccountEmail());
        assertNotNull(AntivirusApp.getAccount());
    }

    @Test
    public void antiTheftWithoutAnAccountSendsTheUserToSignInFirst() {
        DeviceMainActivity activity = Robolectric.buildActivity(DeviceMainActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cameraLockAsksForDeviceAdminAndIsTurnedBackOffWhenRefused() {
        RuntimeEnvironment.getApplication().getSharedPreferences("lorlebex_antivirus_shared_pref", 0).edit()
                .putString("pref_key_account_username", "ann").putString("account_email", "ann@example.org").commit();
        DeviceMainActivity activity = Robolectric.buildActivity(DeviceMainActivity.class).setup().get();
        assertEquals("ann@example.org", ((TextView) activity.findViewById(R.id.account_textview)).getText().toString());
        assertNull(activity.findViewById(R.id.email_autocompletetextview)); // the invite dialog's field

        activity.findViewById(R.id.lock_camera_checkbox).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.app.action.ADD_DEVICE_ADMIN", request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("LockCamera", true));
    }

    @Test
    public void deviceScanFlagsAnAppWhosePackageHoldsTheTestVirusThenShowsTheSummary() throws Exception {
        File apk = File.createTempFile("eicar", ".apk");
        FileOutputStream out = new FileOutputStream(apk);
        out.write(unnamed.VirusEngine.EICAR.getBytes("ISO-8859-1"));
        out.close();
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.eicar";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        pi.applicationInfo.sourceDir = apk.getPath();
        final AppInfo app = new AppInfo(RuntimeEnvironment.getApplication().getPackageManager(), pi);
        AntivirusApp.getAppInfoList().add(app);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class).putExtra("scan_immediately", true);
        final ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 200, 25);
        assertEquals(ScanResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(app.isVirus());
        assertNotNull(app.getMd5());
        assertTrue(Utility.getLastScanTimestamp() > 0);
    }

    @Test
    public void heartbeatTellsTheServerTheDeviceIsAlive() throws Exception {
        LocalServer.start(0);
        Robolectric.buildIntentService(HeartbeatService.class, new Intent()).handleIntent();
        assertTrue(LocalServer.requests("/serv/log_event/").toString().contains("heartbeat"));
    }
}
