/*
 * Card base for a list of NewAppInfo that also requests an ad. bind calls createView before
 * assigning items and calls requestAd after, so only requestAd can read items. The list cast is
 * unchecked, and a non-List object throws ClassCastException.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.view.LayoutInflater;

import com.lorlebex.antivirus.data.NewAppInfo;

import java.util.List;

public abstract class ListCard extends EventAdCard {

    protected List<NewAppInfo> items;

    public ListCard(Context context) {
        super(context);
    }

    @Override
    public void bind(int layoutResId, ActionCallback parent, CardDismissCallback callback, Object object) {
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.parent = parent;
        this.callback = callback;
        rootView = this.createView(object);
        items = (List<NewAppInfo>) object;
        requestAd(rootView);
    }
}
