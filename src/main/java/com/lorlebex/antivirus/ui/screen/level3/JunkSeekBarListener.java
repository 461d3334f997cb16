/*
 * Snaps the junk-notification slider to the stops 0, 20, 40 and 60. Once the bar sits on a stop,
 * it stores the matching percentage in the adapter and in preferences. Values between stops are
 * never saved; they only trigger a snap.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.util.Log;
import android.widget.SeekBar;

import com.lorlebex.antivirus.utils.AppDataHelper;

class JunkSeekBarListener implements SeekBar.OnSeekBarChangeListener{

    final NotificationAdapter adapter;

    public JunkSeekBarListener(NotificationAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d("AV", "progress is " + progress);
        // Calling setProgress here re-enters this callback with the snapped value, which then
        // takes the else branch. For example, 35 snaps to 40, and then level 2 gives 70.
        if (progress != 0 && progress != 20 && progress != 40 && progress != 60) {
            if (progress <= 10)
                seekBar.setProgress(0);
            else if (progress > 10 && progress <= 30)
                seekBar.setProgress(20);
            else if (progress > 30 && progress <= 50)
                seekBar.setProgress(40);
            else if (progress > 50)
                seekBar.setProgress(60);
        } else {
            // convert to 50%, 60%, 70%,80%+
            int level = progress / 20;
            adapter.setSensitivity(50 + level * 10);
            AppDataHelper.putIntPref("pref_key_notification_junk_percentage", adapter.sensitivity);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
