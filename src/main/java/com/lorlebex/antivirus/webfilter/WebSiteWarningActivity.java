/*
 * Activity that only runs the default onCreate and sets no content of its own.
 */
package com.lorlebex.antivirus.webfilter;

import android.app.Activity;
import android.os.Bundle;

public class WebSiteWarningActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
