/*
 * Carries the ';'-separated leftover folder paths, relative to external storage, for the residual
 * clean task, and the main activity that task updates with a screen name per folder.
 */
package com.lorlebex.antivirus.task.clean;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.ui.screen.ActivityMain;

public class CleanResidualEvent extends BaseEvent2{

	String residualPaths;
	ActivityMain activity;
	
	public CleanResidualEvent(String caller) {
		super(caller);
	}

	public void setResidualPaths(String s){
		this.residualPaths = s;
	}
	
	public String getResidualPaths(){
		return this.residualPaths;
	}

	public void setActivity(ActivityMain activity) {
		this.activity = activity;
	}
	
	public ActivityMain getActivity(){
		return this.activity;
	}
}
