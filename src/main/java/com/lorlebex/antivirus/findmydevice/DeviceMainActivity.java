/*
 * Drives the anti-theft screen. It binds the screen's buttons, mirrors several SharedPreferences
 * flags into the UI, and asks the system for device-admin rights when camera lock, locating or
 * wiping needs them. onCreate reads the signed-in account and closes the screen at once when there
 * is none. Otherwise it loads preferences, starts loading email suggestions and prepares the
 * push-messaging client. Clicks, the options-menu switch and dialog buttons hand work to helper
 * listener and task classes, which are given this activity. Admin requests use request codes 100,
 * 101 and 102, and onActivityResult branches on the same codes. updatePremiumUi runs on every
 * resume and turns the stored LockWipePremiumFreeTime value into either a free-premium countdown
 * or the plain premium buttons.
 */
package com.lorlebex.antivirus.findmydevice;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.BaseActivity;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.device.receiver.AdminReceiver;
import com.lorlebex.antivirus.account.UserAccount;
import com.lorlebex.antivirus.ui.screen.ScreamActivity;
import com.lorlebex.antivirus.utils.Utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceMainActivity extends BaseActivity
  implements View.OnClickListener
{
  /**
   * Cached copy of the LockCamera preference. Every place that changes it also commits the
   * preference and calls updateLockCameraUi, so the checkbox, the label and the stored value stay
   * in step.
   */
  private boolean lockCamera = false;
  SharedPreferences prefs;
  /**
   * Assigned in onCreate only when the Google Play services check succeeds, so it stays null on
   * devices where that check fails.
   */
  com.google.android.gms.gcm.a_2 gcmInstance = null;
  /**
   * Filled in onCreate from DeviceRegistry's stored GCMDeviceRegistrationID entry.
   */
  String gcmRegistrationId = "";
  /**
   * Becomes true only after one of the two share buttons actually starts a matching share
   * activity.
   */
  private boolean shareStarted = false;
  private boolean pendingFlag = false;
  private TextView antiTheftTextView;
  private TextView accountTextView;
  private TextView testButton;
  private Button deviceWebButton;
  private Button adminDisableButton;
  private TextView premiumLockButton;
  private TextView premiumWipeButton;
  private Button reinviteButton;
  private TextView lockCameraTextView;
  private Button facebookShareButton;
  private Button twitterShareButton;
  private Button unlockDescButton;
  LinearLayout functionDisableLayout;
  /**
   * Set true whenever the wipe admin request (code 102) returns, whatever the outcome, and cleared
   * on the first-entry path of onCreateOptionsMenu.
   */
  boolean adminActivationPending = false;
  private CheckBox lockCameraCheckBox;
  private int emailThreshold = 0;
  Switch actionLocateSwitch;
  /**
   * Email suggestions for the invite dialog. onCreate creates the list only when the free premium
   * time is not -1, and hands it to the loader thread and task it starts there.
   */
  List<String> emailList;
  /**
   * Kept so onDestroy can cancel the registration task started by runRegisterTask if the activity
   * goes away first.
   */
  AsyncTask<String, Void, Boolean> registerTask = null;
  boolean canceled = false;
  
  /**
   * Starts the locate-disable task for the given activity. It then logs an analytics event with
   * the GCMUnRegister flag as read right after the task is started, so the logged value need not
   * reflect the task's outcome.
   */
  static void runLocateDisableTask(DeviceMainActivity activity, String value)
  {
    new LocateDisableTask(activity, value).execute(new String[] { null, null, null });
    Map<String, String> map = new HashMap();
    map.put("disable", String.valueOf(activity.prefs.getBoolean("GCMUnRegister", false)));
    Utility.logFlurryEvent("locate_function", map);
  }
  
  /**
   * Stores the running task in registerTask, which lets onDestroy cancel it.
   */
  static void runRegisterTask(DeviceMainActivity activity, String value)
  {
    activity.registerTask = new RegisterTask(activity, value).execute(new String[] { null, null, null });
  }
  
  /**
   * Applies a finished unregistration. It drops device-admin rights, shows the disabled-function
   * row, and persists DisableDevice=true, which onCreateOptionsMenu reads to show the locate
   * switch as off.
   */
  static void onUnregisterSuccess(DeviceMainActivity activity)
  {
    activity.removeDeviceAdmin();
    activity.functionDisableLayout.setVisibility(View.VISIBLE);
    Toast.makeText(activity.getApplicationContext(), R.string.device_unregister_success, Toast.LENGTH_LONG).show();
    activity.prefs.edit().putBoolean("DisableDevice", true).commit();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_device_main);
    Drawable background = getResources().getDrawable(R.color.graphite_bg);
    getActionBar().setBackgroundDrawable(background);
    getActionBar().setDisplayHomeAsUpEnabled(true);
    

    this.antiTheftTextView = ((TextView)findViewById(R.id.anti_theft_textview));
    this.accountTextView = ((TextView)findViewById(R.id.account_textview));
    this.testButton = ((TextView)findViewById(R.id.test_button));
    this.deviceWebButton = ((Button)findViewById(R.id.device_web_button));
    this.adminDisableButton = ((Button)findViewById(R.id.device_admin_disable_button));
    this.premiumLockButton = ((TextView)findViewById(R.id.premium_lock_button));
    this.premiumWipeButton = ((TextView)findViewById(R.id.premium_wipe_button));
    this.reinviteButton = ((Button)findViewById(R.id.reinvite_button));
    this.functionDisableLayout = ((LinearLayout)findViewById(R.id.function_disable_layout));
    this.lockCameraTextView = ((TextView)findViewById(R.id.lock_camera_textview));
    this.lockCameraCheckBox = ((CheckBox)findViewById(R.id.lock_camera_checkbox));
    this.facebookShareButton = ((Button)findViewById(R.id.facebook_share_button));
    this.twitterShareButton = ((Button)findViewById(R.id.twitter_share_button));
    this.unlockDescButton = ((Button)findViewById(R.id.unlock_desc_button));
    
    this.antiTheftTextView.setOnClickListener(this);
    this.testButton.setOnClickListener(this);
    this.premiumLockButton.setOnClickListener(this);
    this.premiumWipeButton.setOnClickListener(this);
    this.lockCameraTextView.setOnClickListener(this);
    this.lockCameraCheckBox.setOnClickListener(this);
    this.reinviteButton.setOnClickListener(this);
    this.facebookShareButton.setOnClickListener(this);
    this.twitterShareButton.setOnClickListener(this);
    this.unlockDescButton.setOnClickListener(this);
    this.deviceWebButton.setOnClickListener(this);
    this.adminDisableButton.setOnClickListener(this);
    this.adminDisableButton.setText(Html.fromHtml(getString(R.string.device_admin_disable)));
    this.deviceWebButton.setText(Html.fromHtml(getString(R.string.device_web)));
    
    this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
    

    // Analytics event marking screen creation, sent under the same locate_function name with an
    // oncreate key.
    Map<String, String> map = new HashMap();
    map.put("oncreate", "");
    Utility.logFlurryEvent("locate_function", map);
    

    // Restores the camera-lock state before any click can toggle it.
    this.lockCamera = this.prefs.getBoolean("LockCamera", false);
    updateLockCameraUi();
    



    UserAccount account = AntivirusApp.getAccount();
    // With no account, the screen shows the tutorial, clears both registration flags and closes
    // itself. Nothing else in this branch sets up views or state.
    if (account == null)
    {
      Utility.startTutorial("source_activity_anti_theft");
      this.prefs.edit().putBoolean("GCMRegister", false).commit();
      this.prefs.edit().putBoolean("GCMUnRegister", false).commit();
      finish();
    }
    else
    {
      // The value -1 is the state in which updatePremiumUi hides the premium buttons. For every
      // other value, the email suggestion list is built for the invite dialog.
      if (this.prefs.getLong("LockWipePremiumFreeTime", 0L) != -1L)
      {
        this.emailList = new ArrayList();
        EmailsThread emailsthread = new EmailsThread(this);
        emailsthread.start();
        new LoadEmailsTask(this).execute(new String[] { null, null, null });
      }
      String email = account.getEmail();
      this.prefs.edit().putString("EmailForFile", email).commit();
      
      DeviceRegistry.init(this);
      this.gcmRegistrationId = DeviceRegistry.getStoredValue(this, "GCMDeviceRegistrationID");
      this.accountTextView.setText(account.getEmail());
      
      // isGooglePlayServicesAvailable returns 0 (ConnectionResult.SUCCESS) when the services are
      // usable, and only then is the messaging client obtained.
      boolean checkGooglePlay = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == 0;
      if (checkGooglePlay) {
        this.gcmInstance = com.google.android.gms.gcm.a_2.a(this);
      }
    }
  }
  
  /**
   * The branches are independent ifs, not else-ifs. A view equals only one field, so each click
   * runs exactly one branch. The premium lock, premium wipe and unlock-description views share a
   * single branch.
   */
  public void onClick(View v)
  {
    if (v.equals(this.reinviteButton))
    {
      showInviteEmailDialog();
      trackScreen("/DeviceMainActivity/reinviteButton");
    }
    if (v.equals(this.adminDisableButton))
    {
      // Admin rights are removed before the dialog appears, so the dialog only informs the user.
      // Its OK handling lives in AdminDisableListener.
      removeDeviceAdmin();
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(getString(R.string.device_dialog_info_title));
      builder.setMessage(R.string.device_admin_disable_info);
      builder.setPositiveButton("OK", new AdminDisableListener(this));
      AlertDialog adminDisableDialog = builder.create();
      adminDisableDialog.show();
    }
    if (v.equals(this.antiTheftTextView)) {
      // When GCMRegister is false, the device is unregistered straight away. When it is true, the
      // unbind dialog with a password field is shown first.
      if (!this.prefs.getBoolean("GCMRegister", false)) {
        unregisterDevice();
      } else {
        showUnbindDialog();
      }
    }
    if (v.equals(this.testButton))
    {
      // Starts the scream screen as a test, passing message id "0" in its extras.
      Intent intentScream = new Intent(this, ScreamActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("GCMMessageID", "0");
      intentScream.putExtras(bundle);
      startActivity(intentScream);
    }
    if (v.equals(this.lockCameraCheckBox))
    {
      // The checkbox has already toggled itself when the click arrives, so its state is read here
      // rather than flipped. Turning the lock on without admin rights opens the admin request. Its
      // result (code 100) then overwrites LockCamera with the real admin state.
      this.lockCamera = this.lockCameraCheckBox.isChecked();
      this.prefs.edit().putBoolean("LockCamera", this.lockCamera).commit();
      updateLockCameraUi();
      if ((this.lockCamera) && (!DeviceRegistry.isAdminActive(this))) {
        requestDeviceAdminForCamera();
      }
    }
    if (v.equals(this.lockCameraTextView)) {
      // The label toggles the lock only while admin is active. Otherwise it only requests admin,
      // and onActivityResult decides the final state.
      if (DeviceRegistry.isAdminActive(this))
      {
        this.lockCamera = (!this.lockCamera);
        this.prefs.edit().putBoolean("LockCamera", this.lockCamera).commit();
        updateLockCameraUi();
      }
      else
      {
        requestDeviceAdminForCamera();
      }
    }
    if (v.equals(this.facebookShareButton))
    {
      // Shares the app's store link through the first resolved SEND activity whose class name
      // contains the searched text. When none matches, nothing starts and shareStarted stays
      // false.
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("text/plain");
      intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
      PackageManager pm = v.getContext().getPackageManager();
      List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
      
      for (ResolveInfo info : matches)
      {
        if (info.activityInfo.name.contains("facebook"))
        {
          ActivityInfo activity = info.activityInfo;
          ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
          // Setting an explicit component together with the new-task flags starts the chosen
          // activity directly instead of through a chooser.
          intent.addCategory("android.intent.category.LAUNCHER");
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
          intent.setComponent(name);
          v.getContext().startActivity(intent);
          this.shareStarted = true;
          break;
        }
      }
    }
    if (v.equals(this.twitterShareButton))
    {
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("text/plain");
      intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
      
      PackageManager pm = v.getContext().getPackageManager();
      List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
      
      for (ResolveInfo info : matches)
      {
        // Unlike the branch above, this match is on an exact activity class name rather than a
        // substring.
        if ("com.twitter.android.PostActivity".equals(info.activityInfo.name))
        {
          ActivityInfo activity = info.activityInfo;
          ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
          
          intent.addCategory("android.intent.category.LAUNCHER");
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
          intent.setComponent(name);
          v.getContext().startActivity(intent);
          this.shareStarted = true;
          break;
        }
      }
    }
    if ((v.equals(this.premiumLockButton)) || (v.equals(this.premiumWipeButton)) || (v.equals(this.unlockDescButton)))
    {
      showInviteEmailDialog();
      trackScreen("/DeviceMainActivity/UnlockPremiumButton");
    }
    if (v.equals(this.deviceWebButton)) {
      // A device with no browser throws ActivityNotFoundException. In that case the toast text
      // includes the portal address instead.
      try
      {
        Uri uri = Uri.parse("https://portal.example/accounts/login/");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        startActivity(intent);
      }
      catch (ActivityNotFoundException e)
      {
        Toast.makeText(getApplicationContext(), getString(R.string.device_no_browser) + " https://portal.example/accounts/login/", Toast.LENGTH_LONG).show();
      }
    }
  }
  
  /**
   * Redirects the volume keys to the media stream. 24 and 25 are KeyEvent.KEYCODE_VOLUME_UP and
   * KEYCODE_VOLUME_DOWN, 3 is AudioManager.STREAM_MUSIC, and flag 1 is FLAG_SHOW_UI, so the system
   * volume panel appears. Both keys are reported as handled, and every other key goes to the
   * superclass.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = true;
    AudioManager mgr = (AudioManager)getSystemService("audio");
    switch (keyCode)
    {
    case 25: 
      mgr.adjustStreamVolume(3, -1, 1);
      return handled;
    case 24: 
      mgr.adjustStreamVolume(3, 1, 1);
      return handled;
    }
    handled = super.onKeyDown(keyCode, event);
    return handled;
  }
  
  /**
   * All three admin-request methods build the same ADD_DEVICE_ADMIN intent for AdminReceiver. They
   * differ only in request code: 100 for camera, 101 for locate and 102 for wipe. onActivityResult
   * uses that code to pick the follow-up.
   */
  private void requestDeviceAdminForCamera()
  {
    ComponentName devAdminReceiver = new ComponentName(getApplicationContext(), AdminReceiver.class);
    Intent intent = new Intent();
    intent.setAction("android.app.action.ADD_DEVICE_ADMIN");
    intent.putExtra("android.app.extra.DEVICE_ADMIN", devAdminReceiver);
    startActivityForResult(intent, 100);
  }
  
  final void requestDeviceAdminForLocate()
  {
    ComponentName devAdminReceiver = new ComponentName(getApplicationContext(), AdminReceiver.class);
    Intent intent = new Intent();
    intent.setAction("android.app.action.ADD_DEVICE_ADMIN");
    intent.putExtra("android.app.extra.DEVICE_ADMIN", devAdminReceiver);
    startActivityForResult(intent, 101);
  }
  
  /**
   * Only this variant catches ActivityNotFoundException; it prints the trace and does nothing
   * else.
   */
  final void requestDeviceAdminForWipe()
  {
    try
    {
      ComponentName devAdminReceiver = new ComponentName(getApplicationContext(), AdminReceiver.class);
      Intent intent = new Intent();
      intent.setAction("android.app.action.ADD_DEVICE_ADMIN");
      intent.putExtra("android.app.extra.DEVICE_ADMIN", devAdminReceiver);
      startActivityForResult(intent, 102);
    }
    catch (ActivityNotFoundException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Drops AdminReceiver's admin rights through DevicePolicyManager. It is called from the disable
   * button and from onUnregisterSuccess.
   */
  final void removeDeviceAdmin()
  {
    DevicePolicyManager mDPM = (DevicePolicyManager)getSystemService("device_policy");
    ComponentName cn = new ComponentName(getApplicationContext(), AdminReceiver.class);
    mDPM.removeActiveAdmin(cn);
  }
  
  /**
   * The result code is ignored. Each branch re-checks DeviceRegistry.isAdminActive, because that
   * reflects what the user actually chose in the system dialog.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    

    if (requestCode == 100)
    {
      this.lockCamera = DeviceRegistry.isAdminActive(this);
      this.prefs.edit().putBoolean("LockCamera", this.lockCamera).commit();
      updateLockCameraUi();
    }
    

    boolean isLocateActived;
    // Locate request. If admin was granted, the camera lock is switched on as well and the
    // locate-enable dialog is offered. If it was refused, the activate-admin dialog is shown.
    if (requestCode == 101)
    {
      isLocateActived = DeviceRegistry.isAdminActive(this);
      if (isLocateActived)
      {
        this.prefs.edit().putBoolean("LockCamera", isLocateActived).commit();
        this.lockCamera = isLocateActived;
        updateLockCameraUi();
        showLocateEnableDialog();
      }
      else
      {
        showActivateAdminDialog();
      }
    }
    

    if (requestCode == 102)
    {
      boolean isWipeActived = DeviceRegistry.isAdminActive(this);
      // Set before the admin check, so it is true after any return from the wipe request.
      this.adminActivationPending = true;
      


      // Refused: shows the disabled-function row and a dialog built from the same layout as
      // showActivateAdminDialog, but wired to the ActivateDialog listeners instead.
      if (!isWipeActived)
      {
        this.functionDisableLayout.setVisibility(View.VISIBLE);
        
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_activate_device_admin, null);
        AlertDialog.Builder adb = new AlertDialog.Builder(this).setView(dialogLayout);
        TextView tv_header = (TextView)dialogLayout.findViewById(R.id.header_title);
        
        AlertDialog activateDialog = adb.create();
        tv_header.setText(R.string.device_dialog_info_title);
        
        Button activateButton = (Button)dialogLayout.findViewById(R.id.activate_button);
        Button cancelButton = (Button)dialogLayout.findViewById(R.id.cancel_button);
        activateButton.setOnClickListener(new ActivateDialogOkListener(this, activateDialog));
        cancelButton.setOnClickListener(new ActivateDialogCancelListener(this, activateDialog));
        if (activateDialog != null) {
          activateDialog.show();
        }
      }
      else
      {
        // actionLocateSwitch stays null until onCreateOptionsMenu has run, hence the null check.
        if (this.actionLocateSwitch != null) {
          this.actionLocateSwitch.setChecked(isWipeActived);
        }
        this.prefs.edit().putBoolean("LockCamera", isWipeActived).commit();
        this.lockCamera = isWipeActived;
        updateLockCameraUi();
        showLocateEnableDialog();
        // If either unregister flag is set, the device is unregistered right after admin rights
        // are granted.
        if ((this.prefs.getBoolean("GCMUnRegister", false)) || (this.prefs.getBoolean("BCPUnRegister", false))) {
          unregisterDevice();
        }
      }
    }
  }
  
  /**
   * When the lock is on, the label shows the enable text on the at_scream_test background. When it
   * is off, the label uses the pressed background and the disable text.
   */
  private void updateLockCameraUi()
  {
    this.lockCameraCheckBox.setChecked(this.lockCamera);
    if (this.lockCamera)
    {
      this.lockCameraTextView.setBackgroundResource(R.drawable.at_scream_test);
      this.lockCameraTextView.setText(R.string.lock_camera_enable);
    }
    else
    {
      this.lockCameraTextView.setBackgroundResource(R.drawable.at_scream_test_press);
      this.lockCameraTextView.setText(R.string.lock_camera_disable);
    }
  }
  
  /**
   * Runs UnregisterTask asynchronously. Its outcome is reported by the task itself, not here.
   */
  private void unregisterDevice()
  {
    UnregisterTask unregisterTask = new UnregisterTask(this);
    unregisterTask.execute(new String[] { null, null, null });
  }
  

  protected void onResume()
  {
    super.onResume();
    // InvitationNews is written true on the first resume and is not reset anywhere in this class.
    boolean isInforNewsShowed = this.prefs.getBoolean("InvitationNews", false);
    if (!isInforNewsShowed) {
      this.prefs.edit().putBoolean("InvitationNews", true).commit();
    }
    // Refreshed on every resume, so the countdown follows the current date and the current admin
    // state.
    updatePremiumUi();
    

    // When location is off, the failure row and its click handlers are shown. Otherwise the row is
    // hidden.
    if (!DeviceRegistry.isLocationEnabled(this))
    {
      ((LinearLayout)findViewById(R.id.locate_fail_linearLayout)).setVisibility(View.VISIBLE);
      ((TextView)findViewById(R.id.locate_fail_textview)).setOnClickListener(new LocateFailClickListener(this));
      
      TextView tv_desc = (TextView)findViewById(R.id.locate_description_textview);
      tv_desc.setText(getString(R.string.location_service_disable));
      tv_desc.setOnClickListener(new LocateDescClickListener(this));
    }
    else
    {
      ((LinearLayout)findViewById(R.id.locate_fail_linearLayout)).setVisibility(View.GONE);
      ((TextView)findViewById(R.id.locate_description_textview)).setText(getString(R.string.device_locate_description));
    }
  }
  
  /**
   * The dialog is not cancelable, so it closes only through its OK or Cancel listener. The OK
   * listener is given the password field and the dialog.
   */
  public final void showUnbindDialog()
  {
    LayoutInflater inflater = getLayoutInflater();
    View dialogLayout = inflater.inflate(R.layout.dialog_unbind_device, null);
    AlertDialog.Builder adb = new AlertDialog.Builder(this).setView(dialogLayout);
    adb.setCancelable(false);
    TextView tv_header = (TextView)dialogLayout.findViewById(R.id.header_title);
    

    AlertDialog unbindDialog = adb.create();
    tv_header.setText(R.string.device_dialog_info_title);
    

    Button okButton = (Button)dialogLayout.findViewById(R.id.ok_button);
    Button cancelButton = (Button)dialogLayout.findViewById(R.id.cancel_button);
    
    EditText password = (EditText)dialogLayout.findViewById(R.id.password_textview);
    okButton.setOnClickListener(new UnbindOkListener(this, password, unbindDialog));
    cancelButton.setOnClickListener(new UnbindCancelListener(this, unbindDialog));
    
    if (unbindDialog != null) {
      unbindDialog.show();
    }
  }
  

  /**
   * Sets the switch's listener only after its initial state is set, so the setChecked calls below
   * do not fire ActionLocateCheckedListener.
   */
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.main, menu);
    
    MenuItem locate = menu.findItem(R.id.action_locate);
    locate.setVisible(true);
    this.actionLocateSwitch = ((Switch)locate.getActionView());
    
    // First entry shows the disabled row. If DisableDevice is false, FirstTimeEntry is cleared,
    // the switch is turned on and the row is hidden. If DisableDevice is already true,
    // FirstTimeEntry stays true, the row stays visible and the switch keeps its inflated state.
    if (this.prefs.getBoolean("FirstTimeEntry", true))
    {
      this.functionDisableLayout.setVisibility(View.VISIBLE);
      if (!this.prefs.getBoolean("DisableDevice", false))
      {
        this.prefs.edit().putBoolean("FirstTimeEntry", false).commit();
        this.adminActivationPending = false;
        this.actionLocateSwitch.setChecked(true);
        this.functionDisableLayout.setVisibility(View.GONE);
      }
    }
    else if (this.prefs.getBoolean("DisableDevice", false))
    {
      // Later entries simply follow DisableDevice: true shows the row with the switch off, false
      // hides the row with the switch on.
      this.functionDisableLayout.setVisibility(View.VISIBLE);
      this.actionLocateSwitch.setChecked(false);
    }
    else
    {
      this.functionDisableLayout.setVisibility(View.GONE);
      this.actionLocateSwitch.setChecked(true);
    }
    this.actionLocateSwitch.setOnCheckedChangeListener(new ActionLocateCheckedListener(this));
    

    MenuItem deepAudit = menu.findItem(R.id.action_deep_audit);
    // The deep-audit menu item appears only when Utility.isFeatureEnabled returns true.
    deepAudit.setVisible(Utility.isFeatureEnabled());
    
    return true;
  }
  
  private void showLocateEnableDialog()
  {
    LayoutInflater inflater = getLayoutInflater();
    View dialogLayout = inflater.inflate(R.layout.dialog_locate_enable, null);
    AlertDialog.Builder adb = new AlertDialog.Builder(this).setView(dialogLayout);
    TextView tv_header = (TextView)dialogLayout.findViewById(R.id.header_title);
    AlertDialog dialog = adb.create();
    tv_header.setText(R.string.dialog_locate_enable_title);
    
    Button okButton = (Button)dialogLayout.findViewById(R.id.ok_button);
    okButton.setOnClickListener(new LocateEnableOkListener(this, dialog));
    // Checks isFinishing because this method is reached from onActivityResult, and showing a
    // dialog on a finishing activity can fail with a window error.
    if ((dialog != null) && (!isFinishing())) {
      dialog.show();
    }
  }
  
  public final void showActivateAdminDialog()
  {
    LayoutInflater inflater = getLayoutInflater();
    View dialogLayout = inflater.inflate(R.layout.dialog_activate_device_admin, null);
    AlertDialog.Builder adb = new AlertDialog.Builder(this).setView(dialogLayout);
    TextView tv_header = (TextView)dialogLayout.findViewById(R.id.header_title);
    

    AlertDialog activateDialog = adb.create();
    tv_header.setText(R.string.device_dialog_info_title);
    

    Button activateButton = (Button)dialogLayout.findViewById(R.id.activate_button);
    Button cancelButton = (Button)dialogLayout.findViewById(R.id.cancel_button);
    activateButton.setOnClickListener(new ActivateAdminOkListener(this, activateDialog));
    cancelButton.setOnClickListener(new ActivateAdminCancelListener(this, activateDialog));
    
    if (activateDialog != null) {
      activateDialog.show();
    }
  }
  
  /**
   * Builds the invite dialog with email autocompletion drawn from emailList, which is copied into
   * an array for the adapter.
   */
  private void showInviteEmailDialog()
  {
    LayoutInflater inflater = getLayoutInflater();
    View dialogLayout = inflater.inflate(R.layout.dialog_invite_email_tutorial, null);
    AlertDialog.Builder adb = new AlertDialog.Builder(this).setView(dialogLayout);
    adb.setCancelable(false);
    TextView tv_header = (TextView)dialogLayout.findViewById(R.id.header_title);
    



    AlertDialog dialog = adb.create();
    tv_header.setText(R.string.device_unlock_premium);
    






    ImageView image = (ImageView)dialogLayout.findViewById(R.id.tutorial_imageview);
    Button okButton = (Button)dialogLayout.findViewById(R.id.ok_button);
    Button cancelButton = (Button)dialogLayout.findViewById(R.id.cancel_button);
    AutoCompleteTextView textView = (AutoCompleteTextView)dialogLayout.findViewById(R.id.email_autocompletetextview);
    RelativeLayout layout = (RelativeLayout)dialogLayout.findViewById(R.id.tutorial_layout);
    

    TextView warning = (TextView)dialogLayout.findViewById(R.id.email_warning_textview);
    

    String[] users = this.emailList.toArray(new String[this.emailList.size()]);
    ArrayAdapter<String> emailAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, users);
    
    textView.setAdapter(emailAdapter);
    // A threshold of 1 makes suggestions appear after the first typed character; the same value is
    // recorded in emailThreshold.
    textView.setThreshold(1);
    this.emailThreshold = 1;
    layout.setVisibility(View.VISIBLE);
    
    okButton.setText(getString(R.string.ok));
    
    warning.setOnClickListener(new EmailSuggestionClickListener(this));
    // EmailTextWatcher receives the OK button, the warning label and the text field, so it can
    // update them as the typed text changes.
    textView.addTextChangedListener(new EmailTextWatcher(this, okButton, warning, textView));
    image.setOnClickListener(new TutorialImageClickListener(this));
    okButton.setOnClickListener(new InviteEmailOkListener(this, textView, dialog));
    cancelButton.setOnClickListener(new InviteEmailCancelListener(this, dialog));
    
    if (dialog != null) {
      dialog.show();
    }
  }
  
  public final void showInviteResultDialog()
  {
    LayoutInflater inflater = getLayoutInflater();
    View dialogLayout = inflater.inflate(R.layout.dialog_invite_result, null);
    AlertDialog.Builder adb = new AlertDialog.Builder(this).setView(dialogLayout);
    TextView tv_desc = (TextView)dialogLayout.findViewById(R.id.invite_description_label);
    
    // Here LockWipePremiumFreeTime is used as a millisecond timestamp; updatePremiumUi explains
    // the day count.
    long unlockTime = this.prefs.getLong("LockWipePremiumFreeTime", 0L);
    
    DateFormat format = new SimpleDateFormat("yyyyMMdd");
    String todayDate = format.format(Calendar.getInstance().getTime());
    
    try
    {
      // Formatting today with yyyyMMdd and parsing it back gives today's local midnight. The
      // difference is counted from midnight, and integer division truncates. Example: an unlock
      // time 3 days and 5 hours after midnight gives 3.
      long dateDiff = (unlockTime - format.parse(todayDate).getTime()) / 86400000L;
      tv_desc.setText(String.valueOf(dateDiff) + getString(R.string.email_invitation_days));
    }
    catch (ParseException e)
    {
      // On ParseException the description label keeps its inflated text, and the dialog is still
      // shown.
      e.printStackTrace();
    }
    AlertDialog inviteResultDialog = adb.create();
    
    Button okButton = (Button)dialogLayout.findViewById(R.id.ok_button);
    okButton.setOnClickListener(new InviteResultOkListener(this, inviteResultDialog));
    inviteResultDialog.setOnDismissListener(new InviteResultDismissListener(this));
    
    if ((inviteResultDialog != null) && (!isFinishing())) {
      inviteResultDialog.show();
    }
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    // cancel(true) may interrupt the running task. Clearing the field drops the reference to it.
    if (this.registerTask != null)
    {
      this.registerTask.cancel(true);
      this.registerTask = null;
    }
  }
  
  /**
   * Chooses one of four states from LockWipePremiumFreeTime. 0 hides layout3. -1 shows layout3 but
   * hides the premium buttons, free-time rows and reinvite row. A future timestamp shows the
   * countdown, and a past one resets the value to 0 and restores the premium buttons. The numeric
   * visibilities are the View constants 0 VISIBLE, 4 INVISIBLE and 8 GONE.
   */
  final void updatePremiumUi()
  {
    long unlockTime = this.prefs.getLong("LockWipePremiumFreeTime", 0L);
    boolean isActivated = DeviceRegistry.isAdminActive(this);
    TextView lockFree = (TextView)findViewById(R.id.premium_lock_free_textview);
    TextView wipeFree = (TextView)findViewById(R.id.premium_wipe_free_textview);
    // The listeners are re-attached on each call, replacing any set on the previous resume.
    lockFree.setOnClickListener(new PremiumLockFreeListener(this));
    wipeFree.setOnClickListener(new PremiumWipeFreeListener(this));
    if (unlockTime != 0L)
    {
      LinearLayout bottomLayout = (LinearLayout)findViewById(R.id.bottom_layout);
      LinearLayout reinviteLayout = (LinearLayout)findViewById(R.id.bottom_reinvite_layout);
      bottomLayout.setVisibility(8);
      
      ((LinearLayout)findViewById(R.id.layout3)).setVisibility(0);
      LinearLayout lockFreeLayout = (LinearLayout)findViewById(R.id.premium_lock_free_linearLayout);
      LinearLayout wipeFreeLayout = (LinearLayout)findViewById(R.id.premium_wipe_free_linearLayout);
      if (unlockTime == -1L)
      {
        this.premiumLockButton.setVisibility(4);
        this.premiumWipeButton.setVisibility(4);
        reinviteLayout.setVisibility(8);
        lockFreeLayout.setVisibility(4);
        wipeFreeLayout.setVisibility(4);
      }
      else
      {
        DateFormat format = new SimpleDateFormat("yyyyMMdd");
        String todayDate = format.format(Calendar.getInstance().getTime());
        
        try
        {
          // The day count works as in showInviteResultDialog. An unlock time later today but less
          // than 24 hours after midnight gives 0, so it is treated as expired.
          long dateDiff = (unlockTime - format.parse(todayDate).getTime()) / 86400000L;
          if (dateDiff > 0L)
          {
            String reinviteString = getString(R.string.device_reinvite);
            
            int times = this.prefs.getInt("InvitedFriendTimes", 0);
            
            // Remaining invites are the limit minus invites done. With the defaults 0 and 2, the
            // xxx placeholder becomes 2. Once times reaches the limit, a different string with no
            // count is used.
            int friendLimitTimes = this.prefs.getInt("RegistrationsForVip", 2);
            if (times < friendLimitTimes) {
              reinviteString = reinviteString.replace("xxx", String.valueOf(friendLimitTimes - times));
            } else {
              reinviteString = getString(R.string.device_reinvite_another);
            }
            this.premiumLockButton.setVisibility(4);
            this.premiumWipeButton.setVisibility(4);
            // With admin active the countdown text is white. Without admin it is yellow and uses
            // the warning string, which also takes the day count.
            if (isActivated)
            {
              lockFree.setTextColor(getResources().getColor(R.color.white));
              wipeFree.setTextColor(getResources().getColor(R.color.white));
              
              lockFree.setText(getString(R.string.device_unlock_premium_days).replace("xxx", String.valueOf(dateDiff)));
              wipeFree.setText(getString(R.string.device_unlock_premium_days).replace("xxx", String.valueOf(dateDiff)));
            }
            else
            {
              lockFree.setTextColor(getResources().getColor(R.color.yellow));
              wipeFree.setTextColor(getResources().getColor(R.color.yellow));
              
              lockFree.setText(getString(R.string.device_unlock_premium_days_warn).replace("xxx", String.valueOf(dateDiff)));
              wipeFree.setText(getString(R.string.device_unlock_premium_days_warn).replace("xxx", String.valueOf(dateDiff)));
            }
            lockFreeLayout.setVisibility(0);
            wipeFreeLayout.setVisibility(0);
            
            // Each label's animation is cleared first, so a repeated resume restarts the slide
            // instead of leaving the old one running.
            Animation slideAnimation = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom);
            lockFree.clearAnimation();
            lockFree.startAnimation(slideAnimation);
            wipeFree.clearAnimation();
            wipeFree.startAnimation(slideAnimation);
            

            this.reinviteButton.setText(reinviteString);
            reinviteLayout.setVisibility(0);
          }
          else
          {
            // Expired: the stored time is reset to 0, so the next call takes the branch that hides
            // layout3.
            this.prefs.edit().putLong("LockWipePremiumFreeTime", 0L).commit();
            bottomLayout.setVisibility(0);
            this.premiumLockButton.setVisibility(0);
            this.premiumWipeButton.setVisibility(0);
            lockFreeLayout.setVisibility(8);
            wipeFreeLayout.setVisibility(8);
            reinviteLayout.setVisibility(8);
          }
        }
        catch (ParseException e)
        {
          // On ParseException the layouts keep the visibility set above this try block.
          e.printStackTrace();
        }
      }
    }
    else
    {
      ((LinearLayout)findViewById(R.id.layout3)).setVisibility(8);
    }
  }
}
