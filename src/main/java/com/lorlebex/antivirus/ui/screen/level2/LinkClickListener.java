/*
 * Opens a breached site in a viewer app when the link area of a result row is tapped, after
 * logging the click under the screen's tracking name. ResultAdapter creates one listener per bound
 * row, carrying that row's BreachInfo.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorlebex.antivirus.data.BreachInfo;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

class LinkClickListener implements View.OnClickListener {

    LinkClickListener(ResultAdapter adapter, BreachInfo breach) {
        this.adapter = adapter;
        this.breach = breach;
    }

    final ResultAdapter adapter;
    final BreachInfo breach;

    @Override
    public void onClick(View v) {
        ((ActivityMain) adapter.fragment.activity).trackButtonClick("/" + AVFragment
                .IDTheftScreen.gaScreenName + "/Change password");
        String value = breach.getDomain();
        if (!value.startsWith("http://") && !value.startsWith("https://")) {
            value = "http://" + value;
        }
        // ACTION_VIEW with the parsed URI lets the system choose the app that handles the address.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(value));
        adapter.fragment.startActivity(i);
    }
}
