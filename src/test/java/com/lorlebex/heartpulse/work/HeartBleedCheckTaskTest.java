package com.lorlebex.heartpulse.work;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.heartpulse.HeartBleedCheckActivity;
import com.lorlebex.heartpulse.model.UrlCheckResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

/** The device verdict, and the server probe against a local server that leaks or refuses. */
@RunWith(RobolectricTestRunner.class)
public class HeartBleedCheckTaskTest {

    /** A server that finishes its hello, then answers the heartbeat with `reply` (a record). */
    static int serve(final byte[] reply) throws Exception {
        final ServerSocket server = new ServerSocket(0);
        new Thread() {
            @Override
            public void run() {
                try {
                    Socket s = server.accept();
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    OutputStream out = s.getOutputStream();
                    in.skipBytes(3);
                    in.readFully(new byte[in.readUnsignedShort()]);
                    out.write(new byte[]{22, 3, 2, 0, 4, 14, 0, 0, 0});
                    in.readFully(new byte[8]);
                    out.write(reply);
                    out.flush();
                    s.close();
                    server.close();
                } catch (Exception ignored) {
                }
            }
        }.start();
        return server.getLocalPort();
    }

    @Test
    public void leakingServerIsInsecureRefusingServerIsNot() throws Exception {
        byte[] leak = new byte[5 + 64];
        leak[0] = 24; leak[1] = 3; leak[2] = 2; leak[4] = 64;
        UrlCheckResult bad = HeartBleedCheckTask.check("127.0.0.1", serve(leak));
        assertTrue(bad.getDetail(), bad.isInsecure());

        UrlCheckResult good = HeartBleedCheckTask.check("127.0.0.1", serve(new byte[]{21, 3, 2, 0, 2, 2, 10}));
        assertFalse(good.getDetail(), good.isInsecure());
    }

    // an address with no host (a doubled colon) or a port past 65535 is reported not checked, as an unreachable one is
    @Test
    public void badAddressIsNotChecked() {
        for (String url : new String[]{"example.com:70000", "https:://example.com"}) {
            List<UrlCheckResult> results = new HeartBleedCheckTask().doInBackground(url);
            assertTrue(url, results.get(0).getDetail().startsWith("not checked"));
        }
    }

    @Test
    public void deviceWithoutTheBuggyLibraryIsSafe() {
        HeartBleedCheckActivity activity = Robolectric.setupActivity(HeartBleedCheckActivity.class);
        TextView conclusion = activity.findViewById(R.id.tv_result_dev_scan_conclusion);
        assertTrue(conclusion.getText().toString(), conclusion.getText().toString().endsWith("safe"));
    }
}
