// Stand-in for the old Facebook Android SDK (com.facebook.SessionLoginBehavior): how a login is
// attempted (through the installed app or the web dialog).
package com.facebook;

public enum SessionLoginBehavior {
    SSO_WITH_FALLBACK, SSO_ONLY, SUPPRESS_SSO
}
