package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import org.litepal.LitePalApplication;
import com.lorlebex.antivirus.boost.bean.AppProcessInfo;

import io.reactivex.disposables.Disposables;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the running apps on a worker thread and hands each one (AppProcessInfo) to onNext on the
 * main thread, then calls onComplete; an exception goes to onError. Where the system shows only
 * this app's own processes (Android 5+), the installed apps that are not system apps and are not
 * stopped stand for the running ones. Apps on the boost ignore list are left out.
 */
public class ProcessScanner {

    public AdContainer scan(final ValueConsumer onNext, final ValueConsumer onError, final CompleteCallback onComplete,
            final ItemSource<AppProcessInfo> onStop) {
        final AdContainer handle = new AdContainer(Disposables.empty());
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override public void run() {
                try {
                    for (final AppProcessInfo info : list(LitePalApplication.getContext())) {
                        if (handle.isDisposed()) {
                            return;
                        }
                        main.post(new Runnable() {
                            @Override public void run() {
                                if (!handle.isDisposed()) {
                                    onNext.accept(info);
                                }
                            }
                        });
                    }
                    main.post(new Runnable() {
                        @Override public void run() {
                            if (!handle.isDisposed()) {
                                onComplete.run();
                            }
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override public void run() {
                            onError.accept(e);
                        }
                    });
                }
            }
        }).start();
        return handle;
    }

    public static List<AppProcessInfo> list(Context context) {
        PackageManager pm = context.getPackageManager();
        List<String> ignored = IgnoreListManager.getInstance().getIgnoredPackages();
        HashMap<String, Long> memory = runningMemory(context);
        java.util.ArrayList<AppProcessInfo> result = new java.util.ArrayList<>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            boolean running = memory.containsKey(app.packageName);
            if (app.packageName.equals(context.getPackageName()) || ignored.contains(app.packageName)
                    || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || (!running && (app.flags & ApplicationInfo.FLAG_STOPPED) != 0)) {
                continue;
            }
            AppProcessInfo info = new AppProcessInfo();
            info.packageName = app.packageName;
            info.processName = app.processName != null ? app.processName : app.packageName;
            info.appName = String.valueOf(app.loadLabel(pm));
            info.label = info.appName;
            info.uid = String.valueOf(app.uid);
            info.isSystemApp = false;
            info.memorySize = running ? memory.get(app.packageName) : 0;
            info.importance = running ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND : 0;
            info.priority = running ? 1 : 0;
            result.add(info);
        }
        return result;
    }

    /** Package name -> bytes held by its running processes. */
    public static HashMap<String, Long> runningMemory(Context context) {
        HashMap<String, Long> map = new HashMap<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return map;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            long bytes = 0;
            try {
                Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[] { p.pid });
                if (infos != null && infos.length > 0 && infos[0] != null) {
                    bytes = infos[0].getTotalPss() * 1024L;
                }
            } catch (Exception e) {
                // memory stays unknown
            }
            if (p.pkgList != null) {
                for (String pkg : p.pkgList) {
                    Long old = map.get(pkg);
                    map.put(pkg, (old == null ? 0 : old) + bytes);
                }
            }
        }
        return map;
    }
}
