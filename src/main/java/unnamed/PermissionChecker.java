package unnamed;

import android.content.Context;

/** Whether the app holds a permission. */
public class PermissionChecker {
    public final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public boolean hasPermission(String permission) {
        return PermissionUtils.hasPermissions(context, permission);
    }
}
