package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.cooler.activity.CoolerResultOkActivity;

/** End of the screen's result animation: the result panel comes in. */
public class ShowButtonListener extends AnimatorListenerAdapter {
    public final CoolerResultOkActivity activity;

    public ShowButtonListener(CoolerResultOkActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        
        ResultShow.show(activity.resultView);
    }
}
