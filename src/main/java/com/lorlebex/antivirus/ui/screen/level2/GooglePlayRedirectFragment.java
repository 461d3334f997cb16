/*
 * Screen fragment that never shows a view of its own. In onCreate it reads the "googlePlayUrl"
 * extra from the hosting activity's intent and opens that URL with ACTION_VIEW in a new task. It
 * then sets result data 1 on ActivityMain and finishes the activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;

public class GooglePlayRedirectFragment extends BaseScreenFragment {

	
	Activity activity;
	

	@Override
	public String getFragmentTag() {
		return FragFactory.AVFragment.GoToGooglePlayScreen.fragmentTag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = getActivity();
		
		Intent intent = activity.getIntent();
		
		// getExtras() returns null when the intent carries no extras, so the activity must be
		// started with the URL extra present.
		Bundle bundle = intent.getExtras();
		
		String url = bundle.getString( "googlePlayUrl" );
		Uri uri = Uri.parse(url);
		Intent gotoGooglePlayIntent = new Intent(Intent.ACTION_VIEW,
				uri);
		gotoGooglePlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(gotoGooglePlayIntent);
		
		
		((ActivityMain)getActivity()).setResultData( 1 );
		getActivity().finish();
	}



}
