package unnamed;

import com.lorlebex.antivirus.boost.activity.BoostResultActivity;

/** After the rocket has risen, the result panel comes in. */
public class BoostResultAnimRunnable implements Runnable {
    public final BoostResultActivity activity;

    public BoostResultAnimRunnable(BoostResultActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        if (!activity.isFinishing()) {
            ResultShow.show(activity.resultView);
        }
    }
}
