/*
 * Card base for one NewAppInfo that also requests an ad. bind builds the view with createView
 * before item is assigned, so createView cannot read item. requestAd runs last and can rely on
 * both rootView and item.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.view.LayoutInflater;

import com.lorlebex.antivirus.data.NewAppInfo;

public abstract class DataCard extends PausableEventAdCard {

    protected NewAppInfo item;

    public DataCard(Context context) {
        super(context);
    }

    @Override
    public void bind(int layoutResId, ActionCallback parent, CardDismissCallback callback, Object object) {
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.parent = parent;
        this.callback = callback;
        rootView = this.createView(object);
        this.item = (NewAppInfo)object;
        requestAd(rootView);
    }
}
