/*
 * Switches the overlay from its first text state to its second: it hides tvDescription1 and the
 * first two labels, and shows the last three labels and tvDescription. The two description views
 * are looked up in screen.overlayView on every click, so that view must already be inflated when
 * the click arrives.
 */
package com.lorlebex.antivirus.service;

import android.view.View;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

class OverlayToggleClickListener implements View.OnClickListener {

    final ServiceOverlayScreen screen;
    final TextView firstLabel;
    final TextView secondLabel;
    final TextView thirdLabel;
    final TextView fourthLabel;
    final TextView fifthLabel;

    OverlayToggleClickListener(ServiceOverlayScreen screen, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourlabel, TextView fivelabel) {
        this.screen = screen;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourlabel;
        this.fifthLabel = fivelabel;
    }

    @Override
    public void onClick(View v) {
        // Only the description views are fetched by id here; the five labels were fixed when the
        // listener was built.
        TextView desText1 = (TextView) screen.overlayView
                .findViewById(R.id.tvDescription1);
        desText1.setVisibility(View.GONE);
        firstLabel.setVisibility(View.GONE);
        secondLabel.setVisibility(View.GONE);

        thirdLabel.setVisibility(View.VISIBLE);
        fourthLabel.setVisibility(View.VISIBLE);
        fifthLabel.setVisibility(View.VISIBLE);
        TextView desText = (TextView) screen.overlayView
                .findViewById(R.id.tvDescription);
        desText.setVisibility(View.VISIBLE);
    }
}
