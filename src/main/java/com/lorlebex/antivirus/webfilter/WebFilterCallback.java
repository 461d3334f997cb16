package com.lorlebex.antivirus.webfilter;

import android.net.Uri;

/**
 * Told by BrowserObserver about each new url in a browser's history.
 */
interface WebFilterCallback {
    void onUrlVisited(String url, Uri uri);
}
