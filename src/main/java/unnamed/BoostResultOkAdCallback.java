package unnamed;

import android.app.Activity;
import android.view.View;

import com.lorlebex.antivirus.base.view.ResultView3;

import com.lorlebex.antivirus.boost.activity.BoostResultOkActivity;

/** Ad result of the screen's ad chain: a loaded ad goes into the result panel's ad slot. */
public class BoostResultOkAdCallback implements AdCallback {
    public final Activity activity;
    public final ResultView3 resultView;

    public BoostResultOkAdCallback(BoostResultOkActivity activity) {
        this.activity = activity;
        this.resultView = activity.resultView;
    }

    @Override public void onAdLoaded(AdLoaderChain loader, View adView) {
        if (resultView != null && !activity.isFinishing()) {
            resultView.setAdView(adView);
        }
    }
}
