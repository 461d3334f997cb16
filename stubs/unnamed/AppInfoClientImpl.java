// Stand-in for the cleaner SDK's app-information client (AppInfoClientImpl): holds the listener and the running query.
package unnamed;

import android.content.Context;

public class AppInfoClientImpl implements AppInfoClient {
    public static Context appContext;

    public AppInfoClient.Listener listener;
    public AppInfoQueryTask task;

    public AppInfoClientImpl(Context context) {
        appContext = context.getApplicationContext();
    }
}
