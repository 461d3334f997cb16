package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Banner view of the ads SDK. The SDK is not available: a load never fills, and the listener is
 * told so.
 */
public class AdBannerView extends FrameLayout {
    public final Delegate delegate = new Delegate();
    private AdLoadListener listener;

    public AdBannerView(Context context) {
        super(context);
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public void load(Bundle request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailedToLoad(AdLoadListener.ERROR_NO_FILL);
            }
        });
    }

    /** The SDK's ad view settings. */
    public static class Delegate {
        public String adUnitId;

        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }
    }
}
