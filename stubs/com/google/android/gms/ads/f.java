// Stand-in for the Google mobile ads request builder under its shrunk name (AdRequest.Builder).
package com.google.android.gms.ads;

public class f extends AdRequest.Builder {
}
