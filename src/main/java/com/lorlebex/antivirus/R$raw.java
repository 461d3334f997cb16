/*
 * Lists raw resource IDs with type byte 0x06, which code opens through Resources.openRawResource
 * to read each file's bytes unchanged.
 */
package com.lorlebex.antivirus;

public final class R$raw {
    public static final int alarm = 0x7f060000;
    public static final int app = 0x7f060001;
    public static final int cloudscanconfig = 0x7f060002;
    public static final int gtm_analytics = 0x7f060003;
    public static final int gtm_app_container = 0x7f060004;
    public static final int message = 0x7f060005;
    public static final int permissions = 0x7f060006;
}
