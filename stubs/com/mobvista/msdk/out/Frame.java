// Stand-in for the Mobvista ads SDK frame of campaigns (com.mobvista.msdk.out.Frame).
package com.mobvista.msdk.out;

public class Frame {
}
