package com.lorlebex.antivirus.findmydevice;

import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Tells the server that the wipe command was carried out.
 */
class WipeAckThread extends Thread {
    final WipeData service;
    /** The id of the wipe command, which the acknowledgement answers. */
    final String messageId;

    WipeAckThread(WipeData service, String messageId) {
        this.service = service;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        AntivirusUtils.sendLocationReport(service.getApplicationContext(), messageId, 0, 0, 0, 0, 0, 0, "", "", "wipe");
    }
}
