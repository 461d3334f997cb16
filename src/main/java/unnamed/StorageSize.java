package unnamed;

/** A formatted size whose number is also read as size. */
public class StorageSize extends SizeInfo {
    public String size;

    public StorageSize(String value, String unit) {
        super(value, unit);
        this.size = value;
    }
}
