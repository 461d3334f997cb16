package unnamed;

/** An app the one-tap cooler stops. */
public class CoolerAppItem {
    public final String packageName;

    public CoolerAppItem(String packageName) {
        this.packageName = packageName;
    }
}
