/*
 * Drives the lookup screen from messages on the handler's thread, where a what of 1 is a progress
 * tick and a what of 2 ends the lookup. Ticks raise the fragment's shownCount and advance the
 * scrolling text. Ending cancels the timer, hides the scrolling text and shows either the breach
 * list or the no-breach state. Each branch first checks isAdded, so views of a detached fragment
 * are left alone.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.lorlebex.antivirus.R;

class ProgressHandler extends Handler {
    final IDTheftFragment owner;

    ProgressHandler(IDTheftFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                if(owner.isAdded()) {
                    if(owner.breachList != null && owner.breachList.size() > 0) {
                        // shownCount rises on each tick but the displayed number stops at the list
                        // size; e.g. with 3 breaches, ticks 1 to 3 show 1, 2 and 3, and later
                        // ticks leave the count text unchanged.
                        owner.shownCount ++;
                        if(owner.shownCount <= owner.breachList.size()) {
                            owner.countText.setText("" + owner.shownCount);

                            // From 2 onward the subtitle takes the idtheft_label_accounts string.
                            if(owner.shownCount >= 2) {
                                owner.subtitleText.setText( owner.getResources().getString(R.string.idtheft_label_accounts));
                            }
                        }

                    }

                    // The scrolling text is refreshed on every tick, even when no breach was
                    // found, with tickCount as its offset.
                    owner.scrollText.setItems(owner.entries);
                    owner.scrollText.setScrollOffset(owner.tickCount);
                }
                break;
            case 2:

                if(owner.isAdded()) {
                    owner.timer.cancel();
                    owner.scrollText.setVisibility(View.GONE);
                    if(owner.breachList != null && owner.breachList.size() > 0) {
                        // The list adapter is created only here, after the lookup ends, so the
                        // list stays empty while ticks run.
                        owner.breachAdapter = new BreachListAdapter(owner);
                        owner.listView.setAdapter(owner.breachAdapter);

                        owner.statusText.setText(owner.getResources().getString(R.string.idtheft_status_lookup_finished) + " (" + owner.accountName + ")\n" +
                                owner.getResources().getString(R.string.idtheft_header_subtitle));
                    } else {
                        // No breaches: the count shows the not-applicable text at a larger size,
                        // and the share button is shown at once because there is no list to scroll
                        // to its end.
                        owner.countText.setTextSize(30);
                        owner.countText.setText(owner.getResources().getText(R.string.not_applicable));
                        owner.subtitleText.setVisibility(View.GONE);

                        owner.statusText.setText(owner.getResources().getString(R.string.idtheft_safe_title));
                        owner.warningLayout.setVisibility(View.VISIBLE);
                        owner.warningText.setText(Html.fromHtml("<html><b>" + owner.getResources().getString(R.string.idtheft_safe_breach_not_found) + "</b></html>"));
                        owner.shareButton.setVisibility(View.VISIBLE);
                    }
                }

                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
