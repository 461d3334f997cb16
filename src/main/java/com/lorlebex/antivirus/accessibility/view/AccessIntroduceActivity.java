package com.lorlebex.antivirus.accessibility.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

import unnamed.BatteryUtils;

/**
 * Overlay explaining the accessibility switch. It closes itself when the animation ends, and a tap
 * anywhere, the cancel icon or back also close it without a transition.
 */
public class AccessIntroduceActivity extends Activity {
    public TextView explainText;
    public ImageView roundBackground;
    public ImageView roundImage;
    public ImageView thumbImage;
    public ImageView cancelImage;

    public AnimatorSet set;

    /**
     * 开始无障碍服务说明动画
     */
    public void startAnimation() {
        set = new AnimatorSet();
        // Thumb and ring slide 20dp right together while the ring background fades from 0.4 to
        // full alpha.
        ObjectAnimator oanim1 = ObjectAnimator.ofFloat(thumbImage, "TranslationX", 0, BatteryUtils.dpToPx(20.0f));
        ObjectAnimator oanim2 = ObjectAnimator.ofFloat(roundImage, "TranslationX", 0, BatteryUtils.dpToPx(20.0f));
        ObjectAnimator oanim3 = ObjectAnimator.ofFloat(roundBackground, "Alpha", 0.4f, 1f);
        // A repeat count of 2 plays each animation three times.
        oanim1.setRepeatCount(2);
        oanim2.setRepeatCount(2);
        oanim3.setRepeatCount(2);
        set.playTogether(oanim1, oanim3, oanim2);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The set's duration applies to every child, so each pass is 2000 ms and onAnimationEnd
        // fires after about 6 s.
        set.setDuration(2000);
        set.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessbility_introduce);
        explainText = (TextView) this.findViewById(R.id.tv_explain);
        roundBackground = (ImageView) this.findViewById(R.id.iv_round_background);
        roundImage = (ImageView) this.findViewById(R.id.iv_round);
        thumbImage = (ImageView) this.findViewById(R.id.iv_thumb);
        cancelImage = (ImageView) this.findViewById(R.id.iv_cancel);
        cancelImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AccessIntroduceActivity.this.finish();
                AccessIntroduceActivity.this.overridePendingTransition(0, 0);
            }
        });
        LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.ll_root);
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AccessIntroduceActivity.this.finish();
                AccessIntroduceActivity.this.overridePendingTransition(0, 0);
            }
        });

        // Only types 1 and 2 change the text. Any other value keeps the layout's text.
        int comeFromType = getIntent().getIntExtra("come_from_type", 0);
        switch (comeFromType) {
            case 1:
                explainText.setText(getResources().getString(R.string.access_introduce, getResources().getString(R.string.app_name_star)));
                break;
            case 2:
                explainText.setText(getResources().getString(R.string.access_introduce_boost));
                break;
        }
        startAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                AccessIntroduceActivity.this.overridePendingTransition(0, 0);
                break;
        }

        // Returns false, so the back key is not reported as consumed.
        return false;
    }

}
