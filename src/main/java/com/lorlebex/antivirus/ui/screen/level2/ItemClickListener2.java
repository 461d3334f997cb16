/*
 * Handles a tap on a breach row's tag area: it first reports a click event through ActivityMain,
 * then opens the entry's site URL with an ACTION_VIEW intent started from the fragment.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorlebex.antivirus.data.BreachInfo;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class ItemClickListener2 implements View.OnClickListener {


    final BreachInfo item;
    final BreachListAdapter adapter;

    ItemClickListener2(BreachListAdapter breachListAdapter, BreachInfo breachInfo) {
        adapter = breachListAdapter;
        item = breachInfo;
    }

    @Override
    public void onClick(View v) {
        ((ActivityMain) adapter.owner.activity).trackButtonClick("/" + FragmentScreen.IDTheftScreen.gaScreenName + "/Change password");
        String link = item.getSiteUrl();
        if (!link.startsWith("http://") && !link.startsWith("https://"))
            link = "http://" + link;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        adapter.owner.startActivity(intent);
    }
}
