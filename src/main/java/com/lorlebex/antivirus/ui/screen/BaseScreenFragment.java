package com.lorlebex.antivirus.ui.screen;

import android.app.Activity;

import com.facebook.ads.NativeAd;

/**
 * Required supertype for every FragmentScreen fragmentClass.
 */
public abstract class BaseScreenFragment extends TrackedFragment {
    /** Native ad shared between screens, with the time it was stored and the time of the last request. */
    public static NativeAd cachedNativeAd;
    public static long cachedNativeAdTime;
    public static long adLoadTimestamp;

    protected void onPrepareView() {
    }

    /** Back key, as ActivityMain hands it to the screens that handle it themselves. */
    public void handleBackPress() {
        onBackPressed();
    }

    protected void onBackPressed() {
        onPrepareView();
    }

    /** Hook for screens that tell the user of found risks by notification. */
    protected void showRiskNotification() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
