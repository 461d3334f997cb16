package unnamed;

/** An app the one-tap boost stops. */
public class AppItem {
    public final String packageName;

    public AppItem(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
