/*
 * Receives visited URLs from BrowserObserver and checks each one on a new thread with an
 * UrlCheckTask, keeping the owning WebFilterService for the task to call back into.
 */
package com.lorlebex.antivirus.webfilter;

import android.net.Uri;

class UrlCallback implements WebFilterCallback {

    final WebFilterService service;

    UrlCallback(WebFilterService service) {
        this.service = service;
    }

    @Override
    public void onUrlVisited(String url, Uri uri) {
        // check the visited url on a background thread
        UrlCheckTask task = new UrlCheckTask(this, url, uri);
        (new Thread(task)).start();
    }
}
