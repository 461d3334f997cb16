/*
 * Scans for leftover app folders before a deep clean. It takes the candidate label and folder
 * pairs and drops those whose label is in the stored package list or whose folder is absent. It
 * sums the sizes of the remaining folders and stores their paths as one ';'-joined preference
 * string. A ResidualFile risk holding the formatted size is inserted when the total passes 4096
 * bytes, and cleared otherwise.
 */
package com.lorlebex.antivirus.task.clean;

import android.os.Environment;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.LabelValue;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeepCleanInitializationTask extends AppTask {
	
	public DeepCleanInitializationTask(DeepCleanEvent event) {
		this.result = event;
		this.key = "DeepCleanInitializationTask";
	}

	@Override
	public void run() {
		
		List<LabelValue> lvList = AntivirusUtils.fetchDeepCleanFolders();
		List<String> whiteList = AppDataHelper.loadPackageNames();
		
		List<String> availableFolders = new ArrayList<String>();
		
		for(LabelValue lv : lvList){
			
			String label = lv.getLabel();
			String value = lv.getValue();
			
			// skip white-listed labels and folders that don't exist
			if(!whiteList.contains(label)){
				boolean exist = AntivirusUtils.externalFileExists(value);
				if(exist){
					availableFolders.add(value);
				}
			}
		}
		
		long totalSize = 0;
		String residualPaths = "";
		for(String fd:availableFolders){
			File inputDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + fd);
			totalSize += AntivirusUtils.getDirectorySize(inputDirectory);
			// Each path gets a trailing ';', so two folders give "/a;/b;" and no folders give an
			// empty string.
			residualPaths += fd + ";";
		}
		String s = PackageUtils.formatSize(totalSize);
		
		// A total of exactly 4096 bytes counts as no risk; only larger totals insert one.
		if (totalSize > 4096) {
			ThreatEntry te = new ThreatEntry(RiskType.ResidualFile, s);
			AntivirusApp.getDataManager().insertRisk(te);
		} else {
			AntivirusApp.getDataManager().deleteRiskByType(RiskType.ResidualFile);
		}
		
		AppDataHelper.putStringPref("RESIDUAL_FOLDERS", residualPaths);
		
		result.setMessage("Deep clean finished.");
		result.setFinished(true);
		postResult(result);
	}

}
