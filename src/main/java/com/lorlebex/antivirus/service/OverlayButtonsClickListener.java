/*
 * Switches the overlay from its first state to its second when clicked. It hides the close-screen
 * top text and the first two given views, then shows the other three given views and the warning
 * header. Only the top text and the header are looked up by id in the screen's root view; the
 * other five come from the caller.
 */
package com.lorlebex.antivirus.service;

import android.view.View;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

/**
 * Hides the first set of overlay text views and shows the second one.
 */
class OverlayButtonsClickListener implements View.OnClickListener {

    final ServiceOverlayScreen screen;
    final TextView firstView;
    final TextView secondView;
    final TextView thirdView;
    final TextView fourthView;
    final TextView fifthView;

    OverlayButtonsClickListener(ServiceOverlayScreen screen,
                                TextView firstView,
                                TextView secondView,
                                TextView thirdView,
                                TextView fourthView,
                                TextView fifthView) {
        this.screen = screen;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    @Override
    public void onClick(View v) {
        // Looked up on every click, so rootView must already hold this id; a null result would
        // throw NullPointerException on setVisibility.
        TextView textView = ((TextView) screen.rootView.findViewById(R.id.tv_close_screen_top_text));
        textView.setVisibility(View.GONE);

        firstView.setVisibility(View.GONE);
        secondView.setVisibility(View.GONE);

        thirdView.setVisibility(View.VISIBLE);
        fourthView.setVisibility(View.VISIBLE);
        fifthView.setVisibility(View.VISIBLE);

        ((TextView) screen.rootView.findViewById(R.id.tv_warning_header)).setVisibility(View.VISIBLE);
    }
}
