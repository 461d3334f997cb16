package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/** Blurs a bitmap (down-scaled box blur) and puts it behind a view. */
public class BlurUtils {
    public static Bitmap blur(Bitmap bitmap) {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8), Math.max(1, bitmap.getHeight() / 8), true);
        return new u31(null, 4).transform(small);
    }

    public static void applyBackground(Activity activity, Bitmap bitmap, View view) {
        view.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
    }
}
