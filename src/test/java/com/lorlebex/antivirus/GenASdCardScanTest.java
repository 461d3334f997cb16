package com.lorlebex.antivirus;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.VirusEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old SD-card scan screen runs its service over the card and lists what it found. */
@RunWith(RobolectricTestRunner.class)
public class GenASdCardScanTest {

    @Test
    public void sdCardScanFindsTheTestVirusAndOpensTheInfectedList() throws Exception {
        File bad = new File(Environment.getExternalStorageDirectory(), "Download/eicar.com");
        bad.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write(VirusEngine.EICAR.getBytes("ISO-8859-1"));
        }
        SDCardScanActivity activity = Robolectric.buildActivity(SDCardScanActivity.class).setup().get();
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(SDCardScanService.class.getName(), start.getComponent().getClassName());

        SDCardScanService service = Robolectric.buildService(SDCardScanService.class, start).create().get();
        service.onHandleIntent(start);
        ShadowLooper.idleMainLooper();

        assertEquals(1, AntivirusApp.getSdcardItems().size());
        assertEquals(bad.getAbsolutePath(), AntivirusApp.getSdcardItems().get(0).getPath());
        assertEquals(VirusEngine.EICAR_NAME, AntivirusApp.getSdcardItems().get(0).getVirusName());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(102));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfectedApkListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        AntivirusApp.setSdcardItems(new java.util.ArrayList<com.lorlebex.antivirus.utils.ApkItem>());
    }
}
