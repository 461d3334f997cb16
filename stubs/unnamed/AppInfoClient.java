// Stand-in for the cleaner SDK's app-information client (AppInfoClient).
package unnamed;

import java.util.Map;

public interface AppInfoClient {
    interface Listener {
        /** package name -> what the app is (on the main thread). */
        void onAppInfo(Map<String, String> info);
    }
}
