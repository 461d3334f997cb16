package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.litepal.LitePalApplication;

/** The settings file of the newer screens; prefs and preferences are the same file. */
public class PrefsManager {
    private static PrefsManager instance;
    private static Context instanceContext;

    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    private PrefsManager(Context context) {
        prefs = context.getSharedPreferences("antivirus_settings", Context.MODE_PRIVATE);
        preferences = prefs;
        editor = prefs.edit();
    }

    public static synchronized PrefsManager getInstance() {
        Context context = LitePalApplication.getContext();
        if (instance == null || instanceContext != context) {
            instance = new PrefsManager(context);
            instanceContext = context;
        }
        return instance;
    }

    public static PrefsManager get() {
        return getInstance();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }
}
