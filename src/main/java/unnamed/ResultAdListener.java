package unnamed;

import android.view.View;

import com.lorlebex.antivirus.antivirus.activity.AntiVirusResultActivity;

/** Ad result of the antivirus summary: a loaded ad goes into the result panel's ad slot. */
public class ResultAdListener implements AdCallback {
    public final AntiVirusResultActivity activity;

    public ResultAdListener(AntiVirusResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AdLoaderChain loader, View adView) {
        if (!activity.isFinishing()) activity.resultView.setAdView(adView);
    }
}
