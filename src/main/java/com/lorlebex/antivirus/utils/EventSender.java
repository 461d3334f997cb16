package com.lorlebex.antivirus.utils;

import com.lorlebex.antivirus.data.DataCollectionRecord;

import java.util.List;

/**
 * Posts collected ad events to the server off the calling thread (PackageUtils.sendEventsAsync).
 */
final class EventSender implements Runnable {
    final List<DataCollectionRecord> records;

    EventSender(List<DataCollectionRecord> records) {
        this.records = records;
    }

    @Override
    public void run() {
        PackageUtils.postEventLogs(records);
    }
}
