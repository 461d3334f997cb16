package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lorlebex.antivirus.main.MainActivity;

/** The OK button of the privacy mask: stores the consent, removes the mask and lets the balloons fly. */
public class PrivacyTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public PrivacyTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            PrefsManager.getInstance().editor.putBoolean("privacy_ok", true).commit();
            activity.maskLayout.setVisibility(View.GONE);
            activity.showBalloonIfHidden();
        }
        return true;
    }
}
