/*
 * Base class for the main-screen cards. init stores the inflater, layout resource and the dismiss
 * and refresh listeners, then has the subclass build cardView through createView. Dismiss requests
 * go to the parent listener; refresh requests go to the optional refresh listener. A card must
 * therefore be initialized before dismiss, animateOut, bindViews or showWithTitle are used.
 * bindViews and showWithTitle look up the shared child views inside cardView and then run the same
 * entry animation.
 */
package com.lorlebex.antivirus.ui.card;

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

public abstract class CardAbstract implements CardDismissListener, CardRefreshListener {

    public enum CardType {
        None,
        Scan,
        Boost,
        Wifi,
        AppLock,
        AppManager,
        SDCardScan,
        JunkFileClean,
        BackupAndRestore,
        Settings;
    }

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Receives every dismiss call, so it must be set through init before dismiss runs.
     */
    protected CardDismissListener parent;
    /**
     * Optional: refresh does nothing when it is null.
     */
    protected CardRefreshListener listener;

    /**
     * Layout that subclasses inflate in createView. init assigns it before createView runs.
     */
    protected int layoutRes;
    /**
     * Root view built by createView. All animations and child lookups start from it.
     */
    protected View cardView;

    ImageView iconView;
    CustomTextView titleView;
    private LinearLayout textLayout;
    LinearLayout actionLayout;
    RelativeLayout contentLayout;
    ImageView badgeView;

    public View getCardView() {
        return cardView;
    }

    public CardAbstract(Context context) {
        this.context = context;
    }

    /**
     * Fields are assigned before createView because subclasses read inflater and layoutRes inside
     * it.
     */
    public void init(int layoutRes, CardDismissListener parent, CardRefreshListener listener, Object data) {
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.parent = parent;
        this.listener = listener;

        // CALL SUBCLASS
        cardView = createView(data);
    }

    /**
     * The refresh request is issued immediately, not after the 1000 ms slide finishes. Anything
     * done at the end of the slide is left to CardHideAnimationListener.
     */
    public void slideOutAndRefresh() {
        animateOut();
        refresh();
    }

    @Override
    public void dismiss() {
        parent.dismiss();
    }

    @Override
    public void refresh() {
        if (listener != null)
            listener.refresh();
    }

    protected abstract View createView(Object data);

    public void animateOut() {
        // Moves the card along X from 0 to -1 of its own width, one full width to the left, with Y
        // unchanged.
        TranslateAnimation trlAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        // The card first pulls back slightly to the right, then travels left and overshoots.
        trlAnim.setInterpolator(new AnticipateOvershootInterpolator());
        trlAnim.setDuration(1000);
        // Without fill-after, the card returns to its laid-out position when the 1000 ms end.
        trlAnim.setFillAfter(false);
        cardView.startAnimation(trlAnim);
        trlAnim.setAnimationListener(new CardHideAnimationListener(this));
    }

    /**
     * Looks up the shared child views inside cardView, which exists only after init, then starts
     * the entry animation on them.
     */
    public void bindViews(boolean animate)  {

        contentLayout = (RelativeLayout) cardView.findViewById(R.id.content_layout);
        actionLayout =  (LinearLayout)  cardView.findViewById(R.id.action_layout);
        textLayout =    (LinearLayout)  cardView.findViewById(R.id.text_layout);
        iconView =      (ImageView)     cardView.findViewById(R.id.icon);
        badgeView =     (ImageView)     cardView.findViewById(R.id.badge);
        titleView =     (CustomTextView)          cardView.findViewById(R.id.action);

        playEntryAnimation(animate);
    }

