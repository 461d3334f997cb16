/*
 * Shows the signed-in account's devices as pages in a flipper, with a map below, and sends remote
 * locate, alarm, lock, unlock and wipe commands to the device on the shown page through
 * TaskHelper. The shared state is the devices list and currentIndex: loadDevices rebuilds the list
 * with this device moved to index 0, and switchPage is the only place that changes currentIndex.
 * Results come back as EventBus events that the onEventMainThread methods handle between onStart
 * and onStop. Those handlers update the list, flip to the reporting device and place its marker.
 * When the map is ready, refreshLocation polls every 500 ms until it has this device's own
 * position.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ActionItem;
import com.lorlebex.antivirus.data.DeviceInfo;
import com.lorlebex.antivirus.data.SocialProvider;
import com.lorlebex.antivirus.task.device.BaseDeviceInfo;
import com.lorlebex.antivirus.task.device.DeviceBindInfo;
import com.lorlebex.antivirus.task.device.DeviceBindResult;
import com.lorlebex.antivirus.task.event.DeviceListEvent;
import com.lorlebex.antivirus.task.device.RiskReport;
import com.lorlebex.antivirus.ui.common.ThemedInputDialog;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.RiskFragment;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.TaskHelper;

import java.util.HashMap;
import java.util.List;

public class DeviceFragment extends ToolbarFragment implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener {

    /**
     * Shows the raw fields of the last report or command result; onCreateView hides it, but the
     * event handlers still write to it.
     */
    TextView statusView;
    ImageButton locateButton, alarmButton, lockButton, unlockButton, wipeButton;
    TextView previousButton, nextButton;
    ViewFlipper flipper;
    ImageView pageIcon;

    /**
     * Replaced as a whole by each loadDevices call, so index 0 holds this device whenever it is in
     * the list, and every saved index goes stale after a reload.
     */
    List<DeviceInfo> devices;
    HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();
    /**
     * Every delayed task posted on this handler, including the location poll, is cleared in onStop
     * by removeCallbacksAndMessages(null).
     */
    Handler handler = new Handler();
    /**
     * Index into devices of the page the flipper shows; only switchPage assigns it, and only after
     * the new page has been built without error.
     */
    int currentIndex;
    /**
     * Reposted by refreshLocation and the DeviceListEvent handler, so the same instance forms one
     * polling loop on handler.
     */
    Runnable refreshTask = () -> refreshLocation();
    GestureDetector gestureDetector;
    /**
     * Set in onAttach and again in onCreateView; onClick fetches it again if it is still null,
     * because dialogs, toasts and inflation all need it.
     */
    Activity activity;
    /**
     * Inflated only once, so later calls to onCreateView reuse the same view tree and the same
     * flipper children.
     */
    View rootView;

    MapView mapView;
    LinearLayout mapLayout;
    GoogleMap googleMap;

    /**
     * Holds the marker from the latest addMarker call in showDeviceOnMap; it is replaced on each
     * call that has coordinates.
     */
    Marker marker = null;

    /**
     * Copied from the last successful DeviceListEvent, so it reports whether the latest device
     * list request failed.
     */
    boolean   lastRequestFailed = false;
    /**
     * Counts 500 ms polls that found no position; onResume sets it back to zero, so the 20 second
     * prompt can appear once after each resume.
     */
    long      locationPollCount = 0;
    final Handler uiHandler = new ThumbnailHandler(this);

    //================================================================================
    // Life cycle methods
    //================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Neither check below blocks the screen: without a username a sign-in dialog opens, and
        // without a network a short toast appears, and creation goes on in both cases.
        super.onCreate(savedInstanceState);
        Log.e("AV", "Fragment OnCreate");
        if (AppDataHelper.getAccountUsername() == null) {
            String msg = getActivity().getResources().getString(R.string.popup_sign_in_msg);
            AntivirusUtils.showSignInDialog(getActivity(), msg);
        }

        if (!AntivirusUtils.isNetworkAvailable()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("AV", "Fragment onCreateView");

        // The activity is taken here as well as in onAttach, so that a recreated view uses the
        // current host.
        activity = getActivity();

        // Close the screen when the location permissions are not granted.
        if (!AntivirusUtils.checkAndRequestPermissions(getActivity(), AppConfig.locationPermissions, 201)) {
            activity.finish();
        }

        applyToolbarTitle();
        // A kept rootView means the flipper keeps its old pages; loadDevices below then adds a
        // fresh page for index 0.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cards, container, false);
        }
        ((ActivityMain) getActivity()).setActionBarColor(getActivity().getResources().getColor(R.color.blue));


        mapView = (MapView) rootView.findViewById(R.id.map_view);
        mapView.a(savedInstanceState);

        statusView = (TextView) rootView.findViewById(R.id.text_remote_status);
        // Hidden right away, but the event handlers still write report text into it.
        statusView.setVisibility(View.GONE);
        previousButton = (TextView) rootView.findViewById(R.id.button_previous);
        nextButton = (TextView) rootView.findViewById(R.id.button_next);
        locateButton = (ImageButton) rootView.findViewById(R.id.button_locate);
        alarmButton = (ImageButton) rootView.findViewById(R.id.button_alarm);
        lockButton = (ImageButton) rootView.findViewById(R.id.button_lock);
        unlockButton = (ImageButton) rootView.findViewById(R.id.button_unlock);
        wipeButton = (ImageButton) rootView.findViewById(R.id.button_wipe);
        flipper = (ViewFlipper) rootView.findViewById(R.id.device_flipper);
        mapLayout = (LinearLayout) rootView.findViewById(R.id.map_layout);

        locateButton.setOnClickListener(this);
        alarmButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        unlockButton.setOnClickListener(this);
        wipeButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Lock, unlock and wipe are premium features.
        if (AppDataHelper.getPurchased() != 1) {
            lockButton.setImageResource(R.drawable.ic_dev_lock_off);
            unlockButton.setImageResource(R.drawable.ic_dev_unlock_off);
            wipeButton.setImageResource(R.drawable.ic_dev_wipe_off);
        }

        flipper.setOnTouchListener(this);
        // Touches on the flipper reach this detector through onTouch, and it calls back onFling,
        // which flips pages.
        gestureDetector = new GestureDetector(this);

        // Reset before loadDevices so that switchPage(0, 0) builds the first page without
        // wrapping.
        currentIndex = 0;
        loadDevices();
        if (AppDataHelper.getAccountUsername() != null) {
            ((ActivityMain) getActivity()).setSignInState(1);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("AV", "Fragment OnStart");

        // Registering here and unregistering in onStop limits event delivery to the started state;
        // the onEventMainThread handlers run on the main thread, so they may touch views.
        de.greenrobot.event.EventBus.getDefault().register(this);

        // Without location permission neither the map nor the first refresh is set up; onResume
        // then shows the permission dialog.
        if (AntivirusUtils.hasPermissions(getActivity(), AppConfig.locationPermissions)) {
            initMap();
            if (AppDataHelper.getAccountUsername() != null) {
                // Only signed-in users get the first refresh, 500 ms after start; later polls go
                // through refreshTask.
                handler.postDelayed(new RefreshRunnable(this), 500);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("AV", "Fragment OnStop");

        // removeCallbacksAndMessages(null) drops every pending task on handler, which ends the
        // refreshLocation loop until the next start.
        de.greenrobot.event.EventBus.getDefault().unregister(this);

        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * On success, a missing "LockWipePremiumFreeTime" preference reads as the default 0, which
     * disables lock, unlock and wipe and shows their dim icons; showNextDevice turns them back on.
     */
    public void onEventMainThread(BaseDeviceInfo event) {
        if (event.isSuccess()) {
            long timeStamp = AppDataHelper.getLongPref("LockWipePremiumFreeTime", 0L);
            if (timeStamp == 0) {
                lockButton.setEnabled(false);
                unlockButton.setEnabled(false);
                wipeButton.setEnabled(false);

                lockButton.setImageResource(R.drawable.ic_dev_lock_dim);
                unlockButton.setImageResource(R.drawable.ic_dev_unlock_dim);
                wipeButton.setImageResource(R.drawable.ic_dev_wipe_dim);
            }
        }
    }

    /**
     * Logs the report into the status text, records history for remote commands, stores new
     * coordinates, and flips to the device that sent the report.
     */
    public void onEventMainThread(RiskReport report) {
        if (report.isSuccess()) {

            statusView.setText(report.getDeviceId() + " " + report.getModel() + " " + report.getBrand() + " " + report.getLatitude() + " " +
                    report.getLongitude() + " " + report.getAccuracy() + " " + report.getTimestamp() + " " + report.getAddress());

            // Names the device that sent the report, or the page shown if none in the list did.
            int reporting = currentIndex;
            // The loop does not break, so if two entries share a device id, the last one wins.
            for (int k = 0; k < devices.size(); k++) {
                if (devices.get(k).getDeviceId().equals(report.getDeviceId())) {
                    reporting = k;
                }
            }
            // Builds the history label as brand then model, for example "Acme X1".
            String deviceInfo = devices.get(reporting).getBrand() + " " + devices.get(reporting).getModel();

            // History is only written when the reporting device is not at index 0, which is where
            // loadDevices places this device; each command index maps to one ActionItem: 0 alarm,
            // 1 locate, 2 lock, 3 wipe, 8 unlock.
            if (report.getCommand().equals(AppConfig.remoteCommands[0]) && reporting != 0) {
                AntivirusApp.getDataStore().addActionHistory(ActionItem.AlarmedDevice, deviceInfo);
            }

            if (report.getCommand().equals(AppConfig.remoteCommands[1]) && reporting != 0) {
                AntivirusApp.getDataStore().addActionHistory(ActionItem.LocatedDevice, deviceInfo);
            }

            if (report.getCommand().equals(AppConfig.remoteCommands[2]) && reporting != 0) {
                AntivirusApp.getDataStore().addActionHistory(ActionItem.LockedDevice, deviceInfo);
            }

            if (report.getCommand().equals(AppConfig.remoteCommands[3]) && reporting != 0) {
                AntivirusApp.getDataStore().addActionHistory(ActionItem.WhippedData, deviceInfo);
            }

            if (report.getCommand().equals(AppConfig.remoteCommands[8]) && reporting != 0) {
                AntivirusApp.getDataStore().addActionHistory(ActionItem.UnlockedDevice, deviceInfo);
            }

            // Each device whose id matches the report gets the new position and the page flip.
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).getDeviceId().equals(report.getDeviceId())) {
                    // A latitude and longitude that are both 0 are taken to mean no fix, so the
                    // stored position and the map stay as they were.
                    if (report.getLatitude() != 0 || report.getLongitude() != 0) {
                        devices.get(i).setLatitude(report.getLatitude());
                        devices.get(i).setLongitude(report.getLongitude());
                        showDeviceOnMap(i);
                    }
                    // Flip page by page until the reporting device is shown.
                    for (int j = 0, steps = Math.abs(currentIndex - i); j < steps; j++) {
                        if (currentIndex - i > 0) {
                            showPreviousDevice();
                        } else if (currentIndex - i < 0) {
                            showNextDevice();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only responses that arrived are handled; hasFailed then splits a failed request from a good
     * device list.
     */
    public void onEventMainThread(DeviceListEvent response) {
        if (response.isSuccess()) {

            lastRequestFailed = response.hasFailed();
            // On failure the cached list is kept if it has entries; only an empty list is reloaded
            // from the data store before the code decides between polling and the failure dialog.
            if (response.hasFailed()) {
                Log.d("AV", "getDeviceListFailedDialog deviceInfoList = " + devices.size());
                if (devices.size() == 0) {
                    loadDevices();
                    previousButton.setVisibility(View.INVISIBLE);
                    // Next is shown only when there is a second device to move to; previous stays
                    // hidden because loadDevices has just shown index 0.
                    nextButton.setVisibility((devices.size() > 1) ? View.VISIBLE : View.INVISIBLE);
                }

                if (devices.size() > 0) {
                    // Starts the location poll on the shared handler, so onStop can cancel it.
                    handler.postDelayed(refreshTask, 500);
                } else {
                    showLocateFailedDialog();
                }

            } else {
                // A successful response always reloads from the data store, so currentIndex goes
                // back to 0 and the pages are rebuilt.
                loadDevices();
                if (devices.size() > 0) {
                    previousButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility((devices.size() > 1) ? View.VISIBLE : View.INVISIBLE);
                    handler.postDelayed(refreshTask, 500);
                } else {
                    showLocateFailedDialog();
                }
            }
        }
    }

    /**
     * A result where the command did not succeed opens a dialog named after the command; the
     * status line shows the id, the command and true or false in every case.
     */
    public void onEventMainThread(DeviceBindInfo event) {
        if (event.isSuccess()) {
            if (!event.isCommandSucceeded()) {
                showActionFailedDialog(event.getCommand());
            }
            statusView.setText(event.getDeviceId() + " " + event.getCommand() + " " + event.isCommandSucceeded());
        }
    }

    /**
     * After the binding result, the "device_binding" preference decides the screen: if it is
     * false, the device pages are hidden and the retry dialog opens; if it is true, the list is
     * reloaded.
     */
    public void onEventMainThread(DeviceBindResult event) {
        if (event.isSuccess()) {
            if (!AppDataHelper.getBooleanPref("device_binding", false)) {
                ((LinearLayout) rootView.findViewById(R.id.layout_flipper)).setVisibility(View.GONE);
                showBindingFailedDialog();
            } else {
                loadDevices();
            }
        }
    }

    @Override
    public String getFragmentTag() {
        return FragmentScreen.DeviceScreen.fragmentTag;
    }

    @Override
    public void onClick(View v) {

        // A click can come before onAttach or onCreateView has set the field, so the host is
        // fetched again here.
        if (activity == null)
            activity = getActivity();

        switch (v.getId()) {
            case R.id.button_locate:
                ((ActivityMain) activity).trackButtonClick("/" + FragmentScreen.DeviceScreen.gaScreenName + "/Locate");
                // Each command goes to the device on the shown page, identified by user id,
                // registration id and device id, with an empty fourth argument.
                TaskHelper.sendRemoteCommand(devices.get(currentIndex).getUserId(), devices.get(currentIndex).getRegistrationId(), devices.get(currentIndex).getDeviceId(), "", AppConfig.remoteCommands[1]);
                // For locate, showCommandIcon only hides the status icon, since it draws icons for
                // alarm and wipe alone.
                showCommandIcon(AppConfig.remoteCommands[1]);
                break;
            case R.id.button_alarm:
                ((ActivityMain) activity).trackButtonClick("/" + FragmentScreen.DeviceScreen.gaScreenName + "/Alarm");
                TaskHelper.sendRemoteCommand(devices.get(currentIndex).getUserId(), devices.get(currentIndex).getRegistrationId(), devices.get(currentIndex).getDeviceId(), "", AppConfig.remoteCommands[0]);
                showCommandIcon(AppConfig.remoteCommands[0]);
                break;
            case R.id.button_lock:
                if (AppDataHelper.getPurchased() == 1) {
                    ((ActivityMain) activity).trackButtonClick("/" + FragmentScreen.DeviceScreen.gaScreenName + "/Lock");
                    // Index 0 holds this device whenever it is in the list, so lock, unlock and
                    // wipe are refused for it with a toast.
                    if (currentIndex != 0) {
                        // The lock command is not sent here; the dialog's OK listener handles it
                        // after the password step.
                        showLockConfirmDialog();
                    } else {
                        Toast.makeText(activity, getResources().getString(R.string.locality_no_lock_self), Toast.LENGTH_LONG).show();
                    }
                } else {
                    AntivirusUtils.showPremiumUpgrade(activity);
                }
                break;
            case R.id.button_unlock:
                if (AppDataHelper.getPurchased() == 1) {
                    ((ActivityMain) activity).trackButtonClick("/" + FragmentScreen.DeviceScreen.gaScreenName + "/Unlock");
                    if (currentIndex != 0) {
                        // Unlock needs no confirmation: the icon is updated and command 8 is sent
                        // at once.
                        showCommandIcon(AppConfig.remoteCommands[8]);
                        TaskHelper.sendRemoteCommand(devices.get(currentIndex).getUserId(), devices.get(currentIndex).getRegistrationId(), devices.get(currentIndex).getDeviceId(), "", AppConfig.remoteCommands[8]);
                    } else {
                        Toast.makeText(activity, getResources().getString(R.string.locality_no_unlock_self), Toast.LENGTH_LONG).show();
                    }
                } else {
                    AntivirusUtils.showPremiumUpgrade(activity);
                }
                break;
            case R.id.button_wipe:
                if (AppDataHelper.getPurchased() == 1) {
                    ((ActivityMain) activity).trackButtonClick("/" + FragmentScreen.DeviceScreen.gaScreenName + "/Wipe");
                    if (currentIndex != 0) {
                        // As with lock, sending the wipe is left to the confirmation dialog's OK
                        // listener.
                        showWipeConfirmDialog();
                    } else {
                        Toast.makeText(activity, getResources().getString(R.string.locality_no_wipe_self), Toast.LENGTH_LONG).show();
                    }
                } else {
                    AntivirusUtils.showPremiumUpgrade(activity);
                }
                break;
            case R.id.button_previous:
                // These buttons do not check the range, because switchPage wraps the index at both
                // ends.
                showPreviousDevice();
                break;
            case R.id.button_next:
                showNextDevice();
                break;
            default:
                break;
        }
    }

    //================================================================================
    // Gesture listeners
    //================================================================================

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true claims every touch on the flipper, so only the gesture detector, and in
        // practice onFling, reacts to it.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Only onFling acts on gestures; the other callbacks do nothing and return false.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The cast truncates, so a drag of 120.7 px to the right gives 120 and goes back one page,
        // while a drag of exactly 0 falls into the next branch.
        int moveDirection = (int)(e2.getX() - e1.getX());
        if (moveDirection > 0) {     // swipe from left to right
            // Unlike the buttons, a fling stops at the ends: no going back from index 0 and no
            // going forward from the last device.
            if (currentIndex > 0) {
                showPreviousDevice();
            }
        } else {
            if (currentIndex < devices.size() - 1) {
                showNextDevice();
            }
        }
        // Returning false has no effect here, because onTouch ignores the detector's result.
        return false;
    }

    //================================================================================
    // Custom methods
    //================================================================================

    private void initMap() {
        // Set up only once; while googleMap stays null, refreshLocation and showDeviceOnMap return
        // without doing anything.
        if (googleMap == null) {
            mapView.a(new MapReadyCallback(this));
        }
    }

    /**
     * Does nothing until the map is available. It fills in this device's position at index 0 when
     * index 0 holds this device.
     */
    final void refreshLocation() {

        // A refresh that comes before the map is ready ends here and does not reschedule itself.
        if (googleMap == null) {
            return;
        }

        if (!googleMap.b())
            googleMap.a(true);

        // When a position is at hand, the waiting spinner is hidden and the poll stops; otherwise
        // it tries again.
        if (googleMap.c() != null) {
            ((ProgressBar) rootView.findViewById(R.id.loading_progress_waiting)).setVisibility(View.INVISIBLE);
            double lat = googleMap.c().getLatitude();
            double lng = googleMap.c().getLongitude();
            googleMap.a();
            if (!devices.isEmpty() && devices.get(0).getDeviceId().equals(AntivirusUtils.getDeviceId(AntivirusApp.getAppContext()))) {
                devices.get(0).setLatitude(lat);
                devices.get(0).setLongitude(lng);
                showDeviceOnMap(0);
            }
        } else {
            // Each empty poll adds one and reposts refreshTask after 500 ms; the loop runs until a
            // position arrives or onStop clears handler.
            locationPollCount += 1;
            handler.postDelayed(refreshTask, 500);
            // After 20 seconds of polling without a location, suggest changing the location mode.
            if ((locationPollCount * 500L) == 20000L) {
                if (AntivirusUtils.hasLocationPermission(AntivirusApp.getAppContext())) {
                    showLocationModePermissionDialog();
                }
            }
        }
    }

    @Override
    public void onResume() {
        Log.e("AV", "Fragment OnResume");

        if (mapView!= null) {
            mapView.a();
        }

        // The map view is served before super.onResume runs.
        super.onResume();

        if (AppDataHelper.getAccountUsername() != null) {
            // With more than one device both arrows are shown; on index 0 the previous arrow is
            // hidden again, so it never points before the first page.
            if (devices.size() > 1) {
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }

            if (currentIndex == 0) {
                previousButton.setVisibility(View.INVISIBLE);
            }
        }

        // Checked on each resume, so returning from settings without the permission shows the
        // dialog again.
        if (!AntivirusUtils.hasLocationPermission(AntivirusApp.getAppContext())) {
            showPermissionDialog();
        }

        // The device pages are hidden, and the retry dialog opens, only when binding has finished
        // and the "device_binding" flag is still false.
        if (AppDataHelper.getBooleanPref("DEVICE_BINDING_FINISHED", false) && !AppDataHelper.getBooleanPref("device_binding", false)) {
            ((LinearLayout) rootView.findViewById(R.id.layout_flipper)).setVisibility(View.GONE);
            showBindingFailedDialog();
        }

        // Restarts the 40-poll count for the 20 second location-mode prompt.
        locationPollCount = 0;

        // Check if this premium status has changed.
        if (AppDataHelper.getPurchased() == 1) {
            // Only upgrades the icons; a lapsed purchase does not switch back to the off icons
            // here.
            lockButton.setImageResource(R.drawable.ic_dev_lock);
            unlockButton.setImageResource(R.drawable.ic_dev_unlock);
            wipeButton.setImageResource(R.drawable.ic_dev_wipe);
        }
    }

    /**
     * Needs a ready map; when the stored position is 0,0 the map is only cleared, and no marker,
     * camera move or listener is added.
     */
    void showDeviceOnMap(int index) {

        if (googleMap != null) {
            String title = devices.get(index).getModel();
            if (!title.contains(devices.get(index).getBrand())) {
                title = devices.get(index).getBrand() + " " + devices.get(index).getModel();
            }
            double latitude = devices.get(index).getLatitude();
            double longitude = devices.get(index).getLongitude();

            mapLayout.setVisibility(View.INVISIBLE);
            googleMap.a();

            if (latitude != 0 || longitude != 0) {
                String address = AntivirusUtils.getAddress(activity, latitude, longitude);
                MarkerOptions options = new MarkerOptions().position(new LatLng(latitude, longitude)).a(address).a(true);

                // The icon comes from AppConfig.angleSteps at the device's list index, so that
                // array needs an entry for every device index that can be shown.
                options.icon(BitmapDescriptorFactory.a(AppConfig.angleSteps[index]));
                marker = googleMap.addMarker(options);

                CameraPosition camPosition = new com.google.android.gms.maps.model.c_2().a(new LatLng(latitude, longitude)).a(15.0F).a();
                googleMap.a(CameraUpdateFactory.newCameraPosition(camPosition));
                // The marker and map click listeners are set again on each call, each one holding
                // a reference to this fragment.
                googleMap.a(new MarkerClickListener(this));
                googleMap.a(new MapClickListener(this));

                // The address text is built from the device at currentIndex, not from index; the
                // two match on page flips, which call this with currentIndex.
                updateAddressText();

                // The follow-up task runs on a new Handler, so onStop's removeCallbacksAndMessages
                // on handler does not cancel it.
                new Handler().postDelayed(new MapTaskRunnable(this), 500);
            }
        }
    }

    void updateAddressText() {
        mapLayout.setVisibility(View.INVISIBLE);

        TextView date = (TextView) rootView.findViewById(R.id.date);
        TextView address = (TextView) rootView.findViewById(R.id.text_view_address);
        TextView latitude = (TextView) rootView.findViewById(R.id.text_latitude);
        TextView longitude = (TextView) rootView.findViewById(R.id.text_longitude);

        // The address is looked up from the stored coordinates of the shown device.
        address.setText(AntivirusUtils.getAddress(activity, devices.get(currentIndex).getLatitude(), devices.get(currentIndex).getLongitude()));
    }

    /**
     * Builds a new flipper page for the target device, wraps the index at the list ends, starts a
     * thumbnail thread for it, and makes it current.
     */
    private void switchPage(int current, int next) {
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View flipperView = inflater.inflate(R.layout.flipper_text, null);
        pageIcon = (ImageView)flipperView.findViewById(R.id.device_icon);
        TextView deviceType = (TextView)flipperView.findViewById(R.id.item_device_type);

        // Wrap around at both ends of the device list.
        if (current < next) {
            // Example with three devices: moving forward from 2 asks for 3, which becomes 0;
            // moving back from 0 asks for -1, which becomes 2.
            if (next > devices.size() - 1) {
                next = 0;
            }
        } else if (current > next) {
            if (next < 0) {
                next = devices.size() - 1;
            }
        }
        // The thumbnail thread gets the index after wrapping, so it always names a real position
        // when the list is not empty.
        runDelayedAction(next);

        // With an empty list, devices.get(0) throws; the catch prints it and leaves currentIndex
        // and the flipper as they were.
        try {
            String label = devices.get(next).getModel();
            // The label is the model, prefixed with the brand when the model does not contain it
            // already: model "Pixel" and brand "Google" give "Google Pixel".
            if (!label.contains(devices.get(next).getBrand())) {
                label = devices.get(next).getBrand() + " " + devices.get(next).getModel();
            }
            deviceType.setText(label);
            // With two pages already present, the oldest is removed first, so the new page is
            // always appended as the last child.
            if (flipper.getChildCount() > 1) {
                flipper.removeViewAt(0);
            }
            flipper.addView(flipperView, flipper.getChildCount());
            currentIndex = next;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPreviousDevice() {
        // switchPage has already set currentIndex before the animation and map update, so both use
        // the new index.
        switchPage(currentIndex, currentIndex - 1);
        flipper.setInAnimation(activity, R.anim.in_from_left);
        flipper.setOutAnimation(activity, R.anim.out_to_right);
        flipper.showPrevious();
        showDeviceOnMap(currentIndex);

        if (currentIndex == 0) {
            previousButton.setVisibility(View.INVISIBLE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
        }

        // Only shows the next arrow; it never hides it, since moving back always leaves a page
        // after the current one unless the index wrapped.
        if (currentIndex < devices.size() - 1) {
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    private void showNextDevice() {
        switchPage(currentIndex, currentIndex + 1);
        flipper.setInAnimation(activity, R.anim.in_from_right);
        flipper.setOutAnimation(activity, R.anim.out_to_left);
        flipper.showNext();
        // The map is redrawn for the new page, which also refreshes the address text.
        showDeviceOnMap(currentIndex);

        if (currentIndex == devices.size() - 1) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }

        if (currentIndex > 0) {
            previousButton.setVisibility(View.VISIBLE);
        }

        // Undoes the disabling from the BaseDeviceInfo handler, but only when moving forward.
        lockButton.setEnabled(true);
        unlockButton.setEnabled(true);
        wipeButton.setEnabled(true);
    }

    /**
     * Asks for a password before locking; the dialog cannot be dismissed by back or by an outside
     * tap, so one of the two listeners has to close it.
     */
    private void showLockConfirmDialog() {

        String buttonPositive = getString(R.string.button_unlock_now);
        String title = getString(R.string.text_device_lock_password_title);
        ThemedInputDialog alertDialog = new ThemedInputDialog(activity, R.drawable.devicelock, title, buttonPositive,
                R.color.blue);

        AntivirusUtils.logEvent((Context) activity, "Dialog_Lock_Password_Request");

        PasswordCancelListener cancelListener= new PasswordCancelListener(this, alertDialog);
        PasswordOkListener okListener = new PasswordOkListener(this, alertDialog);

        // Sets the button layout for the dialog; the listeners fill the first and third slots and
        // leave the middle one empty.
        alertDialog.setButtonVisibilities(4, 0, 0);
        alertDialog.setListeners(cancelListener, null, okListener);
        alertDialog.setTertiaryText(getString(R.string.text_button_lock));
        alertDialog.setPrimaryText(getString(R.string.text_button_cancel));
        alertDialog.setCancelable(false);
        if (alertDialog != null)
            alertDialog.show();
    }

    private void showWipeConfirmDialog() {

        String buttonPositive = getString(R.string.text_button_agree_to_wipe);
        String title = getString(R.string.device_whipe_header);
        ThemedInputDialog alertDialog = new ThemedInputDialog(activity, R.drawable.devicewipe, title, buttonPositive,
                R.color.blue);

        AntivirusUtils.logEvent((Context) activity, "Dialog_Wipe_Confirmation");

        // The password field is shown only for accounts whose social provider is LORLEBEX; other
        // accounts confirm without typing one.
        if (AppDataHelper.getSocialProvider() == SocialProvider.LORLEBEX) {
            alertDialog.setInputVisibility(View.VISIBLE);
        } else {
            alertDialog.setInputVisibility(View.GONE);
        }

        WipeConfirmationCancelListener cancelListener= new WipeConfirmationCancelListener(this, alertDialog);
        WipeConfirmationOkListener okListener = new WipeConfirmationOkListener(this, alertDialog);

        alertDialog.setButtonVisibilities(4, 0, 0);
        alertDialog.setListeners(cancelListener, null, okListener);
        alertDialog.setTertiaryText(getString(R.string.text_button_lock));
        alertDialog.setPrimaryText(getString(R.string.text_button_cancel));
        alertDialog.setCancelable(false);
        if (alertDialog != null)
            alertDialog.show();
    }

    /**
     * Rebuilds devices from the data store and shows page 0; an empty list hides the whole flipper
     * area.
     */
    private void loadDevices() {
        LinearLayout flipperLayout = (LinearLayout) rootView.findViewById(R.id.layout_flipper);

        devices = AntivirusApp.getDataStore().getDevices();
        if (devices.size() > 0) {
            // Move this device to the front of the list.
            for (int i = 0; i < devices.size(); i++) {
                // Example: [A, B, self] becomes [self, A, B]; the break stops after the first
                // match, so any further entries with the same id stay where they are.
                if (devices.get(i).getDeviceId().equals(AntivirusUtils.getDeviceId(AntivirusApp.getAppContext()))) {
                    DeviceInfo mDevice = devices.get(i);
                    devices.remove(i);
                    devices.add(0, mDevice);
                    break;
                }
            }

            // If currentIndex is above 0, the target 0 is not below 0, so no wrap happens and the
            // page for the first device is built directly.
            switchPage(currentIndex, 0);
            previousButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility((devices.size() > 1) ? View.VISIBLE : View.INVISIBLE);
            flipperLayout.setVisibility(View.VISIBLE);
        } else {
            flipperLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Offered when device binding failed; the retry button is its only listener, and the dialog
     * cannot be cancelled.
     */
    private void showBindingFailedDialog() {

        String buttonPositive = getString(R.string.text_button_retry);
        String title = getString(R.string.silence_sign_in_problem);

        ThemedMessageDialog alertDialog = new ThemedMessageDialog(activity, R.drawable.alert, title, buttonPositive,
                R.color.blue);

        AntivirusUtils.logEvent((Context) activity, "Dialog_Find_Device_Failed");
        FindDeviceFailedOkListener okListener= new FindDeviceFailedOkListener(this, alertDialog);

        alertDialog.setButtonVisibilities(4, 4, 0);
        alertDialog.setListeners(null, null, okListener);
        alertDialog.setTertiaryText(getString(R.string.text_button_lock));
        alertDialog.setPrimaryText(getString(R.string.text_button_cancel));
        alertDialog.setCancelable(false);
        if (alertDialog != null)
            alertDialog.show();
    }


    /**
     * Shown when the device list is empty after a list response, so there is nothing to locate.
     */
    private void showLocateFailedDialog() {

        String title = getString(R.string.title_locate_device_failed);
        String message = getString(R.string.text_locate_device_failed);

        ThemedMessageDialog alertDialog = new ThemedMessageDialog(activity, R.drawable.alert, title, message,
                R.color.blue);

        AntivirusUtils.logEvent((Context) activity, "Dialog_Locate_Failed");
        LocateFailedOkListener okListener= new LocateFailedOkListener(this, alertDialog);

        alertDialog.setButtonVisibilities(4, 4, 0);
        alertDialog.setListeners(null, null, okListener);
        alertDialog.setTertiaryText(getString(R.string.text_button_lock));
        alertDialog.setPrimaryText(getString(R.string.text_button_cancel));
        alertDialog.setCancelable(false);
        if (alertDialog != null)
            alertDialog.show();
    }

    /**
     * Opened from onResume whenever location permission is missing; it has both a cancel and an OK
     * listener.
     */
    private void showPermissionDialog() {

        String message2 = getString(R.string.check_feature_permission_msg);

        String message = getString(R.string.check_feature_permission_title);
        ThemedMessageDialog alertDialog = new ThemedMessageDialog(activity, R.drawable.alert, message, message2,
                R.color.blue);

        AntivirusUtils.logEvent((Context) activity, "Dialog_Permission_Request");

        PermissionRequestCancelListener cancelListener= new PermissionRequestCancelListener(this, alertDialog);
        PermissionRequestOkListener okListener = new PermissionRequestOkListener(this, alertDialog);

        alertDialog.setButtonVisibilities(4, 0, 0);
        alertDialog.setListeners(cancelListener, null, okListener);
        alertDialog.setTertiaryText(getString(R.string.text_button_lock));
        alertDialog.setPrimaryText(getString(R.string.text_button_cancel));
        alertDialog.setCancelable(false);
        if (alertDialog != null)
            alertDialog.show();
    }

    /**
     * Opened only by refreshLocation, after 40 empty polls, when permission is granted but still
     * no position has arrived.
     */
    private void showLocationModePermissionDialog() {

        String message2 = getString(R.string.check_feature_location_mode_msg);

        String message = getString(R.string.check_feature_permission_title);
        ThemedMessageDialog alertDialog = new ThemedMessageDialog(activity, R.drawable.alert, message, message2,
                R.color.blue);

        AntivirusUtils.logEvent((Context) activity, "Dialog_Change_Location_Mode_Permission_Request");

        LocationModeCancelListener cancelListener= new LocationModeCancelListener(this, alertDialog);
        LocationModeOkListener okListener = new LocationModeOkListener(this, alertDialog);

        alertDialog.setButtonVisibilities(4, 0, 0);
        alertDialog.setListeners(cancelListener, null, okListener);
        alertDialog.setTertiaryText(getString(R.string.text_button_lock));
        alertDialog.setPrimaryText(getString(R.string.text_button_cancel));
        alertDialog.setCancelable(false);
        if (alertDialog != null)
            alertDialog.show();
    }

    private void runDelayedAction(int position) {
        // A new thread is started on every page switch; it gets this fragment and the page index.
        new ThumbnailLoaderThread(this, position).start();
    }

    private void showActionFailedDialog(String action) {

        String title = getString(R.string.title_locate_device_failed);
        // The command name is formatted into the generic failure message; for a wipe, command 3, a
        // title and message of its own replace it.
        String message = String.format(getString(R.string.text_locate_device_failed), action);

        // A failed wipe gets its own title and message.
        if (action.equals(AppConfig.remoteCommands[3])) {
            title = getString(R.string.dlg_title_wipe_failed);
            message = getString(R.string.dlg_msg_wipe_failed);
        }

        ThemedMessageDialog alertDialog = new ThemedMessageDialog(activity, R.drawable.alert, title, message,
                R.color.blue);

        AntivirusUtils.logEvent((Context) activity, "Dialog_Locate_Failed");
        LocateFailedCancelListener cancelListener= new LocateFailedCancelListener(this, alertDialog);

        alertDialog.setButtonVisibilities(4, 4, 0);
        // Only the third slot has a listener, so the dialog offers a single button that closes it.
        alertDialog.setListeners(null, null, cancelListener);
        alertDialog.setTertiaryText(getString(R.string.text_button_lock));
        alertDialog.setCancelable(false);
        if (alertDialog != null)
            alertDialog.show();
    }

    private void showCommandIcon(String action) {
        // The flipper keeps at most two pages; the icon goes on the one shown.
        int position = currentIndex;
        // The flipper must hold at least one page, or getChildAt returns null.
        int shownPage = flipper.getDisplayedChild();
        ImageView pIcon = (ImageView)flipper.getChildAt(shownPage).findViewById(R.id.device_status_icon);
        pIcon.setVisibility(View.INVISIBLE);
        // Only alarm, command 0, and wipe, command 3, put an icon on the page; any other command
        // leaves it hidden.
        if (action.equals(AppConfig.remoteCommands[0])) {
            pIcon.setImageResource(R.drawable.device_alarm);
            pIcon.setVisibility(View.VISIBLE);
        }
        if (action.equals(AppConfig.remoteCommands[3])) {
            pIcon.setImageResource(R.drawable.device_wipe);
            pIcon.setVisibility(View.VISIBLE);
        }
    }

    //================================================================================
    // Life cycle methods
    //================================================================================

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mapView stays null if onCreateView never ran, hence the checks here and in onLowMemory.
        if (mapView != null) {
            mapView.b();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.c();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("AV", "onActivityResult Device = " + requestCode);
        if (requestCode == RiskFragment.purchaseRequestCode) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored at attach time, so onClick and the dialogs have a host even before onCreateView
        // runs.
        this.activity = activity;
    }
}
