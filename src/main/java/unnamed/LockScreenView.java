package unnamed;

import android.content.Intent;

/** What the lock-screen presenter drives. */
public interface LockScreenView {
    void setDateText(String date);

    void setTimeText(String time);

    void updateBattery(Intent intent);

    void closeScreen();
}
