/*
 * Sends the user to the system notification-access settings and turns the cleaner on after they
 * return with access granted. openNotificationAccessSettings sets waitingForSettings before
 * leaving. onResume checks the flag once, stores the cleaner switch, notifies BatteryUtils, then
 * replaces this screen with NotificationListActivity.
 */
package com.lorlebex.antivirus.notification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.notification.JunkOkGood;

import unnamed.ErrorLogger;
import unnamed.BaseActivity;
import unnamed.PrefsManager;
import unnamed.BatteryUtils;
import unnamed.GuideTouchListener;

public class NotificationGuideActivity extends BaseActivity {

	public Handler handler = new Handler();
	public TextView cleanButton;
	public Animation animation;
	/**
	 * True only between opening the settings screen and the next onResume.
	 */
	public boolean waitingForSettings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_guide_layout);
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (waitingForSettings) {
			// Reset first so later resumes do not repeat the check.
			waitingForSettings = false;
			if (JunkOkGood.isNotificationListenerEnabled(getApplicationContext())) {
				Intent intent = getIntent();
				// When opened with from=menu_notification, the switch and the redirect are skipped
				// even if access is granted.
				if (intent == null || !"menu_notification".equals(intent.getStringExtra("from"))) {
					PrefsManager.getInstance().editor.putBoolean("notification_cleaner_switch_key", true).commit();
					BatteryUtils.onNotificationCleanerEnabled(this);
					startActivity(new Intent(getApplicationContext(), NotificationListActivity.class));
					finish();
				}
			}
		}
	}

	public void initViews() {
		setThemeColor(getResources().getColor(R.color.applock_red));
		cleanButton = (TextView) findViewById(R.id.btn_clean_now);
		cleanButton.setOnTouchListener(new GuideTouchListener(this));
	}

	public void openNotificationAccessSettings() {
		waitingForSettings = true;
		// If no activity handles this settings action, the exception is only logged and
		// waitingForSettings stays true.
		Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e) {
			try {
				ErrorLogger.log(e);
			} catch (Exception ignored) {

			}
		}
	}
}
