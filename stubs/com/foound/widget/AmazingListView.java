/*
 * Stand-in for the AmazingListView library (a ListView with a pinned section header).
 * Only the members the app calls: a(View) sets the view pinned at the top of the list.
 */
package com.foound.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class AmazingListView extends ListView {
    private View pinnedHeaderView;

    public AmazingListView(Context context) {
        super(context);
    }

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setPinnedHeaderView: the header shown above the list. */
    public void a(View header) {
        pinnedHeaderView = header;
        if (getAdapter() == null) {
            addHeaderView(header, null, false);
        }
    }

    public View getPinnedHeaderView() {
        return pinnedHeaderView;
    }
}
