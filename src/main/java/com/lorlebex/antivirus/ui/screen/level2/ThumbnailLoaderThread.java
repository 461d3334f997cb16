/*
 * Loads one device's image on a background thread, scales it, stores it in the fragment's bitmap
 * cache under that device's index, then signals the fragment's UI handler. An index that is
 * already cached skips the download. The handler message goes out whether the load succeeded, was
 * skipped or failed, so the UI side must cope with a missing cache entry.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;

class ThumbnailLoaderThread extends Thread {
    final DeviceFragment deviceFragment;
    final int index;
    Bitmap bitmap;

    ThumbnailLoaderThread(DeviceFragment fragment, int i) {
        super();
        bitmap = null;
        deviceFragment = fragment;
        index = i;
    }

    @Override
    public void run() {
        try {
            if (deviceFragment.bitmapCache.get(index) == null) {
                // Picasso's get() loads synchronously, which is why this runs off the main thread;
                // the device's image path is appended to a fixed host prefix.
                Bitmap bitmap1 = com.squareup.picasso.Picasso.with(deviceFragment.activity).load((new StringBuilder()).append("http://my.example").append(deviceFragment.devices.get(index).getImagePath()).toString()).get();
                int width = bitmap1.getWidth();
                int height = bitmap1.getHeight();
                Display display = deviceFragment.activity.getWindowManager().getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                // Target height is a sixth of the screen width; the width keeps the aspect ratio
                int targetHeight = point.x / 6;
                // Example: a 400x200 image on a 1080-wide screen gives target height 180, a scale
                // of 0.9 and target width 360.
                int targetWidth = ((Double)((double)width * (Double)((double)targetHeight / (double)height))).intValue();
                bitmap = Bitmap.createScaledBitmap(bitmap1, targetWidth, targetHeight, false);
                deviceFragment.bitmapCache.put(index, bitmap);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        catch (Error error) {
            if (error != null) {
                Log.e("AV", error.getMessage());
            }
        }
        deviceFragment.uiHandler.sendEmptyMessage(0);
    }
}
