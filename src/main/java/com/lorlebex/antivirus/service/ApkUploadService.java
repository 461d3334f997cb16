package com.lorlebex.antivirus.service;

import android.content.Intent;

import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.apk.ApkUploadData;
import com.lorlebex.antivirus.task.apk.ApkUploadTask;
import com.lorlebex.scheduler.WakefullIntentService;

/**
 * Started by the periodic upload alarm (AntivirusUtils.schedulePeriodicUpload): uploads the APKs of
 * the interest list that the server still wants.
 */
public class ApkUploadService extends WakefullIntentService {

    public ApkUploadService() {
        super("ApkUploadService");
    }

    @Override
    public void handleTask(Intent intent) {
        TaskExecutor.getInstance().submit(new ApkUploadTask(this, new ApkUploadData("ApkUploadEvent")));
    }

    @Override
    public String getTag() {
        return "ApkUploadService";
    }
}
