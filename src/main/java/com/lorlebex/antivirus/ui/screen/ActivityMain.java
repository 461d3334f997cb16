/*
 * Hosts one screen fragment at a time in R.id.content_frame for concrete subclasses, which build
 * their content in initContent once onCreate has set up the toolbar and locked the drawer.
 * showFragment creates each screen through FragFactory, records its ordinal in
 * currentFragmentIndex and keeps it in currentFragment, which onBackPressed and
 * onSaveInstanceState later read. Activity results are routed by request code to fragments
 * obtained from FragFactory, and permission results either relaunch ActivityLevel2 on the matching
 * screen or show an error toast. SelfUpdateResult events arrive through EventBus only between
 * onStart and onStop, and onResume finishes the activity while an app-lock package is stored in
 * preferences.
 */
package com.lorlebex.antivirus.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.selfupdate.SelfUpdateResult;
import com.lorlebex.antivirus.task.selfupdate.SelfUpdateTask;
import com.lorlebex.antivirus.ui.adapter.MenuItem2;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.ui.screen.level2.AppBackupFragment;
import com.lorlebex.antivirus.ui.screen.level2.AppBackupUpgradeFragment;
import com.lorlebex.antivirus.ui.screen.level3.AppLockSetPatternFragment;
import com.lorlebex.antivirus.ui.screen.level3.AppLockSetPinFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Subclasses must implement initContent; back handling, result and permission routing and the
 * self-update toast are shared by all of them.
 */
public abstract class ActivityMain extends ActivityAnalytics {
	// fragments
	public int currentFragmentIndex = 0;

	List<MenuItem2> items;

	/**
	 * Last transaction built by showFragment; replaced on every call and already committed by the
	 * time that call returns.
	 */
	public FragmentTransaction fragmentTransaction;

	// action history
	ArrayList<ActionHistory> actionHistory;	

	/** The other dialect's name for showFragment: both enums list the same screens in the same order. */
	public void showScreen(FragmentScreen screen) {
		// Lookup is by position only: a FragmentScreen with ordinal 5 shows
		// AVFragment.values()[5], and an ordinal at or beyond AVFragment's length throws
		// ArrayIndexOutOfBoundsException.
		showFragment(AVFragment.values()[screen.ordinal()]);
	}

