/*
 * Shows the about screen. It tints the status bar, makes the back icon close the activity, and
 * fills one text view with a localized label followed by the app's version name.
 */
package com.lorlebex.antivirus.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

import unnamed.StatusBarUtils;
import unnamed.AppUtils;
import unnamed.ErrorLogger;
import unnamed.BaseActivity;

public class AboutActivity extends BaseActivity {
	public TextView versionView;
	public String versionsLabel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// A tinting failure is logged and swallowed so the screen still builds. The inner try also
		// stops a failing logger from crashing onCreate.
		try {
			StatusBarUtils.setColor(this,getResources().getColor(R.color.tab));
		} catch (Exception e) {
			try{
				ErrorLogger.log(e);
			}catch(Exception e2){}
		}

		versionView = (TextView)findViewById(R.id.about_versions);
		versionsLabel = getResources().getString(R.string.versions);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String versionName = AppUtils.getVersionName(this, getPackageName());
		// The label and version are joined with no separator, so any spacing must come from the
		// versions string resource.
		versionView.setText(versionsLabel+versionName);

	}



}
