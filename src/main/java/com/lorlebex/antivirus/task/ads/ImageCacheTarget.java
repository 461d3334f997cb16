package com.lorlebex.antivirus.task.ads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a loaded ad image as a PNG under the name given, in lorlebexDir/cache/.
 */
class ImageCacheTarget implements Target {
    final AdAskTask task;
    final String fileName;

    ImageCacheTarget(AdAskTask task, String fileName) {
        this.task = task;
        this.fileName = fileName;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        try {
            FileOutputStream out = new FileOutputStream(new File(AntivirusApp.lorlebexDir + "cache/", fileName));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            Log.e("AV", "ad image not cached: " + fileName);
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        Log.e("AV", "ad image not loaded: " + fileName);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
