/*
 * Runs off the calling thread for CheckPermissionService. After a two-second pause, it checks over
 * and over, with no delay between checks, whether accessibility is enabled for the service's
 * appContext. On the first true result it broadcasts COM.LORLEBEX.PERMISSION and ends; an
 * interrupted sleep only prints the trace and goes on to polling.
 */
package com.lorlebex.antivirus.service;

import android.content.Intent;

import com.lorlebex.antivirus.utils.AntivirusUtils;

class PermissionCheckThread extends Thread{
    final CheckPermissionService service;

    PermissionCheckThread(CheckPermissionService service){
        super();
        this.service = service;
    }

    @Override
    public void run(){
        try {
            sleep(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Poll until the permission check reports done, then notify.
        while (true) {
            if (AntivirusUtils.isAccessibilityEnabled(service.appContext)) {
                Intent intent = new Intent("COM.LORLEBEX.PERMISSION");
                service.sendBroadcast(intent);
                break;
            }
        }
    }
}
