package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.widget.RatingBar;

import rateus.ui.RateUsDialog;

/**
 * Rating outcomes always act on activity2; the rating value and comments passed in are not used.
 */
final class RatingBarCallback extends RateUsDialog {
    final Activity activity2;

    RatingBarCallback(final Activity activity, final RatingBar ratingBar, final Activity activity2) {
        super(activity, ratingBar);
        this.activity2 = activity2;
    }

    @Override
    protected void onHighRating() {
        AntivirusUtils.rateAppInMarket(activity2);
    }

    @Override
    protected void onFeedbackSubmitted(int value, String comments) {
        AntivirusUtils.sendFeedbackEmail(activity2);
    }
}
