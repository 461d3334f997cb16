package com.lorlebex.antivirus.ui.screen;

import android.view.View;

/**
 * Callback for a click on a view, with an int supplied by the caller.
 */
public interface ItemClickCallback {
    void onItemClick(View view,int p);


}
