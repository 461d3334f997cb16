// Stand-in for a Play-services internal interface: one round over a shared state, given an input
// and an output block (StateUpdater implements it).
package com.google.android.gms.internal;

interface BlockTransform {
    void apply(byte[] input, byte[] output);
}
