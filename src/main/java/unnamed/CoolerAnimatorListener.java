package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.cooler.activity.CoolerResultActivity;

/** End of the screen's result animation: the result panel comes in with the degrees dropped, and the snow stops. */
public class CoolerAnimatorListener extends AnimatorListenerAdapter {
    public final CoolerResultActivity activity;

    public CoolerAnimatorListener(CoolerResultActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        activity.thermometerLayout.setVisibility(View.GONE);
        ResultShow.show(activity.resultView);
        activity.showDroppedResult();
    }
}
