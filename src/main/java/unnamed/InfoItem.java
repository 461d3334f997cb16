package unnamed;

/** One row of the device info screen: a name, its value, and a percent bar (-1: none). */
public class InfoItem {

    /** Told when the value changes after the row is shown. */
    public interface OnChangeListener {
        void onItemChanged(InfoItem item);
    }

    public String name;
    public String value;
    public String subName;
    public String subValue;
    public int percent = -1;
    public OnChangeListener listener;

    public InfoItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** A row with a second line (e.g. used of total) and its percent. */
    public InfoItem(String name, String value, String subName, String subValue, int percent) {
        this(name, value, percent);
        this.subName = subName;
        this.subValue = subValue;
    }

    public InfoItem(String name, String value, int percent) {
        this(name, value);
        this.percent = percent;
    }
}
