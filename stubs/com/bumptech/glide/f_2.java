// Stand-in for the obfuscated name of Glide's entry class; hands on to the served Glide 3.7.0.
package com.bumptech.glide;

import android.content.Context;

public class f_2 {

    public static h_2 b(Context context) {
        return new h_2(Glide.with(context));
    }
}
