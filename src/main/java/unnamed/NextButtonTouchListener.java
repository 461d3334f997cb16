package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.lorlebex.antivirus.antivirus.activity.AntiVirusListActivity;
import com.lorlebex.antivirus.antivirus.activity.AntiVirusResultActivity;
import com.lorlebex.antivirus.antivirus.bean.AntivirusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * "Resolve all" on the threat list: asks to uninstall the ticked apps, clears the clipboard and
 * the browser history, then shows the summary.
 */
public class NextButtonTouchListener implements View.OnTouchListener {
    public final AntiVirusListActivity activity;

    public NextButtonTouchListener(AntiVirusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        if (BatteryUtils.isFastClick(v.getId())) return true;
        List<AntivirusBean> selected = new ArrayList<>();
        for (AntivirusBean bean : activity.virusItems) {
            if (bean.isSelected()) selected.add(bean);
        }
        activity.clipboardCount = activity.countClipboardItems();
        activity.clearClipboard();
        activity.clearBookmarks();
        activity.resetList = true;

        Intent intent = new Intent(activity, AntiVirusResultActivity.class);
        intent.putExtra("clipNumber", activity.clipboardCount);
        intent.putExtra("historyNuber", activity.searchCount);
        intent.putExtra("appInfosProblemSize", activity.virusCount);
        intent.putExtra("appInfosProblemSizeDeal", selected.size());
        activity.startActivity(intent);
        activity.uninstallPackages(selected);
        activity.finish();
        return true;
    }
}
