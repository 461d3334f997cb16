package com.lorlebex.antivirus.storage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.bigfile.activity.BigFilesSDKActivity;
import com.lorlebex.antivirus.boost.BoostFeatureTest;
import com.lorlebex.antivirus.similar.activity.SimilarSDKActivity;
import com.lorlebex.antivirus.storage.activity.GalleryRecyclerviewActivity;
import com.lorlebex.antivirus.storage.activity.MusicActivity;
import com.lorlebex.antivirus.storage.activity.SocialActivity;
import com.lorlebex.antivirus.storage.activity.SocialGalleryActivity;
import com.lorlebex.antivirus.storage.activity.SocialOneActivity;
import com.lorlebex.antivirus.storage.activity.SpaceAnlysisActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The storage analysis and its cleaners work on the files on the storage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StorageFeatureTest {
    File root;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root = Environment.getExternalStorageDirectory();
        root.mkdirs();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    static File png(File dir, String name, int color, int block) throws Exception {
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < block; y++) {
                b.setPixel(x, y, Color.WHITE);
            }
        }
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    static void touchUp(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void bigFilesAreFoundAndDeleted() throws Exception {
        File big = new File(root, "Movies/big.mkv");
        big.getParentFile().mkdirs();
        try (RandomAccessFile r = new RandomAccessFile(big, "rw")) {
            r.setLength(11L * 1024 * 1024);
        }
        new File(root, "small.txt").createNewFile();
        ActivityController<BigFilesSDKActivity> c = Robolectric.buildActivity(BigFilesSDKActivity.class).setup();
        final BigFilesSDKActivity a = c.get();
        waitFor(() -> BigFilesSDKActivity.scanFinished && a.adapter != null);
        assertEquals(1, BigFilesSDKActivity.bigFiles.size());
        a.recyclerView.measure(0, 0);
        a.recyclerView.layout(0, 0, 1000, 2000);
        a.recyclerView.getChildAt(0).performClick();
        touchUp(a.lockButton);
        assertFalse(big.exists());
        assertEquals(0, BigFilesSDKActivity.bigFiles.size());
        c.destroy();
    }

    @Test
    public void storageAnalysisCountsMediaAndMusicCanBeDeleted() throws Exception {
        png(new File(root, "Pictures"), "p.png", Color.BLACK, 32);
        png(new File(root, "Pictures"), "q.png", Color.BLACK, 33);
        final File song = new File(root, "Music/song.mp3");
        song.getParentFile().mkdirs();
        song.createNewFile();
        SimilarSDKActivity.scanFinished = false;
        SpaceAnlysisActivity analysis = Robolectric.buildActivity(SpaceAnlysisActivity.class).setup().get();
        waitFor(() -> SpaceAnlysisActivity.pictureCount == 2 && SpaceAnlysisActivity.musicCount == 1
                && SimilarSDKActivity.scanFinished);
        // the two near-identical photos show in the similar-photos row
        assertEquals("2 " + analysis.getString(R.string.space_sum_pic_duplicate), analysis.duplicatedCountText.getText().toString());

        final MusicActivity music = Robolectric.buildActivity(MusicActivity.class).setup().get();
        waitFor(() -> music.audioFiles.size() == 1);
        music.audioFiles.get(0).selected = true;
        music.nextButton.setEnabled(true);
        touchUp(music.nextButton);
        assertFalse(song.exists());
    }

    @Test
    public void galleryKeepsDeleteOnTheScreenAndDeletesThePickedPhoto() throws Exception {
        File dir = new File(root, "DCIM");
        for (int i = 0; i < 30; i++) {
            png(dir, "p" + i + ".png", Color.BLUE, i);
        }
        final GalleryRecyclerviewActivity gallery = Robolectric.buildActivity(GalleryRecyclerviewActivity.class).setup().get();
        waitFor(() -> gallery.items.size() == 31); // the folder's title and its 30 photos
        View screen = gallery.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        int[] at = new int[2];
        gallery.nextButton.getLocationInWindow(at);
        assertTrue(gallery.nextButton.getHeight() > 0 && at[1] + gallery.nextButton.getHeight() <= 800);
        View photo = gallery.recyclerView.getChildAt(1);
        assertTrue(photo.getHeight() > 0);
        photo.performClick();
        touchUp(gallery.nextButton);
        assertEquals(29, dir.list().length);
    }

    @Test
    public void socialAppMediaIsCounted() throws Exception {
        BoostFeatureTest.install("com.whatsapp");
        png(new File(root, "WhatsApp/Media/WhatsApp Images"), "w.png", Color.BLUE, 1);
        SocialActivity.scanFinished = false;
        Robolectric.buildActivity(SocialActivity.class).setup();
        waitFor(() -> SocialActivity.scanFinished);
        assertEquals(1, (int) SocialActivity.imageCounts.get("com.whatsapp"));
        // the app's photo is deleted in its gallery: the app's card counts none
        Intent open = new Intent().putExtra("packageName", "com.whatsapp");
        SocialOneActivity card = Robolectric.buildActivity(SocialOneActivity.class, open).setup().get();
        SocialGalleryActivity gallery = Robolectric.buildActivity(SocialGalleryActivity.class, open).setup().get();
        gallery.selectAllLayout.performClick();
        touchUp(gallery.nextButton);
        card.onActivityResult(1109, Activity.RESULT_OK, null);
        assertEquals("0 pictures", ((TextView) card.findViewById(R.id.tv_pic_mun)).getText().toString());
    }

    @Test
    public void socialAppMediaPastTwoGigabytesIsSizedInFull() throws Exception {
        BoostFeatureTest.install("com.whatsapp");
        File video = new File(root, "WhatsApp/Media/WhatsApp Video/chat.mp4");
        video.getParentFile().mkdirs();
        try (RandomAccessFile r = new RandomAccessFile(video, "rw")) {
            r.setLength(3L << 30); // a sparse 3 GB video: the scan reads only its length
        }
        SocialActivity.scanFinished = false;
        Robolectric.buildActivity(SocialActivity.class).setup();
        waitFor(() -> SocialActivity.scanFinished);
        assertEquals(3L << 30, SocialActivity.packageItems.get("com.whatsapp").totalSize);
    }

    @Test
    public void socialAppInstalledAfterTheScanIsListedAndOpens() throws Exception {
        SocialActivity.scanFinished = false;
        Robolectric.buildActivity(SocialActivity.class).setup();
        waitFor(() -> SocialActivity.scanFinished);
        BoostFeatureTest.install("com.whatsapp");
        SocialActivity list = Robolectric.buildActivity(SocialActivity.class).setup().get();
        assertEquals(1, list.packageNames.size());
        Intent open = new Intent().putExtra("packageName", "com.whatsapp");
        SocialOneActivity card = Robolectric.buildActivity(SocialOneActivity.class, open).setup().get();
        assertEquals("0 pictures", ((TextView) card.findViewById(R.id.tv_pic_mun)).getText().toString());
    }
}
