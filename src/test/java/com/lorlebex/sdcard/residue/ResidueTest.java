package com.lorlebex.sdcard.residue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Gen A: a folder an app creates is recorded for it, then offered for deletion. */
@RunWith(RobolectricTestRunner.class)
public class ResidueTest {

    @Test
    public void newFolderIsCreditedToTheAppAndDeleted() throws Exception {
        AppFolderDetect detect = Robolectric.setupService(AppFolderDetect.class);
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Android/data").mkdirs();
        AppFolderDetect.scanForNewFiles(detect, "com.example.game");
        File folder = new File(root, "GameData");
        folder.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(folder, "save.bin"));
        out.write(new byte[2048]);
        out.close();
        new File(root, "Download").mkdirs();
        AppFolderDetect.scanForNewFiles(detect, "com.example.game");

        Intent intent = new Intent().putExtra("package", "com.example.game").putExtra("name", "Game");
        AppFolderDeleteDialog activity = Robolectric.buildActivity(AppFolderDeleteDialog.class, intent).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView first = dialog.findViewById(R.id.folder1_textview);
        assertTrue(first.getText().toString().equals("GameData"));

        dialog.findViewById(R.id.ok_button).performClick();
        for (int i = 0; i < 50 && folder.exists(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(50);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(folder.exists());
        assertTrue(ShadowDialog.getLatestDialog() != dialog);
    }

    @Test
    public void newDocumentsFolderIsNotCredited() throws Exception {
        AppFolderDetect detect = Robolectric.setupService(AppFolderDetect.class);
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Android/data").mkdirs();
        AppFolderDetect.scanForNewFiles(detect, "com.example.game");
        new File(root, "Documents/notes").mkdirs();
        AppFolderDetect.scanForNewFiles(detect, "com.example.game");
        assertTrue(Utility.listFolderRecords("com.example.game").isEmpty());
    }
}
