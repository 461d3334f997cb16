package com.lorlebex.antivirus.ui.card;

import android.content.Context;
import android.util.Log;
import android.view.View;

import de.greenrobot.event.EventBus;

/**
 * Base for cards fed by the event bus. init registers the card before onBindView so that events
 * triggered there are not missed, and refresh unregisters it.
 */
public abstract class AbstractAdCard extends CardAbstract {

    public String cardTag = "cardAync";
    /** What init was handed (the ad wall gives each card its offer); onBindView reads it. */
    protected Object data;
    public AbstractAdCard(Context context) {
        super(context);
    }

    @Override
    public void init(int index, CardDismissListener dismissListener, CardRefreshListener refreshListener, Object obj) {
        super.init(index, dismissListener, refreshListener, obj);

        //Check if we need to register the event bus
        registerEventBus();

        //stub method to assign a view
        onBindView(cardView);
    }

    /**
     * Check if we need to register the event bus. If so, we must call it
     */
    public void registerEventBus() {
        // The isRegistered check makes repeated init calls harmless, since EventBus rejects a
        // second register of the same subscriber.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Log.e("AV", "---> Register Event " + cardTag);
        }
    }

    /**
     * Check if we need to unregister the event bus. If so, we must call it
     */
    public void unregisterEventBus() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Log.e("AV", "---> Un-Register Event " + cardTag);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // After refresh the card receives no events until init registers it again.
        unregisterEventBus();
    }


    @Override
    protected final View createView(final Object obj) {
        data = obj;
        cardView = inflater.inflate(layoutRes, null);
        return cardView;
    }

    public abstract void onBindView(final View cardView);
}
