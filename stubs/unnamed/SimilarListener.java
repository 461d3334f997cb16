// Stand-in for the cleaner SDK's similar-photo scan listener (SimilarListener).
package unnamed;

import java.util.List;

public interface SimilarListener {
    /** Called on the main thread with the photos looked at so far. */
    void onSimilarProgress(int scanned);

    /** Called on the main thread with the groups of look-alike photos (two or more each). */
    void onSimilarFinished(List<SimilarGroup> groups, int scanned);
}
