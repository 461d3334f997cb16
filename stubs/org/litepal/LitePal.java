// Stand-in for the LitePal ORM library (not served): keeps the context the database is opened with.
package org.litepal;

import android.content.Context;

public class LitePal {

    public static void initialize(Context context) {
        LitePalApplication.sContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }
}
