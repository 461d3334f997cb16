package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Draws the wallpaper scaled to cover the view, centred, into a bitmap of the view's size. */
public class WallpaperCropper {
    public Bitmap crop(Drawable wallpaper, View view) {
        int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (wallpaper == null) {
            return bitmap;
        }
        int dw = Math.max(1, wallpaper.getIntrinsicWidth()), dh = Math.max(1, wallpaper.getIntrinsicHeight());
        float scale = Math.max(w / (float) dw, h / (float) dh);
        int sw = (int) (dw * scale), sh = (int) (dh * scale);
        int left = (w - sw) / 2, top = (h - sh) / 2;
        wallpaper.setBounds(left, top, left + sw, top + sh);
        wallpaper.draw(new Canvas(bitmap));
        return bitmap;
    }
}
