package unnamed;

import android.animation.ValueAnimator;
import android.content.pm.PackageInfo;

import com.lorlebex.antivirus.antivirus.activity.AntiVirusScanActivity;

import java.util.List;

/** Shows the package name at the animated index while the virus stage runs. */
public class PackageScanUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AntiVirusScanActivity activity;
    public final List<PackageInfo> packages;

    public PackageScanUpdateListener(AntiVirusScanActivity activity, List<PackageInfo> packages) {
        this.activity = activity;
        this.packages = packages;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int index = (Integer) animation.getAnimatedValue();
        if (index >= 0 && index < packages.size()) {
            activity.nowText.setText(packages.get(index).packageName);
        }
    }
}
