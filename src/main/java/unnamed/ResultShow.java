package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/** Brings a result screen's ResultView3 in once its own animation has played. */
public class ResultShow {
    public static void show(View resultView) {
        if (resultView == null || resultView.getVisibility() == View.VISIBLE && resultView.getAlpha() == 1f) {
            return;
        }
        resultView.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(resultView, "Alpha", resultView.getAlpha() == 1f ? 0f : resultView.getAlpha(), 1f)
                .setDuration(300).start();
    }
}
