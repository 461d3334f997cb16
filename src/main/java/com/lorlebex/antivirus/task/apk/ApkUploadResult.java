package com.lorlebex.antivirus.task.apk;

import com.lorlebex.antivirus.b.a.BaseEvent2;

/**
 * Event passed when the upload is done
 *
 */
public class ApkUploadResult extends BaseEvent2 {
    /**
     * Carries no data of its own, only the message and finished flag.
     */
    public ApkUploadResult(String key) {
        super(key);
    }
}
