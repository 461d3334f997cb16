/*
 * Shows a threat entry as a card and, when initViews is called, collapses it through a chained
 * animation before the base class's animated dismissal. createView fills the title, description,
 * risk colour and icon, and stores the inflated root that initViews later searches. The sequence
 * runs contentHide first. AnimSequenceEndListener then starts the check-icon shrink and the result
 * reveal, and CollapsingCardAnimListener finally calls showAnimated. The listener classes read the
 * package-private view fields directly.
 */
package com.lorlebex.antivirus.ui.ads;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.ui.common.CustomTextView;

import java.util.Locale;

public class CollapsingCard extends ItemCard {
    RelativeLayout resultLayout;
    LinearLayout contentPanel;
    private LinearLayout innerLayout;
    ImageView resultIcon, checkIcon;
    CustomTextView resultText;
    /**
     * Kept so initViews can find the result views. It is null until createView runs, so initViews
     * must come after bind.
     */
    View rootView;

    public CollapsingCard(Context context) {
        super(context);
    }

    @Override
    protected View createView(Object object) {
        rootView = inflater.inflate(layoutResId, null);
        item = (ThreatEntry) object;
        CustomTextView tvTextTip = ((CustomTextView) rootView.findViewById(R.id.card_title));
        tvTextTip.setText(item.getTitle());

        CustomTextView tvDescription = ((CustomTextView) rootView.findViewById(R.id.card_description));
        tvDescription.setText(item.getDescription());

        RelativeLayout colorBox = (RelativeLayout) rootView.findViewById(R.id.card_item_colorBox);
        colorBox.setBackgroundColor(context.getResources().getColor(item.getRisk().color));

        ImageView iconSmile = (ImageView) rootView.findViewById(R.id.card_risk_icon);
        iconSmile.setImageResource(item.getRisk().getDrawableIndex());

        LinearLayout collapsedLayout = (LinearLayout) rootView.findViewById(R.id.collapsed_layout);
        CustomTextView tvAction = (CustomTextView) rootView.findViewById(R.id.btnUninstallApp);
        tvAction.setTextColor(context.getResources().getColor(R.color.bg_card_risk_watch_light));
        tvAction.setText(context.getString(item.getRisk().actionStr).toUpperCase(
                Locale.getDefault()));
        rootView.setOnClickListener(new CollapsingCardTapListener(this));
        return rootView;
    }

    @Override
    public void initViews(boolean animate) {

        // These views sit in the same inflated layout. They are looked up here, not in createView,
        // and the animation listeners reach them through these fields.
        resultLayout = (RelativeLayout) rootView.findViewById(R.id.result_layout);
        contentPanel = (LinearLayout) rootView.findViewById(R.id.content_layout);
        innerLayout = (LinearLayout) rootView.findViewById(R.id.inner_layout);
        checkIcon = (ImageView) rootView.findViewById(R.id.check_icon);
        resultIcon = (ImageView) rootView.findViewById(R.id.card_icon);
        resultText = (CustomTextView) rootView.findViewById(R.id.card_action);

        playRevealAnimation(animate);
    }

    /**
     * Timeline: contentHide fades the content over 100 ms. Then the check icon shrinks from 3x to
     * 0 over 200 ms. Meanwhile, after a 100 ms start delay, the result icon and text fade in over
     * 300 ms and rotate to 0 over 350 ms, hold for 500 ms, and fade out over 300 ms. The result
     * stage therefore ends about 100 + 350 + 500 + 300 = 1250 ms after the content fade.
     */
    private void playRevealAnimation(boolean animate) {
        ObjectAnimator fadeIcon = ObjectAnimator.ofFloat(
                resultIcon, View.ALPHA, 0, 1).setDuration(300);
        ObjectAnimator fadeText = ObjectAnimator.ofFloat(
                resultText, View.ALPHA, 0, 1).setDuration(300);

        ObjectAnimator rotateIcon = ObjectAnimator.ofFloat(
                resultIcon, View.ROTATION, -90, 0).setDuration(350);
        rotateIcon.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator rotateText = ObjectAnimator.ofFloat(
                resultText, View.ROTATION, +90, 0).setDuration(350);
        rotateText.setInterpolator(new DecelerateInterpolator());

        // Scales X from 1 to 1, so nothing visibly changes; it only fills 500 ms between the
        // rotation and the fade-out.
        ObjectAnimator delay = ObjectAnimator.ofFloat(
                resultIcon, View.SCALE_X, 1, 1).setDuration(500);
        ObjectAnimator hideIcon = ObjectAnimator.ofFloat(
                resultIcon, View.ALPHA, 1, 0).setDuration(300);
        ObjectAnimator hideText = ObjectAnimator.ofFloat(
                resultText, View.ALPHA, 1, 0).setDuration(300);

        AnimatorSet finish = new AnimatorSet();
        // Linking pairs through a shared animator makes all four start together. The before()
        // calls then place delay after rotateText, and the two fades after delay.
        finish.play(fadeIcon).with(fadeText);
        finish.play(fadeIcon).with(rotateIcon);
        finish.play(rotateIcon).with(rotateText);
        finish.play(rotateText).before(delay);
        finish.play(delay).before(hideIcon);
        finish.play(hideIcon).with(hideText);
        finish.setStartDelay(100);
        finish.addListener(new CollapsingCardAnimListener(this));

        ObjectAnimator hideIcon2 = ObjectAnimator.ofFloat(
                checkIcon, View.ALPHA, 1, 0).setDuration(200);
        ObjectAnimator scaleIcon2X = ObjectAnimator.ofFloat(
                checkIcon, View.SCALE_X, 3, 0).setDuration(200);
        ObjectAnimator scaleIcon2Y = ObjectAnimator.ofFloat(
                checkIcon, View.SCALE_Y, 3, 0).setDuration(200);

        AnimatorSet delayCheck = new AnimatorSet();
        delayCheck.play(hideIcon2).with(scaleIcon2X);
        delayCheck.play(scaleIcon2X).with(scaleIcon2Y);
        delayCheck.addListener(new IconAnimListener(this));

        ObjectAnimator contentHide = ObjectAnimator.ofFloat(
                contentPanel, View.ALPHA, 1, 0).setDuration(
                100);

        // contentHide is the only animator started directly; both sets start from its end
        // listener.
        contentHide.addListener(new AnimSequenceEndListener(this, delayCheck, finish));
        contentHide.start();
    }
}
