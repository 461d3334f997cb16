// Stand-in for the Mobvista ads SDK factory (com.mobvista.msdk.out.MobVistaSDKFactory): one
// stand-in SDK that preloads nothing.
package com.mobvista.msdk.out;

import com.mobvista.msdk.MobVistaSDK;

public class MobVistaSDKFactory {

    private static final MobVistaSDK SDK = new MobVistaSDK();

    public static MobVistaSDK getMobVistaSDK() {
        return SDK;
    }
}
