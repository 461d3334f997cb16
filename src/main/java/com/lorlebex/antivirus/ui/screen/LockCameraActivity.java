package com.lorlebex.antivirus.ui.screen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Started by the lock screen after the third wrong password: takes a photo with the front camera,
 * keeps it and sends it to the server, then closes.
 */
public class LockCameraActivity extends Activity {
    Camera camera;
    final LockCameraHandler handler = new LockCameraHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        try {
            camera = Camera.open(frontCameraId());
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        // The preview needs a moment before a picture can be taken.
        handler.postDelayed(new LockCameraRunnable(this), 1000);
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    void autoFocus() {
        if (camera == null) {
            return;
        }
        camera.autoFocus(new LockCameraAutoFocusCallback(this));
        camera.takePicture(null, null, new LockCameraPictureCallback(this));
    }

    File getPhotoDirectory() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "lorlebex");
        dir.mkdirs();
        return dir;
    }

    /** Stores the photo to send in the app's own files; returns its path, or "" if it could not be written. */
    String saveIntruderPhoto(Bitmap photo, String fileName) {
        File dir = new File(getFilesDir(), "intruder");
        dir.mkdirs();
        File file = new File(dir, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    void notifyIntruder(String path) {
        new GcmFileUploader(this, path).start();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (camera != null) {
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