    /**
     * The icon shrink and the 100 ms action-layout fade start here; animatorSetIn is handed to its
     * listener.
     * Inside animatorSetIn, with the 100 ms delay, badge and title fade and rotate in until 450
     * ms, hold until 950 ms, then fade out by 1250 ms.
     */
    private void playEntryAnimation(boolean animate) {

        // Animate things into screen
        ObjectAnimator bfIn = ObjectAnimator.ofFloat(badgeView, View.ALPHA, 0f, 1f).setDuration(300);
        ObjectAnimator tfIn = ObjectAnimator.ofFloat(titleView, View.ALPHA, 0f, 1f).setDuration(300);


        // Badge and title rotate in
        ObjectAnimator bIn = ObjectAnimator.ofFloat(badgeView, View.ROTATION, -90f, 0f).setDuration(350);
        bIn.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator bIn2 = ObjectAnimator.ofFloat(titleView, View.ROTATION, 90f, 0).setDuration(350);
        bIn2.setInterpolator(new DecelerateInterpolator());

        // Animates SCALE_X from 1 to 1, which changes nothing visible. It only fills 500 ms so the
        // fade-out waits.
        ObjectAnimator pause = ObjectAnimator.ofFloat(badgeView, View.SCALE_X, 1f, 1f).setDuration(500);
        ObjectAnimator bOut = ObjectAnimator.ofFloat(badgeView, View.ALPHA, 1f, 0f).setDuration(300);
        ObjectAnimator bOut2 = ObjectAnimator.ofFloat(titleView, View.ALPHA, 1f, 0f).setDuration(300);

        AnimatorSet animatorSetIn = new AnimatorSet();
        // These chains make bfIn, tfIn, bIn and bIn2 start together. pause starts when bIn2 ends,
        // and bOut and bOut2 start together when pause ends.
        animatorSetIn.play(bfIn).with(tfIn);
        animatorSetIn.play(bfIn).with(bIn);
        animatorSetIn.play(bIn).with(bIn2);
        animatorSetIn.play(bIn2).before(pause);
        animatorSetIn.play(pause).before(bOut);
        animatorSetIn.play(bOut).with(bOut2);

        animatorSetIn.setStartDelay(100);

        animatorSetIn.addListener(new CardHideAnimationListener2(this));


        // Animate things out of screen
        ObjectAnimator cfOut = ObjectAnimator.ofFloat(iconView, View.ALPHA, 1f, 0f).setDuration(200);
        ObjectAnimator cOut1 = ObjectAnimator.ofFloat(iconView, View.SCALE_X, 3f, 0f).setDuration(200);
        ObjectAnimator cOut2 = ObjectAnimator.ofFloat(iconView, View.SCALE_Y, 3f, 0).setDuration(200);

        AnimatorSet animatorSetOut = new AnimatorSet();
        animatorSetOut.play(cfOut).with(cOut1);
        animatorSetOut.play(cOut1).with(cOut2);

        animatorSetOut.addListener(new CardVisibilityAnimationListener(this));


        // The rest of the sequence follows from this fade's listener.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(actionLayout, View.ALPHA, 1.0f, 0.0f).setDuration(100);
        a1.addListener(new CardScaleAnimationListener(this, animatorSetIn));
        // The icon set and the action-layout fade start together and run in parallel.
        animatorSetOut.start();
        a1.start();
    }

    /**
     * Same lookups as bindViews, plus the title set to the scan-complete string before the shared
     * animation, so the title fades in already showing it.
     */
    public void showWithTitle(boolean animate) {
        contentLayout = (RelativeLayout) cardView.findViewById(R.id.content_layout);
        actionLayout =  (LinearLayout)  cardView.findViewById(R.id.action_layout);
        textLayout =    (LinearLayout)  cardView.findViewById(R.id.text_layout);
        iconView =      (ImageView)     cardView.findViewById(R.id.icon);
        badgeView =     (ImageView)     cardView.findViewById(R.id.badge);
        titleView =     (CustomTextView)          cardView.findViewById(R.id.action);

        titleView.setText(context.getResources().getString(R.string.level2_scanscreen_scan_complete));

        playEntryAnimation(animate);
    }
}
