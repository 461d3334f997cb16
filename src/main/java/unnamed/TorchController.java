package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.HandlerThread;

import org.litepal.LitePalApplication;

/** Switches the camera flash as a torch (status 1 = on, 0 = off) on its own thread. */
public class TorchController {
    public static final Handler handler;

    static {
        HandlerThread thread = new HandlerThread("torch");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public int status;
    public CameraManager cameraManager;
    public String cameraId;

    public static TorchController create() {
        return new TorchController();
    }

    /** Finds the first camera with a flash. */
    public void initialize() {
        cameraManager = (CameraManager) LitePalApplication.getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (flash != null && flash) {
                    cameraId = id;
                    return;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            ErrorLogger.log(e);
        }
    }

    public void setTorch(boolean on) {
        if (cameraManager == null || cameraId == null) {
            return;
        }
        try {
            cameraManager.setTorchMode(cameraId, on);
        } catch (CameraAccessException | RuntimeException e) {
            ErrorLogger.log(e);
        }
    }
}
