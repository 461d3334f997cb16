package com.lorlebex.antivirus.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.avl.engine.AVLAppInfo;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.io.File;
import java.io.IOException;

public class SDScanService  extends IntentService{

    public SDScanService() {
        super("SDScanService");
    }


    int totalFiles, scanCount;

    @Override
    protected void onHandleIntent(Intent workIntent) {

        File dir = Environment.getExternalStorageDirectory();
        String path = dir.getAbsolutePath();
        String[] parts = path.split("/");
        // start is the segment count of the storage root. For example, /storage/emulated/0 splits
        // into 4 parts, the leading empty one included.
        int start = parts.length;

        totalFiles = AntivirusUtils.countFiles(dir, start);
        scanCount = 0;

        scanCount = scanDirectory(dir, start);
    }

    public int scanDirectory(File f, int start) {
        int totalCount = 0;
        if(f != null) {
            File[] files = f.listFiles();
            if(files == null || files.length==0) return totalCount;
            for (File file : files) {
                if(file == null) {
                    // Entries that are not scanned are taken off totalFiles, which is logged next
                    // to scanCount.
                    totalFiles--;
                    continue;
                }
                try {
                    if(AntivirusUtils.isSymlink(file)) {
                        Log.d("AV","skip symlink: "+file.getAbsolutePath());
                        totalFiles--;
                        continue;
                    }
                } catch (IOException e) {
                    Log.d("AV", e.getLocalizedMessage());
                }
                if(file.isDirectory()) {
                    int depth = file.getAbsolutePath().split("/").length;
                    // Descends only into directories at most 3 levels below the root. With start
                    // 4, root/a/b/c (depth 7) is scanned, but root/a/b/c/d (depth 8) is not.
                    if(depth-start<=3)
                        totalCount += scanDirectory(file, start);
                } else {
                    totalCount++;
                    String filePath = file.getAbsolutePath();
                    String mime = AntivirusUtils.hashFileHeader(filePath);
                    Log.d("AV","MIME: " +filePath + " " + AntivirusUtils.hashFileHeader(filePath));
                    // JPEG, GIF and PNG files count toward the return value but are not scanned.
                    if("image/jpeg".equals(mime) || "image/gif".equals(mime) || "image/png".equals(mime)) {
                        totalFiles--;
                    } else {
                        scanCount++;
                        AVLAppInfo info = AntivirusUtils.scanFile(filePath);
                        if (info != null) {
                            String virusName = info.getVirusName();
                            Log.d("AV", "~~~~scanning file: " + filePath + " => " + totalFiles + " " + scanCount);
                        }
                    }
                }
            }
        }
        return totalCount;
    }

}
