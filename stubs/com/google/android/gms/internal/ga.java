// Stand-in for an obfuscated Play-services internal interface: one round over a shared state,
// given an input and an output block (gd, gg and gl implement it).
package com.google.android.gms.internal;

interface ga {
    void a(byte[] input, byte[] output);
}
