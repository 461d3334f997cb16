package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;

import com.lorlebex.antivirus.antivirus.activity.AntiVirusScanActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Scans every installed app with VirusEngine. Reports each app to the scan screen (message 2:
 * package, found count) and then the list of all findings (message 4).
 */
public class VirusScanTask implements Runnable {
    public final AntiVirusScanActivity activity;

    public VirusScanTask(AntiVirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Context context = activity.getApplicationContext();
        Map<String, String[]> signatures = VirusEngine.loadSignatures(context);
        List<MissingFileEntry> results = new ArrayList<>();
        Handler handler = activity.scanHandler;
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (activity.destroyed) return;
            MissingFileEntry entry = VirusEngine.scan(info, signatures);
            if (entry == null) continue;
            results.add(entry);
            if (handler != null) {
                handler.sendMessage(Message.obtain(handler, 2, entry.score >= 6 ? 1 : 0, 0, entry.packageName));
            }
        }
        if (handler != null) handler.sendMessage(Message.obtain(handler, 4, results));
    }

}
