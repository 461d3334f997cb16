/*
 * Mutable pair of strings; both start null and each setter stores its argument unchecked, null
 * included.
 */
package com.lorlebex.antivirus.data;

public class KeyValuePair {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
