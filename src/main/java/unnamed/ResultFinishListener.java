package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBatteryActivity;

/** The check is over: the line says the battery is optimised. */
public class ResultFinishListener extends AnimatorListenerAdapter {
    public final DesktopBatteryActivity activity;

    public ResultFinishListener(DesktopBatteryActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        activity.scanIcon.setVisibility(View.GONE);
        activity.line1Text.setText(activity.getString(R.string.no_list_optimize));
    }
}
