/*
 * Card base for one ThreatEntry that also requests an ad. bind builds rootView with createView,
 * then assigns item, then calls requestAd, so subclasses such as JunkCard read item in requestAd
 * rather than in createView.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.view.LayoutInflater;

import com.lorlebex.antivirus.data.ThreatEntry;

public abstract class SingleItemCard extends PausableEventAdCard {

    protected ThreatEntry item;

    public SingleItemCard(Context context) {
        super(context);
    }

    @Override
    public void bind(int layoutResId, ActionCallback parent, CardDismissCallback callback, Object object) {
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.parent = parent;
        this.callback = callback;
        this.rootView = this.createView(object);
        this.item = (ThreatEntry)object;
        this.requestAd(this.rootView);
    }
}
