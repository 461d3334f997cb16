// Stand-in for the obfuscated blur transformation (u31): box-blurs a bitmap with the given radius.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public class u31 {
    public final int radius;

    public u31(Context context, int radius) {
        this.radius = radius;
    }

    public Bitmap transform(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        blur(in, out, w, h, radius);
        blur(out, in, w, h, radius); // a second pass makes it smoother
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(in, 0, w, 0, 0, w, h);
        return result;
    }

    /** Horizontal then vertical running mean over (2r+1) pixels, per channel. */
    static void blur(int[] src, int[] dst, int w, int h, int r) {
        int[] tmp = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                tmp[y * w + x] = mean(src, w, h, x, y, r, true);
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                dst[y * w + x] = mean(tmp, w, h, x, y, r, false);
            }
        }
    }

    static int mean(int[] p, int w, int h, int x, int y, int r, boolean horizontal) {
        int a = 0, red = 0, g = 0, b = 0, n = 0;
        for (int i = -r; i <= r; i++) {
            int xx = horizontal ? x + i : x, yy = horizontal ? y : y + i;
            if (xx < 0 || yy < 0 || xx >= w || yy >= h) {
                continue;
            }
            int c = p[yy * w + xx];
            a += c >>> 24;
            red += (c >> 16) & 0xff;
            g += (c >> 8) & 0xff;
            b += c & 0xff;
            n++;
        }
        return ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
    }
}
