/*
 * Turns timer ticks into UI changes on the thread that created it, the main thread in
 * onCreateView. Message 1 advances the breach counter and the scrolling text; message 2 stops the
 * timer, hides the scrolling text and shows either the breach list or the secure state. Both cases
 * first check isAdded, because ticks can arrive after the fragment has left its activity, when
 * getResources would throw.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.lorlebex.antivirus.R;

class ScanProgressHandler extends Handler {
    ScanProgressHandler(IdTheftFragment fragment) {
        this.fragment = fragment;
    }

    IdTheftFragment fragment;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (fragment.isAdded()) {
                    if (fragment.risks != null && fragment.risks.size() > 0) {
                        // The count only advances once breaches exist and stops changing at their
                        // number. With 3 breaches, the first ticks after the result show 1, 2 and
                        // 3, and then it stays at 3. From 2 on, the title switches to the
                        // count_text string.
                        fragment.shownCount++;

                        if (fragment.shownCount <= fragment.risks.size()) {
                            fragment.countText.setText("" + fragment.shownCount);

                            if (fragment.shownCount >= 2) {
                                fragment.titleText.setText(fragment.getResources().getString(R
                                        .string.count_text));
                            }
                        }
                    }
                    // The scroll offset is the tick number, 1 to 19 while this case runs.
                    fragment.scrollText.setItems(fragment.items);
                    fragment.scrollText.setScrollOffset(fragment.tickCount);
                }
                break;
            case 2:
                if (fragment.isAdded()) {
                    fragment.timer.cancel();
                    fragment.scrollText.setVisibility(View.GONE);

                    // The outcome depends on risks at this tick: an empty or null list, including
                    // one whose result has not arrived yet, takes the secure branch.
                    if (fragment.risks != null && fragment.risks.size() > 0) {
                        fragment.adapter = new ResultAdapter(fragment);
                        fragment.resultList.setAdapter(fragment.adapter);

                        fragment.statusText.setText(fragment.getResources().getString(R.string
                                .status_found_risk) + " (" + fragment.accountName + ")\n" +
                                fragment.getResources().getString(R.string.status_solve_risk));
                    } else {
                        // setTextSize with one argument uses sp units.
                        fragment.countText.setTextSize(30);
                        fragment.countText.setText(fragment.getResources().getText(R.string
                                .no_account));
                        fragment.titleText.setVisibility(View.GONE);
                        fragment.statusText.setText(fragment.getResources().getString(R.string
                                .first_secure));
                        fragment.warningLayout.setVisibility(View.VISIBLE);
                        // Html.fromHtml renders the b tags as a bold span.
                        fragment.warningText.setText(Html.fromHtml("<html><b>" + fragment
                                .getResources()
                                .getString(R.string.status_secure) + "</b></html>"));
                        fragment.shareText.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        super.handleMessage(msg);
    }
}
