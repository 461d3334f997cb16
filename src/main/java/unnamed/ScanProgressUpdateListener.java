package unnamed;

import android.animation.ValueAnimator;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBatteryActivity;
import com.lorlebex.antivirus.storage.activity.SocialActivity;

/** Follows a scan's progress: the battery box shows the percentage; the social scan keeps the bar's value, and once
 * the bar runs the screen may show the scan's end. */
public class ScanProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DesktopBatteryActivity batteryActivity;
    public final SocialActivity socialActivity;

    public ScanProgressUpdateListener(DesktopBatteryActivity activity) {
        this.batteryActivity = activity;
        this.socialActivity = null;
    }

    public ScanProgressUpdateListener(SocialActivity activity) {
        this.batteryActivity = null;
        this.socialActivity = activity;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        if (batteryActivity != null) {
            batteryActivity.progress = (Float) animation.getAnimatedValue();
            batteryActivity.line1Text.setText((int) (batteryActivity.progress * 100) + "%");
        } else {
            socialActivity.progressStart = (Integer) animation.getAnimatedValue();
            if (!socialActivity.uiReady) {
                socialActivity.uiReady = true;
                SocialActivity.onScanFinished(socialActivity);
            }
        }
    }
}
