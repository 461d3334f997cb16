package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.lorlebex.antivirus.boost.bean.AppProcessInfo;
import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBoostActivity;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/** Stops the background processes of the running apps and emits each one. */
public class ScanOnSubscribe implements FlowableOnSubscribe<AppItem> {
    public final DesktopBoostActivity activity;

    public ScanOnSubscribe(DesktopBoostActivity activity) {
        this.activity = activity;
    }

    @Override public void subscribe(FlowableEmitter<AppItem> emitter) {
        Context context = activity.getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (AppProcessInfo info : ProcessScanner.list(context)) {
            am.killBackgroundProcesses(info.packageName);
            emitter.onNext(new AppItem(info.packageName));
        }
        emitter.onComplete();
    }
}
