/*
 * Builds a white rating card with a primary-styled button. Tapping anywhere on the card logs the
 * Facebook app-events "rated" event through a logger created in the constructor, then dismisses
 * the card through RateCardClickListener.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.CustomTextView;

public class RateCardView extends CardAbstract {

    /**
     * Created once per card from the card's context.
     */
    AppEventsLogger eventLogger = null;

    public RateCardView(Context context) {
        super(context);
        eventLogger = AppEventsLogger.newLogger(context);
    }

    @Override
    protected View createView(Object view) {
        View cardView = inflater.inflate(layoutRes, null);

        RelativeLayout layout = ((RelativeLayout) cardView.findViewById(R.id.rate_main_layout));
        layout.setBackgroundColor(context.getResources().getColor(R.color.av_card_white));
        // Explicitly made visible, whatever visibility the layout declares for it.
        layout.setVisibility(View.VISIBLE);

        CustomTextView button = ((CustomTextView) cardView.findViewById(R.id.rate_button));
        button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.primary_button_selector));

        // The dismiss listener is wrapped rather than set directly, so the event is logged before
        // the card is dismissed.
        final View.OnClickListener rateClickListener = new RateCardClickListener(this);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rated event is logged only when the user taps the card.
                if (eventLogger != null) {
                    eventLogger.logEvent(AppEventsConstants.EVENT_NAME_RATED);
                }
                rateClickListener.onClick(v);
            }
        });

        return cardView;
    }
}
