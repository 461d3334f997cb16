package com.lorlebex.antivirus.findmydevice;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.BaseActivity;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.account.Account2;
import com.lorlebex.antivirus.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Anti-theft screen. Most of its state comes from default SharedPreferences.
 * "LockWipePremiumFreeTime" is 0 for no premium, -1 for permanent premium, and otherwise an expiry
 * time in milliseconds that is compared against the start of today.
 */
public class DeviceMainActivity2 extends BaseActivity implements View.OnClickListener {

	TextView antiTheftTextView;
	private TextView accountTextView;
	private TextView testButton;
	private TextView lockCameraTextView;
	private TextView premiumLockButton;
	private TextView premiumWipeButton;
    private CheckBox lockCameraCheckBox;
    private Button facebookShareButton;
    private Button twitterShareButton;
    private Button reinviteButton;
    private Button unlockDescButton;
    private Button webButton;
    private Button adminDisableButton;
    List<String> inviteEmails;
    
    private int inviteThreshold = 0;
    
    Switch locateSwitch;
    LinearLayout functionDisableLayout;
    
    SharedPreferences prefs;
    
    boolean cameraLocked = false;
    
    GoogleCloudMessaging gcmClient = null;
    String gcmRegistrationId = "";
    
    AsyncTask<String, Void, Boolean> locateTask = null;
    
    private boolean dialogShown = false;
    private boolean locateInitialized = false;
    
    boolean firstTimeDone = false;
    
    boolean active = false;

	/**
	 * Starts UnregisterDeviceTask and logs an event. The task runs asynchronously, so the logged
	 * "GCMUnRegister" value is the one stored when the task was launched, not the task's result.
	 */
	static void unregisterDevice(DeviceMainActivity2 activity, String value) {
		new UnregisterDeviceTask(activity, value).execute(new String[] {null, null, null});
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("disable", String.valueOf(activity.prefs.getBoolean("GCMUnRegister", false)));
		
		Utility.logFlurryEvent("locate_function", params);
	}
	
	static void startLocateTask(DeviceMainActivity2 activity, String value) {
		// The running task is kept in locateTask so that onDestroy can cancel it.
		activity.locateTask = new LocateTask(activity, value).execute(new String[] {null, null, null});
	}
	
	static void onUnregisterSuccess(DeviceMainActivity2 activity) {
		activity.functionDisableLayout.setVisibility(View.VISIBLE);
		Toast.makeText(activity.getApplicationContext(), R.string.device_unregister_success, Toast.LENGTH_LONG).show();
		// Persisting DisableDevice=true makes onCreateOptionsMenu show the locate switch unchecked
		// and the disabled layout visible on the next visit.
		activity.prefs.edit().putBoolean("DisableDevice", true).commit();
	}
	
