/*
 * Event shared between the caller and the self-update task. The caller supplies the download URL
 * and the Activity used for notifications and for launching the installer. The task reports back a
 * result code: 1 after a full download, -1 after any failure.
 */
package com.lorlebex.antivirus.task.selfupdate;

import android.app.Activity;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class SelfUpdateResult extends BaseEvent2{

    private String url;
    private Activity activity;

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Activity getActivity(){
        return this.activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public SelfUpdateResult(String key) {
        super(key);
    }

}
