/*
 * Pairs two strings given to the constructor and reads them back with getFirst and getSecond; the
 * class has no setters.
 */
package com.lorlebex.antivirus.data;

public class StringPair {
    String first;
    String second;
    public StringPair(String f, String s){
        first = f;
        second = s;
    }
    public String getSecond() {

        return second;
    }

    public String getFirst() {

        return first;
    }
}
