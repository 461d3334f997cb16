package com.lorlebex.antivirus.notificationtoggle.screencapture;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.notificationtoggle.activity.PreviewPictureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import unnamed.BatteryUtils;
import unnamed.ErrorLogger;
import unnamed.NotificationBuilder;

/**
 * Takes one screenshot with the screen-capture consent in permissionData: the first frame of a
 * virtual display goes to the preview screen at once (BatteryUtils.bitmap) and is saved as a PNG
 * under Pictures/Screenshots (BatteryUtils.imagePath, which turns the preview's share button on).
 */
public class ScreenCaptureService extends Service {

    public static boolean isCapturing;
    public static Intent permissionData;

    public MediaProjection projection;
    public VirtualDisplay display;
    public ImageReader reader;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationBuilder builder = new NotificationBuilder(this, "screenshot");
        builder.notification.icon = R.drawable.ico_notification;
        Notification notification = builder.build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(3154, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(3154, notification);
        }
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (permissionData != null) {
            projection = manager.getMediaProjection(Activity.RESULT_OK, permissionData);
        }
        if (projection == null) {
            finishCapture();
            return START_NOT_STICKY;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int width = metrics.widthPixels, height = metrics.heightPixels;
        reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        Handler main = new Handler(Looper.getMainLooper());
        reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader r) {
                Image image = r.acquireLatestImage();
                if (image == null || BatteryUtils.bitmap != null) {
                    if (image != null) {
                        image.close();
                    }
                    return;
                }
                Image.Plane plane = image.getPlanes()[0];
                ByteBuffer buffer = plane.getBuffer();
                int rowPixels = plane.getRowStride() / plane.getPixelStride();
                Bitmap full = Bitmap.createBitmap(rowPixels, height, Bitmap.Config.ARGB_8888);
                full.copyPixelsFromBuffer(buffer);
                image.close();
                final Bitmap bitmap = Bitmap.createBitmap(full, 0, 0, width, height);
                BatteryUtils.bitmap = bitmap;
                BatteryUtils.imagePath = "";
                Intent preview = new Intent(ScreenCaptureService.this, PreviewPictureActivity.class);
                preview.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(preview);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        save(bitmap);
                    }
                }).start();
                finishCapture();
            }
        }, main);
        display = projection.createVirtualDisplay("screenshot", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
        return START_NOT_STICKY;
    }

    public static void save(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        dir.mkdirs();
        File file = new File(dir, "Screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            BatteryUtils.imagePath = file.getAbsolutePath();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void finishCapture() {
        if (display != null) {
            display.release();
            display = null;
        }
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        isCapturing = false;
        stopForeground(true);
        stopSelf();
    }
}