	// show the given screen in the content frame
	public void showFragment(AVFragment type) {

		// remember the risk screen or scan result screen as the current screen
		if (AVFragment.RiskScreen == type || AVFragment.ScanResultScreen == type)
			AppDataHelper.putIntPref("pref_key_current_fragment_index", type.ordinal());

		// Every createFragment call in this class is preceded by getInstance(this); its return
		// value is not used here.
		FragFactory.getInstance(this);

		// build transaction from current fragment
		currentFragment = FragFactory.createFragment(type.ordinal());

		// Each shown screen receives the action history list read from the launch intent under
		// "action_history"; it is null when the intent carried no such extra.
		Bundle extras = new Bundle();
		extras.putParcelableArrayList("action_history", actionHistory);
		currentFragment.setArguments(extras);

		// Stored as the ordinal so onBackPressed can compare it with AVFragment constants and
		// onSaveInstanceState can save it as an int.
		currentFragmentIndex = type.ordinal();

		if (null != currentFragment) {
			fragmentTransaction = getSupportFragmentManager().beginTransaction();

			// The risk screen slides down into place; every other screen slides up.
			if (type == AVFragment.RiskScreen) {
				fragmentTransaction.setCustomAnimations(R.anim.slide_down_in, R.anim.slide_up_out);
			} else {
				fragmentTransaction.setCustomAnimations(R.anim.slide_up_in, R.anim.slide_down_out);
			}

			// always use replace method to make only one instance
			fragmentTransaction.replace(R.id.content_frame, currentFragment, currentFragment.getFragmentTag());
			// login screen and risk screen are added to the back stack
			if (type == AVFragment.LoginScreen) {
				// Only the login and risk screens go on the back stack, so a later back press can
				// pop them; other screens simply replace what was shown.
				fragmentTransaction.addToBackStack(null);
			} else {
				if (type == AVFragment.RiskScreen) {
					fragmentTransaction.addToBackStack(null);
				}
			}
			try {
				// commitAllowingStateLoss lets the commit go through even after state has been
				// saved; any exception is swallowed, leaving the previous screen in the frame.
				fragmentTransaction.commitAllowingStateLoss();
			} catch (Exception e) {
				// do nothing
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logs "fragment" when the activity is recreated with saved state and "null" on a fresh
		// start.
		Log.e("AV", "ActivityMain OnCreate = " + (savedInstanceState == null ? "null" : "fragment"));
		
		// The layout must provide the toolbar, drawer_layout, navigation_drawer and content_frame
		// ids that this class looks up.
		setContentView(R.layout.activity_level2);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("");
		
		// get the latest action history
		actionHistory = getIntent().getParcelableArrayListExtra("action_history");

		// lock the drawer so that there is no way to expose the drawer
		lockDrawer();

		// Runs after the toolbar and drawer exist, and receives the saved state so the subclass
		// can decide what to show on recreation.
		initContent(savedInstanceState, toolbar);
		// Clearing the app-lock pref here, before the first onResume, keeps onResume from
		// finishing the activity straight after launch.
		clearAppLockActiveApp();
	}
	
	private void lockDrawer() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The layout holds the drawer fragment, which needs its layout to close after a tap.
		((FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer)).setupDrawer(R.id.navigation_drawer, drawer, toolbar);
		drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	/**
	 * Called once from onCreate; savedInstanceState is null on a fresh start.
	 */
	protected abstract void initContent(Bundle savedInstanceState, Toolbar toolbar);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("AV", "ActivityMain.onDestroy()");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		try {
			super.onSaveInstanceState(outState);
			Log.e("AV", "Activity onSaveInstanceState");
			// Saved under "CurrentFragment"; any exception while saving is logged and not
			// rethrown.
			outState.putInt("CurrentFragment", currentFragmentIndex);
		} catch (Exception e) {
			Log.d("AV", e.getMessage());
		}
	}

	/**
	 * handle activity result
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.d("AV", "onActivityResult ActivityMain = " + requestCode);

		// The checks below are independent ifs, so a request code matching several constants is
		// forwarded to each matching fragment in turn; each fragment comes from
		// FragFactory.createFragment, not from the fragment manager.
		if (requestCode == 0) {
			FragFactory.getInstance(this);
			BaseScreenFragment fragment = FragFactory.createFragment(AVFragment.LoginScreen.ordinal());
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}

		// A purchase result is forwarded to both the risk screen and the device screen fragments.
		if (requestCode == RiskFragment.purchaseRequestCode) {
			FragFactory.getInstance(this);
			BaseScreenFragment fragment = FragFactory.createFragment(AVFragment.RiskScreen.ordinal());
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}	

			FragFactory.getInstance(this);
			fragment = FragFactory.createFragment(AVFragment.DeviceScreen.ordinal());
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}			
		}	
		
		if (requestCode == AppBackupUpgradeFragment.requestCode) {
			FragFactory.getInstance(this);
			BaseScreenFragment fragment = FragFactory.createFragment(AVFragment.AppBackupManagerScreen.ordinal());
			if (fragment != null) {
				// The static hostActivity is set to this activity before the result is forwarded;
				// the two PIN branches and the pattern branch below do the same with their static
				// activity fields.
				AppBackupFragment.hostActivity = this;
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
		
		// Both the PIN reset code and the PIN set code reach the AppLockSetPinCode fragment.
		if (requestCode == AppLockSetPinFragment.resetRequestCode) {
			FragFactory.getInstance(this);
			BaseScreenFragment fragment = FragFactory.createFragment(AVFragment.AppLockSetPinCode.ordinal());
			if (fragment != null) {
				AppLockSetPinFragment.activity = this;
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}		
		
		if (requestCode == AppLockSetPatternFragment.requestCode) {
			FragFactory.getInstance(this);
			BaseScreenFragment fragment = FragFactory.createFragment(AVFragment.AppLockSetPattern.ordinal());
			if (fragment != null) {
				AppLockSetPatternFragment.activity = this;
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
		
		if (requestCode == AppLockSetPinFragment.requestCode) {
			FragFactory.getInstance(this);
			BaseScreenFragment fragment = FragFactory.createFragment(AVFragment.AppLockSetPinCode.ordinal());
			if (fragment != null) {
				AppLockSetPinFragment.activity = this;
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}			
	}

	/**
	 * Set by showFragment; onBackPressed calls handleBackPress on it for the payment, login and
	 * risk screens.
	 */
	BaseScreenFragment currentFragment = null;
	/**
	 * Assigned in onCreate; the toolbar setters below do nothing while it is null.
	 */
	protected Toolbar toolbar;

	public void setToolbarColor(int color){
		if(toolbar!=null) {
			toolbar.setBackgroundColor(color);
		}
	}
	
	public void setToolbarBackIndicator(boolean show){
		if(toolbar!=null) {
			if(show){
				// White back arrow only when ads credit or features credit equals 1 and
				// display_mode is 0; e.g. features credit 1 with display_mode 1 gives
				// toolbar_back, and both credits at 0 give toolbar_back whatever the mode.
				if(AppDataHelper.getCreditAds()==1||AppDataHelper.getCreditFeatures()==1){
					if(AppDataHelper.getIntPref("display_mode", 0)==0)
						toolbar.setNavigationIcon(R.drawable.toolbar_back_white);
					else
						toolbar.setNavigationIcon(R.drawable.toolbar_back);
				}else{
					toolbar.setNavigationIcon(R.drawable.toolbar_back);
				}
					
			}else{
				// Passing null removes the navigation icon.
				toolbar.setNavigationIcon((Drawable) null);
			}
		}			
	}

	@Override
	public void onBackPressed() {
		// Comparison is by ordinal because currentFragmentIndex holds the value showFragment
		// recorded.
		if (currentFragmentIndex == AVFragment.PaymentScreen.ordinal()
				|| currentFragmentIndex == AVFragment.LoginScreen.ordinal()
				|| currentFragmentIndex == AVFragment.RiskScreen.ordinal()) {
			// these screens handle the back key themselves
			currentFragment.handleBackPress();
		} else {
			super.onBackPressed();
		}
		// The exit animation is applied on both paths, including when the screen handled back
		// itself.
		overridePendingTransition(R.anim.fragment_slide_up_enter, R.anim.fragment_slide_down_exit);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Registration in onStart is paired with unregistering in onStop, so self-update events
		// reach this activity only while it is started.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	/**
	 * EventBus calls onEventMainThread on the main thread; a toast appears only when the event
	 * reports success and result code -1, e.g. success with code 0 shows nothing.
	 */
	public void onEventMainThread(SelfUpdateResult event) {
		if (event.isSuccess()) {
			if (-1 == event.getResultCode()) {
				Toast.makeText(ActivityMain.this, getString(R.string.install_failed),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	public void setResultData(int resultCode) {
		// The code is stored on this activity's own launch intent under "result_data"; RESULT_OK
		// goes to the parent activity when this one is embedded, otherwise to this activity.
		Intent intent = getIntent();
		intent.putExtra("result_data", resultCode);
		if (getParent() == null) {
			setResult(Activity.RESULT_OK, intent);
		} else {
			getParent().setResult(Activity.RESULT_OK, intent);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    // device check
	    if(requestCode== 201) {
	        if (grantResults.length > 0) {
	            boolean value=AntivirusUtils.hasPermissions(this, AppConstants.locationAndCameraPermissions);
	            if(value){
	            	// Relaunches ActivityLevel2 with CLEAR_TOP and the device screen ordinal as
	            	// the screen to open; the other success branches below follow the same
	            	// pattern.
	            	Intent intent = new Intent(this, ActivityLevel2.class);
	    			intent.putExtra("pref_key_current_fragment_index", AVFragment.DeviceScreen.ordinal());
	    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    			startActivity(intent);
	            }else{
	            	Toast.makeText(this, getResources().getString(R.string.permission_error), Toast.LENGTH_SHORT).show();
	            }
	        }              
	    }
	    // app backup
	    if(requestCode== 206) {
	        if (grantResults.length > 0) {
	            boolean value=AntivirusUtils.hasPermissions(this, AppConstants.storagePermissions);
	            if(value){
	            	Intent intent = new Intent(this, ActivityLevel2.class);
	    			intent.putExtra("pref_key_current_fragment_index", AVFragment.AppBackupManagerScreen.ordinal());
	    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    			startActivity(intent);
	            }else{
	            	Toast.makeText(this, getResources().getString(R.string.permission_backup_error), Toast.LENGTH_SHORT).show();
	            }
	        }              
	    }
	    // caller block
	    if(requestCode== 205){
	    	if (grantResults.length > 0) {
	    		boolean value=AntivirusUtils.hasPermissions(ActivityMain.this, AppConstants.phoneStatePermissions);
	    		if(value){
	    			// Caller block opens no screen; it shows the shared menuNotification instead.
	    			AntivirusUtils.menuNotification.show();
	    		}else{
	    			Toast.makeText(ActivityMain.this, getResources().getString(R.string.callerblock_permission_error), Toast.LENGTH_SHORT).show();
	    		}
	    	}
	    }
	    // wifi
	    if(requestCode== 208){
	    	if (grantResults.length > 0) {
	    		boolean value=AntivirusUtils.hasPermissions(ActivityMain.this, AppConstants.coarseLocationPermissions);
	            if(value){
	            	Intent intent = new Intent(ActivityMain.this, ActivityLevel2.class);
	    			intent.putExtra("pref_key_current_fragment_index", AVFragment.WIFIScreen.ordinal());
	    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    			startActivity(intent);
	            }else{
	            	Toast.makeText(this, getResources().getString(R.string.wifi_permission_error), Toast.LENGTH_SHORT).show();
	            }
	    	}
	    }
	    // my account
	    if(requestCode==203){
	    	if(grantResults.length > 0){
	    		boolean value=AntivirusUtils.hasPermissions(ActivityMain.this, AppConstants.contactsAndPhoneStatePermissions);
	    		if(value){
	    			// Sign-in is tracked only once the permissions are held.
	    			trackMenuClick("Sign In");
	    			Intent intent = new Intent(ActivityMain.this, ActivityLevel2.class);
	    			intent.putExtra("pref_key_current_fragment_index", AVFragment.MyAccountScreen.ordinal());
	    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    			startActivity(intent);
	    		}else{
	    			Toast.makeText(ActivityMain.this, getResources().getString(R.string.common_permission_error), Toast.LENGTH_SHORT).show();
	    		}
	    	}
	    }
	    // backup
	    if(requestCode==202){
	    	if(grantResults.length > 0){
	    		boolean value=AntivirusUtils.hasPermissions(ActivityMain.this, AppConstants.contactAndSmsPermissions);
	    		if(value){
	    			Intent intent = new Intent(ActivityMain.this, ActivityLevel2.class);
	    			intent.putExtra("pref_key_current_fragment_index", AVFragment.BackupScreen.ordinal());
	    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    			startActivity(intent);
	    		}else{
	    			Toast.makeText(ActivityMain.this, getResources().getString(R.string.smssecure_permission_error), Toast.LENGTH_SHORT).show();
	    		}
	        }
	    }
	    // sd card scan
	    if(requestCode==204){
	    	if(grantResults.length > 0){
	    		boolean value=AntivirusUtils.hasPermissions(ActivityMain.this, AppConstants.storagePermissions);
	    		if(value){
	    			Intent intent = new Intent(ActivityMain.this, ActivityLevel2.class);
	    			intent.putExtra("pref_key_current_fragment_index", AVFragment.SDScanScreen.ordinal());
	    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    			startActivity(intent);
	    		}else{
	    			Toast.makeText(ActivityMain.this, getResources().getString(R.string.sdscan_permission_error), Toast.LENGTH_SHORT).show();
	    		}
	        }
	    }
	    // self update
	    if(requestCode==207){
	    	// No grantResults length check here, so this branch runs even when the request was
	    	// cancelled.
	    	boolean value=AntivirusUtils.hasPermissions(ActivityMain.this, AppConstants.storagePermissions);
    		if(value){
    			Toast.makeText(ActivityMain.this, getString(R.string.start_installing), Toast.LENGTH_SHORT).show();
	        	// The event carries the stored self-update URL, an empty string when none is
	        	// stored, plus this activity, and the task built from it is submitted to
	        	// TaskExecutor.
	        	SelfUpdateResult downloadApkEvent = new SelfUpdateResult("SelfUpdateEvent");
				downloadApkEvent.setUrl(AppDataHelper.getStringPref("self_update_url_pref_key", ""));
				downloadApkEvent.setActivity(this);
				SelfUpdateTask downloadApkTask = new SelfUpdateTask(downloadApkEvent);
				TaskExecutor.getInstance().submit(downloadApkTask);
    		}else{
    			Toast.makeText(ActivityMain.this, getResources().getString(R.string.self_update_permission_error), Toast.LENGTH_SHORT).show();
    		}
	    }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		String packageName = AppDataHelper.getStringPref("pref_key_app_lock_active_app", "");
		Log.d("AV", "ActivityMain.onResume() - lockedApp = " + packageName);
		// A non-empty app-lock package finishes this activity on every resume; onCreate cleared
		// it, so this reacts only to values stored after creation.
		if (!packageName.isEmpty()) {
			finish();
		}
	}

	/**
	 * Writes an empty string, the value onResume treats as no active app.
	 */
	void clearAppLockActiveApp() {
		AppDataHelper.putStringPref("pref_key_app_lock_active_app", "");
	}	
}
