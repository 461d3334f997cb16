package unnamed;

import com.lorlebex.antivirus.accessibility.BigYanjundd;

/**
 * Deep boost through the accessibility service: the home key or the screen going off interrupts
 * it, so the service stops tapping "force stop".
 */
public class DeepBoostManager {
    private static DeepBoostManager instance;
    public boolean interrupted;

    public static synchronized DeepBoostManager getInstance() {
        if (instance == null) {
            instance = new DeepBoostManager();
        }
        return instance;
    }

    public void onInterrupt() {
        interrupted = true;
        BigYanjundd.deepCleanStop = true;
    }
}
