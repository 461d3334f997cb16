/*
 * Keeps the two pinned section headers in step with the list's scroll position. When sensitive
 * apps exist, it shows the sensitive header once getListScrollOffset reaches scrollThreshold and
 * hides both headers below it, then adjusts them from the title row at the top of the visible
 * list. When there are none, it hides the sensitive header and shows or hides the other header by
 * the same threshold.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

class ListScrollListener implements AbsListView.OnScrollListener {

	final AppLockFirstTimeFragment owner;

	ListScrollListener(AppLockFirstTimeFragment nestedFragment) {
		owner = nestedFragment;
	}

	@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

	@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
		                     int totalItemCount) {
			if (visibleItemCount != 0) {
				if (owner.sensitiveApps != null && owner.sensitiveApps.size() >= 1) {

					// The visibility checks mean the title is rewritten only when the header goes
					// from hidden to shown, not on every scroll event.
					if (owner.getListScrollOffset() >= owner.scrollThreshold) {
						if (owner.sensitiveHeader.getVisibility() == View.INVISIBLE) {
							owner.sensitiveHeader.setVisibility(View.VISIBLE);
							((TextView)owner.sensitiveHeader.findViewById(R.id.app_list_item_text)).setText(
									owner.getResources().getString(R.string.sensitive_app)
									+ " (" + owner.sensitiveApps.size() + ")");
						}

					}
					if (owner.getListScrollOffset() < owner.scrollThreshold) {
						if (owner.sensitiveHeader.getVisibility() == View.VISIBLE) {
							owner.sensitiveHeader.setVisibility(View.INVISIBLE);
							owner.otherHeader.setVisibility(View.INVISIBLE);
						}

					}

					// firstVisibleItem is used directly as an index into displayItems to find
					// which row sits at the top.
					if (owner.displayItems.get(firstVisibleItem).getMd5Hash().equals(
								owner.getResources().getString(R.string.update_database))) {
						owner.sensitiveHeader.setVisibility(View.VISIBLE);
						((TextView)owner.sensitiveHeader.findViewById(R.id.app_list_item_text)).setText(
								owner.getResources().getString(R.string.sensitive_app)
								+ " (" + owner.sensitiveApps.size() + ")");
						owner.otherHeader.setVisibility(View.INVISIBLE);
					}

					// The other section's title row is matched by its "other_app (" prefix,
					// whatever count follows. When it is at the top, both headers are pinned and
					// the count is refreshed from otherApps.
					if (owner.displayItems.get(firstVisibleItem).getMd5Hash().contains(
								owner.getResources().getString(R.string.other_app) + " (")) {
						owner.sensitiveHeader.setVisibility(View.VISIBLE);
						owner.otherHeader.setVisibility(View.VISIBLE);
						((TextView)owner.otherHeader.findViewById(R.id.app_list_item_text)).setText(
								owner.getResources().getString(R.string.other_app) + " ("
								+ owner.otherApps.size() + ")");
					} else if (owner.displayItems.get(firstVisibleItem + 1).getMd5Hash().contains(
								owner.getResources().getString(R.string.other_app) + " (")) {
						owner.otherHeader.setVisibility(View.INVISIBLE);
					}
				} else {
					if (owner.sensitiveApps == null || owner.sensitiveApps.size() < 1) {
						owner.sensitiveHeader.setVisibility(View.GONE);
						// Made visible first and then hidden again below the threshold, so the
						// other header ends up hidden near the top and shown further down.
						owner.otherHeader.setVisibility(View.VISIBLE);
						if (owner.getListScrollOffset() >= owner.scrollThreshold) {
							if (owner.otherHeader.getVisibility() == View.INVISIBLE) {
								owner.otherHeader.setVisibility(View.VISIBLE);
							}
						}
						if (owner.getListScrollOffset() < owner.scrollThreshold) {
							if (owner.otherHeader.getVisibility() == View.VISIBLE) {
							 owner.otherHeader.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
			}

		}
}
