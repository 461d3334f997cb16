package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

import com.lorlebex.antivirus.main.view.BalloonRelativeLayout;

/** Moves a balloon to each point of its path and fades it out as it rises. */
public class BalloonUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BalloonRelativeLayout layout;
    public final View balloon;

    public BalloonUpdateListener(BalloonRelativeLayout layout, View balloon) {
        this.layout = layout;
        this.balloon = balloon;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PointF point = (PointF) animation.getAnimatedValue();
        balloon.setX(point.x);
        balloon.setY(point.y);
        balloon.setAlpha(1 - animation.getAnimatedFraction());
    }
}
