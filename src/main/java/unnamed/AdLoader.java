package unnamed;

import android.content.Context;
import android.view.View;

/** Loads one banner for an ad unit into the callback; with no fill the chain goes on. */
public class AdLoader extends AdLoaderChain {
    public final AdCallback callback;
    public final String adUnitId;
    public final AdBannerView loaderContext;

    public AdLoader(AdCallback callback, String adUnitId, Context context) {
        this.callback = callback;
        this.adUnitId = adUnitId;
        this.loaderContext = new AdBannerView(context);
        loaderContext.delegate.setAdUnitId(adUnitId);
        loaderContext.setListener(new AdLoadListener(null, loaderContext) {
            @Override
            public void onAdLoaded() {
                if (AdLoader.this.callback != null) AdLoader.this.callback.onAdLoaded(AdLoader.this, loaderContext);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (AdLoader.this.callback != null) AdLoader.this.callback.onAdFailed(AdLoader.this);
                onNoFill();
            }
        });
    }

    @Override
    public void load() {
        if (!AdConfig.enabled) {
            onNoFill();
            return;
        }
        loaderContext.load(AdRequestFactory.create());
    }

    public void start() {
        load();
    }
}
