package com.lorlebex.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.data.ServerRegion;
import com.lorlebex.sdk.service.ServiceApkUpload;
import com.lorlebex.sdk.upload.ByteHexEncoder;
import com.lorlebex.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.VirusEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The own cloud-scan SDK against the local server. */
@RunWith(RobolectricTestRunner.class)
public class CloudScanTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;
    private AppInfo sample;

    @Before
    public void setUp() throws Exception {
        LocalServer.start(0);
        context = RuntimeEnvironment.getApplication();
        // a package the cloud has no verdict for, holding the EICAR test string
        File file = tmp.newFile("sample.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("PK sample " + VirusEngine.EICAR).getBytes("ISO-8859-1"));
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(java.nio.file.Files.readAllBytes(file.toPath()));
        sample = new AppInfo("com.example.sample", String.format("%032x", new java.math.BigInteger(1, digest)));
        sample.setApkPath(file.getPath());
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /** Built as AntivirusUtils.scanApkPackage builds it: cloud verdicts, the EICAR check, the samples asked for. */
    @Test
    public void scanGivesVerdictsAndKeepsTheSamplesTheCloudWants() {
        AppInfo trojan = new AppInfo("com.example.trojan", "e1105070ba828007508566e28a2b8d4c");
        List<AppInfo> results = new com.lorlebex.sdk.cloudscan.CloudScanClientBuilder().withContext(context).withRegion(ServerRegion.INTL).withConnectionTimeout(3000).withSocketTimeout(5000)
                .withToken("key").withDeviceId("device").withVerbose(1).withManualUpload(1).build().scan(Arrays.asList(trojan, sample)).getResults();

        assertEquals(2, results.size());
        assertEquals(9, results.get(0).getPriority());
        assertEquals("Android.Trojan.FakeInst.A", results.get(0).getVirusName());
        assertEquals(6, results.get(1).getPriority());
        assertEquals("EICAR", results.get(1).getCategory());
        assertEquals("EICAR-Test-File (not a virus)", results.get(1).getVirusName());
        List<AppInfo> interests = ByteHexEncoder.getInterestList(context);
        assertEquals(1, interests.size());
        assertEquals(sample.getMd5(), interests.get(0).getMd5());
    }

    /** A short clean package checked after a longer one that holds the EICAR string deeper in stays clean. */
    @Test
    public void shortCleanPackageAfterInfectedOneIsNotMarkedEicar() throws Exception {
        File big = tmp.newFile("big.apk");
        try (FileOutputStream out = new FileOutputStream(big)) {
            out.write(("PK big " + new String(new char[1000]).replace('\0', ' ') + VirusEngine.EICAR).getBytes("ISO-8859-1"));
        }
        File small = tmp.newFile("small.apk");
        try (FileOutputStream out = new FileOutputStream(small)) {
            out.write("PK small".getBytes("ISO-8859-1"));
        }
        AppInfo infected = new AppInfo("com.example.big", "00000000000000000000000000000001");
        infected.setApkPath(big.getPath());
        AppInfo clean = new AppInfo("com.example.small", "00000000000000000000000000000002");
        clean.setApkPath(small.getPath());
        List<AppInfo> results = new com.lorlebex.sdk.cloudscan.CloudScanClientBuilder().withContext(context).withRegion(ServerRegion.INTL).withConnectionTimeout(3000).withSocketTimeout(5000)
                .withToken("key").withDeviceId("device").withVerbose(1).withManualUpload(1).build().scan(Arrays.asList(infected, clean)).getResults();

        assertEquals(2, results.size());
        assertEquals("EICAR", results.get(0).getCategory());
        assertEquals(-1, results.get(1).getPriority());
    }

    /** The wanted sample goes up only on Wi-Fi while charging, and then leaves the interest list. */
    @Test
    public void uploadServiceSendsWantedSampleOnlyOnWifiWhileCharging() {
        ByteHexEncoder.setInterestList(context, Collections.singletonList(sample));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));

        Robolectric.buildIntentService(ServiceApkUpload.class, new Intent()).create().handleIntent();
        assertTrue(LocalServer.requests("/v2/upload").isEmpty());

        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        Robolectric.buildIntentService(ServiceApkUpload.class, new Intent()).create().handleIntent();

        assertEquals(1, LocalServer.requests("/v2/upload").size());
        assertEquals(sample.getMd5(), LocalServer.requests("/v2/upload").get(0).get("md5"));
        assertTrue(ByteHexEncoder.getInterestList(context).isEmpty());
    }
}
