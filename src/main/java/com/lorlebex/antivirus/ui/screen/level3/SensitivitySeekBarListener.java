/*
 * Keeps the junk-notification sensitivity slider on four stops (0, 20, 40, 60) and stores the
 * matching percentage. A progress value between stops is snapped to the nearest stop. The
 * resulting setProgress call comes back through onProgressChanged, which then saves the stop's
 * value.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.util.Log;
import android.widget.SeekBar;

import com.lorlebex.antivirus.utils.PreferenceUtils;

class SensitivitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsAdapter adapter;

    SensitivitySeekBarListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        Log.d("AV", "progress is " + progress);
        if (progress == 0 || progress == 20 || progress == 40 || progress == 60) {
            // Stops map to percentages by level*10+50: progress 40 gives level 2 and 70 percent,
            // and the four stops give 50, 60, 70 and 80.
            int level = progress / 20;
            adapter.setSensitivityLevel(level * 10 + 50);
            PreferenceUtils.putInt("pref_key_notification_junk_percentage", adapter.sensitivityLevel);
        } else if (progress <= 10) {
            // Snap the slider to the nearest step
            seekBar.setProgress(0);
        } else if (progress > 10 && progress <= 30) {
            // Midpoints round down: progress 10 goes to 0, 30 goes to 20, and 31 goes to 40.
            seekBar.setProgress(20);
        } else if (progress > 30 && progress <= 50) {
            seekBar.setProgress(40);
        } else if (progress > 50) {
            // Any other value above 50 goes to the top stop.
            seekBar.setProgress(60);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
