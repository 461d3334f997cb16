// Stand-in for the obfuscated Gson stream writer (com.google.gson.stream.JsonWriter): it is the
// served JsonWriter, with the shrunk names of the calls made on it.
package com.google.a.d;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;

public class d_2 extends JsonWriter {
    public d_2(Writer out) {
        super(out);
    }

    /** beginArray */
    public d_2 b() throws IOException {
        beginArray();
        return this;
    }

    /** endArray */
    public d_2 c() throws IOException {
        endArray();
        return this;
    }
}
