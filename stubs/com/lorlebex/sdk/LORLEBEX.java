// Stand-in for the app's native AV engine (com.lorlebex.sdk.LORLEBEX, a JNI library that can't be
// had). Scan(path) checks the file like the app's Java engine unnamed.VirusEngine does: its md5
// against the signature list the app ships (assets/virus_signatures.txt), and its content for the
// EICAR test string. It answers the threat's name, or null for a clean or unreadable file.
package com.lorlebex.sdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Map;

import unnamed.VirusEngine;

public class LORLEBEX {
    private Map<String, String[]> signatures;

    public LORLEBEX(Context context) {
        signatures = VirusEngine.loadSignatures(context);
    }

    public String Scan(String path) {
        if (signatures == null) {
            throw new IllegalStateException("engine released");
        }
        try {
            byte[] bytes = read(path);
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                md5.append(String.format("%02x", b));
            }
            String[] hit = signatures.get(md5.toString());
            if (hit != null) {
                return hit[1];
            }
            return new String(bytes, "ISO-8859-1").contains(VirusEngine.EICAR) ? VirusEngine.EICAR_NAME : null;
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }

    public void Release() {
        signatures = null;
    }

    private static byte[] read(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
