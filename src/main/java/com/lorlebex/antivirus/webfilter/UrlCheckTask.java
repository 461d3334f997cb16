/*
 * Decides what to do about one visited URL. It reduces the URL to its host and looks the host up
 * locally through WebFilterService. A known host with a WARNING record gets a local warning. An
 * unknown host, when some filter is enabled, is sent to the server for its category, and every
 * FilterCategory then applies its own state to the result.
 */
package com.lorlebex.antivirus.webfilter;

import android.net.Uri;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.utils.CloudApi;
import com.lorlebex.antivirus.utils.PackageUtils;

class UrlCheckTask implements Runnable {

    final UrlCallback parent;
    final String url;
    final Uri pageUri;

    UrlCheckTask(UrlCallback parent, String url, Uri pageUri) {
        this.parent = parent;
        this.url = url;
        this.pageUri = pageUri;
    }

    public void run() {
        if (url != null) {
            String domain = PackageUtils.extractHost(url);
            if (domain != null && !domain.isEmpty()) {
                DomainRecord record = parent.service.lookupDomain(domain);
                // A local record takes precedence: no server lookup is made for a known host, and
                // a DO_NOTHING record leads to no action at all.
                if (record == null) {
                    // query server and apply filters
                    if (FilterCategory.isAtLeastOneFilterEnbaled()) {
                        Log.w("AV", "Check Server Webfiltering Start");
                        CategoryResult result = CloudApi.lookupUrl(domain);
                        // Only errorcode 0 counts as a usable answer; any other code, or a null
                        // result, is logged and dropped.
                        if (result != null && result.getErrorCode() == 0) {
                            Log.w("AV", "Check Server Webfiltering end -> " + result.getCategoryId() + result.getDescription());
                            for (FilterCategory category : FilterCategory.values()) {
                                parent.service.applyCategoryFilter(domain, result, category, pageUri);
                            }
                        } else {
                            Log.e("AV", "Server web filtering return null");
                        }
                    }
                } else {
                    // domain known locally: check its action
                    if (record.getAction() == WarningAction.WARNING) {
                        Log.w("AV", " show warning locally");
                        // The local hit is stored as a web-filter entry before the warning, and
                        // showWarning checks for stored entries when deciding whether to add a
                        // risk.
                        AntivirusApp.getDataManager().insertWebFilterEntry(record);
                        parent.service.showWarning(record.getScore(),
                                record.getUrl(), domain, record.getReason());
                    }
                }
            } else {
                Log.e("AV", "url is not available");
            }
        }
    }
}
