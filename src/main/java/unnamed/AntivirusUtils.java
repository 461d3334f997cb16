package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lorlebex.antivirus.R;

import org.litepal.LitePalApplication;

/** Names of scan findings: the verdict of a score, the label of a package. */
public class AntivirusUtils {

    /** Score 8 and up: virus; 7: grayware; 6: risky app. */
    public static String resolve(int score) {
        Context context = LitePalApplication.getContext();
        if (score >= 8) return context.getString(R.string.virus_detected);
        if (score == 7) return context.getString(R.string.antivirus_app_grayware);
        return context.getString(R.string.antivirus_app_risky);
    }

    /** The app's label, or the package name when it is not installed. */
    public static String resolve(String packageName) {
        PackageManager pm = LitePalApplication.getContext().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
