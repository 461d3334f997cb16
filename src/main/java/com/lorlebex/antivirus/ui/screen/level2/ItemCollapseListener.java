/*
 * Ends a row's collapse animation started by AppManagerAdapter for a row that is no longer
 * selected.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.view.animation.Animation;

class ItemCollapseListener implements Animation.AnimationListener {
    final AppManagerAdapter adapter;
    final ItemViewHolder holder;
    final int position;

    ItemCollapseListener(AppManagerAdapter adapter, ItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding only after top_out finishes keeps the top visible while it animates. Clearing the
        // flag stops later binds from replaying the collapse.
        holder.topContainer.setVisibility(View.GONE);
        adapter.expandedState.put(position, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
