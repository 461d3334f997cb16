package com.lorlebex.antivirus.notification.bean;

import org.litepal.crud.DataSupport;

/** A notification the cleaner took off the status bar (LitePal row); serializeIntent is its content intent as a URI. */
public class NotificationInfoSave extends DataSupport {
    public int id;
    public String title;
    public String text;
    public String packename;
    public long postTime;
    public String serializeIntent;

    public String getPackename() {
        return packename;
    }
}
