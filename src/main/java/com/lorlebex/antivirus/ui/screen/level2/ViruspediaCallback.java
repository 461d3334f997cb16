/*
 * Experiment callback for the Viruspedia screen that only logs when execution finishes; the data
 * map it receives is not read.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;

import com.lorlebex.antivirus.task.experiment.ExperimentCallback;

import java.util.Map;

class ViruspediaCallback implements ExperimentCallback {

	final ViruspediaFragment fragment;

	ViruspediaCallback(ViruspediaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onExecutionFinished(Map<String, String> dataMap) {
		Log.d("ViruspediaClicked", "execution_finished");
	}
}
