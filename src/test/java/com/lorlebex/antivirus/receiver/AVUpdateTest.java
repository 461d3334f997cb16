package com.lorlebex.antivirus.receiver;

import android.app.Application;
import android.content.Intent;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The update alarm fetches the engine's newer definitions and keeps their versions; not while a scan holds the engine. */
@RunWith(RobolectricTestRunner.class)
public class AVUpdateTest {
    @Test
    public void updateAlarmStoresTheEngineAndDefinitionVersions() throws Exception {
        TestSupport.freshData();
        LocalServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        AntivirusApp.avEngineBusy = true;
        new AVUpdateReceiver().onReceive(app, new Intent(app, AVUpdateReceiver.class));
        Thread.sleep(500);
        assertEquals("", AppDataHelper.getDbVersion());

        AntivirusApp.avEngineBusy = false;
        new AVUpdateReceiver().onReceive(app, new Intent(app, AVUpdateReceiver.class));
        for (int i = 0; i < 100 && AppDataHelper.getDbVersion().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // the definitions the server had newer than the shipped ones
        assertEquals("20170310", AppDataHelper.getDbVersion());
        assertEquals("VirusEngine", AppDataHelper.getEngineVersion());
        LocalServer.stop();
    }
}
