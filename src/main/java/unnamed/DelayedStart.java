package unnamed;

import android.view.View;

import com.lorlebex.antivirus.junk.activity.JunkResultActivity;

/** A second after the junk result opens, the junk bullets fly off one after another. */
public class DelayedStart implements Runnable {
    public final JunkResultActivity activity;

    public DelayedStart(JunkResultActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        if (activity.isFinishing()) {
            return;
        }
        int delay = 0;
        for (final View bullet : activity.bulletImages) {
            if (bullet == null) {
                continue;
            }
            activity.handler.postDelayed(new Runnable() {
                @Override public void run() {
                    if (!activity.isFinishing()) {
                        activity.launchBullet(bullet);
                    }
                }
            }, delay);
            delay += 150;
        }
    }
}
