package unnamed;

/** A big file of the big-file list, ticked or not. */
public class BigFileItem {
    public final FileInfo file;
    public boolean selected;
    public boolean checked;

    public BigFileItem(FileInfo file) {
        this.file = file;
    }
}
