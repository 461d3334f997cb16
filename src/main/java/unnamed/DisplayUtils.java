package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen sizes and unit conversions. */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(float sp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (sp * metrics.scaledDensity + 0.5f);
    }

    /** level out of scale, in percent. */
    public static int getPercent(int level, int scale) {
        return scale <= 0 ? 0 : level * 100 / scale;
    }

    /** This app's page in the app store. */
    public static String getMarketUrl(Context context) {
        return "market://details?id=" + context.getPackageName();
    }
}
