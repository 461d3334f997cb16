package com.lorlebex.antivirus.device;

import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * Camera flash as a torch: on, off, or blinking (each setBlinking call flips it).
 */
public class FlashlightController {
    private Camera camera;
    private boolean blinking;

    public FlashlightController() {
        camera = Camera.open();
    }

    public FlashlightController(SurfaceHolder preview) {
        this();
        attachPreview(preview);
    }

    /** Some devices light the flash only while a preview is running. */
    public void attachPreview(SurfaceHolder preview) {
        if (camera == null || preview == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(preview);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void setFlash(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        if (on) {
            camera.startPreview();
        }
    }

    public void turnOffFlash() {
        setFlash(false);
    }

    public boolean isBlinking() {
        return blinking;
    }

    public void setBlinking(boolean on) {
        blinking = on;
        setFlash(on);
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
