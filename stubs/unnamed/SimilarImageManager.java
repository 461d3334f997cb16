// Stand-in for the cleaner SDK's similar-photo engine (SimilarImageManager): hashes each photo (average hash of an
// 8x8 grey thumbnail) and groups photos whose hashes differ in at most MAX_DISTANCE of 64 bits.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SimilarImageManager {
    public static final int MAX_DISTANCE = 5;
    private static SimilarImageManager instance;

    public static synchronized SimilarImageManager getInstance() {
        if (instance == null) {
            instance = new SimilarImageManager();
        }
        return instance;
    }

    /** The average hash of a picture, or 0 when it can't be decoded. */
    public long hash(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return 0;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, Math.min(bounds.outWidth, bounds.outHeight) / 32);
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            return 0;
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 8, 8, true);
        int[] grey = new int[64];
        long sum = 0;
        for (int i = 0; i < 64; i++) {
            int c = small.getPixel(i % 8, i / 8);
            grey[i] = (((c >> 16) & 0xff) * 30 + ((c >> 8) & 0xff) * 59 + (c & 0xff) * 11) / 100;
            sum += grey[i];
        }
        long mean = sum / 64, hash = 0;
        for (int i = 0; i < 64; i++) {
            if (grey[i] >= mean) {
                hash |= 1L << i;
            }
        }
        return hash;
    }

    /** The picture read from its file (a stream of it, which the file is closed after). */
    static Bitmap decode(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** Groups the photos whose hashes are close; each group has two or more photos, biggest first. */
    public List<SimilarGroup> group(List<SimilarImage> images) {
        List<SimilarGroup> groups = new ArrayList<>();
        boolean[] used = new boolean[images.size()];
        for (int i = 0; i < images.size(); i++) {
            if (used[i] || images.get(i).hash == 0) {
                continue;
            }
            SimilarGroup group = new SimilarGroup();
            group.images.add(images.get(i));
            for (int j = i + 1; j < images.size(); j++) {
                if (!used[j] && images.get(j).hash != 0
                        && Long.bitCount(images.get(i).hash ^ images.get(j).hash) <= MAX_DISTANCE) {
                    group.images.add(images.get(j));
                    used[j] = true;
                }
            }
            if (group.images.size() > 1) {
                java.util.Collections.sort(group.images, new java.util.Comparator<SimilarImage>() {
                    @Override public int compare(SimilarImage a, SimilarImage b) {
                        return Long.compare(b.size, a.size);
                    }
                });
                groups.add(group);
            }
        }
        return groups;
    }

    /** Walks the storage for photos, hashes them and groups them; listener may be told the count so far. */
    public List<SimilarGroup> scan(final ScanTask task, final int[] scanned) {
        final List<SimilarImage> images = new ArrayList<>();
        StorageWalker.walk(StorageWalker.root(), new StorageWalker.Visitor() {
            @Override public boolean visit(File file) {
                String n = file.getName().toLowerCase(java.util.Locale.US);
                if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".webp")) {
                    ScanProgress.progress = file.getName();
                    images.add(new SimilarImage(file.getAbsolutePath(), file.length(), file.lastModified(), hash(file.getAbsolutePath())));
                    scanned[0]++;
                }
                return task == null || !task.stopped();
            }
        });
        return group(images);
    }
}
