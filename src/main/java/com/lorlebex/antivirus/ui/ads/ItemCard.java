/*
 * Base for cards bound to one ThreatEntry with no ad request. bind stores the inflater, layout,
 * parent and callback, then calls createView before assigning item. Subclasses that need item
 * inside createView must assign it themselves.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.view.LayoutInflater;

import com.lorlebex.antivirus.data.ThreatEntry;

public abstract class ItemCard extends AnimatedCardView {
    protected ThreatEntry item;

    public ThreatEntry getItem() {
        return item;
    }

    public ItemCard(Context context) {
        super(context);
    }

    @Override
    public void bind(int layoutResId, ActionCallback parent, CardDismissCallback callback, Object object) {
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.parent = parent;
        this.callback = callback;
        this.rootView = this.createView(object);
        this.item = (ThreatEntry) object;
    }
}
