// Stand-in for the obfuscated Gson (com.google.gson.Gson under a shrunk name): it hands on to the
// served Gson.
package com.google.a;

import com.google.a.d.d_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class k {
    final Gson gson;

    public k() {
        this(new Gson());
    }

    k(Gson gson) {
        this.gson = gson;
    }

    /** fromJson */
    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /** toJsonTree */
    public TreeElement a(Object src) {
        return new TreeElement(gson.toJsonTree(src));
    }

    /** toJsonTree */
    public TreeElement a(Object src, Type type) {
        return new TreeElement(gson.toJsonTree(src, type));
    }

    /** toJson, to a writer */
    public void a(Object src, Type type, d_2 writer) {
        gson.toJson(src, type, writer);
    }
}
