// Stand-in for the cleaner SDK's group of look-alike photos (SimilarGroup).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SimilarGroup {
    public List<SimilarImage> images = new ArrayList<>();

    public long size() {
        long total = 0;
        for (SimilarImage image : images) {
            total += image.size;
        }
        return total;
    }
}
