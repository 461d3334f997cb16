// Stand-in for the cleaner SDK's app-information query (AppInfoQueryTask). The SDK asks its cloud what each
// package is; the stand-in answers from the device itself: the app's name and category as installed.
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppInfoQueryTask extends AsyncTask<Void, Void, Map<String, String>> {
    public final AppInfoClient.Listener listener;
    public final List<String> packageNames;

    public AppInfoQueryTask(AppInfoClient.Listener listener, List<String> packageNames) {
        this.listener = listener;
        this.packageNames = packageNames;
    }

    @Override protected Map<String, String> doInBackground(Void... params) {
        Map<String, String> info = new HashMap<>();
        PackageManager pm = AppInfoClientImpl.appContext.getPackageManager();
        for (String pkg : packageNames) {
            try {
                ApplicationInfo app = pm.getApplicationInfo(pkg, 0);
                String text = String.valueOf(app.loadLabel(pm));
                if (android.os.Build.VERSION.SDK_INT >= 26 && app.category != ApplicationInfo.CATEGORY_UNDEFINED) {
                    text += " - " + ApplicationInfo.getCategoryTitle(AppInfoClientImpl.appContext, app.category);
                }
                info.put(pkg, text);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed: nothing to tell
            }
        }
        return info;
    }

    @Override protected void onPostExecute(Map<String, String> info) {
        if (listener != null) {
            listener.onAppInfo(info);
        }
    }
}
