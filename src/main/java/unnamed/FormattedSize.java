package unnamed;

/** What BatteryUtils.formatSize returns: readable as SizeInfo and StorageSize too. */
public class FormattedSize extends StorageSize {

    public FormattedSize(String value, String unit) {
        super(value, unit);
    }
}
