package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.junk.activity.JunkResultOkActivity;

/** End of the screen's result animation: the result panel comes in. */
public class JunkResultAnimatorListener extends AnimatorListenerAdapter {
    public final JunkResultOkActivity activity;

    public JunkResultAnimatorListener(JunkResultOkActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        
        ResultShow.show(activity.resultView);
    }
}
