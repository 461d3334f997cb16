/*
 * Preload listener whose success and failure callbacks both do nothing, for calls that need a
 * listener but ignore the result.
 */
package com.lorlebex.antivirus.utils;

import com.mobvista.msdk.out.PreloadListener;

final class EmptyPreloadListener implements PreloadListener {
    EmptyPreloadListener() {
    }

    public final void onPreloadSucceed() {
    }

    public final void onPreloadFaild(String str) {
    }
}
