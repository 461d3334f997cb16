package unnamed;

import android.view.View;

import com.lorlebex.antivirus.base.view.ResultView3;

/** The rate card of a result page: opens the app's store page; the card is not offered again. */
public class RateClickListener implements View.OnClickListener {
    public final ResultView3 view;

    public RateClickListener(ResultView3 view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PrefsManager.getInstance().editor.putBoolean("rate_is_open", true).commit();
        if (view.feedbackLayout != null) view.feedbackLayout.setVisibility(View.GONE);
        ResultView3.callOpenStore(view);
    }
}
