package unnamed;

/** A cache file of an app (deletable junk). */
public class JunkFile {
    public String path;
    public long size;

    public JunkFile(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
