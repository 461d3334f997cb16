package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** Apps whose notifications the notification cleaner leaves alone (pref set "notification_whitelist"). */
public class WhitelistManager {
    public static final String KEY = "notification_whitelist";
    private static WhitelistManager instance;
    public final SharedPreferences prefs;

    private WhitelistManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("notification_cleaner", Context.MODE_PRIVATE);
    }

    public static synchronized WhitelistManager getInstance(Context context) {
        if (instance == null) {
            instance = new WhitelistManager(context);
        }
        return instance;
    }

    public Set<String> getWhitelist() {
        return new HashSet<>(prefs.getStringSet(KEY, new HashSet<String>()));
    }

    public boolean contains(String packageName) {
        return getWhitelist().contains(packageName);
    }

    public void set(String packageName, boolean whitelisted) {
        Set<String> set = getWhitelist();
        if (whitelisted) {
            set.add(packageName);
        } else {
            set.remove(packageName);
        }
        prefs.edit().putStringSet(KEY, set).apply();
    }
}
