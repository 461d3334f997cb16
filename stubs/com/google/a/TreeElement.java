// Stand-in for the obfuscated Gson JSON tree element (com.google.gson.JsonElement): it hands on to
// the served one.
package com.google.a;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class TreeElement {
    private final JsonElement element;

    TreeElement(JsonElement element) {
        this.element = element;
    }

    /** getAsJsonArray */
    public JsonArray l() {
        return element.getAsJsonArray();
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
