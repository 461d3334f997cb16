package unnamed;

import android.view.View;

import com.lorlebex.antivirus.main.MainActivity;

/** A tap on the balloon layer puts the balloons away. */
public class BalloonClick implements View.OnClickListener {
    public final MainActivity activity;

    public BalloonClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideBalloon();
    }
}
