package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;

/** Listens to a banner load for a screen: a filled banner is shown, no fill leaves it hidden. */
public class AdLoadListener {
    public static final int ERROR_NO_FILL = 3;

    public final Activity activity;
    public final AdBannerView bannerView;

    public AdLoadListener(Activity activity, AdBannerView bannerView) {
        this.activity = activity;
        this.bannerView = bannerView;
    }

    public void onAdLoaded() {
        bannerView.setVisibility(View.VISIBLE);
    }

    public void onAdFailedToLoad(int errorCode) {
        Log.d("AdLoadListener", "no ad: " + errorCode);
    }
}
