package unnamed;

/** A byte count split into a shown number and its unit ("12.3", "MB"). */
public class SizeInfo {
    public String value;
    public String unit;

    public SizeInfo(String value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    @Override
    public String toString() {
        return value + unit;
    }
}
