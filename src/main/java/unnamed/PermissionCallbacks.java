package unnamed;

import android.support.v4.app.ActivityCompat;

import java.util.List;

/** Told which of the asked runtime permissions were granted and which denied. */
public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
}
