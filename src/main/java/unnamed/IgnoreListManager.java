package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.litepal.LitePalApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The apps the user keeps out of boost, stored as one ";"-joined pref "boost_ignore_list". */
public class IgnoreListManager {
    public static final String KEY = "boost_ignore_list";
    private static IgnoreListManager instance;

    public static synchronized IgnoreListManager getInstance() {
        if (instance == null) {
            instance = new IgnoreListManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return LitePalApplication.getContext().getSharedPreferences("boost_ignore", Context.MODE_PRIVATE);
    }

    public List<String> getIgnoredPackages() {
        String joined = prefs().getString(KEY, "");
        List<String> list = new ArrayList<>();
        if (joined.length() > 0) {
            list.addAll(Arrays.asList(joined.split(";")));
        }
        return list;
    }

    public void add(String packageName) {
        List<String> list = getIgnoredPackages();
        if (!list.contains(packageName)) {
            list.add(packageName);
            save(list);
        }
    }

    public void remove(String packageName) {
        List<String> list = getIgnoredPackages();
        if (list.remove(packageName)) {
            save(list);
        }
    }

    private void save(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(s);
        }
        prefs().edit().putString(KEY, sb.toString()).apply();
    }
}
