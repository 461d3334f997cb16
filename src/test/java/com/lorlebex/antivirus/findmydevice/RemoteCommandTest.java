package com.lorlebex.antivirus.findmydevice;

import android.app.Application;
import android.content.Intent;

import com.lorlebex.antivirus.ui.screen.ScreamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message reaches MessageParseService, which carries out the remote command. */
@RunWith(RobolectricTestRunner.class)
public class RemoteCommandTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void parse(String messageData) {
        Intent i = new Intent(app, MessageParseService.class).putExtra("MessageData", messageData);
        Robolectric.buildIntentService(MessageParseService.class, i).get().onHandleIntent(i);
    }

    @Test
    public void pushMessageIsHandedToTheParserAsText() {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("action", "LOCATE");
        Robolectric.buildIntentService(GcmIntentService.class, push).get().onHandleIntent(push);
        Intent next = shadowOf(app).getNextStartedService();
        assertEquals(MessageParseService.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("MessageData").contains("action=LOCATE"));
    }

    @Test
    public void commandsStartTheirComponents() {
        // the system adds extras of its own, with dotted keys
        parse("Bundle[{action=LOCATE, msgid=7, android.support.content.wakelockid=1}]");
        Intent locate = shadowOf(app).getNextStartedService();
        assertEquals(GetLocationService.class.getName(), locate.getComponent().getClassName());
        assertEquals("7", locate.getStringExtra("GCMMessageID"));

        parse("Bundle[{msgid=8, action=ALARM}]");
        assertEquals(ScreamActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        parse("Bundle[{action=LOCK, data={\"password\":\"1234\"}, msgid=9}]");
        assertEquals("1234", shadowOf(app).getNextStartedActivity().getStringExtra("LockPassword"));

        parse("Bundle[{action=UNKNOWN}]");
        assertNull(shadowOf(app).getNextStartedService());
    }
}
