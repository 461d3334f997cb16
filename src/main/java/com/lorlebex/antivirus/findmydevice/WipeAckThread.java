package com.lorlebex.antivirus.findmydevice;

import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Tells the server that the wipe command was carried out.
 */
class WipeAckThread extends Thread {
    final WipeData service;

    WipeAckThread(WipeData service) {
        this.service = service;
    }

    @Override
    public void run() {
        AntivirusUtils.sendLocationReport(service.getApplicationContext(), "", 0, 0, 0, 0, 0, 0, "", "", "wipe");
    }
}
