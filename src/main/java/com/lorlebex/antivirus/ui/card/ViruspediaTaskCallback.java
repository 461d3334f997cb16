/*
 * Receives the result map of the impression-report task and only logs that execution finished.
 * Neither the map nor the held card is read.
 */
package com.lorlebex.antivirus.ui.card;

import android.util.Log;

import com.lorlebex.antivirus.task.style.StyleResultListener;

import java.util.Map;

class ViruspediaTaskCallback implements StyleResultListener {
    final ViruspediaCard card;

    ViruspediaTaskCallback(ViruspediaCard card) {
        this.card = card;
    }

    @Override
    public void onResult(Map<String, String> stringStringMap) {
        Log.d("virusPediaShowUp", "execution_finished");
    }
}
