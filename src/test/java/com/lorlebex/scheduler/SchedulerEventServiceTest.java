package com.lorlebex.scheduler;

import android.app.Application;
import android.content.Intent;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.backup.BackupRestoreConstant.ActionCategory;
import com.lorlebex.antivirus.backup.SMSAdaptor;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.CloudServiceClient;
import com.lorlebex.scheduler.task.BackupRestoreTask;
import com.lorlebex.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A scheduled restore fetches the cloud backup file to the restore path. */
@RunWith(RobolectricTestRunner.class)
public class SchedulerEventServiceTest {
    @After
    public void tearDown() {
        LocalServer.stop();
    }

    @Test
    public void scheduledRestoreFetchesTheBackupFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(0);
        assertTrue(CloudServiceClient.register("ann@example.com", "secret1").first);
        // as LoginTask stores it
        AppDataHelper.setAccountToken(CloudServiceClient.login("ann@example.com", "secret1").first.getDisplayName());
        File backup = new File(app.getFilesDir(), "backupSMS");
        Files.write(backup.toPath(), "[{\"address\":\"5550100\",\"body\":\"hi\"}]".getBytes(StandardCharsets.UTF_8));
        assertTrue(CloudServiceClient.uploadBackup(ActionCategory.SMS, backup.getPath(), 1000L));
        String url = CloudServiceClient.fetchBackupRecord(ActionCategory.SMS).getDownloadUrl();

        new File(AntivirusApp.lorlebexDir).mkdirs();
        new SMSAdaptor(); // the backup screens make it; it sets the restore path
        Intent intent = new Intent(app, SchedulerEventService.class).putExtra("task_name", BackupRestoreTask.class.getName())
                .putExtra("task_category", "SMS").putExtra("task_argument", url).putExtra("task_time", 1000L);
        Robolectric.buildService(SchedulerEventService.class, intent).create().startCommand(0, 1);
        File restored = new File(SMSAdaptor.restorePath);
        String key = BackupRestoreTask.class.getName() + "_status";
        for (int i = 0; i < 100 && SchedulerPreferences.getInstance(app).getLong(key) == 0; i++) Thread.sleep(100);

        assertEquals(new String(Files.readAllBytes(backup.toPath()), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(restored.toPath()), StandardCharsets.UTF_8));
    }
}
