/*
 * Receives the result of the Viruspedia report task and only logs that it finished; the returned
 * map is not read.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;

import com.lorlebex.antivirus.task.style.StyleResultListener;

import java.util.Map;

class ViruspediaTaskCallback implements StyleResultListener {
    final ViruspediaFragment owner;
    ViruspediaTaskCallback(ViruspediaFragment owner){this.owner = owner;}
	@Override
    public void onResult(Map<String, String> stringStringMap) {
        Log.d("ViruspediaClicked", "execution_finished");
    }
}
