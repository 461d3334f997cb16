package com.lorlebex.antivirus.findmydevice;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;

import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The remote wipe, run on a card of its own. */
@RunWith(RobolectricTestRunner.class)
public class WipeDataTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void wipeCommandErasesTheCardAndAcknowledges() throws Exception {
        LocalServer.start(0);
        // The wipe erases every mount beside the card (/storage/<mount>/0 on a phone): the card lies
        // two levels down in a folder of its own, and nothing else is a mount there.
        Path base = Files.createTempDirectory("wipe");
        File card = new File(base.toFile(), "storage/sd");
        File photo = new File(card, "DCIM/photo.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ShadowEnvironment.setExternalStorageDirectory(card.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Collections.singletonList(card.getParent()), AntivirusUtils.listExternalStorageRoots());
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));

        Intent push = new Intent(app, MessageParseService.class).putExtra("MessageData", "Bundle[{action=WIPE, msgid=11}]");
        Robolectric.buildIntentService(MessageParseService.class, push).get().onHandleIntent(push);
        Intent wipe = shadowOf(app).getNextStartedService();
        assertEquals(WipeData.class.getName(), wipe.getComponent().getClassName());
        Robolectric.buildIntentService(WipeData.class, wipe).get().onHandleIntent(wipe);

        for (int i = 0; i < 200 && (photo.exists() || LocalServer.requests("/serv/gcm/sendback/").size() < 2); i++) {
            Thread.sleep(25);
        }
        assertFalse(photo.exists());
        assertTrue(base.toFile().exists());
        boolean status = false, ack = false;
        for (Map<String, String> sent : LocalServer.requests("/serv/gcm/sendback/")) {
            status |= "11".equals(sent.get("msgid")) && sent.get("data").contains("0.45");
            ack |= "11".equals(sent.get("msgid")) && sent.get("data").contains("\"wipe\"");
        }
        assertTrue(status);
        assertTrue(ack);
        Files.deleteIfExists(base);
    }
}
