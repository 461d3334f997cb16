/*
 * Base for the ad-area cards. bind stores the inflater, the layout id and the two callbacks, then
 * asks the subclass's createView for the root view, so bind must run before getView, initViews,
 * showWithTitle, slideOut or showAnimated. initViews and showWithTitle look up the gesture arrow,
 * title and icon views in that root and start the reveal animations. Taps reach onAction, which
 * forwards to the parent callback, while dismissal goes to the optional dismiss callback.
 */
package com.lorlebex.antivirus.ui.ads;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.CustomTextView;

public abstract class AnimatedCardView implements ActionCallback, CardDismissCallback {
    protected Context context;
    protected LayoutInflater inflater;
    protected View rootView;
    protected int layoutResId;
    protected ActionCallback parent;
    protected CardDismissCallback callback;
    private LinearLayout containerLayout;
    /**
     * Subclasses inflate and fill the card here; bind stores the result as rootView.
     */
    protected abstract View createView(Object obj);
    RelativeLayout contentLayout;
    LinearLayout detailLayout;
    ImageView iconView;
    ImageView arrowView;
    CustomTextView titleView;

    public View getView() {
        return this.rootView;
    }

    public AnimatedCardView(Context ctx) {
        this.context = ctx;
    }

    /**
     * Order matters: inflater and layoutResId must be set before createView, which reads them.
     */
    public void bind(int layout, ActionCallback parentObj, CardDismissCallback callbackObj, Object dataObj) {
        this.inflater = LayoutInflater.from(this.context);
        this.layoutResId = layout;
        this.parent = parentObj;
        this.callback = callbackObj;
        this.rootView = createView(dataObj);
    }

    /**
     * slideOut only starts the animation, so onDismiss runs at once rather than after the slide
     * ends.
     */
    public void showAnimated() {
        this.slideOut();
        onDismiss();
    }

    @Override
    public void onAction() {
        // Requires a non-null parent from bind; a null one throws NullPointerException.
        this.parent.onAction();
    }

    @Override
    public void onDismiss() {
        // The dismiss callback is optional, so a null one is skipped.
        if (this.callback != null) {
            this.callback.onDismiss();
        }
    }

    public void slideOut() {
        // With RELATIVE_TO_SELF, the X target of -1.0 moves the view left by its own width, for
        // example 300 px for a 300 px card, while Y stays put.
        int currentDirection = Animation.RELATIVE_TO_SELF;
        TranslateAnimation anim = new TranslateAnimation(currentDirection, 0.0F,
                currentDirection, -1.0F, currentDirection, 0.0F,
                currentDirection, 0.0F);
        // The interpolator first pulls back slightly, then overshoots past the target before
        // settling, all within the one-second duration.
        anim.setInterpolator(new AnticipateOvershootInterpolator());
        anim.setDuration(1000L);
        // Without fill-after, the view snaps back to its layout position once the animation ends.
        anim.setFillAfter(false);
        this.rootView.startAnimation(anim);
        anim.setAnimationListener(new HideOnEndListener(this));
    }

