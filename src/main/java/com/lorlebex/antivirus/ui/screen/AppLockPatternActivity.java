/*
 * Pattern unlock screen for a locked app: it shows a pattern view and the app's icon, and its menu
 * sends the user to ActivityLevel2 screens by screen ordinal. The locked package comes from the
 * launch extra in onCreate but is replaced in each onResume from the
 * "pref_key_app_lock_being_locked_app" preference. Theme changes flip the static
 * ThemeHelper.lightTheme and recreate the activity, and the back key sends the user home.
 */
package com.lorlebex.antivirus.ui.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.LocusPassWordViewTheme;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.antivirus.utils.ThemeHelper;

public class AppLockPatternActivity extends ActivityAnalytics {

	CustomTextView forgotButton;

	Toolbar toolbar;

	LocusPassWordViewTheme patternView;

	TextView titleView;
	TextView hintView;
	ImageView lockedAppIcon;
	String lockedPackageName = "";
	Context context;
	/**
	 * onResume shows the survey dialog only when AL_SURVEY_FLAG equals this value exactly, e.g. 4
	 * shows it and 3 or 5 do not.
	 */
	int surveyThreshold = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and setContentView, so the theme is in place before the
		// layout is inflated; recreate() after a theme toggle runs this again.
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_lock_pattern_screen);
		context = this;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// May be null when the extra is missing; onResume overwrites it from preferences
			// either way.
			lockedPackageName = extras.getString("pref_key_app_lock_active_app");
		}

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// Setting toolbar as the ActionBar to make the Navigation drawer pattern consistent
		// across the app
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Remove the application title.
		getSupportActionBar().setTitle("");

		if (toolbar != null)
		{
		}

		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_app_lock_landing_screen_option, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		int counter = AppDataHelper.getIntPref("AL_SURVEY_FLAG", 0);
		MenuItem item = menu.findItem(R.id.menu_app_lock_survey);
		if (counter >= surveyThreshold) {
			item.setVisible(false);
		} else {
			item.setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The forget, settings and skip items start ActivityLevel2 with CLEAR_TOP and the target
		// screen ordinal, then finish this lock screen.
		Intent intent = new Intent(context, ActivityLevel2.class);

		int nextFragment = 0;
		boolean itemClicked = true;
		switch (item.getItemId()) {
			case R.id.menu_app_lock_forget:

				trackMenuClick("/AppLockPatternActivity/Menu/forget password");

				nextFragment = AVFragment.AppLockResetPasswordScreen.ordinal();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("pref_key_current_fragment_index", nextFragment);

				if (intent != null) {
					startActivity(intent);
					finish();
				}

				break;
			case R.id.menu_app_lock_setting:

				trackMenuClick("/AppLockPatternActivity/Menu/settings");

				nextFragment = AVFragment.AppLockVerifyPatternScreen.ordinal();
				// Settings and skip both open the verify pattern screen and are told apart by
				// "extra": 2 for settings, 3 for skip, which also passes the locked package as
				// "unlockPackageName".
				intent.putExtra("extra", 2);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("pref_key_current_fragment_index", nextFragment);

				if (intent != null)
				{
					startActivity(intent);
					finish();
				}

				break;
			case R.id.menu_app_lock_skip:
					
				trackMenuClick("/AppLockPatternActivity/Menu/don't lock this app");				
				
				nextFragment = AVFragment.AppLockVerifyPatternScreen.ordinal();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("pref_key_current_fragment_index", nextFragment);
				intent.putExtra("extra", 3);
				intent.putExtra("unlockPackageName", lockedPackageName);

				if (intent != null)
				{
					startActivity(intent);
					finish();
				}
				break;
			case R.id.menu_app_lock_change_theme:
					
				if (!ThemeHelper.lightTheme)
				{
					trackMenuClick("/AppLockPatternActivity/Menu/Mountains/App Lock Change Theme");					
					// Flipping the static flag and calling recreate reruns onCreate, so
					// ThemeHelper.applyTheme runs with the new value; the tracked label names the
					// theme in use before the switch, matching the labels onResume uses.
					ThemeHelper.lightTheme = true;
				}
				else
				{
					trackMenuClick("/AppLockPatternActivity/Menu/Default/App Lock Change Theme");					
					ThemeHelper.lightTheme = false;
				}
				recreate();
				break;
			case R.id.menu_app_lock_app_settings:
				// Only tracked; the item still counts as handled and returns true.
				trackMenuClick("/AppLockPatternActivity/Menu/App Lock Settings");
				break;
			case R.id.menu_app_lock_survey:
				AntivirusUtils.showSurveyDialog(this);
				break;
			default:
				// If we got here, the user's action was not recognized. Invoke the superclass to
				// handle it.
				itemClicked = false;
				break;
		}

		//noinspection SimplifiableIfStatement
		if (itemClicked) {
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	void initViews() {
		titleView = (TextView) findViewById(R.id.patternTitle);
		hintView = (TextView) findViewById(R.id.patternInfo);
		lockedAppIcon = (ImageView) findViewById(R.id.lockedAppIcon);
		forgotButton = (CustomTextView) findViewById(R.id.patternForgot);
		forgotButton.setOnClickListener(new ForgetPasswordClickListener(this));

		patternView = (LocusPassWordViewTheme) findViewById(R.id.patternView);
		// The pattern view is set to theme 0 each time initViews runs.
		patternView.setTheme(0);
		// PatternCompleteListener and ForgetPasswordClickListener both receive this activity.
		patternView.setOnPatternListener(new PatternCompleteListener(this));
	}

	void hideHint() {
		hintView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The hint starts hidden on every resume.
		hideHint();
		lockedPackageName = AppDataHelper.getStringPref("pref_key_app_lock_being_locked_app", "");
		// An empty preference leaves the icon and screen name as they were.
		if (!lockedPackageName.isEmpty()) {
			if (!ThemeHelper.lightTheme)
				AntivirusUtils.setScreenName(this, "AppLockPatternActivity/Mountains/" + lockedPackageName);
			else
				AntivirusUtils.setScreenName(this, "AppLockPatternActivity/Default/" + lockedPackageName);


			Drawable icon = PackageUtils.getAppIconUnscaled(lockedPackageName);
			lockedAppIcon.setImageDrawable(icon);
		}

		int counter = AppDataHelper.getIntPref("AL_SURVEY_FLAG", 0);
		if (counter == surveyThreshold)
			AntivirusUtils.showSurveyDialog(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// goHome runs first, and the default back handling still follows because super is
			// always called.
			AntivirusUtils.goHome(context);
		}
		// Call the default implementation anyway.
		return super.onKeyDown(keyCode, event);
	}
}
