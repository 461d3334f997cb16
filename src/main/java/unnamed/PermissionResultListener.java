package unnamed;

/** The same callbacks as PermissionCallbacks. */
public interface PermissionResultListener extends PermissionCallbacks {
}
