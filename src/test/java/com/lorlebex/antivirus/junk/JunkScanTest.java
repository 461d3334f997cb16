package com.lorlebex.antivirus.junk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lorlebex.antivirus.boost.BoostFeatureTest;
import com.lorlebex.antivirus.junk.activity.FileManagerActivity;
import com.lorlebex.antivirus.junk.activity.JunkResultActivity;
import com.lorlebex.antivirus.junk.activity.JunkResultOkActivity;
import com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity;
import com.lorlebex.antivirus.me.bean.JunInfoSave;
import com.lorlebex.antivirus.similar.activity.SimilarSDKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import unnamed.JunkGroup;
import unnamed.PrefsManager;
import unnamed.SimilarItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The junk scan finds the junk on the storage by group; cleaning deletes what is selected. The folder
 * browser opens folders and files. Look-alike photos are grouped and the chosen one deleted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(application = com.lorlebex.antivirus.base.MyApplication.class)
public class JunkScanTest {

    static File file(File dir, String name, int bytes) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.call());
    }

    static String names(JunkGroup group) {
        StringBuilder sb = new StringBuilder();
        for (unnamed.JunkItem item : group.items) {
            sb.append(item.name).append(';');
        }
        return sb.toString();
    }

    @Test
    public void scanFindsJunkByGroupAndCleanDeletesTheSelection() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BoostFeatureTest.install("com.example.chat");
        File root = Environment.getExternalStorageDirectory();
        File apk = file(new File(root, "Download"), "old.apk", 3000);
        File log = file(new File(root, "logs"), "app.log", 2000);
        File residual = file(new File(root, "Android/data/com.gone.app"), "left.dat", 4000);
        File thumbs = file(new File(root, "DCIM/.thumbnails"), "t1.jpg", 5000);
        File appCache = file(new File(root, "Android/data/com.example.chat/cache"), "c.bin", 6000);
        File appLog = file(new File(root, "Android/data/com.example.chat/log"), "l.txt", 700);
        File appData = file(new File(root, "Android/data/com.example.chat/files"), "keep.db", 800);

        final JunkScanSDKActivity a = Robolectric.buildActivity(JunkScanSDKActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return a.fileScanDone && a.packageScanDone && a.processScanDone && a.scanData.groupMap.get(0).status == 1;
            }
        });
        assertEquals("com.example.chat;", names(a.scanData.groupMap.get(0)));
        assertEquals("com.example.chat;", names(a.scanData.groupMap.get(1)));
        assertEquals(2, a.scanData.groupMap.get(1).items.get(0).children.size());
        assertEquals(2, a.scanData.groupMap.get(1).checkState);
        assertEquals("old.apk;", names(a.scanData.groupMap.get(3)));
        assertEquals("app.log;", names(a.scanData.groupMap.get(4)));
        assertEquals("com.gone.app;", names(a.scanData.groupMap.get(5)));
        assertEquals("DCIM/.thumbnails;", names(a.scanData.groupMap.get(6)));
        // the kept app data is not part of the selection
        assertEquals(3000 + 2000 + 4000 + 5000 + 6000 + 700, a.selectedSize);

        // the residual files are kept out, the rest is cleaned
        a.scanData.groupMap.get(5).items.get(0).checkState = 1;
        a.onGroupStateChanged(5, 1);
        long now = SystemClock.uptimeMillis();
        a.nextText.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return a.isFinishing();
            }
        });
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(JunkResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3000 + 2000 + 5000 + 6000 + 700, result.getLongExtra("saveTotalSize", 0));
        JunkResultActivity shown = Robolectric.buildActivity(JunkResultActivity.class, result).setup().get();
        assertEquals("Freed 16.3 KB", shown.releaseText.getText().toString());
        assertFalse(apk.exists() || log.exists() || thumbs.exists() || appCache.exists() || appLog.exists());
        assertTrue(residual.exists() && appData.exists() && appCache.getParentFile().exists());
        assertEquals(3000 + 2000 + 5000 + 6000 + 700, PrefsManager.getInstance().prefs.getLong("junk_save", 0));
        assertEquals(1, DataSupport.where("times = ?", "" + System.currentTimeMillis() / 86400000L).find(JunInfoSave.class).size());

        // within ten minutes of a clean the scan is skipped
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JunkScanSDKActivity.launch(host);
        assertEquals(JunkResultOkActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        PrefsManager.getInstance().editor.putLong("last_cleaned_time", 0L).commit();
        JunkScanSDKActivity.launch(host);
        assertEquals(JunkScanSDKActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    static File png(File dir, String name, int color, int band) throws Exception {
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < band; y++) {
                b.setPixel(x, y, Color.WHITE);
            }
        }
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void similarPhotosAreGroupedAndTheChosenOneDeleted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SimilarSDKActivity.scanFinished = false;
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        File first = png(dir, "a.png", Color.BLACK, 32);
        File second = png(dir, "b.png", Color.BLACK, 33);
        File other = png(dir, "c.png", Color.BLACK, 8);

        final SimilarSDKActivity a = Robolectric.buildActivity(SimilarSDKActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return a.recyclerView.getVisibility() == android.view.View.VISIBLE;
            }
        });
        assertEquals(1, SimilarSDKActivity.similarItems.size());
        SimilarItem group = SimilarSDKActivity.similarItems.get(0);
        assertEquals(2, group.images.size());
        group.images.get(1).selected = true;
        long now = SystemClock.uptimeMillis();
        a.nextButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(1, (first.exists() ? 1 : 0) + (second.exists() ? 1 : 0));
        assertTrue(other.exists());
        assertEquals(0, SimilarSDKActivity.similarItems.size());
    }

    @Test
    public void folderBrowserOpensFoldersAndFiles() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "Browse");
        File photo = file(new File(root, "Pics"), "a.jpg", 10);
        Intent start = new Intent().putExtra("rootStr", root.getAbsolutePath()).putExtra("tittle", "Files");
        FileManagerActivity a = Robolectric.buildActivity(FileManagerActivity.class, start).setup().get();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) a.findViewById(com.lorlebex.antivirus.R.id.rv_main);
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        assertEquals(root, a.parentFile);
        assertEquals(java.util.Arrays.asList(photo), a.adapter.files);
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("file://" + photo.getAbsolutePath(), view.getDataString());
        // a file:// address goes to another app: from a target of 24 the system refuses it (FileUriExposedException)
        assertTrue(a.getApplicationInfo().targetSdkVersion < android.os.Build.VERSION_CODES.N);
        a.onBackPressed();
        assertNull(a.parentFile);
        assertFalse(a.isFinishing());
    }
}
