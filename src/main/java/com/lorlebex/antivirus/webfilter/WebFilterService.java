/*
 * Long-running background service that links browser activity to the web filter. When started, it
 * registers one BrowserObserver on the provider at chromeHistoryUri. The observer's callback
 * passes each visited URL to an UrlCheckTask, which calls back into lookupDomain,
 * applyCategoryFilter and showWarning here. A warning is posted as an event on the app event bus
 * and may add a browser-history risk. Blocking reopens the browser that owns the observed provider
 * at a block page, found through the uri-to-package map filled in onCreate.
 */
package com.lorlebex.antivirus.webfilter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.b.EventBusHelper;
import com.lorlebex.antivirus.data.BrowserBookmarks;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.task.CheckPaymentApp.PaymentCheckEvent;
import com.lorlebex.antivirus.utils.AppDataHelper;

import java.util.HashMap;
import java.util.Map;

public class WebFilterService extends Service {
    BrowserObserver browserObserver;

    Uri chromeBookmarksUri = Uri.parse("content://com.android.chrome.browser/bookmarks");
    Uri chromeHistoryUri = Uri.parse("content://com.android.chrome.browser/history");
    Uri sbrowserHistoryUri = Uri.parse("content://com.sec.android.app.sbrowser.browser/history");
    Uri sbrowserBookmarksUri = Uri.parse("content://com.sec.android.app.sbrowser/bookmarks");
    /**
     * Keys are observed provider uris, and applyCategoryFilter uses the uri passed with a verdict
     * to pick the package to relaunch; a uri with no entry gives a null package name.
     */
    Map<Uri, String> uriPackages = new HashMap<Uri, String>();

    public WebFilterService() {
        super();
    }

    @Override
    public void onCreate() {
        Log.i("WebFilterService", "Service onCreate");
        uriPackages.put(BrowserBookmarks.bookmarksUri, "com.android.browser");
        uriPackages.put(chromeBookmarksUri, "com.android.chrome");
        uriPackages.put(chromeHistoryUri, "com.android.chrome");
        uriPackages.put(sbrowserHistoryUri, "com.sec.android.app.sbrowser");
        uriPackages.put(sbrowserBookmarksUri, "com.sec.android.app.sbrowser");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("WebFilterService", "WebFilter Service onStartCommand");


        // start observer
        registerBrowserObserver(this);

        // START_STICKY asks the system to recreate the service after it is killed, so
        // onStartCommand runs again and registers the observer again.
        return START_STICKY;
    }

    private void registerBrowserObserver(Context context) {
        // Reusing the one observer keeps its last-seen counters across repeated start commands.
        if (browserObserver == null)
            browserObserver = new BrowserObserver(this, new Handler(),
                    new UrlCallback(this));

        // With notifyForDescendants false, only changes reported for this exact uri reach the
        // observer.
        this.getContentResolver().registerContentObserver(chromeHistoryUri,
                false, browserObserver);

        Log.i("WebFilterService", "Regitser Browser Observer ");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("WebFilterService", "Service onBind");
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.i("WebFilterService", "UnRegitser All Observer due to service destroy");
        if (browserObserver != null) {
            this.getContentResolver().unregisterContentObserver(browserObserver);
        }
    }

    /**
     * Posts a risky-result event carrying the domain as its package name, then adds a
     * browser-history risk if at least one web-filter entry is stored.
     */
    void showWarning(int score, String url, String domain, String reason) {
        PaymentCheckEvent event = new PaymentCheckEvent("CheckPaymentAppEvent");
        event.setRiskType(2);
        event.setPackageName(domain);
        event.setRisky(true);
        event.setSuccess(true);

        EventBusHelper.getInstance().post(event);
        Log.e("AV", "Overlay Warning :" + domain);

        if (AntivirusApp.getDataManager().getWebFilterEntries(null).size() > 0) {
            ThreatEntry entry = new ThreatEntry(RiskType.BrowserHistory);
            AntivirusApp.getDataManager().insertRisk(entry);
        }
    }

    DomainRecord lookupDomain(String domain) {
        return AntivirusApp.getDataManager().getWebFilterEntry(domain);
    }

    /**
     * For each id in the category's arrayCategory that equals the server's id, acts on the
     * category's current state. Example: server id "12" with Adult_Content at WARN records the
     * block and shows a warning; at BLOCK it opens the browser at a block page. A non-numeric id
     * throws NumberFormatException, which is caught with every other exception and only logged.
     */
    void applyCategoryFilter(String url, CategoryResult categoryResult, FilterCategory category, Uri uri) {
        try {
            int id = Integer.valueOf(categoryResult.getCategoryId());
            for (int i : category.getArrayCategory()) {
                if (i == id)
                    switch (category.getFilterState()) {
                        case IGNORE:
                            Log.w("WebFilterService", url + " is ignored");
                            break;
                        case WARN:
                            Log.d("WebFilterService", url + " is warning");
                            AntivirusApp.getDataManager().recordWebFilterBlock(
                                    url, categoryResult);
                            showWarning(id, categoryResult.getDescription(), url, category.name());
                            break;
                        case BLOCK:
                            String blockPageTemplate = "http://www.cloudacl.com/blockpage/?url=?????&cid=####&raw=http%3A%2F%2F?????%2F&nv=true";
                            // The template holds "?????" twice, and both are replaced by the
                            // encoded domain; "####" becomes the id. For "a.com" and 12, both the
                            // url and raw parameters get "a.com" and cid becomes 12.
                            String blockPageUrl = blockPageTemplate.replace("?????", Uri.encode(url)).replace("####", String.valueOf(id));
                            Log.w("WebFilterService", url + " blocked and redirect to " + blockPageUrl + " with " + uri.toString());
                            Uri blockPageUri = Uri.parse(blockPageUrl);

                            Intent browserIntent = getPackageManager().getLaunchIntentForPackage(uriPackages.get(uri));
                            if (browserIntent != null) {
                                // NEW_TASK is required to start an activity from a service
                                // context; together with CLEAR_TASK it clears the browser's
                                // existing task first.
                                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                browserIntent.setAction(Intent.ACTION_VIEW);
                                browserIntent.setData(blockPageUri);
                                startActivity(browserIntent);
                            } else {
                                // A missing launch intent becomes an exception that the outer
                                // catch only logs, so no block page is shown.
                                throw new PackageManager.NameNotFoundException();
                            }
                            break;
                        default:
                            Log.w("WebFilterService", url + " no state matached");
                            break;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
