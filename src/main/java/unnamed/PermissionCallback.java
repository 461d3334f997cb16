package unnamed;

/** The same callbacks as PermissionCallbacks. */
public interface PermissionCallback extends PermissionCallbacks {
}