    public void initViews(boolean animate) {
        this.contentLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_risk4_background);
        this.detailLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_risk4_content);
        this.containerLayout = (LinearLayout) this.rootView.findViewById(R.id.risk_text_container_layout);
        this.iconView = (ImageView) this.rootView.findViewById(R.id.iv_blur);
        this.arrowView = (ImageView) this.rootView.findViewById(R.id.gesture_arrow);
        this.titleView = (CustomTextView) this.rootView.findViewById(R.id.gesture_text);
        this.playRevealAnimation(animate);
    }

    private void playRevealAnimation(boolean animate) {
        ObjectAnimator phase1FadeIn = ObjectAnimator.ofFloat(this.arrowView, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300);
        ObjectAnimator phase1TextFadeIn = ObjectAnimator.ofFloat(this.titleView, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300);
        ObjectAnimator phase1ArrowFlip = ObjectAnimator.ofFloat(this.arrowView, View.ROTATION, new float[]{-90.0F, 0}).setDuration(350);
        phase1ArrowFlip.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator phase1TextFlip = ObjectAnimator.ofFloat(this.titleView, View.ROTATION, new float[]{90.0f, 0}).setDuration(350);
        phase1TextFlip.setInterpolator(new DecelerateInterpolator());
        // Scaling X from 1.0 to 1.0 changes nothing visible, so this step acts as a 500 ms hold
        // between the flip-in and the fade-out.
        ObjectAnimator phase2ArrowScale = ObjectAnimator.ofFloat(this.arrowView, View.SCALE_X, new float[]{1.0f, 1.0f}).setDuration(500);
        ObjectAnimator phase3FadeOut = ObjectAnimator.ofFloat(this.arrowView, View.ALPHA, new float[]{1.0f, 0.0f}).setDuration(300);
        ObjectAnimator phase3TextFadeOut = ObjectAnimator.ofFloat(this.titleView, View.ALPHA, new float[]{1.0f, 0.0f}).setDuration(300);
        AnimatorSet arrowAnimSet = new AnimatorSet();
        // Resulting timeline after the 100 ms start delay: both fade-ins and both flips start at 0
        // ms, the hold starts when the 350 ms text flip ends, and both fade-outs start at 850 ms
        // and end at 1150 ms.
        arrowAnimSet.play(phase1FadeIn).with(phase1TextFadeIn);
        arrowAnimSet.play(phase1FadeIn).with(phase1ArrowFlip);
        arrowAnimSet.play(phase1ArrowFlip).with(phase1TextFlip);
        arrowAnimSet.play(phase1TextFlip).before(phase2ArrowScale);
        arrowAnimSet.play(phase2ArrowScale).before(phase3FadeOut);
        arrowAnimSet.play(phase3FadeOut).with(phase3TextFadeOut);
        arrowAnimSet.setStartDelay(100);
        arrowAnimSet.addListener(new FlipAnimatorListener(this));
        ObjectAnimator shrinkAlpha = ObjectAnimator.ofFloat(this.iconView, View.ALPHA, new float[]{1.0f, 0.0f}).setDuration(200);
        // The icon starts at three times its size and shrinks to nothing while fading, with all
        // three animators running over the same 200 ms.
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(this.iconView, View.SCALE_X, new float[]{3.0f, 0.0f}).setDuration(200);
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(this.iconView, View.SCALE_Y, new float[]{3.0f, 0.0f}).setDuration(200);
        AnimatorSet iconAnimSet = new AnimatorSet();
        iconAnimSet.play(shrinkAlpha).with(shrinkX);
        iconAnimSet.play(shrinkX).with(shrinkY);
        iconAnimSet.addListener(new IconAnimatorListener(this));
        // The icon shrink and this 100 ms fade of detailLayout start here; arrowAnimSet is handed
        // to HeaderFadeListener.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this.detailLayout, View.ALPHA, new float[]{1.0f, 0}).setDuration(100);
        alpha.addListener(new HeaderFadeListener(this, arrowAnimSet));
        iconAnimSet.start();
        alpha.start();
    }

    /**
     * Does the same lookups as initViews, and also sets the title to the drag-to-explore string
     * before the animation fades it in.
     */
    public void showWithTitle(boolean animate) {
        this.contentLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_risk4_background);
        this.detailLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_risk4_content);
        this.containerLayout = (LinearLayout) this.rootView.findViewById(R.id.risk_text_container_layout);
        this.iconView = (ImageView) this.rootView.findViewById(R.id.iv_blur);
        this.arrowView = (ImageView) this.rootView.findViewById(R.id.gesture_arrow);
        this.titleView = (CustomTextView) this.rootView.findViewById(R.id.gesture_text);
        this.titleView.setText(this.context.getResources().getString(R.string.gesture_drag_to_explore));
        this.playRevealAnimation(animate);
    }
}
