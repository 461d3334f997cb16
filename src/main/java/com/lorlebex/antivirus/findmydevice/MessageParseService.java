package com.lorlebex.antivirus.findmydevice;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.ui.screen.LockScreenActivity;
import com.lorlebex.antivirus.ui.screen.ScreamActivity;
import com.lorlebex.antivirus.utils.AppDataHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Carries out a remote command received by push. MessageData is the text of the push extras
 * ("Bundle[{action=locate, msgid=12, data={...}}]"); action is one of AppConstants.remoteCommands
 * (0 alarm, 1 locate, 2 lock, 3 wipe, 8 unlock).
 */
public class MessageParseService extends IntentService {

    private static final Pattern KEY = Pattern.compile("(?:^|, )([\\w.]+)=");

    public MessageParseService() {
        super("MessageParseService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Map<String, String> message = parse(intent.getStringExtra("MessageData"));
        String action = message.get("action");
        String messageId = message.containsKey("msgid") ? message.get("msgid") : "0";
        Log.d("AV", "remote command " + action);
        if (action == null) {
            return;
        }
        String[] commands = AppConstants.remoteCommands;
        if (action.equals(commands[0])) {
            Intent scream = new Intent(this, ScreamActivity.class);
            scream.putExtra("GCMMessageID", messageId);
            scream.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(scream);
        } else if (action.equals(commands[1])) {
            startService(new Intent(this, GetLocationService.class).putExtra("GCMMessageID", messageId));
        } else if (action.equals(commands[2])) {
            String password = "";
            try {
                password = new JSONObject(message.get("data")).optString("password");
            } catch (Exception e) {
                Log.e("AV", "lock command without password data");
            }
            AppDataHelper.putStringPref("LockPassword", password);
            AppDataHelper.putStringPref("GCMMessageID", messageId);
            Intent lock = new Intent(this, LockScreenActivity.class);
            lock.putExtra("GCMMessageID", messageId);
            lock.putExtra("LockPassword", password);
            lock.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(lock);
        } else if (action.equals(commands[3])) {
            startService(new Intent(this, WipeData.class).putExtra("GCMMessageID", messageId));
        } else if (action.equals(commands[8])) {
            AppDataHelper.putStringPref("LockPassword", "");
        }
    }

    /** Splits "Bundle[{k1=v1, k2=v2}]" into its keys and values. */
    static Map<String, String> parse(String text) {
        Map<String, String> result = new HashMap<String, String>();
        if (text == null) {
            return result;
        }
        int start = text.indexOf('{');
        int end = text.lastIndexOf('}');
        String body = start >= 0 && end > start ? text.substring(start + 1, end) : text;
        Matcher m = KEY.matcher(body);
        String key = null;
        int valueStart = 0;
        while (m.find()) {
            if (key != null) {
                result.put(key, body.substring(valueStart, m.start()));
            }
            key = m.group(1);
            valueStart = m.end();
        }
        if (key != null) {
            result.put(key, body.substring(valueStart));
        }
        return result;
    }
}
