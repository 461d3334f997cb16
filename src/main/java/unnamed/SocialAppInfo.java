package unnamed;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/** A social app of the social cleaner: its media totals and its cache (junk) files. */
public class SocialAppInfo {
    public String appName;
    public String packageName;
    public Drawable icon;
    public String description;
    public int totalCount;
    public long totalSize;
    public boolean countsReady;
    /** Files that are neither pictures nor videos: the app's cache files. */
    public ArrayList<JunkFile> otherFiles = new ArrayList<>();
    public long otherSize;
    public ArrayList<JunkFile> junkFiles = new ArrayList<>();
    public long junkSize;
}
