package com.lorlebex.ndk;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Threat names are scored on the phone, without the network and without the native library. */
@RunWith(RobolectricTestRunner.class)
public class OfflineScoreTest {
    private static NewAppInfo found(String packageName, String virusName) {
        NewAppInfo app = new NewAppInfo("", packageName);
        app.setVirusName(virusName);
        return app;
    }

    /** A leading digit is the score; other names get the engine's score from its list, -1 when unknown. */
    @Test
    public void namesAreScoredOnThePhone() {
        List<NewAppInfo> apps = AntivirusUtils.setScores(new ArrayList<NewAppInfo>(Arrays.asList(
                found("com.example.trojan", "Android.Trojan.FakeInst.A"),
                found("com.example.adware", "7Android.Adware.Airpush"),
                found("com.example.new", "Android.Unknown.X"))), true);
        assertEquals(9, apps.get(0).getPriority());
        assertEquals(7, apps.get(1).getPriority());
        assertEquals("Android.Adware.Airpush", apps.get(1).getVirusName());
        assertEquals(-1, apps.get(2).getPriority());
    }
}
