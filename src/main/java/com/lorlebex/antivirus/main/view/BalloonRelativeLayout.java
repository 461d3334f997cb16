/*
 * A RelativeLayout that floats balloon or bubble images from its bottom-left corner to just above
 * its top edge along random cubic Bezier paths. Each launchBalloon call adds one ImageView,
 * animates it for 5 s with a randomly chosen interpolator, removes it at the end and also attaches
 * the caller's listener. The drawable set and image size come from a coin flip made in the
 * constructor and again in reloadDrawables, which also clears current views. Sizes cached by
 * onMeasure bound the random control points.
 */
package com.lorlebex.antivirus.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.R;

import java.util.Random;

import unnamed.BalloonUpdateListener;
import unnamed.ResourceDrawables;

public class BalloonRelativeLayout extends RelativeLayout {

    // 插值器
    public Interpolator linearInterpolator = new LinearInterpolator();
    public Interpolator accelerateInterpolator = new AccelerateInterpolator();
    public Interpolator decelerateInterpolator = new DecelerateInterpolator();
    public Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    /**
     * Indexed with random.nextInt(4), so it must hold exactly four entries.
     */
    public Interpolator[] interpolators;
    // Drawable
    public Drawable[] balloonDrawables;
    public Random random = new Random();
    /**
     * Cached by onMeasure; zero before the first measure pass, in which case getPointF returns (0,
     * 0).
     */
    public int measuredWidth;
    public int measuredHeight;
    // offset from the top
    public int topOffset = dpToPx(getContext(), 50);

    public RelativeLayout.LayoutParams bubbleLayoutParams;
    public RelativeLayout.LayoutParams balloonLayoutParams;
    public Context context;
    /**
     * Picks which layout params launchBalloon gives a new image.
     */
    public boolean usePastelBubbles;

    public BalloonRelativeLayout(Context context) {
        this(context, null);
    }

