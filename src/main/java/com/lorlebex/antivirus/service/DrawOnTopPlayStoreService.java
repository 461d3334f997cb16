package com.lorlebex.antivirus.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lorlebex.antivirus.R;

public class DrawOnTopPlayStoreService extends Service {
    private WindowManager windowManager;
    private View overlayView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);

        // TYPE_PHONE needs overlay permission. FLAG_NOT_FOCUSABLE leaves key input to the app
        // below while the overlay still takes touches.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // Full-width strip anchored to the bottom of the screen.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        LayoutInflater inflator = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        overlayView = inflator.inflate(R.layout.layout_draw_on_top_playstore, null);
        overlayView.setOnTouchListener(new DrawOnTopPlayStoreTouchListener(this));
        windowManager.addView(overlayView, params);

        startBlinkAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is removed on destroy so the overlay window does not outlive the service.
        if (overlayView != null)
            windowManager.removeView(overlayView);
    }

    private void startBlinkAnimation() {
        ImageView overlayIcon = (ImageView) overlayView.findViewById(R.id.icon_draw_on_top_layout_playstore);
        Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.wave_anim);
        blinkAnimation.setAnimationListener(new PlayStoreAnimationListener(this));
        overlayIcon.startAnimation(blinkAnimation);
    }


}
