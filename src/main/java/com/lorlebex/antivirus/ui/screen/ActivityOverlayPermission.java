/*
 * Shows the permission guide dialog and, through startAnimations, plays a hand-and-tooltip
 * demonstration built from three AnimatorSets and several standalone animators. onCreate wires the
 * OK button and posts an OverlayPermissionPoller on a Handler with no delay. The listener classes
 * and that runnable each receive this activity, and several animators are built here only to be
 * handed to those listeners. All animation distances are multiples of one bitmap's height.
 */
package com.lorlebex.antivirus.ui.screen;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class ActivityOverlayPermission extends Activity {

    Handler handler;
    Runnable hideRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_overlay_permission);
        
        AntivirusUtils.setScreenName(this, "App Lock/Accessibility Permission Request/Guide Dialog");
        
        Button btOk = (Button) findViewById(R.id.btn_securefly_perm_dialog_ok);
        
        btOk.setOnClickListener(new OverlayGuideOkListener(this));
        
        // A zero delay still defers the poller to a later pass of the main looper, after onCreate
        // returns.
        handler = new Handler();
        hideRunnable = new OverlayPermissionPoller(this);
        handler.postDelayed(hideRunnable, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Start showing animations (new screens from bottom to up).
     */
    final void startAnimations() {
        // Every view is looked up again on each call, so this can only run once onCreate has set
        // the layout.
        LinearLayout textLayout = (LinearLayout) findViewById(R.id.layout_securefly_perm_dialog_text);
        final View viewTextBG = findViewById(R.id.layout_securefly_perm_dialog_bg);
        ImageView okImage = (ImageView) findViewById(R.id.iv_securefly_perm_dialog_ok);
        okImage.setOnClickListener(new OverlayColorClickListener(this, viewTextBG));
        RelativeLayout fingerLayout = (RelativeLayout) findViewById(R.id.layout_securefly_perm_dialog_finger);

        ImageView fingerTipAni = (ImageView) findViewById(R.id.securefly_perm_dialog_tooltip);
        ImageView fingerTouchAni = (ImageView) findViewById(R.id.fingerTouchAni);
        RelativeLayout fingerToolTipLayout = (RelativeLayout) findViewById(R.id.layout_securefly_perm_dialog_tooltip);
        ImageView fingerBottomAni = (ImageView)findViewById(R.id.fingerBottomAni);

        // The cast requires fingerTouchAni to hold a BitmapDrawable, otherwise a
        // ClassCastException is thrown; its pixel height is the unit for all translations, e.g.
        // 100 px moves the text and finger layouts from +100 to -200.
        BitmapDrawable drawable = (BitmapDrawable)fingerTouchAni.getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        int fingerToolTipHeight = bitmap.getHeight();

        ObjectAnimator textTranslateUpAnim = ObjectAnimator.ofFloat(textLayout, "translationY", fingerToolTipHeight, -2 * fingerToolTipHeight);
        textTranslateUpAnim.setDuration(1000);

        ObjectAnimator fingerTranslateUpAnim = ObjectAnimator.ofFloat(fingerLayout, "translationY", fingerToolTipHeight, -2 * fingerToolTipHeight);
        fingerTranslateUpAnim.setDuration(1000);

        AnimatorSet animSet = new AnimatorSet();

        // animSet drives the fingertip, animText the text block and animFinger the finger layout;
        // each is started on its own.
        AnimatorSet animText = new AnimatorSet();
        AnimatorSet animFinger = new AnimatorSet();

        // slide up the finger tooltip image initially from the bottom.
        ObjectAnimator fingerTipSlideUpAnim = ObjectAnimator.ofFloat(fingerTipAni, "translationY", fingerToolTipHeight, -2 * fingerToolTipHeight);
        fingerTipSlideUpAnim.setDuration(1000);

        // immediately slide down the finger tooltip.
        ObjectAnimator fingerTipSlideDownAnim = ObjectAnimator.ofFloat(fingerTipAni, "translationY", -2 * fingerToolTipHeight, -fingerToolTipHeight);
        fingerTipSlideDownAnim.setDuration(1000);

        ObjectAnimator fingerTipScaleX1 = ObjectAnimator.ofFloat(fingerTipAni, "scaleX", 1f, 0.8f, 1f);
        fingerTipScaleX1.setDuration(500);
        // This listener is attached to the first tap's X scale, while the second tap's X scale
        // gets ImageBackgroundListener below.
        fingerTipScaleX1.addListener(new ImageClickOnEndListener(this, okImage));

        final ObjectAnimator fingerTipScaleY1 = ObjectAnimator.ofFloat(fingerTipAni, "scaleY", 1f, 0.8f, 1f);
        fingerTipScaleY1.setDuration(500);

        // finger tip action
        ObjectAnimator fingerTipScaleX2 = ObjectAnimator.ofFloat(fingerTipAni, "scaleX", 1f, 0.8f, 1f);
        fingerTipScaleX2.setDuration(500);

        final ObjectAnimator fingerTipScaleY2 = ObjectAnimator.ofFloat(fingerTipAni, "scaleY", 1f, 0.8f, 1f);
        fingerTipScaleY2.setDuration(500);

        // finger tip action
        ObjectAnimator fingerSlideUp2Anim = ObjectAnimator.ofFloat(fingerTipAni, "translationY", -fingerToolTipHeight, -2 * fingerToolTipHeight);
        fingerSlideUp2Anim.setDuration(1000);

        // finger/tooltip hide action
        ObjectAnimator fingerFadeOutAnim = ObjectAnimator.ofFloat(fingerTipAni, View.ALPHA, 1, 0f);
        fingerFadeOutAnim.setStartDelay(500);
        fingerFadeOutAnim.setDuration(500);

        ObjectAnimator fingerFadeInAnim = ObjectAnimator.ofFloat(fingerTipAni, View.ALPHA, 0f, 1);
        fingerFadeInAnim.setDuration(500);

        // finger appears, slides up and down, taps, slides up, taps again, then hides
        animSet.playTogether(fingerTipSlideUpAnim, fingerFadeInAnim);

        // With h as the height, the fingertip timeline is: slide +h to -2h with fade-in (0–1000
        // ms), back down to -h (1000–2000), first tap (2000–2500), up to -2h (2500–3500), second
        // tap (3500–4000), then fade-out after its 500 ms delay (4500–5000).
        animSet.play(fingerTipSlideUpAnim).before(fingerTipSlideDownAnim);

        animSet.play(fingerTipScaleX1).after(fingerTipSlideDownAnim);

        // playTogether makes the Y scale start with the X scale, so each tap shrinks to 0.8 and
        // back on both axes.
        animSet.playTogether(fingerTipScaleX1, fingerTipScaleY1);

        animSet.play(fingerSlideUp2Anim).after(fingerTipScaleX1);

        animSet.play(fingerTipScaleX2).after(fingerSlideUp2Anim);

        animSet.playTogether(fingerTipScaleX2, fingerTipScaleY2);

        animSet.play(fingerFadeOutAnim).after(fingerTipScaleX2);
        animSet.start();

        // icon
        final ImageView touchMaskAnim = (ImageView) findViewById(R.id.touchMaskAnim);
        touchMaskAnim.setBackgroundResource(R.drawable.touch_mask_cycle);

        // motion triggers
        fingerTipScaleX2.addListener(new ImageBackgroundListener(this, touchMaskAnim));

        // Started directly, not in a set: the background fades in from 1000 to 1500 ms.
        ObjectAnimator viewFadeInAnim = ObjectAnimator.ofFloat(viewTextBG, View.ALPHA, 0, 1);
        viewFadeInAnim.setDuration(500);
        viewFadeInAnim.setStartDelay(1000);
        viewFadeInAnim.start();

        viewFadeInAnim.addListener(new FadeInEndListener(this, viewTextBG));

        ObjectAnimator textFadeOutAnim = ObjectAnimator.ofFloat(textLayout, View.ALPHA, 1, 0);
        textFadeOutAnim.setDuration(500);
        // The 1500 ms delay counts from the end of the 1000 ms slide in animText, so the text
        // fades out from 2500 to 3000 ms; fingerFadeOut2Anim in animFinger follows the same
        // timing.
        textFadeOutAnim.setStartDelay(1500);

        ObjectAnimator fingerFadeOut2Anim = ObjectAnimator.ofFloat(fingerLayout, View.ALPHA, 1, 0);
        fingerFadeOut2Anim.setDuration(500);
        fingerFadeOut2Anim.setStartDelay(1500);

        // slide up the text, then fade it out
        animText.play(textTranslateUpAnim).before(textFadeOutAnim);
        animText.start();

        // fingerTip2FadeIn and fingerTip2FadeOut are not started here; they go to
        // OverlayAnimationListener on animText.
        ObjectAnimator fingerTip2FadeIn = ObjectAnimator.ofFloat(fingerToolTipLayout, View.ALPHA, 0, 1);
        fingerTip2FadeIn.setDuration(500);

        ObjectAnimator fingerTip2FadeOut = ObjectAnimator.ofFloat(fingerToolTipLayout, View.ALPHA, 1, 0);
        fingerTip2FadeOut.setStartDelay(2000);
        fingerTip2FadeOut.setDuration(500);

        animText.addListener(new OverlayAnimationListener(this, fingerToolTipLayout, fingerTip2FadeIn, fingerTip2FadeOut));

        // slide up the finger layout, then fade it out
        animFinger.play(fingerTranslateUpAnim).before(fingerFadeOut2Anim);
        animFinger.start();

        ObjectAnimator fingerBottomFadeInAnim = ObjectAnimator.ofFloat(fingerBottomAni, View.ALPHA, 0, 1);
        fingerBottomFadeInAnim.setDuration(500);

        ObjectAnimator fingerBottomFadeOutAnim = ObjectAnimator.ofFloat(fingerBottomAni, View.ALPHA, 1, 0);
        fingerBottomFadeOutAnim.setDuration(200);
        fingerBottomFadeOutAnim.setStartDelay(2000);

        // The bottom finger animators are likewise only handed over, to ImageFadeInListener on
        // fingerTip2FadeOut.
        fingerTip2FadeOut.addListener(new ImageFadeInListener(this, fingerBottomAni, fingerBottomFadeInAnim, fingerBottomFadeOutAnim));

        // textFadeOutAnim, already played by animText, is passed on again together with
        // fingerFadeOut2Anim and the background view.
        fingerBottomFadeOutAnim.addListener(new FadeOutListener(this, textFadeOutAnim, fingerFadeOut2Anim, viewTextBG));
    }
}
