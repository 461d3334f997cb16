/*
 * Opened from a notification, it records a jittered boost time in preferences, opens the boost
 * scan screen and closes itself half a second later.
 */
package com.lorlebex.antivirus.boost.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import java.util.Random;

import unnamed.PrefsManager;

public class BTForSNotify extends Activity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            long saveBoostAppear=System.currentTimeMillis()-1800000+new Random().nextInt(1000*60*60);//当前时间前后半小时内随机取值
            String appearText = "saveBoostAppear::" + saveBoostAppear;
            long coolerlastTime = PrefsManager.getInstance().preferences.getLong("last_time", 0);
            String coolerText = "coolerlastTime::" + coolerlastTime;
            // Example: the value is now minus 30 minutes and last_time is now minus 45 minutes;
            // they are 15 minutes apart, inside the hour window, so the value becomes now plus 90
            // minutes.
            if (saveBoostAppear < coolerlastTime + 60000 * 60 && saveBoostAppear > coolerlastTime - 60000 * 60) {//cooler 一小时内 则延长两小时
                saveBoostAppear = saveBoostAppear + 2 * 60000 * 60;//延长两小时
            }
            // commit writes the value synchronously before the scan screen is started.
            PrefsManager.getInstance().editor.putLong("notification_boost_last_click_time", saveBoostAppear).commit();
            BoostScanActivity.start(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }
}