	/**
	 * Turning the device back on also switches the camera lock on, whatever it was before.
	 */
	static void enableDevice(DeviceMainActivity2 activity) {
		activity.cameraLocked = true;
		activity.prefs.edit().putBoolean("LockCamera", activity.cameraLocked).commit();
		activity.updateCameraLock();
		
		activity.functionDisableLayout.setVisibility(View.GONE);
		
		// register again if the device was unregistered before
		if(activity.prefs.getBoolean("GCMUnRegister", false) || activity.prefs.getBoolean("BCPUnRegister", false)){
			new RegisterDeviceTask(activity).execute(new String[] {null, null, null});
		}
		
		// DisableDevice is cleared after the re-register task is started, so it does not wait for
		// the task.
		activity.prefs.edit().putBoolean("DisableDevice", false).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_main);
		
		
		getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.graphite_bg));

        getActionBar().setDisplayHomeAsUpEnabled(true);
        
		antiTheftTextView = (TextView) findViewById(R.id.anti_theft_textview);
		accountTextView = (TextView) findViewById(R.id.account_textview);
		testButton = (TextView) findViewById(R.id.test_button);
		webButton = (Button) findViewById(R.id.device_web_button);
		adminDisableButton = (Button) findViewById(R.id.device_admin_disable_button);
		premiumLockButton = (TextView) findViewById(R.id.premium_lock_button);
		premiumWipeButton = (TextView) findViewById(R.id.premium_wipe_button);
		reinviteButton = (Button) findViewById(R.id.reinvite_button);
		functionDisableLayout = (LinearLayout) findViewById(R.id.function_disable_layout);
		
		lockCameraTextView = (TextView) findViewById(R.id.lock_camera_textview);
        lockCameraCheckBox = (CheckBox) findViewById(R.id.lock_camera_checkbox);
        facebookShareButton = (Button) findViewById(R.id.facebook_share_button);
        twitterShareButton = (Button) findViewById(R.id.twitter_share_button);
        unlockDescButton = (Button) findViewById(R.id.unlock_desc_button);
		
		antiTheftTextView.setOnClickListener(this);
		testButton.setOnClickListener(this);
		premiumLockButton.setOnClickListener(this);
		premiumWipeButton.setOnClickListener(this);
		lockCameraTextView.setOnClickListener(this);
		lockCameraCheckBox.setOnClickListener(this);
		reinviteButton.setOnClickListener(this);
		facebookShareButton.setOnClickListener(this);
		twitterShareButton.setOnClickListener(this);
		unlockDescButton.setOnClickListener(this);
		webButton.setOnClickListener(this);
		adminDisableButton.setOnClickListener(this);
		
		adminDisableButton.setText(Html.fromHtml(getString(R.string.device_admin_disable)));
		webButton.setText(Html.fromHtml(getString(R.string.device_web)));
		
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
    
		Map<String, String> params = new HashMap<String, String>();
		params.put("oncreate", "");
        
        Utility.logFlurryEvent("locate_function", params);
        
        // The camera-lock checkbox is restored before the account check, so it matches the stored
        // value even when the activity finishes immediately.
        cameraLocked = prefs.getBoolean("LockCamera", false);
        updateCameraLock();
        
        Account2 account = AntivirusApp.getAccount();
        // Without an account, the tutorial is started and this screen closes. Nothing below runs
        // in that case.
        if (account == null){
            Utility.startTutorial("source_activity_anti_theft");
            finish();
		} else {
            Utility.putBoolPref("notFirstTimeAntiTheft", true);
            
            long premiumTime = prefs.getLong("LockWipePremiumFreeTime", 0);
            // Invite emails are not loaded for permanent premium (-1). showInviteDialog needs
            // inviteEmails to be set, because it turns the list into the autocomplete source.
            if(premiumTime != -1){
            	inviteEmails = new ArrayList<String>();
            	InviteEmailsLoader emailloader = new InviteEmailsLoader(this);
            	emailloader.start();
            	
            	new InviteEmailsTask(this).execute(new String[] {null, null, null});
            }
            
            String email = account.getEmail();
            prefs.edit().putString("EmailForFile", email).commit();
            
            // DeviceRegistry must be initialised before its stored registration id is read.
            DeviceRegistry.init(this);
            gcmRegistrationId = DeviceRegistry.getString(this, "GCMDeviceRegistrationID");
            
            accountTextView.setText(account.getEmail());
            
            // The GCM client is only created when Google Play services report SUCCESS. Otherwise
            // gcmClient stays null.
            boolean gotLocation = (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS);
            
            
            if(gotLocation){
            	gcmClient = GoogleCloudMessaging.getInstance(this);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// These are independent checks rather than else-if. Each view matches at most one of them.
		if(v.equals(reinviteButton)){
			showInviteDialog();
            trackEvent("/DeviceMainActivity/reinviteButton");
		}

		if(v.equals(testButton)){
            Intent intent = new Intent(this, ScreamActivity.class);
            
            Bundle bundle = new Bundle();
            // ScreamActivity reads GCMMessageID from the extras. The test button has no incoming
            // message, so it supplies the fixed value "0".
            bundle.putString("GCMMessageID", "0");
            intent.putExtras(bundle);
            
            startActivity(intent);
        }
		
        if(v.equals(lockCameraCheckBox)){
              
        	// The checkbox can only change while the premium time is non-zero. Both -1 and a
        	// future expiry pass. With 0, the toggle the user just made is undone.
        	if(prefs.getLong("LockWipePremiumFreeTime", 0) == 0){
        		lockCameraCheckBox.setChecked(false);
				return;
			}
			
			
        	// The CheckBox has already toggled itself before onClick runs, so isChecked() is the
        	// new state.
        	cameraLocked = lockCameraCheckBox.isChecked();
			
			prefs.edit().putBoolean("LockCamera", cameraLocked).commit();
			updateCameraLock();
        }
		
		
		if(v.equals(premiumLockButton) || v.equals(premiumWipeButton) ||
				v.equals(unlockDescButton)){
		    showInviteDialog();
            trackEvent("/DeviceMainActivity/UnlockPremiumButton");
		}
		
		if(v.equals(webButton)){
			
			// Opening the URL fails when no app handles ACTION_VIEW. In that case the URL is shown
			// in a toast so the user can type it in.
			try{
				Uri uri = Uri.parse("https://my.antivirus-portal.example/accounts/login/");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}catch(ActivityNotFoundException anfe){
				Toast.makeText(getApplicationContext(), 
					getString(R.string.device_no_browser) + " https://my.antivirus-portal.example/accounts/login/", 
					Toast.LENGTH_LONG).show();
			}
		}
		
	}
	
	/**
	 * Both volume keys always adjust the music stream and show the volume UI, and the key event is
	 * consumed. All other keys go to the default handling.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
	    AudioManager amanager=(AudioManager)getSystemService(AUDIO_SERVICE);
	    boolean ret = false;
	    
	    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
	    	amanager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
	                AudioManager.FLAG_SHOW_UI);
			ret = true;
		}
		
	    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			amanager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
	                AudioManager.FLAG_SHOW_UI);
			ret = true;
		}
		
		
	    if (ret)
	        return true;
	    else 
	        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * setChecked does not fire the checkbox's OnClickListener, so this can be called from the
	 * click handler without recursing.
	 */
	final void updateCameraLock(){
		lockCameraCheckBox.setChecked(cameraLocked);
		
		if(cameraLocked){
			lockCameraTextView.setBackgroundResource(R.drawable.at_scream_test);
			lockCameraTextView.setText(R.string.lock_camera_enable);
		}else{
			lockCameraTextView.setBackgroundResource(R.drawable.at_scream_test_press);
			lockCameraTextView.setText(R.string.lock_camera_disable);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		
		
		// The "InvitationNews" flag is set to true on every resume once it is false.
		if(!prefs.getBoolean("InvitationNews", false)){
			prefs.edit().putBoolean("InvitationNews", true).commit();
		}
		
		// Premium views are rebuilt on every resume because the free period may have run out while
		// the screen was in the background.
		updatePremiumViews();
		
		// When location is disabled, a failure banner and description are shown with click
		// listeners. When it is enabled, only the banner is hidden and the normal description text
		// is restored.
		if(!DeviceRegistry.isLocationEnabled(this)){
			((LinearLayout)findViewById(R.id.locate_fail_linearLayout)).setVisibility(View.VISIBLE);
		
	        ((TextView) findViewById(R.id.locate_fail_textview)).setOnClickListener(new LocateFailClickListener(this));
	        
			TextView locateDescTextView = (TextView) findViewById(R.id.locate_description_textview);
			locateDescTextView.setText(getString(R.string.location_service_disable));
			
			locateDescTextView.setOnClickListener(new LocateDescClickListener(this));
			
		}else{
			((LinearLayout)findViewById(R.id.locate_fail_linearLayout)).setVisibility(View.GONE);
			
			TextView locateDescTextView = (TextView) findViewById(R.id.locate_description_textview);
			locateDescTextView.setText(getString(R.string.device_locate_description));
			
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		
		
        MenuItem menuLocate = menu.findItem(R.id.action_locate);
        menuLocate.setVisible(true);
        
        locateSwitch = (Switch) menu.findItem(R.id.action_locate).getActionView();

        
        // On first entry, the screen starts in the disabled state. If the device was not disabled,
        // the first-entry flag is cleared and the switch is turned on. If it was disabled, the
        // flag stays set and the layout stays visible.
        if(prefs.getBoolean("FirstTimeEntry", true)){
			functionDisableLayout.setVisibility(View.VISIBLE);
			
			if(!prefs.getBoolean("DisableDevice", false)){
				prefs.edit().putBoolean("FirstTimeEntry", false).commit();
				
				firstTimeDone = false;
				
				locateSwitch.setChecked(true);
				functionDisableLayout.setVisibility(View.GONE);
			}
		}else{
			if(prefs.getBoolean("DisableDevice", false)){
				functionDisableLayout.setVisibility(View.VISIBLE);
				locateSwitch.setChecked(false);
			}else{
				functionDisableLayout.setVisibility(View.GONE);
				locateSwitch.setChecked(true);
			}
		}
        
        // The listener is attached only after the switch has its initial state, so setting that
        // state here does not trigger LocateSwitchListener.
        locateSwitch.setOnCheckedChangeListener(new LocateSwitchListener(this));
        
        MenuItem menuItem = menu.findItem(R.id.action_deep_audit);
        menuItem.setVisible(Utility.isFeatureEnabled());
        
		return true;
	}
	
	public final void showInviteDialog(){
        
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_invite_email_tutorial, null);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
        		.setView(layout);
        
        // The dialog is not cancelable, so only the OK and Cancel listeners close it.
        builder.setCancelable(false);
        
        final TextView title = (TextView) layout.findViewById(R.id.header_title);
        
        final AlertDialog dialog = builder.create();
        
        title.setText(R.string.device_unlock_premium);
        
        final ImageView image = (ImageView) layout.findViewById(R.id.tutorial_imageview);
        
        final Button ok = (Button) layout.findViewById(R.id.ok_button);
        
        Button cancel = (Button) layout.findViewById(R.id.cancel_button);
        
        final AutoCompleteTextView docInviteEmails = (AutoCompleteTextView) layout.findViewById(R.id.email_autocompletetextview);
        final RelativeLayout linearLayout = (RelativeLayout) layout.findViewById(R.id.tutorial_layout);
        final TextView docInviteEmailWarningTextView = (TextView) layout.findViewById(R.id.email_warning_textview);
        
        
        String[] emailStringArray = inviteEmails.toArray(new String[inviteEmails.size()]);
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, emailStringArray);
        
        docInviteEmails.setAdapter(adapter);
        // Suggestions from the collected invite emails appear after the first typed character.
        docInviteEmails.setThreshold(1);
        
        
        inviteThreshold = 1;
        
        linearLayout.setVisibility(View.VISIBLE);
        ok.setText(getString(R.string.ok));
        
        docInviteEmailWarningTextView.setOnClickListener(new InviteEmailWarningListener(this));

        docInviteEmails.addTextChangedListener(new EmailTextWatcher(this, ok, docInviteEmailWarningTextView, docInviteEmails));
        
        
        image.setOnClickListener(new TutorialImageListener(this));
        
        ok.setOnClickListener(new InviteOkListener(this, docInviteEmails, dialog));
        
        cancel.setOnClickListener(new InviteCancelListener(this, dialog));

        
        if(dialog!=null){
        	dialog.show();
        }
	}
	
	public final void showInviteResultDialog(){
        
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_invite_result, null);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
        		.setView(layout);
        
        final TextView inviteResultTextView = (TextView) layout.findViewById(R.id.invite_description_label);
        
        //edit invite result text
        long premiumTime = prefs.getLong("LockWipePremiumFreeTime", 0);
        
        // Current date
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        
        // Formatting today as yyyyMMdd and parsing it back gives midnight of the current day in
        // the default time zone. Day counts are measured from that point.
        String currentDate = dateFormat.format(Calendar.getInstance().getTime());
        
        try {
			long currentMilli = dateFormat.parse(currentDate).getTime();

            long diffMilli = premiumTime - currentMilli;
            // Integer division truncates. For example, an expiry 36 hours after today's midnight
            // gives 129,600,000 / 86,400,000 = 1 day. The divisor fits in an int.
            long diffDay = diffMilli/(1000*60*60*24);
            
            inviteResultTextView.setText(String.valueOf(diffDay) + getString(R.string.email_invitation_days));
            
		} catch (ParseException e) {
			// If parsing fails, the result label keeps its layout text.
			e.printStackTrace();
			
		}
        
        
        final AlertDialog dialog = builder.create();
        
        Button ok = (Button) layout.findViewById(R.id.ok_button);
        
        ok.setOnClickListener(new InviteResultOkListener(this, dialog));
        
        // The dialog is not shown while the activity is finishing, since showing a window for a
        // finishing activity can throw.
        if(dialog!=null && !isFinishing()){
        	dialog.show();
        }
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(locateTask!=null){
			// The task is cancelled with interruption allowed and the reference is dropped, so the
			// task does not keep acting for a destroyed screen.
			locateTask.cancel(true);
			locateTask = null;
		}
	}

	/**
	 * Lays out the premium section from "LockWipePremiumFreeTime". With 0 the section is hidden.
	 * With -1 the unlock buttons and countdowns are hidden. With any other value, the remaining
	 * days are either shown, or the value is reset to 0 once it has expired.
	 */
	final void updatePremiumViews(){
		long premiumTime = prefs.getLong("LockWipePremiumFreeTime", 0);
        
        final TextView premiumLockFreeTextView = (TextView) findViewById(R.id.premium_lock_free_textview);
        final TextView premiumWipeFreeTextView = (TextView) findViewById(R.id.premium_wipe_free_textview);
        
        // Listeners are reassigned on every call, replacing the ones from the previous resume.
        premiumLockFreeTextView.setOnClickListener(new PremiumLockFreeListener(this));
        premiumWipeFreeTextView.setOnClickListener(new ApkScanThread(this));
        
        if(premiumTime != 0) {
        	
        	LinearLayout bottomTextViewLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        	LinearLayout bottomReinviteLayout = (LinearLayout) findViewById(R.id.bottom_reinvite_layout);
        	
        	bottomTextViewLayout.setVisibility(View.GONE);
        	
            ((LinearLayout) findViewById(R.id.layout3)).setVisibility(View.VISIBLE);
            
            LinearLayout premiumLockLayout = (LinearLayout) findViewById(R.id.premium_lock_free_linearLayout);
            LinearLayout premiumWipeLayout = (LinearLayout) findViewById(R.id.premium_wipe_free_linearLayout);
            
            //vip forever
            if(premiumTime == -1) {
            	
            	premiumLockButton.setVisibility(View.INVISIBLE);
            	premiumWipeButton.setVisibility(View.INVISIBLE);
            	
            	bottomReinviteLayout.setVisibility(View.GONE);
            	
            	premiumLockLayout.setVisibility(View.INVISIBLE);
            	premiumWipeLayout.setVisibility(View.INVISIBLE);
            	
            }else{
            	// Current date
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                
                String currentDate = dateFormat.format(Calendar.getInstance().getTime());
                
                try {
					long currentMilli = dateFormat.parse(currentDate).getTime();

                    long diffMilli = premiumTime - currentMilli;
                    long diffDay = diffMilli/(1000*60*60*24);
                    
                    // A period ending at or before today's midnight gives 0 or less and counts as
                    // expired. One ending later today also gives 0, so it expires a day early in
                    // the count.
                    if(diffDay > 0){
                        String reinviteText = getString(R.string.device_reinvite);
                        
                        int invitedTimes = prefs.getInt("InvitedFriendTimes", 0);
                        // This local value shadows the field of the same name. It defaults to 2
                        // registrations.
                        int inviteThreshold = prefs.getInt("RegistrationsForVip", 2);
                        
                        if(invitedTimes < inviteThreshold){
                            // "xxx" is replaced with the number of invites still needed. For
                            // example, a threshold of 2 with 1 invite gives "1".
                            reinviteText = reinviteText.replace("xxx", String.valueOf(inviteThreshold - invitedTimes));
                        }else{
                            reinviteText = getString(R.string.device_reinvite_another);
                        }
                    	
                    	premiumLockButton.setVisibility(View.INVISIBLE);
                    	premiumWipeButton.setVisibility(View.INVISIBLE);
                    	
                    	premiumLockFreeTextView.setTextColor(getResources().getColor(R.color.white));
                    	premiumWipeFreeTextView.setTextColor(getResources().getColor(R.color.white));
                    	
                    	premiumLockFreeTextView.setText(getString(R.string.device_unlock_premium_days).replace("xxx", String.valueOf(diffDay)));
                    	premiumWipeFreeTextView.setText(getString(R.string.device_unlock_premium_days).replace("xxx", String.valueOf(diffDay)));
                    	
                    	premiumLockLayout.setVisibility(View.VISIBLE);
                    	premiumWipeLayout.setVisibility(View.VISIBLE);

                    	// One Animation instance drives both text views, so they animate in step.
                    	Animation animation = AnimationUtils.loadAnimation(
                    		    this, R.anim.top_to_bottom);
                    	
                    	premiumLockFreeTextView.clearAnimation();
                    	premiumLockFreeTextView.startAnimation(animation);
                    	
                    	premiumWipeFreeTextView.clearAnimation();
                    	premiumWipeFreeTextView.startAnimation(animation);
                    	
                        reinviteButton.setText(reinviteText);
                        bottomReinviteLayout.setVisibility(View.VISIBLE);
                        
                    }else{
                    	// Writing 0 back makes later calls, and the camera-lock check in onClick,
                    	// treat the device as non-premium.
                    	prefs.edit().putLong("LockWipePremiumFreeTime", 0).commit();
                    	bottomTextViewLayout.setVisibility(View.VISIBLE);
                    	
                    	premiumLockButton.setVisibility(View.VISIBLE);
                    	premiumWipeButton.setVisibility(View.VISIBLE);
                    	
                    	premiumLockLayout.setVisibility(View.GONE);
                    	premiumWipeLayout.setVisibility(View.GONE);
                    	
                    	bottomReinviteLayout.setVisibility(View.GONE);
                    }
					
				} catch (ParseException e) {
					e.printStackTrace();
				}
                
            	
            }
        }else{
            ((LinearLayout) findViewById(R.id.layout3)).setVisibility(View.GONE);
        }
	}

}
