/*
 * Exposes a browser bookmarks content URI alongside the inherited BaseColumns column names.
 */
package com.lorlebex.antivirus.data;

import android.net.Uri;
import android.provider.BaseColumns;

public class BrowserBookmarks implements BaseColumns {

    public static final Uri bookmarksUri = Uri.parse("content://browser/bookmarks");

}
