/*
 * Provides string helpers for vCard handling: splitting on any of a set of single-character
 * delimiters, checking for blank strings, and testing for 7-bit ASCII.
 */
package com.lorlebex.antivirus.vcard;

import java.util.Vector;

public class StringUtils {
    // splits at every occurrence of any delimiter character, keeping empty parts
    public static String[] split(String str, String delims) {
        Vector<Integer> vec = new Vector<>(10);
        for (int i = 0, n = str.length(); i < n; i++) {
            if (delims.indexOf(str.charAt(i)) != -1) {
                vec.addElement(new Integer(i));
            }
        }

        // n delimiter positions give n+1 words. For example, split("a,,b", ",") records positions
        // 1 and 2 and returns "a", "", "b".
        int wordCount = vec.size();
        String[] words = new String[wordCount + 1];
        if (wordCount == 0) {
            words[0] = str;
        } else {
            words[0] = str.substring(0, vec.elementAt(0).intValue());
            int i, signed;
            for (i = 1; i < wordCount; i++) {
                signed = vec.elementAt(i - 1).intValue() + 1;
                words[i] = str.substring(signed, vec.elementAt(i).intValue());
            }
            signed = vec.elementAt(i - 1).intValue() + 1;
            // A trailing delimiter produces a final empty string, so "a," gives "a" and "".
            words[i] = signed < str.length() ? str.substring(signed) : "";
        }
        return words;
    }

    public static boolean isBlank(String value) {
        // Null, empty and whitespace-only strings all count as blank.
        return value == null || value.trim().equals("");
    }

    public static boolean isAscii(String value) {
        if (value != null) {
            for (int i = 0; i < value.length(); i++) {
                char ch = value.charAt(i);
                // Any char above 127 fails the test, while a null string counts as ASCII.
                if (ch < 0 || ch > 127) {
                    return false;
                }
            }
        }
        return true;
    }
}
