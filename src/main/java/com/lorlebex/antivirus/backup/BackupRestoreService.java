/*
 * Android service that watches the contacts, call log and SMS/MMS conversation providers through
 * StorableObserver instances, one per ActionCategory. Each start command names a category to
 * watch, or "restart" to re-register every category whose preference is false. An observer asks to
 * stop through its ObserverCallback, which unregisters it and stops the service once every
 * category's preference reads true. All observers still held are unregistered in onDestroy.
 */
package com.lorlebex.antivirus.backup;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;

import com.lorlebex.antivirus.backup.observer.ObserverCallback;
import com.lorlebex.antivirus.backup.observer.StorableObserver;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class BackupRestoreService extends Service {
    private static final String TAG = "BackupRestoreService";
    // content uri
    Uri uriContact = ContactsContract.Contacts.CONTENT_URI;
    Uri uriCallLog = CallLog.Calls.CONTENT_URI;
    /**
     * Conversations URI covering both SMS and MMS threads; it is the only one registered with
     * descendant notifications.
     */
    Uri uriSms = Uri.parse("content://mms-sms/conversations");

    // store observer
    StorableObserver contactObserver;
    StorableObserver calllogObserver;
    StorableObserver smsObserver;

    @Override
    public void onCreate() {
        Log.i(TAG, "Service onCreate");

    }

    // called on external command
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent, which is then
        // ignored.
        if (intent != null) {
            String action = intent.getStringExtra("action_category");
            Log.i(TAG, "onStartCommand : " + action);
            // The action extra is compared case-insensitively here, while valueOf below needs the
            // exact enum constant name.
            if (action.equalsIgnoreCase("restart")) {
                for(BackupRestoreConstant.ActionCategory ac : BackupRestoreConstant.ActionCategory.values()) {
                    // Missing preferences count as false, so a category never recorded is
                    // registered on restart.
                    if(!AppDataHelper.getBooleanPref(ac.name(), false)) {
                        regObserver(ac);
                    }
                }

            } else {
                // An action that is not an enum constant name makes valueOf throw
                // IllegalArgumentException.
                regObserver(BackupRestoreConstant.ActionCategory.valueOf(action));
            }
        }
        return START_STICKY;
    }

    private void regObserver(BackupRestoreConstant.ActionCategory action) {
        switch (action) {
            case Contact:
                regContactObserver();
                break;
            case Call_log:
                regCallLogObserver();
                break;
            case SMS:
                regSMSObserver();
                break;
            default:
                Log.i(TAG, "Action Category is not recognized ");
        }
    }

    /* Observer support */

    private void regSMSObserver() {
        // Each observer is built once and kept in its field, so a category has at most one
        // observer object per service instance.
        if (smsObserver == null) {
            // Runs when the observer asks to stop; it unregisters only this observer and then
            // checks whether the whole service can stop.
            smsObserver = new StorableObserver(this, new Handler(), BackupRestoreConstant.ActionCategory.SMS, new ObserverCallback() {
                @Override
                public void stopMe() {
                    getContentResolver().unregisterContentObserver(smsObserver);
                    Log.i(TAG, "Unregitser Observer " + BackupRestoreConstant.ActionCategory.SMS.name());
                    stopServiceIfNoObserver();
                }
            });

        }
        // Unregistering first keeps repeated start commands from registering the same observer
        // twice.
        getContentResolver().unregisterContentObserver(smsObserver);
        getContentResolver().registerContentObserver(uriSms, true, smsObserver);
        Log.i(TAG, "Regitser Observer " + BackupRestoreConstant.ActionCategory.SMS.name());
    }

    private void regCallLogObserver() {
        if (calllogObserver == null) {
            calllogObserver = new StorableObserver(this, new Handler(), BackupRestoreConstant.ActionCategory.Call_log, new ObserverCallback() {
                @Override
                public void stopMe() {
                    getContentResolver().unregisterContentObserver(calllogObserver);
                    Log.i(TAG, "Unregitser Observer " + BackupRestoreConstant.ActionCategory.Call_log.name());
                    stopServiceIfNoObserver();
                }
            });
        }
        getContentResolver().unregisterContentObserver(calllogObserver);
        getContentResolver().registerContentObserver(uriCallLog, false, calllogObserver);
        Log.i(TAG, "Regitser Observer " + BackupRestoreConstant.ActionCategory.Call_log.name());
    }

    private void regContactObserver() {
        if (contactObserver == null) {
            contactObserver = new StorableObserver(this, new Handler(), BackupRestoreConstant.ActionCategory.Contact, new ObserverCallback() {
                @Override
                public void stopMe() {
                    getContentResolver().unregisterContentObserver(contactObserver);
                    Log.i(TAG, "Unregitser Observer " + BackupRestoreConstant.ActionCategory.Contact.name());
                    stopServiceIfNoObserver();
                }
            });
        }
        getContentResolver().unregisterContentObserver(contactObserver);
        getContentResolver().registerContentObserver(uriContact, false, contactObserver);
        Log.i(TAG, "Regitser Observer " + BackupRestoreConstant.ActionCategory.Contact.name());
    }

    @Override
    public IBinder onBind(Intent arg) {
        Log.i(TAG, "Service onBind");
        // Returning null makes the service unbindable, so it runs only through start commands.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "UnRegitser All Observer due to service destroy");
        if (contactObserver != null) {
            getContentResolver().unregisterContentObserver(contactObserver);
        }
        if (calllogObserver != null) {
            getContentResolver().unregisterContentObserver(calllogObserver);
        }
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    /**
     * Stops only when every category's preference is true; a missing preference counts as true
     * here, the reverse of the restart default. Example: Contact true, Call_log absent, SMS false
     * gives false, so the service keeps running.
     */
    final void stopServiceIfNoObserver() {
        boolean anymore = true;
        for(BackupRestoreConstant.ActionCategory ac : BackupRestoreConstant.ActionCategory.values()) {
            anymore = anymore && AppDataHelper.getBooleanPref(ac.name(), true);
        }
        if(anymore) {
            stopSelf();
        }
    }
}
