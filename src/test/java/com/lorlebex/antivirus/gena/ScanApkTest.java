package com.lorlebex.antivirus.gena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ScanAPKActivity;
import com.lorlebex.antivirus.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The single-APK scan screen scans the file it is opened with and shows the verdict. */
@RunWith(RobolectricTestRunner.class)
public class ScanApkTest {

    private static ScanAPKActivity open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanAPKActivity.class).setData(Uri.fromFile(file));
        return Robolectric.buildActivity(ScanAPKActivity.class, intent).setup().get();
    }

    private static void store(ZipOutputStream zip, String name, byte[] bytes) throws Exception {
        ZipEntry entry = new ZipEntry(name);
        CRC32 crc = new CRC32();
        crc.update(bytes);
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(bytes.length);
        entry.setCrc(crc.getValue());
        zip.putNextEntry(entry);
        zip.write(bytes);
        zip.closeEntry();
    }

    @Test
    public void anApkCarryingTheTestVirusIsNamedOnTheScreen() throws Exception {
        File apk = File.createTempFile("sample", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            store(zip, "AndroidManifest.xml", "<manifest/>".getBytes("UTF-8"));
            store(zip, "assets/eicar.com", unnamed.VirusEngine.EICAR.getBytes("ISO-8859-1"));
        }
        final ScanAPKActivity activity = open(apk);
        final Button button = activity.findViewById(R.id.scan_now_button);
        TestSupport.waitFor(() -> button.getText().toString().contains(unnamed.VirusEngine.EICAR_NAME), 200, 25);
        assertEquals(activity.getString(R.string.found_virus) + ": " + unnamed.VirusEngine.EICAR_NAME, button.getText().toString());
    }

    @Test
    public void aFileThatIsNoApkClosesTheScreen() throws Exception {
        File notApk = File.createTempFile("notes", ".apk");
        new FileOutputStream(notApk).close();
        final ScanAPKActivity activity = open(notApk);
        TestSupport.waitFor(activity::isFinishing, 200, 25);
        assertTrue(activity.isFinishing());
    }
}
