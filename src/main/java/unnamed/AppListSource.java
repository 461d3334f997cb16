package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.lorlebex.antivirus.boost.bean.AppProcessInfo;
import com.lorlebex.antivirus.desktopshortcut.activity.DesktopCoolerActivity;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/** Stops the background processes of the running apps (they heat the CPU) and emits each one. */
public class AppListSource implements FlowableOnSubscribe<CoolerAppItem> {
    public final DesktopCoolerActivity activity;

    public AppListSource(DesktopCoolerActivity activity) {
        this.activity = activity;
    }

    @Override public void subscribe(FlowableEmitter<CoolerAppItem> emitter) {
        Context context = activity.getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (AppProcessInfo info : ProcessScanner.list(context)) {
            am.killBackgroundProcesses(info.packageName);
            emitter.onNext(new CoolerAppItem(info.packageName));
        }
        emitter.onComplete();
    }
}
