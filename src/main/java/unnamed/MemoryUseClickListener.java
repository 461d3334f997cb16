package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.me.MainSettingActivity;

/** The memory row: picks the memory use (smart, 80, 85, 90 %) at which the boost notification comes. */
public class MemoryUseClickListener implements View.OnClickListener {
    static final int[] SIZES = {75, 80, 85, 90};

    public final MainSettingActivity activity;

    public MemoryUseClickListener(MainSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Resources res = activity.getResources();
        final String[] labels = {res.getString(R.string.setting_memory_intelligence), res.getString(R.string.setting_memory_80),
                res.getString(R.string.setting_memory_85), res.getString(R.string.setting_memory_90)};
        int current = PrefsManager.getInstance().prefs.getInt("boost_notification_size", 80);
        int checked = 0;
        for (int i = 0; i < SIZES.length; i++) if (SIZES[i] == current) checked = i;
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefsManager.getInstance().editor.putInt("boost_notification_size", SIZES[which]).commit();
                        activity.memoryOverView.setText(which == 0 ? labels[0]
                                : res.getString(R.string.setting_memory_over, labels[which]));
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
