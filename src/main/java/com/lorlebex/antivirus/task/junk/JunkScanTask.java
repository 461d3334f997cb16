/*
 * Estimates a junk size from per-app BackupGroup entries and reports it. run posts progress
 * messages, sums the entries and stores the total in preferences. Above a threshold it inserts or
 * clears the JunkFile risk, depending on how long ago the first report was made. The event is
 * posted three times, the last with finished set.
 */
package com.lorlebex.antivirus.task.junk;

import android.app.AlarmManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.BackupGroup;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫描垃圾
 * 
 *
 */
public class JunkScanTask extends AppTask {

	Map<String, Long> appCacheSizes;
	Map<String, BackupGroup> appCacheInfos;
	int cacheFileCount;
	int junkFileCount;

	public JunkScanTask(JunkScanResult result) {
		appCacheSizes = new HashMap<String, Long>();
		appCacheInfos = new HashMap<String, BackupGroup>();
		cacheFileCount = 0;
		junkFileCount = 0;

		this.result = result;
		key = "JunkScanTask";
	}

	@Override
	public void run() {

		result.setMessage("Junk : Scanning Task");
		postResult(result);

		// API 22 and up uses the helper lookup. Older releases use the memory query; if that
		// throws NullPointerException, the empty map from the constructor is kept and the total
		// becomes 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
			appCacheInfos = AntivirusUtils.getRunningAppsFromHelper(AntivirusApp.getAppContext());
		}else{
			try {
				appCacheInfos = AntivirusUtils.getRunningAppsMemory(AntivirusApp.getAppContext());
			} catch (NullPointerException e){
				Log.e("AV","[NullPointerException] JunkScanTask");
			}
		}

		result.setMessage("Junk : Scanning Cache");
		postResult(result);

		long allsize = 0;
		for (Map.Entry<String, BackupGroup> entry : appCacheInfos.entrySet()) {
			BackupGroup pInfo = entry.getValue();// 获取对应的缓存信息
			// Example: entries with getLastUpdate 2, 3 and 5 give (2+3+5)*1024 = 10240.
			allsize += pInfo.getLastUpdate() * 1024L;
		}
		AppDataHelper.putLongPref("junk_scanned_mem_size", allsize);

		// The threshold is 5*1024 = 5120, so the 10240 example passes while an empty map does not.
		if(allsize > 1024*5){
			long junkSize = 0;
			String previousSize = PackageUtils.formatSize(allsize);
			junkSize += allsize;
			junkSize += 0;

			String junkFormat = PackageUtils.formatSize(junkSize);
            ThreatEntry threat = new ThreatEntry(RiskType.JunkFile, junkFormat);

			// The timestamp is written only while none is stored, so later scans measure the four
			// hours from the first report.
			long temp_scan_timestamp = AppDataHelper.getLongPref("junk_scan_timestamp", 0L);
			if(temp_scan_timestamp == 0L){
				AppDataHelper.putLongPref("junk_scan_timestamp", System.currentTimeMillis());
				((JunkScanResult)result).setJunkSize(junkFormat);
				((JunkScanResult)result).setNotify(true);

                AntivirusApp.getDataManager().insertRisk(threat);

			}else{
				long timeSpan = System.currentTimeMillis() - temp_scan_timestamp;
				// Four hours is 14,400,000 ms. Inside that window the size is shown as "0", the
				// risk is removed and no alert is raised, though the message below still states
				// the full size.
				if(timeSpan >= AlarmManager.INTERVAL_HOUR * 4){
					((JunkScanResult)result).setPreviousSize(previousSize);
					((JunkScanResult)result).setJunkSize(junkFormat);

                    AntivirusApp.getDataManager().insertRisk(threat);
					((JunkScanResult)result).setNotify(true);
				}else{
					((JunkScanResult)result).setJunkSize("0");
					AntivirusApp.getDataManager().deleteRiskByType(RiskType.JunkFile);
					((JunkScanResult)result).setNotify(false);
				}
			}

			// Falls back to English text when the string resource is missing.
			try {
				result.setMessage(junkFormat + " " + AntivirusApp.getAppContext().getString(R.string.p_can_be_released));
			} catch (Resources.NotFoundException e) {
				result.setMessage(junkFormat + " can be released");
			}
		}else{
			((JunkScanResult)result).setJunkSize("0");
			AntivirusApp.getDataManager().deleteRiskByType(RiskType.JunkFile);
		}

		result.setFinished(true);
		postResult(result);

	}
}
