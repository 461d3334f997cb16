package unnamed;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.antivirus.activity.AntiVirusScanActivity;
import com.lorlebex.antivirus.base.view.ResultView3;

/** Antivirus card of a result page: opens the virus scan. */
public class AntivirusClickListener implements View.OnClickListener {
    public final ResultView3 view;

    public AntivirusClickListener(ResultView3 view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (BatteryUtils.isFastClick(v.getId())) return;
        view.context.startActivity(new Intent(view.context, AntiVirusScanActivity.class));
    }
}
