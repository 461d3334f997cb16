// Stand-in for the obfuscated Gson builder (com.google.gson.GsonBuilder under a shrunk name): it
// hands on to the served Gson.
package com.google.a;

import com.google.gson.GsonBuilder;

public class r {
    private final GsonBuilder builder = new GsonBuilder();

    /** setPrettyPrinting */
    public r a() {
        builder.setPrettyPrinting();
        return this;
    }

    /** create */
    public k b() {
        return new k(builder.create());
    }
}
