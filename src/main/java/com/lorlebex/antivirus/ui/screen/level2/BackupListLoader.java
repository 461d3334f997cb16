/*
 * Loads the backup items on a worker thread and hands them to the fragment's loadHandler. For each
 * item it stores the file size in blocks as the risk level, resets the app type (the backup
 * progress slot) to 0, and fills a missing md5 hash with the app label. It then reads the existing
 * backup APKs into backupList, and the message's what carries the updateSummary choice.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Message;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

import java.io.File;

class BackupListLoader implements Runnable {
    final AppBackupListFragment owner;
    final boolean updateSummary;

    BackupListLoader(AppBackupListFragment owner, boolean updateSummary)
    {
        super();
        this.owner = owner;
        this.updateSummary = updateSummary;
    }

    public void run()
    {
        // A second load started while one is running does nothing, because AppListLoadHandler
        // clears the flag only after applying the result.
        if(!owner.loading)
        {
            owner.loading = true;
            owner.appList = AppDataHelper.getBackupItems();
            for(int i = 0; i < owner.appList.size(); i++)
            {
                File file = new File(((NewAppInfo)owner.appList.get(i)).getFilePath());
                // file length in 12288-byte blocks, rounded up
                long blocks;
                // For example, 12288 bytes give 1 block, 12289 bytes give 2, and a missing or
                // empty file gives 0.
                if(file.length() % 12288L == 0L)
                    blocks = file.length() / 12288L;
                else
                    blocks = 1L + file.length() / 12288L;
                ((NewAppInfo)owner.appList.get(i)).setRiskLevel((int)blocks);
                ((NewAppInfo)owner.appList.get(i)).setAppType(0);
                if(((NewAppInfo)owner.appList.get(i)).getMd5Hash() == null)
                {
                    String appLabel = AntivirusUtils.getAppLabel(((NewAppInfo)owner.appList.get(i)).getPackageName());
                    ((NewAppInfo)owner.appList.get(i)).setMd5Hash(appLabel);
                }
            }

            owner.backupList = AntivirusUtils.listBackupApks();
            Message message = owner.loadHandler.obtainMessage();
            if(updateSummary)
                message.what = 1;
            else
                message.what = 0;
            owner.loadHandler.sendMessage(message);
        }
    }
}
