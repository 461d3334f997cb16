package com.lorlebex.antivirus.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;

/**
 * The MIME type of a file from its first bytes (e.g. "image/png"); null when unknown.
 */
public class MimeTypeDetector {
    public static String detect(byte[] header) {
        try {
            return URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(header));
        } catch (IOException e) {
            return null;
        }
    }
}
