package unnamed;

import android.view.View;

/** Told by an ad loader whether its ad came. The ads SDK is a stand-in: it never fills. */
public interface AdCallback {

    default void onAdLoaded(AdLoaderChain loader, View adView) {
    }

    default void onAdFailed(AdLoaderChain loader) {
    }
}
