package com.lorlebex.antivirus.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

/**
 * Floating notice that CheckRunningAppService starts over a payment app (extras is_risky,
 * packageName, pref_key_current_fragment_index) or a browser. Its buttons are the Overlay*
 * listeners of this package; every close path stops the service and calls removeOverlay.
 */
public class ServiceOverlayScreen extends Service {

    WindowManager windowManager;
    /** The window's root view, added to windowManager. */
    View overlayView;
    /** The panel that fades out on close. */
    View contentView;
    /** A second window view; this screen shows none. */
    View secondaryView;

    private final Handler handler = new Handler();
    private boolean shown;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start keeps the overlay that is already shown.
        if (intent == null || shown)
            return START_NOT_STICKY;
        String packageName = intent.getStringExtra("packageName");
        boolean risky = intent.getBooleanExtra("is_risky", false);
        int index = intent.getIntExtra("pref_key_current_fragment_index", FragmentScreen.RiskScreen.ordinal());

        // A payment app (app type 1) has its record; any other package is the browser overlay.
        NewAppInfo info = packageName == null ? null : AntivirusApp.getDataManager().getAppInfo(packageName);
        if (info != null && info.getVersionCode() != 1)
            info = null;

        showOverlay(info, packageName, risky, index);
        return START_NOT_STICKY;
    }

    private void showOverlay(NewAppInfo info, String packageName, boolean risky, int index) {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        overlayView = LayoutInflater.from(this).inflate(R.layout.overlay_payment, null);
        contentView = overlayView.findViewById(R.id.ll_overlay);

        TextView description1 = (TextView) overlayView.findViewById(R.id.tvDescription1);
        TextView description = (TextView) overlayView.findViewById(R.id.tvDescription);
        TextView more = (TextView) overlayView.findViewById(R.id.tv_notice_detail);
        TextView dismiss = (TextView) overlayView.findViewById(R.id.tv_ignore_detail);
        TextView securedBy = (TextView) overlayView.findViewById(R.id.tv_secured_by);
        TextView ignore = (TextView) overlayView.findViewById(R.id.tv_no);
        TextView details = (TextView) overlayView.findViewById(R.id.tv_yes);

        if (info == null) {
            description1.setText(R.string.browser_risk_detail_1);
            description.setText(R.string.browser_risk_detail_2);
        } else {
            description1.setText(risky ? R.string.overlay_dangerous_detail : R.string.overlay_safe_details);
            description.setText(R.string.overlay_detail);
        }

        overlayView.findViewById(R.id.tv_close).setOnClickListener(new OverlayCloseClickListener(this, info));
        more.setOnClickListener(new OverlayToggleClickListener(this, more, dismiss, securedBy, ignore, details));
        dismiss.setOnClickListener(new OverlayDismissClickListener(this, packageName));
        ignore.setOnClickListener(new OverlayIgnoreClickListener(this, info, packageName));
        details.setOnClickListener(new OverlayActionClickListener(this, info, index));

        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        windowManager.addView(overlayView, params);
        shown = true;
    }

    /** Detaches the overlay's views on the main thread; a second call does nothing. */
    void removeOverlay() {
        if (!shown)
            return;
        shown = false;
        handler.post(new OverlayRemoveViewRunnable(this));
    }

    @Override
    public void onDestroy() {
        removeOverlay();
        super.onDestroy();
    }
}
