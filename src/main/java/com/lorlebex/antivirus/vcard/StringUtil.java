/*
 * Provides string helpers for the vCard handlers: splitting on any of a set of separator
 * characters, and checking for blank or ASCII-only text.
 */
package com.lorlebex.antivirus.vcard;

import java.util.Vector;

public class StringUtil {
    /**
     * Every character of separator counts as a delimiter, and empty pieces are kept, unlike
     * String.split. For example, split("a==b", "=") gives ["a", "", "b"] and split("a=", "=")
     * gives ["a", ""]. A string with n delimiters always yields n + 1 pieces.
     */
    public static String[] split(String str, String separator) {
        int i;
        Vector v = new Vector(10);
        String[] res;

        int len = str.length();

        for (i = 0; i < len; i++) {
            if (separator.indexOf(str.charAt(i)) != -1) {
                v.addElement(new Integer(i));
            }
        }

        // construct result
        int size = v.size();
        res = new String[size + 1];
        if (size == 0) {
            res[0] = str;
        } else {
            res[0] = str.substring(0, ((Integer) (v.elementAt(0))).intValue());
            for (i = 1; i < size; i++) {
                res[i] = str.substring((((Integer) (v.elementAt(i - 1))).intValue()) + 1, ((Integer) (v.elementAt(i))).intValue());
            }
            // After the loop, i equals size, so this slot receives the text after the last
            // delimiter, or "" when that delimiter ends the string.
            int shift = (((Integer) (v.elementAt(i - 1))).intValue()) + 1;
            res[i] = (shift < str.length()) ? str.substring(shift) : "";
        }
        return res;
    }

    /**
     * check if given string is blank(null , "" or "    ")
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        } else {
            // trim strips every character up to U+0020, so tabs and newlines also count as blank.
            return (str.trim().equals(""));
        }
    }

    /**
     * check if given String is composed of all ascii characters.
     */
    public static boolean isAscii(String str) {
        // A null string counts as ASCII, and so does an empty one because the loop never runs. The
        // first character above 0x7F stops the scan.
        boolean result = true;
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                char a = str.charAt(i);
                if (a >= 0x00 && a <= 0x7F) {
                    result = true;
                } else {
                    result = false;
                    break;
                }
            }
        } else {
            result = true;
        }
        return result;
    }
}
