package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.cooler.activity.CoolerListActivity;
import com.lorlebex.antivirus.notification.activity.NotificationOkActivity;

/**
 * End of a result animation. Cooler list: the scan views are gone and the list stays. Notification
 * result: the result panel comes in.
 */
public class ResultAnimatorListener extends AnimatorListenerAdapter {
    public final CoolerListActivity coolerActivity;
    public final NotificationOkActivity okActivity;

    public ResultAnimatorListener(CoolerListActivity activity) {
        this.coolerActivity = activity;
        this.okActivity = null;
    }

    public ResultAnimatorListener(NotificationOkActivity activity) {
        this.coolerActivity = null;
        this.okActivity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        if (coolerActivity != null) {
            coolerActivity.arrowImage.clearAnimation();
            coolerActivity.arrowImage2.clearAnimation();
            coolerActivity.arrowImage.setVisibility(View.GONE);
            coolerActivity.arrowImage2.setVisibility(View.GONE);
            coolerActivity.scanView.setVisibility(View.GONE);
            coolerActivity.statusText.setVisibility(View.GONE);
        } else {
            ResultShow.show(okActivity.resultView);
        }
    }
}
