package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

/** Base of the notification-toggle chooser: asks for the camera (flashlight toggle) and reports the grant. */
public class BaseToggleActivity extends BaseActivity {
    public static final int REQUEST_CAMERA = 3156;

    public void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA);
        } else {
            onCameraPermissionGranted();
        }
    }

    /** Called once the camera may be used. */
    public void onCameraPermissionGranted() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onCameraPermissionGranted();
        }
    }
}
