package unnamed;

/** One file or folder of an app's junk (a row under a JunkItem of type 1); checked = chosen for cleaning. */
public class JunkChild {
    public String name;
    public String path;
    public long size;
    public boolean checked;
}
