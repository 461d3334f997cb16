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

import com.lorlebex.antivirus.R;

/**
 * Same bottom overlay as the Play Store variant, with its own layout and no blink animation.
 */
public class DrawOnTopSettingService extends Service {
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

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        LayoutInflater inflator = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        overlayView = inflator.inflate(R.layout.layout_draw_on_top_setting, null);

        overlayView.setOnTouchListener(new DrawOnTopSettingTouchListener(this));

        windowManager.addView(overlayView, params);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeView on destroy keeps the overlay window from outliving the service.
        if (overlayView != null)
            windowManager.removeView(overlayView);
    }


}
