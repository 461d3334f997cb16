/*
 * Counts the items of one backup category on the device and in the cloud, and shows both counts in
 * two text views. The constructor fills the map from category to adaptor class. Next,
 * doInBackground counts local items through a new adaptor instance and fetches the cloud record.
 * It packs both results into a BackupData, which onPostExecute unpacks on the UI thread. A toast
 * appears before the background work starts.
 */
package com.lorlebex.antivirus.backup.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlebex.antivirus.backup.BackupRecord;
import com.lorlebex.antivirus.backup.BackupRestoreAPI;
import com.lorlebex.antivirus.backup.BackupRestoreConstant.ActionCategory;
import com.lorlebex.antivirus.backup.CallLogAdaptor;
import com.lorlebex.antivirus.backup.ContactAdaptor;
import com.lorlebex.antivirus.backup.SMSAdaptor;
import com.lorlebex.antivirus.utils.CloudApi;
import com.lorlebex.scheduler.task.BackupRestoreTask;

import java.util.HashMap;
import java.util.Map;

public class CompareLocalRemoteTask2 extends AsyncTask<Object, Object, Object> {

	private static final String TAG = "CompareLocalRemoteTask2";
	Context context;
	TextView tvCloud, tvLocal;
	public static final int CONTACT = 1, SMS = 2, CALL_LOG = 3;
	private ActionCategory actionCategory;
	/**
	 * Only Contact, Call_log and SMS are registered; any other category has no adaptor here.
	 */
	Map<ActionCategory, Class<? extends BackupRestoreAPI>> backupRestoreMap;
    private View middleButton;

	public CompareLocalRemoteTask2(Context context, ActionCategory actionCategory, TextView tvCloud, TextView tvLocal) {
		super();
		this.context = context;
		this.actionCategory = actionCategory;
		this.tvCloud = tvCloud;
		this.tvLocal = tvLocal;

        // The map must be filled before execute(), because doInBackground reads it.
        initMap();
	}

	private void initMap() {
		backupRestoreMap = new HashMap<ActionCategory, Class<? extends BackupRestoreAPI>>();
		backupRestoreMap.put(ActionCategory.Contact, ContactAdaptor.class);
		backupRestoreMap.put(ActionCategory.Call_log, CallLogAdaptor.class);
		backupRestoreMap.put(ActionCategory.SMS, SMSAdaptor.class);
	}

	@Override
	protected void onPreExecute() {
        Toast.makeText(context, "task is preparing", Toast.LENGTH_LONG).show();
	}

	@Override
	protected BackupData doInBackground(Object... params) {
		BackupData backupData = new BackupData();

		try {
			// For a category missing from the map, get returns null and the call throws.
			// newInstance also needs an accessible no-argument constructor. Either failure is
			// caught below, and both counts stay 0.
			long localNumber = backupRestoreMap.get(actionCategory).newInstance().getSize(context);
			backupData.setLocalNumber(localNumber);

            BackupRecord cloudRecord = getServerData();
            // With no cloud record, the remote count and the last update both stay 0.
            if(cloudRecord != null) {
                long remoteNumber = cloudRecord.getTotalCompleted();
                long lastUpdate = cloudRecord.getTimeBackUp();
                backupData.setRemoteNumber(remoteNumber);
                backupData.setRemoteLastUpdate(lastUpdate);
            }

		} catch (Exception e) {
			e.printStackTrace();
		}
		return backupData;
	}

    /**
     * When a cloud record exists, this also runs a BackupRestoreTask with its download URL and
     * backup time. That run happens on the background thread, before the record is returned.
     */
    private BackupRecord getServerData() {
        BackupRecord rec = CloudApi.getCloudRecord(actionCategory);

        if(rec != null) {
            new BackupRestoreTask().run(context, actionCategory,
                    rec.getDownloadUrl(), rec.getTimeBackUp());
        }

        return rec;
    }

    /**
     * This gets the object that doInBackground returned, which is always a BackupData, so the
     * casts hold. Each count is shown as a decimal string, for example "0" when no cloud record
     * was found.
     */
    @Override
    protected void onPostExecute(Object backupData) {
        long localNum = ((BackupData) backupData).getLocalNumber();
        long remoteNum = ((BackupData) backupData).getRemoteNumber();
        long remoteLastUpdate = ((BackupData) backupData).getRemoteLastUpdate();
        tvCloud.setText(remoteNum + "");
        tvLocal.setText(localNum + "");
    }

	/**
	 * Carries results from the background step to onPostExecute; each field stays 0 until its
	 * setter is called.
	 */
	class BackupData {
        private long remoteLastUpdate;
        private long localNumber;
        private long remoteNumber;

		public void setLocalNumber(long localNumber) {
			this.localNumber = localNumber;
		}

		public void setRemoteNumber(long remoteNumber) {
			this.remoteNumber = remoteNumber;
		}

		public long getRemoteNumber() {
			return remoteNumber;
		}

        public void setRemoteLastUpdate(long timeBackUp) {
            this.remoteLastUpdate = timeBackUp;
        }

        public long getRemoteLastUpdate() {
            return remoteLastUpdate;
        }

        public long getLocalNumber() {
			return localNumber;
		}
	}
}
