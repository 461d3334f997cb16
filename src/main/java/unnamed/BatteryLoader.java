package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lorlebex.antivirus.battery.activity.BatteryListActivity;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.HashMap;
import java.util.List;

/**
 * Finds the apps that drain the battery: every installed app that is not a system app, is not this
 * app and is not on the boost ignore list. Running ones carry the memory their process holds.
 */
public class BatteryLoader implements FlowableOnSubscribe<BatteryItem> {
    public final BatteryListActivity activity;

    public BatteryLoader(BatteryListActivity activity) {
        this.activity = activity;
    }

    @Override public void subscribe(FlowableEmitter<BatteryItem> emitter) {
        Context context = activity.getApplicationContext();
        PackageManager pm = context.getPackageManager();
        HashMap<String, Long> running = ProcessScanner.runningMemory(context);
        List<String> ignored = IgnoreListManager.getInstance().getIgnoredPackages();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(context.getPackageName())
                    || ignored.contains(info.packageName)) {
                continue;
            }
            BatteryItem item = new BatteryItem();
            item.packageName = info.packageName;
            item.name = String.valueOf(info.loadLabel(pm));
            item.icon = info.loadIcon(pm);
            Long memory = running.get(info.packageName);
            item.memory = memory == null ? 0 : memory;
            emitter.onNext(item);
        }
        emitter.onComplete();
    }
}
