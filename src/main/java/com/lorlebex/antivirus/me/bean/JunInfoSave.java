package com.lorlebex.antivirus.me.bean;

import org.litepal.crud.DataSupport;

/** One day's junk clean (LitePal row): the day number, when it was saved, the bytes cleaned that day. */
public class JunInfoSave extends DataSupport {
    public long times;
    public long time;
    public long size;
    public String day;

    public JunInfoSave() {
    }

    public JunInfoSave(long times, long time, long size, String day) {
        this.times = times;
        this.time = time;
        this.size = size;
        this.day = day;
    }

    public long getTime() {
        return time;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
