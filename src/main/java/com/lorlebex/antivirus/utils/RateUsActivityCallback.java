/*
 * Overrides both a methods of its superclass: the no-argument one opens the app's market rating,
 * and the other shows rating feedback.
 */
package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.widget.RatingBar;

final class RateUsActivityCallback extends mobi.trustlab.rateuslib.a {
    final Activity activity;


    RateUsActivityCallback(Activity activity, RatingBar ratingBar, Activity activity1) {
        super(activity, ratingBar);
        // The superclass receives the first activity, while the overrides use activity1.
        this.activity = activity1;
    }


    @Override
    protected void a() {
        AntivirusUtils.rateAppInMarket(activity);
    }

    @Override
    protected void a(int rating, String level) {
        // rating and level are ignored.
        AntivirusUtils.showRatingFeedback(activity);
    }

}
