/*
 * Base card whose content arrives as EventBus events. bind registers the card on the default bus
 * and then asks the subclass for an ad, and onDestroy unregisters it. Registration comes before
 * requestAd, so a result posted quickly is not missed.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import de.greenrobot.event.EventBus;

public abstract class EventAdCard extends AnimatedCardView {

    public String eventTag = "cardAync";

    public EventAdCard(Context context) {
        super(context);
    }

    @Override
    public void bind(int cardId, ActionCallback callback, CardDismissCallback cardDismiss, Object data) {
        super.bind(cardId, callback, cardDismiss, data);
        registerEvents();
        // requestAd receives rootView, which createView must already have inflated by the time
        // bind runs.
        requestAd(rootView);
    }

    public abstract void requestAd(View view);

    public void registerEvents() {
        // The isRegistered check makes repeated bind calls safe, because registering twice throws
        // in EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Log.e("AV", "---> Register Event "+eventTag);
        }
    }

    public void unregisterEvents() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Log.e("AV", "---> Un-Register Event "+eventTag);
        }
    }

    @Override
    protected final View createView(Object savedInstanceState) {
        rootView = inflater.inflate(layoutResId, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy stops the bus from holding the card and delivering events to it
        // afterwards.
        unregisterEvents();
    }
}
