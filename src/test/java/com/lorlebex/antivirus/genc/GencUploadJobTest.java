package com.lorlebex.antivirus.genc;

import com.lorlebex.server.LocalServer;
import com.lorlebex.sdk.job.TlJobService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.BatteryUtils;
import unnamed.MissingFileEntry;

import static org.junit.Assert.assertEquals;

/** Samples the cloud lacks are uploaded; known ones leave the stored list. */
@RunWith(RobolectricTestRunner.class)
public class GencUploadJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void uploadsMissingAndDropsKnownSamples() throws Exception {
        LocalServer.start(0);
        File sample = tmp.newFile("new.apk");
        try (FileOutputStream out = new FileOutputStream(sample)) {
            out.write("a sample the cloud has never seen".getBytes("UTF-8"));
        }
        List<MissingFileEntry> entries = new ArrayList<>();
        entries.add(entry("bc20a440b4c5c6435cdd1fc17af4df0d", sample.getPath()));
        entries.add(entry("44d88612fea8a8f36de82e1278abb02f", "/no/such.apk"));
        BatteryUtils.saveMissingEntries(RuntimeEnvironment.getApplication(), entries);

        TlJobService service = Robolectric.setupService(TlJobService.class);
        service.context = service;
        service.missingUrl = LocalServer.baseUrl() + "/missing/";
        service.collectUrl = LocalServer.baseUrl() + "/collect_v2";
        service.new MissingFileUploader(null).run();

        assertEquals(1, LocalServer.requests("/collect_v2").size());
        assertEquals("bc20a440b4c5c6435cdd1fc17af4df0d", LocalServer.requests("/collect_v2").get(0).get("md5"));
        List<MissingFileEntry> stored = BatteryUtils.loadMissingEntries(service);
        assertEquals(1, stored.size());
        assertEquals(sample.getPath(), stored.get(0).path);
    }

    static MissingFileEntry entry(String md5, String path) {
        MissingFileEntry e = new MissingFileEntry();
        e.md5 = md5;
        e.path = path;
        return e;
    }
}