    public BalloonRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BalloonRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 1/2概率显示气泡，否则显示气球
        if (new Random().nextBoolean()) {
            //pastel colors
            usePastelBubbles = true;
            balloonDrawables = new Drawable[3];
            Drawable pinkDrawable = ResourceDrawables.load(this.context, R.drawable.main_flow_bubble_pink);
            Drawable purpleDrawable = ResourceDrawables.load(this.context, R.drawable.main_flow_bubble_purple);
            Drawable blueDrawable = ResourceDrawables.load(this.context, R.drawable.main_flow_bubble_blue);
            balloonDrawables[0] = pinkDrawable;
            balloonDrawables[1] = purpleDrawable;
            balloonDrawables[2] = blueDrawable;
        } else {
            usePastelBubbles = false;
            balloonDrawables = new Drawable[4];
            Drawable redDrawable = ResourceDrawables.load(this.context, R.drawable.main_flow_ballon_red);
            Drawable orangeDrawable = ResourceDrawables.load(this.context, R.drawable.main_flow_ballon_yellow);
            Drawable blueDrawable = ResourceDrawables.load(this.context, R.drawable.main_flow_ballon_blue);
            Drawable greenDrawable = ResourceDrawables.load(this.context, R.drawable.main_flow_ballon_green);
            balloonDrawables[0] = redDrawable;
            balloonDrawables[1] = orangeDrawable;
            balloonDrawables[2] = blueDrawable;
            balloonDrawables[3] = greenDrawable;
        }
        // Bubbles are square, topOffset on each side, and anchored to the bottom edge.
        bubbleLayoutParams =
                new RelativeLayout.LayoutParams(topOffset, topOffset);
        bubbleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Balloons are 50 dp wide and 100 dp tall, also anchored to the bottom.
        balloonLayoutParams =
                new LayoutParams(dpToPx(getContext(), 50), dpToPx(getContext(), 100));
        balloonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public void launchBalloon(Animator.AnimatorListener listener) {
        final ImageView balloonView = new ImageView(getContext());
        // The index is bounded by the current array length, so it works for both the three-bubble
        // and the four-balloon set.
        Drawable balloonDrawable = balloonDrawables[random.nextInt(balloonDrawables.length)];
        balloonView.setImageDrawable(balloonDrawable);
        // 气泡与气球使用不同尺寸
        if (usePastelBubbles) {
            balloonView.setLayoutParams(bubbleLayoutParams);
        } else {
            balloonView.setLayoutParams(balloonLayoutParams);
        }
        addView(balloonView);
        // 控制点
        PointF randomControlPoint1 = getPointF();
        PointF randomControlPoint2 = getPointF();
        // 控制点数据
        final BezierEvaluator evaluator =
                new BezierEvaluator(randomControlPoint1, randomControlPoint2);
        // 动画
        ValueAnimator anim = ValueAnimator
                .ofObject(evaluator, new PointF(0, getHeight()), new PointF(getWidth() > 0 ? random.nextInt(getWidth()) : 0, -topOffset));
        // 监听数值变化，控制气球的位置
        anim.addUpdateListener(new BalloonUpdateListener(BalloonRelativeLayout.this, balloonView));

        anim.setTarget(balloonView);
        anim.setDuration(5000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(anim);
        // The interpolator warps the fraction given to BezierEvaluator, changing the speed along
        // the path but not its shape.
        animatorSet.setInterpolator(interpolators[random.nextInt(4)]);
        animatorSet.setTarget(balloonView);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the view when the animation ends keeps finished balloons from piling up
                // in the layout.
                removeView(balloonView);
            }
        });
        animatorSet.addListener(listener);
        animatorSet.start();
    }

    /**
     * Returns a random point inside the last measured size, x in [0, measuredWidth) and y in [0,
     * measuredHeight); before measuring it stays at (0, 0).
     */
    private PointF getPointF() {
        PointF pointF = new PointF();
        // keep it on the screen
        if (measuredWidth > 0) {
            pointF.x = random.nextInt(measuredWidth);
            pointF.y = random.nextInt(measuredHeight);
        }
        return pointF;
    }

    public static int dpToPx(final Context context, final float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 50 dp at density 2.625
        // gives 131.25 + 0.5 → 131.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Maps an animation fraction to a point on the cubic Bezier curve from the start value to the
     * end value through this balloon's two fixed control points.
     */
    public class BezierEvaluator implements TypeEvaluator {
        public PointF controlPoint1;
        public PointF controlPoint2;

        public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
            this.controlPoint1 = controlPoint1;
            this.controlPoint2 = controlPoint2;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            PointF point0 = (PointF) startValue;
            PointF point3 = (PointF) endValue;
            float fractionCoundOne = 1 - fraction;
            PointF point = new PointF();
            // B(t) = (1−t)³·P0 + 3(1−t)²t·P1 + 3(1−t)t²·P2 + t³·P3. At t = 0.5 the weights are
            // 0.125, 0.375, 0.375 and 0.125, so the midpoint leans toward the control points.
            point.x = point0.x * (fractionCoundOne * fractionCoundOne * fractionCoundOne)
                    + 3 * controlPoint1.x * fractionCoundOne * fractionCoundOne * fraction
                    + 3 * controlPoint2.x * fractionCoundOne * fraction * fraction
                    + point3.x * (fraction * fraction * fraction);

            point.y = point0.y * (fractionCoundOne * fractionCoundOne * fractionCoundOne)
                    + 3 * controlPoint1.y * fractionCoundOne * fractionCoundOne * fraction
                    + 3 * controlPoint2.y * fractionCoundOne * fraction * fraction
                    + point3.y * (fraction * fraction * fraction);
            return point;
        }
    }

    /**
     * Clears every child, including balloons still in flight, then flips a new coin to choose
     * bubbles or balloons and reloads that drawable set.
     */
    public void reloadDrawables() {
        removeAllViews();

        // 1/2概率显示气泡，否则显示气球
        if (new Random().nextBoolean()) {
            //pastel colors
            usePastelBubbles = true;
            balloonDrawables = new Drawable[3];
            Drawable pinkDrawable = ResourceDrawables.load(context, R.drawable.main_flow_bubble_pink);
            Drawable purpleDrawable = ResourceDrawables.load(context, R.drawable.main_flow_bubble_purple);
            Drawable blueDrawable = ResourceDrawables.load(context, R.drawable.main_flow_bubble_blue);
            balloonDrawables[0] = pinkDrawable;
            balloonDrawables[1] = purpleDrawable;
            balloonDrawables[2] = blueDrawable;
        } else {
            usePastelBubbles = false;
            balloonDrawables = new Drawable[4];
            Drawable redDrawable = ResourceDrawables.load(context, R.drawable.main_flow_ballon_red);
            Drawable orangeDrawable = ResourceDrawables.load(context, R.drawable.main_flow_ballon_yellow);
            Drawable blueDrawable = ResourceDrawables.load(context, R.drawable.main_flow_ballon_blue);
            Drawable greenDrawable = ResourceDrawables.load(context, R.drawable.main_flow_ballon_green);
            balloonDrawables[0] = redDrawable;
            balloonDrawables[1] = orangeDrawable;
            balloonDrawables[2] = blueDrawable;
            balloonDrawables[3] = greenDrawable;
        }
    }
}
