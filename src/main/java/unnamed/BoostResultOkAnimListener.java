package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.boost.activity.BoostResultOkActivity;

/** End of the screen's result animation: the result panel comes in. */
public class BoostResultOkAnimListener extends AnimatorListenerAdapter {
    public final BoostResultOkActivity activity;

    public BoostResultOkAnimListener(BoostResultOkActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        
        ResultShow.show(activity.resultView);
    }
}
