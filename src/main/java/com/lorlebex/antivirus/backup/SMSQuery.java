package com.lorlebex.antivirus.backup;

import android.net.Uri;

/**
 * The SMS provider the SMS backup reads and writes.
 */
public class SMSQuery {
    public static final Uri uriSms = Uri.parse("content://sms");
}
