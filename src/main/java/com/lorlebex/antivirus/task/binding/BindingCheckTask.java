/*
 * Records whether an account token exists. With a token it clears any stored NotBinding risk, and
 * without one it inserts a new NotBinding risk entry. It then marks the event finished and posts
 * it.
 */
package com.lorlebex.antivirus.task.binding;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class BindingCheckTask extends AppTask{


	public BindingCheckTask(BindingCheckEvent event) {
		this.result = event;
		this.key = "BindingCheckTask";
	}
	
	@Override
	public void run() {
		
		String token = AppDataHelper.getAccountToken();
		if(token != null){
			result.setMessage("Token : " + token);
			AntivirusApp.getDataManager().deleteRiskByType(RiskType.NotBinding);
		}else{
			// Here token is null, so the message reads "Token : null".
			result.setMessage("Token : " + token);
			ThreatEntry te = new ThreatEntry(RiskType.NotBinding);
			AntivirusApp.getDataManager().insertRisk(te);
		}
		
		result.setFinished(true);
		postResult(result);
	}

}
