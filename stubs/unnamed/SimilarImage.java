// Stand-in for the cleaner SDK's similar-photo entry (SimilarImage): one photo of a group of look-alikes.
package unnamed;

public class SimilarImage {
    public String path;
    public long size;
    public long date;
    /** 64-bit average hash of the picture (8x8 grey levels against their mean). */
    public long hash;
    public boolean selected;

    public SimilarImage(String path, long size, long date, long hash) {
        this.path = path;
        this.size = size;
        this.date = date;
        this.hash = hash;
    }
}
