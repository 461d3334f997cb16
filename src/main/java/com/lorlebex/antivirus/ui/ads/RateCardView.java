/*
 * Builds the rate card. createView inflates the layout, sets the main background colour and gives
 * the detail text a rounded-corner background. It wraps the card's tap so that an analytics event
 * is logged before the tap is forwarded through RateCardClickListener to onAction.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.CustomTextView;

public class RateCardView extends AnimatedCardView {

    AppEventsLogger eventLogger = null;
    public RateCardView(Context ctx) {
        super(ctx);
        // Each card gets its own logger, built from the same context the card uses.
        eventLogger = AppEventsLogger.newLogger(ctx);
    }

    @Override
    protected View createView(Object obj) {
        View rl = this.inflater.inflate(this.layoutResId, null);

        RelativeLayout lLayout = (RelativeLayout)rl.findViewById(R.id.main_layout);
        lLayout.setBackgroundColor(this.context.getResources().getColor(R.color.dislike_bg_color));

        CustomTextView tv = (CustomTextView)rl.findViewById(R.id.rate_detail);
        tv.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.card_detail_corner));

        final View.OnClickListener rateListener = new RateCardClickListener(this);
        // EVENT_NAME_RATED is logged when the card is tapped, not each time the view is created.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null logger only skips the event; the tap is still forwarded.
                if(eventLogger != null)
                    eventLogger.logEvent(AppEventsConstants.EVENT_NAME_RATED);
                rateListener.onClick(v);
            }
        });
        return rl;
    }
}
