package com.lorlebex.heartpulse.work;

import android.net.Uri;
import android.os.AsyncTask;
import com.lorlebex.heartpulse.model.UrlCheckResult;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks a server for the heartbeat bug: a TLS hello that offers heartbeat, then a heartbeat
 * request claiming more payload than it sends. A server that answers with a heartbeat response
 * leaks memory and is insecure. The screen takes the results in onPostExecute.
 */
public class HeartBleedCheckTask extends AsyncTask<String, Void, List<UrlCheckResult>> {
    @Override
    protected List<UrlCheckResult> doInBackground(String... urls) {
        List<UrlCheckResult> results = new ArrayList<UrlCheckResult>();
        for (String url : urls) {
            Uri uri = Uri.parse(url.contains("://") ? url : "https://" + url);
            String host = uri.getHost();
            int port = uri.getPort() > 0 ? uri.getPort() : 443;
            try {
                results.add(check(host, port));
            } catch (IOException | IllegalArgumentException e) {
                results.add(new UrlCheckResult(host, false, "not checked: " + e.getMessage()));
            }
        }
        return results;
    }

    static UrlCheckResult check(String host, int port) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), 5000);
            socket.setSoTimeout(5000);
            OutputStream out = socket.getOutputStream();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            out.write(clientHello());
            // read records until the server hello is done (handshake type 14)
            while (true) {
                int[] header = readHeader(in);
                byte[] body = new byte[header[1]];
                in.readFully(body);
                if (header[0] == 21) {
                    return new UrlCheckResult(host, false, "server refused the hello");
                }
                if (header[0] == 22 && containsServerHelloDone(body)) {
                    break;
                }
            }
            // heartbeat request: type 1, payload length 0x4000, no payload
            out.write(new byte[]{24, 3, 2, 0, 3, 1, 0x40, 0});
            while (true) {
                int[] header;
                try {
                    header = readHeader(in);
                } catch (IOException e) {
                    return new UrlCheckResult(host, false, "no heartbeat answer");
                }
                byte[] body = new byte[header[1]];
                in.readFully(body);
                if (header[0] == 24) {
                    return new UrlCheckResult(host, body.length > 3,
                            "heartbeat answer of " + body.length + " bytes");
                }
                if (header[0] == 21) {
                    return new UrlCheckResult(host, false, "heartbeat refused");
                }
            }
        } finally {
            socket.close();
        }
    }

    static int[] readHeader(DataInputStream in) throws IOException {
        int type = in.readUnsignedByte();
        in.readUnsignedShort();
        int length = in.readUnsignedShort();
        return new int[]{type, length};
    }

    static boolean containsServerHelloDone(byte[] body) {
        int i = 0;
        while (i + 4 <= body.length) {
            int type = body[i] & 0xff;
            int len = ((body[i + 1] & 0xff) << 16) | ((body[i + 2] & 0xff) << 8) | (body[i + 3] & 0xff);
            if (type == 14) {
                return true;
            }
            i += 4 + len;
        }
        return false;
    }

    /** TLS 1.1 client hello with common cipher suites and the heartbeat extension. */
    static byte[] clientHello() {
        int[] suites = {0xc014, 0xc00a, 0x0039, 0x0038, 0x0035, 0xc013, 0xc009, 0x0033, 0x0032, 0x002f, 0x000a, 0x0005};
        byte[] ext = {0x00, 0x0f, 0x00, 0x01, 0x01};
        int helloLen = 2 + 32 + 1 + 2 + suites.length * 2 + 2 + 2 + ext.length;
        byte[] b = new byte[5 + 4 + helloLen];
        int i = 0;
        b[i++] = 22; b[i++] = 3; b[i++] = 2;
        b[i++] = (byte) ((4 + helloLen) >> 8); b[i++] = (byte) (4 + helloLen);
        b[i++] = 1; b[i++] = 0; b[i++] = (byte) (helloLen >> 8); b[i++] = (byte) helloLen;
        b[i++] = 3; b[i++] = 2;
        for (int r = 0; r < 32; r++) {
            b[i++] = (byte) (Math.random() * 256);
        }
        b[i++] = 0;
        b[i++] = (byte) ((suites.length * 2) >> 8); b[i++] = (byte) (suites.length * 2);
        for (int s : suites) {
            b[i++] = (byte) (s >> 8); b[i++] = (byte) s;
        }
        b[i++] = 1; b[i++] = 0;
        b[i++] = 0; b[i++] = (byte) ext.length;
        System.arraycopy(ext, 0, b, i, ext.length);
        return b;
    }
}
