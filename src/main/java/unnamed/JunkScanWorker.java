package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.litepal.LitePalApplication;

import java.io.File;
import java.util.ArrayList;

/**
 * Cleans what the junk screen left selected (check state 0), on its own thread: the contents of cache folders
 * (groups 0 and 6), the checked files of app junk (1), running apps' background processes (2), package and
 * temporary files (3, 4) and residual folders (5). Each cleaned row is marked cleaned.
 */
public class JunkScanWorker {
    public Thread thread;

    public void start(final JunkScanData data) {
        thread = new Thread(new Runnable() {
            @Override public void run() {
                clean(data);
            }
        });
        thread.start();
    }

    public static void clean(JunkScanData data) {
        Context context = LitePalApplication.getContext();
        for (JunkGroup group : data.asList()) {
            for (JunkItem item : new ArrayList<>(group.items)) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                if (group.type == 1) {
                    for (JunkChild child : item.children) {
                        if (child.checked) {
                            delete(new File(child.path), true);
                        }
                    }
                    item.cleaned = true;
                    continue;
                }
                if (item.checkState != 0) {
                    continue;
                }
                switch (group.type) {
                    case 0:
                    case 6:
                        delete(new File(item.path), false);
                        break;
                    case 2:
                        killProcess(context, item);
                        break;
                    default:
                        if (item.path != null) {
                            delete(new File(item.path), true);
                        }
                        break;
                }
                item.cleaned = true;
            }
        }
    }

    /** Deletes a file, or a folder's contents (and the folder itself when self is true). */
    public static void delete(File file, boolean self) {
        File[] files = file.isDirectory() ? file.listFiles() : null;
        if (files != null) {
            for (File f : files) {
                delete(f, true);
            }
        }
        if (self) {
            file.delete();
        }
    }

    /** The memory rows carry the app's name: its package is looked up among the installed apps. */
    static void killProcess(Context context, JunkItem item) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        String packageName = item.packageName;
        if (packageName == null) {
            for (ApplicationInfo app : pm.getInstalledApplications(0)) {
                if (String.valueOf(app.loadLabel(pm)).equals(item.name) || app.packageName.equals(item.name)) {
                    packageName = app.packageName;
                    break;
                }
            }
        }
        if (am != null && packageName != null) {
            am.killBackgroundProcesses(packageName);
        }
    }
}
