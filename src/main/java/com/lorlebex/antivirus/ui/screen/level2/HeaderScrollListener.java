/*
 * Drives the two pinned group headers above the list as it scrolls. With sensitive apps, the
 * sensitive header appears once getListScrollOffset reaches scrollThreshold, and both headers go
 * invisible below it. The other header is shown when the first visible entry is the other-apps
 * label entry, and hidden when that entry is next in line. With no sensitive apps, the sensitive
 * header is removed and the other header follows the threshold alone. Visibility is checked before
 * it is set, so repeated scroll callbacks do not redo the same change.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

class HeaderScrollListener implements AbsListView.OnScrollListener{

    final AppLockSelectFragment fragment;

    HeaderScrollListener(AppLockSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing happens while the list shows no rows, as before its first layout.
        if (visibleItemCount != 0) {

            if(fragment.sensitiveApps != null && fragment.sensitiveApps.size() >= 1) {
                if(fragment.getListScrollOffset() >= fragment.scrollThreshold) {
                    if(fragment.sensitiveHeader.getVisibility() == View.INVISIBLE) {
                        fragment.sensitiveHeader.setVisibility(View.VISIBLE);
                        // The title is rewritten each time the header reappears, so it shows the
                        // current sensitive-app count.
                        TextView title = (TextView)fragment.sensitiveHeader.findViewById(R.id.txt_header);
                        title.setText(fragment.getResources().getString(R.string.app_lock_sensitive_app) + " (" + fragment.sensitiveApps.size() + ")");
                    }
                } else if(fragment.getListScrollOffset() < fragment.scrollThreshold) {
                    if(fragment.sensitiveHeader.getVisibility() == View.VISIBLE) {
                        fragment.sensitiveHeader.setVisibility(View.INVISIBLE);
                        fragment.otherHeader.setVisibility(View.INVISIBLE);
                    }
                }

                if(fragment.displayItems.get(firstVisibleItem).getPath().equals(fragment.getResources().getString(R.string.no_apps_installed_header))) {
                    fragment.sensitiveHeader.setVisibility(View.VISIBLE);
                    TextView title = (TextView)fragment.sensitiveHeader.findViewById(R.id.txt_header);
                    title.setText(fragment.getResources().getString(R.string.app_lock_sensitive_app) + " (" + fragment.sensitiveApps.size() + ")");
                    fragment.otherHeader.setVisibility(View.INVISIBLE);
                }

                // When the other-apps label entry reaches the top, both headers are pinned and the
                // other header's count is refreshed. When that entry is one row below the top, the
                // other header is hidden while its list row is still on screen.
                if(fragment.displayItems.get(firstVisibleItem).getPath().contains(fragment.getResources().getString(R.string.text_other) + " (")) {
                    fragment.sensitiveHeader.setVisibility(View.VISIBLE);
                    fragment.otherHeader.setVisibility(View.VISIBLE);
                    TextView title = (TextView)fragment.otherHeader.findViewById(R.id.txt_header);
                    title.setText(fragment.getResources().getString(R.string.text_other) + " (" + fragment.otherApps.size() + ")");
                } else if(fragment.displayItems.get(firstVisibleItem + 1).getPath().contains(fragment.getResources().getString(R.string.text_other) + " (")) {
                    fragment.otherHeader.setVisibility(View.INVISIBLE);
                }

            } else if(fragment.sensitiveApps == null || fragment.sensitiveApps.size() < 1) {

                // With no sensitive apps the sensitive header is GONE, not INVISIBLE, so it takes
                // no space. The other header is first made visible, and the threshold check below
                // may hide it again in the same call.
                fragment.sensitiveHeader.setVisibility(View.GONE);
                fragment.otherHeader.setVisibility(View.VISIBLE);

                if (fragment.getListScrollOffset() >= fragment.scrollThreshold) {
                    if (fragment.otherHeader.getVisibility() == View.INVISIBLE) {
                        fragment.otherHeader.setVisibility(View.VISIBLE);
                    }
                } else if (fragment.getListScrollOffset() < fragment.scrollThreshold) {
                    if (fragment.otherHeader.getVisibility() == View.VISIBLE) {
                        fragment.otherHeader.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

}
