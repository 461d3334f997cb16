/*
 * Shows the account's devices as swipeable cards in a ViewFlipper above a map, and sends remote
 * alarm, locate, lock, unlock and wipe commands to the device on the current card.
 * refreshDeviceList loads devices from the data store, moves this device to index 0 and builds the
 * first card. Each later card switch goes through switchDeviceCard, which keeps currentIndex
 * matched to the last flipper child. EventBus events, received only between onStart and onStop,
 * carry bind status, location replies and command results; they update coordinates in deviceList,
 * move the card to the device that answered, record actions and open dialogs. deviceList must be
 * loaded in onCreateView before onStart, onResume or any handler indexes it.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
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

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.AccountInfo.AccountType;
import com.lorlebex.antivirus.data.ActionHistory.Action;
import com.lorlebex.antivirus.data.DeviceInfo;
import com.lorlebex.antivirus.task.devicebind.DeviceBindBase;
import com.lorlebex.antivirus.task.devicebind.DeviceBindData;
import com.lorlebex.antivirus.task.devicebind.DeviceBindRequest;
import com.lorlebex.antivirus.task.devicebind.DeviceBoundData;
import com.lorlebex.antivirus.task.devicebind.DeviceLocationData;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.common.ThemedInputDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.RiskFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.IgnoreListUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click, touch and gesture listener: the buttons go through onClick, and touches
 * on the flipper go to gestureDetector, so that a fling moves between cards.
 */
public class DeviceScreenFragment extends BaseScreenFragment implements GestureDetector.OnGestureListener, View.OnClickListener,
        View.OnTouchListener {

    /**
     * Host activity, set in onAttach and again in onCreateView; onClick restores it from
     * getActivity when it is null.
     */
    Activity activity;
    /**
     * Null-checked before each use in this class; initMap asks for the map only while this is
     * still null.
     */
    com.google.android.gms.maps.c googleMap;
    TextView deviceInfoView;
    ImageButton locateButton, alarmButton, lockButton, unlockButton, wipeButton;
    ViewFlipper flipper;
    /**
     * Index into deviceList of the card being shown; reset to 0 in onCreateView and otherwise
     * changed only by switchDeviceCard after a successful switch.
     */
    int currentIndex;
    /**
     * Inflated only while null, so a second onCreateView call reuses the same view tree.
     */
    View rootView;
    ImageView deviceImage;
    MapView mapView;
    GestureDetector gestureDetector;
    /**
     * Devices from the data store; refreshDeviceList moves this device to position 0 when present,
     * and the lock, unlock and wipe buttons and the action records treat position 0 as this
     * device.
     */
    List<DeviceInfo> deviceList;
    LinearLayout infoLayout;
    HashMap<Integer, Bitmap> thumbnails = new HashMap<Integer, Bitmap>();
    /**
     * Holds the last marker that showDeviceOnMap added.
     */
    com.google.android.gms.maps.model.d marker = null;
    /**
     * Last bound flag from a successful DeviceBoundData event.
     */
    boolean bound = false;
    TextView prevButton, nextButton;
    Handler handler;
    /**
     * Posted with a 500 ms delay by checkLocation and by the DeviceBoundData handler; onStop
     * removes any pending post.
     */
    Runnable retryRunnable;
    /**
     * Counts checkLocation polls that found no position; at 500 ms per poll, 40 polls reach the
     * 20-second mark. onResume resets it to 0.
     */
    long retryCount = 0;

    /**
     * Only warns, without stopping creation: with no logged-in account it shows the login request
     * dialog, and with no network a short toast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("AV", "Fragment OnCreate");

        if (AppDataHelper.getAccountUsername() == null) {
            String text = getActivity().getResources().getString(R.string.level_2_title);
            AntivirusUtils.showLoginRequestDialog(getActivity(), text);
        }

        if (!AntivirusUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.device_binding_hint), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.e("AV", "Fragment onCreateView");
        activity = getActivity();

        // When requestPermissions returns false for the location and camera permissions (request
        // code 201), the host activity is finished; the method still goes on to build the view.
        if (!AntivirusUtils.requestPermissions(getActivity(), AppConstants.locationAndCameraPermissions, 201)) {
            activity.finish();
        }

        initScreen();

        // Inflated once per fragment instance; later calls keep the existing tree and look up the
        // same views again.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_device_screen, container, false);

        ((ActivityMain) getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.device_lock_bg));

        mapView = (MapView) rootView.findViewById(R.id.location_map);
        mapView.a(savedInstanceState);

        deviceInfoView = (TextView) rootView.findViewById(R.id.device_info);
        deviceInfoView.setVisibility(View.GONE);
        prevButton = (TextView) rootView.findViewById(R.id.btn_prev);
        nextButton = (TextView) rootView.findViewById(R.id.btn_next);
        locateButton = (ImageButton) rootView.findViewById(R.id.device_locate);
        alarmButton = (ImageButton) rootView.findViewById(R.id.device_alarm);
        lockButton = (ImageButton) rootView.findViewById(R.id.device_lock);
        unlockButton = (ImageButton) rootView.findViewById(R.id.device_unlock);
        wipeButton = (ImageButton) rootView.findViewById(R.id.device_wipe);
        flipper = (ViewFlipper) rootView.findViewById(R.id.my_device_flipper);
        infoLayout = (LinearLayout) rootView.findViewById(R.id.device_address_container);

        locateButton.setOnClickListener(this);
        alarmButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        unlockButton.setOnClickListener(this);
        wipeButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Unless the credit feature value is 1, the lock, unlock and wipe buttons get their off
        // images; onResume switches them to the on images when the value is 1.
        if (AppDataHelper.getCreditFeatures() != 1) {
            lockButton.setImageResource(R.drawable.ftr_con_lock_off);
            unlockButton.setImageResource(R.drawable.ftr_con_unlock_off);
            wipeButton.setImageResource(R.drawable.ftr_con_wipe_off);
        }

        flipper.setOnTouchListener(this);
        // The detector gets this fragment as listener, so onFling below handles swipes that
        // onTouch forwards from the flipper.
        gestureDetector = new GestureDetector(this);

        // currentIndex is reset before refreshDeviceList, which builds the card for entry 0 and
        // hides the prev arrow.
        currentIndex = 0;

        refreshDeviceList();

        // Reports result 1 to the host only for a logged-in account.
        if (AppDataHelper.getAccountUsername() != null) {
            ((ActivityMain) getActivity()).setResultData(1);
        }

        return rootView;
    }

    /**
     * With the permissions granted, the map is requested and, for a logged-in account,
     * DeviceLocateRunner is posted to run 500 ms later.
     */
    @Override
    public void onStart() {
        super.onStart();

        Log.e("AV", "Fragment OnStart");

        // Pairs with the unregister in onStop, so the onEventMainThread handlers run only while
        // the fragment is started.
        de.greenrobot.event.EventBus.getDefault().register(this);

        if (AntivirusUtils.hasPermissions(getActivity(), AppConstants.locationAndCameraPermissions)) {
            initMap();

            if (AppDataHelper.getAccountUsername() != null) {

                new Handler().postDelayed(new DeviceLocateRunner(this), 500);

            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("AV", "Fragment OnStop");
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        // Cancels any retryRunnable still waiting from checkLocation or the DeviceBoundData
        // handler.
        if (handler != null)
            handler.removeCallbacks(retryRunnable);
    }

    /**
     * On success, if the LockWipePremiumFreeTime preference is 0 (also the default when unset),
     * lock, unlock and wipe are disabled and grayed; showNextDevice enables them again, and
     * onResume restores only their images.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(DeviceBindBase event) {
        if (event.isSuccess()) {

            if (AppDataHelper.getLongPref("LockWipePremiumFreeTime", 0L) == 0L) {
                lockButton.setEnabled(false);
                unlockButton.setEnabled(false);
                wipeButton.setEnabled(false);
                lockButton.setImageResource(R.drawable.ftr_con_lock_off_gray);
                unlockButton.setImageResource(R.drawable.ftr_con_unlock_off_gray);
                wipeButton.setImageResource(R.drawable.ftr_con_wipe_off_gray);
            }

        }

    }

    /**
     * Handles a device's reply to a remote command: records the action, stores a nonzero position
     * and moves the card to that device.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(DeviceLocationData event) {
        if (event.isSuccess()) {
            // deviceInfoView was set to GONE in onCreateView, so this raw dump of the reply fields
            // is not visible.
            deviceInfoView.setText(event.getDeviceId() + " " + event.getDeviceName() + " " + event.getDeviceModel() + " "
                    + event.getLatitude() + " " + event.getLongitude() + " " + event.getAccuracy() + " "
                    + event.getStatus() + " " + event.getMessage());

            // answered starts at currentIndex and becomes the last index whose id matches the
            // reply; e.g. ids [A, B, C] and a reply from C give answered 2. A reply from an
            // unknown id keeps currentIndex.
            int answered = currentIndex;
            for (int k = 0; k < deviceList.size(); k++) {
                if (deviceList.get(k).getDeviceId().equals(event.getDeviceId()))
                    answered = k;
            }
            String msg = deviceList.get(answered).getManufacturer() + " " + deviceList.get(answered).getModel();
            // Actions are recorded only when answered is not 0, the slot refreshDeviceList gives
            // this device; command slots 0, 1, 2, 3 and 8 record alarm, locate, lock, wipe and
            // unlock.
            if (event.getCommand().equals(AppConstants.remoteCommands[0]) && answered != 0)
                AntivirusApp.getDataStore().recordAction(Action.AlarmedDevice, msg);


            if (event.getCommand().equals(AppConstants.remoteCommands[1]) && answered != 0)
                AntivirusApp.getDataStore().recordAction(Action.LocatedDevice, msg);

            if (event.getCommand().equals(AppConstants.remoteCommands[2]) && answered != 0)
                AntivirusApp.getDataStore().recordAction(Action.LockedDevice, msg);

            if (event.getCommand().equals(AppConstants.remoteCommands[3]) && answered != 0)
                AntivirusApp.getDataStore().recordAction(Action.WhippedData, msg);

            if (event.getCommand().equals(AppConstants.remoteCommands[8]) && answered != 0)
                AntivirusApp.getDataStore().recordAction(Action.UnlockedDevice, msg);

            // A position of exactly 0,0 counts as no fix: nothing is stored or drawn, but the card
            // still moves to the answering device.
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).getDeviceId().equals(event.getDeviceId())) {
                    if (!(event.getLatitude() == 0 && event.getLongitude() == 0)) {
                        deviceList.get(i).setLatitude(event.getLatitude());
                        deviceList.get(i).setLongitude(event.getLongitude());
                        showDeviceOnMap(i);
                    }

                    // steps is fixed before the loop while currentIndex changes inside it; e.g.
                    // currentIndex 3 and i 1 give 2 steps, two showPreviousDevice calls, ending at
                    // 1. Each step also redraws the map.
                    int steps = Math.abs(currentIndex - i);
                    for (int j = 0; j < steps; j++) {
                        if (currentIndex - i > 0)
                            showPreviousDevice();
                        else if (currentIndex - i < 0)
                            showNextDevice();
                    }
                }
            }
        }

    }

    /**
     * Handles the bound status: the list is reloaded, then either retryRunnable is posted after
     * 500 ms or the locate-failed dialog is shown when no device is listed.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(DeviceBoundData event) {
        if (event.isSuccess()) {
            // Stored for each successful event, whether bound or not.
            bound = event.isBound();
            if (event.isBound()) {
                Log.d("AV", "getDeviceListFailedDialog deviceInfoList = " + deviceList.size());

                // When bound, the list is reloaded only if it is empty; a non-empty list is kept
                // as it is.
                if (deviceList.size() == 0) {
                    refreshDeviceList();

                    prevButton.setVisibility(View.INVISIBLE);

                    int visbility = deviceList.size() > 1 ? View.VISIBLE : View.INVISIBLE;
                    nextButton.setVisibility(visbility);
                }
                if (deviceList.size() > 0) {
                    handler.postDelayed(retryRunnable, 500);
                } else {
                    showLocateFailedDialog();
                }
            } else {
                // When not bound, the list is always reloaded before the same device-count check.
                refreshDeviceList();

                if (deviceList.size() > 0) {
                    prevButton.setVisibility(View.INVISIBLE);

                    int visbility = deviceList.size() > 1 ? View.VISIBLE : View.INVISIBLE;
                    nextButton.setVisibility(visbility);
                    handler.postDelayed(retryRunnable, 500);
                } else {
                    showLocateFailedDialog();
                }

            }
        }
    }

    /**
     * A successful reply whose command was not executed opens the command-failed dialog; the debug
     * text goes to the hidden deviceInfoView either way.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(DeviceBindData event) {
        if (event.isSuccess()) {
            if (!event.isExecuted()) {
                showCommandFailedDialog(event.getCommand());
            }
            deviceInfoView.setText(event.getDeviceId() + " " + event.getCommand() + " " + event.isExecuted());
        }
    }

    /**
     * After a binding request, a false device_binding preference hides the device section and
     * opens the binding-failed dialog; otherwise the list is reloaded.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(DeviceBindRequest event) {
        if (event.isSuccess()) {
            if (!AppDataHelper.getBooleanPref("device_binding", false)) {
                LinearLayout devicesList = (LinearLayout) rootView.findViewById(R.id.my_device);
                devicesList.setVisibility(View.GONE);
                showBindingFailedDialog();
            } else {
                refreshDeviceList();
            }
        }
    }

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.DeviceScreen.fragmentTag;
    }

    @Override
    public void onClick(View v) {
        // Guards against onClick arriving before onAttach or onCreateView set activity.
        if (activity == null)
            activity = getActivity();

        switch (v.getId()) {
            case R.id.btn_prev:
                showPreviousDevice();
                break;
            case R.id.btn_next:
                showNextDevice();
                break;
            // Alarm and locate go to the device on the current card, entry 0 included, with an
            // empty fourth argument; the screen-name path is set first, then the card icon is
            // updated after sending.
            case R.id.device_alarm:
                ((ActivityMain) activity).setScreenName("/" + FragFactory.AVFragment.DeviceScreen.gaScreenName + "/Alarm");
                IgnoreListUtils.sendCommand(deviceList.get(currentIndex).getAccountId(), deviceList.get(currentIndex).getRegistrationId(),
                        deviceList.get(currentIndex).getDeviceId(), "", AppConstants.remoteCommands[0]);
                updateCardIcon(AppConstants.remoteCommands[0]);
                break;
            case R.id.device_locate:
                ((ActivityMain) activity).setScreenName("/" + FragFactory.AVFragment.DeviceScreen.gaScreenName + "/Locate");
                IgnoreListUtils.sendCommand(deviceList.get(currentIndex).getAccountId(), deviceList.get(currentIndex).getRegistrationId(),
                        deviceList.get(currentIndex).getDeviceId(), "", AppConstants.remoteCommands[1]);
                updateCardIcon(AppConstants.remoteCommands[1]);
                break;
            // Lock, unlock and wipe need credit feature 1, otherwise the upgrade dialog opens; on
            // entry 0 they show a toast instead, and lock and wipe first ask through a dialog.
            case R.id.device_lock:
                if (AppDataHelper.getCreditFeatures() == 1) {
                    ((ActivityMain) activity).setScreenName("/" + FragFactory.AVFragment.DeviceScreen.gaScreenName + "/Lock");
                    if (currentIndex != 0)
                        showLockPasswordDialog();
                    else
                        Toast.makeText(activity, getResources().getString(R.string.lock_toast), Toast.LENGTH_LONG).show();
                } else {
                    AntivirusUtils.showUpgradePremiumDialog(activity);
                }
                break;
            case R.id.device_unlock:
                if (AppDataHelper.getCreditFeatures() == 1) {
                    ((ActivityMain) activity).setScreenName("/" + FragFactory.AVFragment.DeviceScreen.gaScreenName + "/Unlock");
                    // Unlock marks the card before sending; updateCardIcon with slot 8 only hides
                    // the action icon, since it shows icons for slots 0 and 3 alone.
                    if (currentIndex != 0) {
                        updateCardIcon(AppConstants.remoteCommands[8]);
                        IgnoreListUtils.sendCommand(deviceList.get(currentIndex).getAccountId(),
                                deviceList.get(currentIndex).getRegistrationId(), deviceList.get(currentIndex).getDeviceId(), "",
                                AppConstants.remoteCommands[8]);
                    } else
                        Toast.makeText(activity, getResources().getString(R.string.unlock_toast), Toast.LENGTH_LONG).show();
                } else {
                    AntivirusUtils.showUpgradePremiumDialog(activity);
                }
                break;
            case R.id.device_wipe:
                if (AppDataHelper.getCreditFeatures() == 1) {
                    ((ActivityMain) activity).setScreenName("/" + FragFactory.AVFragment.DeviceScreen.gaScreenName + "/Wipe");
                    if (currentIndex != 0)
                        showWipeDialog();
                    else
                        Toast.makeText(activity, getResources().getString(R.string.wipe_toast), Toast.LENGTH_LONG).show();
                } else {
                    AntivirusUtils.showUpgradePremiumDialog(activity);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns true for every touch so the flipper keeps receiving the whole gesture and the
     * detector can report a fling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * These gesture callbacks do nothing and return false; only onFling acts.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {

    }

    /**
     * Direction comes from the x difference alone: a positive difference (finger moved right) goes
     * to the previous card, anything else, zero included, to the next. There is no wrap here, so a
     * fling past either end does nothing; the result is false in every case.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if ((int) (e2.getX() - e1.getX()) > 0) { // to right
            if (currentIndex > 0) {
                showPreviousDevice();
            }
        } else {
            if (currentIndex < deviceList.size() - 1) {
                showNextDevice();
            }
        }
        return false;
    }

    /** Sends a remote command to the device on the current card and marks it on the card. */
    final void sendRemoteCommand(String command) {
        DeviceInfo device = deviceList.get(currentIndex);
        IgnoreListUtils.sendCommand(device.getAccountId(), device.getRegistrationId(), device.getDeviceId(), "", command);
        updateCardIcon(command);
    }

    /** Shows this screen's name in the toolbar title. */
    private void initScreen() {
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // Both lookups are null-checked, so a host without this toolbar or title view leaves the
        // title unchanged; the text is the fragment tag.
        if (toolbar != null) {
            TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
            if (title != null) {
                title.setText(getFragmentTag());
            }
        }
    }

    /**
     * Runs only while googleMap is null, passing a MapReadyCallback that holds this fragment.
     */
    private void initMap() {
        if (googleMap == null) {
            mapView.a(new MapReadyCallback(this));
        }
    }

    /**
     * Polls for a position: while googleMap.c() is null it reposts retryRunnable every 500 ms and
     * counts the attempt; once it returns a value, the progress bar is hidden and that position is
     * written to entry 0 when entry 0 is this device.
     */
    final void checkLocation() {
        if (googleMap != null) {
            if (!googleMap.b()) {
                googleMap.a(true);
            }
            if (googleMap.c() != null) {
                ProgressBar progress = (ProgressBar) rootView.findViewById(R.id.map_progress);
                progress.setVisibility(View.INVISIBLE);

                double locLat = googleMap.c().getLatitude();
                double locLng = googleMap.c().getLongitude();
                googleMap.a();
                // Own location is written to entry 0 only when entry 0 holds this device.
                if (deviceList.get(0).getDeviceId().equals(AntivirusUtils.getAndroidId(AntivirusApp.getAppContext()))) {
                    deviceList.get(0).setLatitude(locLat);
                    deviceList.get(0).setLongitude(locLng);
                    showDeviceOnMap(0);
                }
            } else {
                // Each miss reposts retryRunnable on handler; the loop ends only when a position
                // arrives or onStop removes the post.
                retryCount++;
                handler.postDelayed(retryRunnable, 500);

                // after 20 seconds without a location, suggest changing the location mode
                if (retryCount * 500 == 20000L) {
                    if (AntivirusUtils.isLocationEnabled(AntivirusApp.getAppContext())) {
                        showChangeLocationModeDialog();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {

        Log.e("AV", "Fragment OnResume");

        if (mapView != null)
            mapView.a();

        super.onResume();

        // For a logged-in account, both arrows show when there are two or more devices, and prev
        // is hidden again on the first card.
        if (AppDataHelper.getAccountUsername() != null) {
            if (deviceList.size() > 1) {
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }
            if (currentIndex == 0)
                prevButton.setVisibility(View.INVISIBLE);
        }

        // Each resume with location services off opens the permission dialog again.
        if (!AntivirusUtils.isLocationEnabled(AntivirusApp.getAppContext())) {
            showPermissionDialog();
        }

        // When DEVICE_BINDING_FINISHED is true but device_binding is false, the device section is
        // hidden and the binding-failed dialog opens.
        if (AppDataHelper.getBooleanPref("DEVICE_BINDING_FINISHED", false)
                && !AppDataHelper.getBooleanPref("device_binding", false)) {
            LinearLayout devicesList = (LinearLayout) rootView.findViewById(R.id.my_device);
            devicesList.setVisibility(View.GONE);
            showBindingFailedDialog();
        }

        // Lets the 20-second dialog in checkLocation fire once more after this resume.
        retryCount = 0;

        // Credit feature 1 swaps in the on images, replacing the off images from onCreateView; it
        // does not re-enable buttons disabled by the DeviceBindBase handler.
        if (AppDataHelper.getCreditFeatures() == 1) {
            lockButton.setImageResource(R.drawable.ftr_con_lock_on);
            unlockButton.setImageResource(R.drawable.ftr_con_unlock_on);
            wipeButton.setImageResource(R.drawable.ftr_con_wipe_on);
        }

    }

    /**
     * Draws the device at index on the map when the map exists and the position is not 0,0, then
     * fills the address row.
     */
    void showDeviceOnMap(int index) {
        if (googleMap != null) {
            String msg = deviceList.get(index).getModel();
            if (!deviceList.get(index).getModel().contains(deviceList.get(index).getManufacturer()))
                msg = deviceList.get(index).getManufacturer() + " " + deviceList.get(index).getModel();
            double lat = deviceList.get(index).getLatitude();
            double lng = deviceList.get(index).getLongitude();
            infoLayout.setVisibility(View.INVISIBLE);

            googleMap.a();

            // A position of 0,0 skips the marker, camera and address, leaving infoLayout hidden.
            if (!(lat == 0 && lng == 0)) {

                // The marker title is the reverse-geocoded address of the device's position.
                String title = AntivirusUtils.reverseGeocode(activity, lat, lng);

                MarkerOptions markerOption = new MarkerOptions().a(new LatLng(lat, lng)).a(title).a(true);
                // rotationAngles is indexed by device position, so it needs an entry for every
                // index that deviceList can reach.
                markerOption.a(com.google.android.gms.maps.model.b.a(AppConstants.rotationAngles[index]));

                marker = googleMap.a(markerOption);

                CameraPosition position = new com.google.android.gms.maps.model.c().a(new LatLng(lat, lng)).a(15.0F).a();
                googleMap.a(com.google.android.gms.maps.b.a(position));

                // Both click listeners are set again on every call, each wrapping this fragment.
                googleMap.a(new MarkerClickListener(this));
                googleMap.a(new MapClickListener(this));

                // showDeviceAddress reads currentIndex rather than index, so the address follows
                // the shown card; MapCallbackRunnable is posted 500 ms later with this fragment.
                showDeviceAddress();

                new Handler().postDelayed(new MapCallbackRunnable(this), 500);
            }

        }
    }

    /**
     * Fills only the address view, from the coordinates of the current card; infoLayout is left
     * invisible here.
     */
    void showDeviceAddress() {

        infoLayout.setVisibility(View.INVISIBLE);

        TextView model = (TextView) rootView.findViewById(R.id.device_model);
        TextView address = (TextView) rootView.findViewById(R.id.device_address);
        TextView lastSeen = (TextView) rootView.findViewById(R.id.device_last_seen);
        TextView detail = (TextView) rootView.findViewById(R.id.device_detail);

        address.setText(AntivirusUtils.reverseGeocode(activity, deviceList.get(currentIndex).getLatitude(),
                deviceList.get(currentIndex).getLongitude()));
    }

    /**
     * Builds the card for position next and appends it to the flipper, updating currentIndex only
     * when that succeeds.
     */
    private void switchDeviceCard(int prev, int next) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new card view is inflated on every switch, with no parent.
        View view = inflater.inflate(R.layout.my_device_item, null);
        deviceImage = (ImageView) view.findViewById(R.id.device_image);
        TextView deviceName = (TextView) view.findViewById(R.id.device_name);
        // wrap around at both ends of the list
        if (prev < next && next > deviceList.size() - 1) {
            next = 0;
        } else if (prev > next && next < 0) {
            next = deviceList.size() - 1;
        }

        // With 3 devices, (2, 3) wraps next to 0 and (0, -1) wraps it to 2. The thumbnail for next
        // is then loaded on its own ThumbnailLoader thread.
        loadThumbnail(next);

        // An exception here, for example get on an empty list, is only printed: the flipper and
        // currentIndex stay as they were.
        try {
            String deviceTitle = deviceList.get(next).getModel();
            // The title is the model, prefixed by the manufacturer unless the model already
            // contains it; e.g. manufacturer X and model "X 10" stay "X 10", while model "10"
            // becomes "X 10".
            if (!deviceList.get(next).getModel().contains(deviceList.get(next).getManufacturer()))
                deviceTitle = deviceList.get(next).getManufacturer() + " " + deviceList.get(next).getModel();
            deviceName.setText(deviceTitle);
            // Dropping child 0 when two exist keeps the flipper at two children with the new card
            // last, which updateCardIcon depends on.
            if (flipper.getChildCount() > 1)
                flipper.removeViewAt(0);
            flipper.addView(view, flipper.getChildCount());
            currentIndex = next;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the switch the flipper slides back to the previous child and the map follows
     * currentIndex; prev shows unless on the first card, and next is shown when not on the last
     * but never hidden here.
     */
    private void showPreviousDevice() {
        switchDeviceCard(currentIndex, currentIndex - 1);

        flipper.setInAnimation(activity, R.anim.slide_in_left);
        flipper.setOutAnimation(activity, R.anim.slide_out_left);
        flipper.showPrevious();
        showDeviceOnMap(currentIndex);

        if (currentIndex == 0)
            prevButton.setVisibility(View.INVISIBLE);
        else
            prevButton.setVisibility(View.VISIBLE);

        if (currentIndex < deviceList.size() - 1)
            nextButton.setVisibility(View.VISIBLE);

    }

    /**
     * Mirror of showPreviousDevice for the next card; it also enables lock, unlock and wipe again,
     * undoing the DeviceBindBase handler's disable.
     */
    private void showNextDevice() {
        switchDeviceCard(currentIndex, currentIndex + 1);

        flipper.setInAnimation(activity, R.anim.slide_in_right);
        flipper.setOutAnimation(activity, R.anim.slide_out_right);
        flipper.showNext();
        showDeviceOnMap(currentIndex);

        if (currentIndex == deviceList.size() - 1)
            nextButton.setVisibility(View.INVISIBLE);
        else
            nextButton.setVisibility(View.VISIBLE);

        if (currentIndex > 0)
            prevButton.setVisibility(View.VISIBLE);

        lockButton.setEnabled(true);
        unlockButton.setEnabled(true);
        wipeButton.setEnabled(true);
    }

    /**
     * Builds a non-cancelable input dialog for the lock password; its cancel and OK listeners each
     * get this fragment and the dialog.
     */
    private void showLockPasswordDialog() {
        String title = getString(R.string.device_lock_password_title);
        String message = getString(R.string.device_lock_password_message);
        final ThemedInputDialog dialog = new ThemedInputDialog(activity, R.drawable.device_lock_dialog_bg, message, title, R.color.device_lock_bg);
        AntivirusUtils.setScreenName(activity, "Dialog_Lock_Password_Request");
        LockPasswordCancelListener cancel = new LockPasswordCancelListener(this, dialog);
        LockPasswordOkListener ok = new LockPasswordOkListener(this, dialog);
        // 0 equals View.VISIBLE, so the first button is hidden and the other two shown.
        dialog.setButtonVisibilities(View.INVISIBLE, 0, 0);
        dialog.setListeners(cancel, null, ok);
        dialog.setTertiaryText(getString(R.string.ok));
        dialog.setPrimaryText(getString(R.string.cancel));
        dialog.setCancelable(false);
        if (dialog != null)
            dialog.show();
    }

    /**
     * Built like the lock dialog, with cancel and OK handled by the wipe confirmation listeners
     * holding this fragment and the dialog.
     */
    private void showWipeDialog() {
        String title = getString(R.string.wipe_confirmation_title);
        String message = getString(R.string.wipe_confirmation_message);
        final ThemedInputDialog dialog = new ThemedInputDialog(activity, R.drawable.dialog_gradient_bg, message, title, R.color.device_lock_bg);
        AntivirusUtils.setScreenName(activity, "Dialog_Wipe_Confirmation");
        // The password field is shown only for LORLEBEX accounts.
        if (AppDataHelper.getAccountType() == AccountType.LORLEBEX) {
            dialog.setInputVisibility(View.VISIBLE);
        } else {
            dialog.setInputVisibility(View.GONE);
        }

        WipeConfirmationCancelListener cancel = new WipeConfirmationCancelListener(this, dialog);
        WipeConfirmationOkListener ok = new WipeConfirmationOkListener(this, dialog);
        dialog.setButtonVisibilities(View.INVISIBLE, 0, 0);
        dialog.setListeners(cancel, null, ok);
        dialog.setTertiaryText(getString(R.string.ok));
        dialog.setPrimaryText(getString(R.string.cancel));
        dialog.setCancelable(false);
        if (dialog != null)
            dialog.show();
    }

    /**
     * Reloads deviceList, puts this device first and shows the card for entry 0, or hides the
     * device section when the list is empty.
     */
    private void refreshDeviceList() {
        LinearLayout devicesList = (LinearLayout) rootView.findViewById(R.id.my_device);

        // Replaces deviceList with the list from the data store; the reordering below uses remove
        // and add on that returned list.
        deviceList = AntivirusApp.getDataStore().getDevices();

        if (deviceList.size() > 0) {

            // move this device to the front of the list
            for (int i = 0; i < deviceList.size(); i++) {
                // Each entry's id is compared with this device's Android id; e.g. [A, B, this]
                // becomes [this, A, B]. If this device is absent, the order is kept and entry 0 is
                // another device.
                if (deviceList.get(i).getDeviceId().equals(AntivirusUtils.getAndroidId(AntivirusApp.getAppContext()))) {
                    DeviceInfo deviceInfo = deviceList.get(i);
                    deviceList.remove(i);
                    deviceList.add(0, deviceInfo);

                    break;
                }

            }

            // Builds the card for entry 0; currentIndex becomes 0 when this succeeds, without any
            // flipper animation.
            switchDeviceCard(currentIndex, 0);

            prevButton.setVisibility(View.INVISIBLE);

            int visbility = deviceList.size() > 1 ? View.VISIBLE : View.INVISIBLE;
            nextButton.setVisibility(visbility);
            devicesList.setVisibility(View.VISIBLE);
        } else {
            // With no devices the section is hidden and currentIndex is left unchanged.
            devicesList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null)
            mapView.b();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null)
            mapView.c();
    }

    /**
     * Non-cancelable message dialog with only the third button visible, labelled OK and handled by
     * FindDeviceFailedOkListener.
     */
    private void showBindingFailedDialog() {
        String title = getString(R.string.device_binding_title);
        String message = getString(R.string.device_binding_failed_message);

        final ThemedMessageDialog dialog = new ThemedMessageDialog(activity, R.drawable.device_dialog_gradient_bg, title, message, R.color.device_lock_bg);
        AntivirusUtils.setScreenName(activity, "Dialog_Find_Device_Failed");
        FindDeviceFailedOkListener ok = new FindDeviceFailedOkListener(this, dialog);
        dialog.setButtonVisibilities(View.INVISIBLE, View.INVISIBLE, 0);
        dialog.setListeners(null, null, ok);
        dialog.setTertiaryText(getString(R.string.ok));
        dialog.setPrimaryText(getString(R.string.cancel));
        dialog.setCancelable(false);
        if (dialog != null)
            dialog.show();
    }

    /**
     * Opened by the DeviceBoundData handler when the reloaded list has no devices; only the OK
     * button is visible.
     */
    private void showLocateFailedDialog() {
        String title = getString(R.string.device_locate_title);
        String message = getString(R.string.device_locate_failed_message);

        final ThemedMessageDialog dialog = new ThemedMessageDialog(activity, R.drawable.device_dialog_gradient_bg, title, message, R.color.device_lock_bg);
        AntivirusUtils.setScreenName(activity, "Dialog_Locate_Failed");
        LocateFailedOkListener ok = new LocateFailedOkListener(this, dialog);
        dialog.setButtonVisibilities(View.INVISIBLE, View.INVISIBLE, 0);
        dialog.setListeners(null, null, ok);
        dialog.setTertiaryText(getString(R.string.ok));
        dialog.setPrimaryText(getString(R.string.cancel));
        dialog.setCancelable(false);
        if (dialog != null)
            dialog.show();
    }

    /**
     * Opened from onResume whenever location services are off; cancel and OK listeners both get
     * this fragment and the dialog.
     */
    private void showPermissionDialog() {
        String title = getString(R.string.permission_request_title);
        String message = getString(R.string.please_open_permission_location);

        final ThemedMessageDialog dialog = new ThemedMessageDialog(activity, R.drawable.device_dialog_gradient_bg, title, message, R.color.device_lock_bg);
        AntivirusUtils.setScreenName(activity, "Dialog_Permission_Request");
        PermissionRequestCancelListener cancel = new PermissionRequestCancelListener(this, dialog);
        PermissionRequestOkListener ok = new PermissionRequestOkListener(this, dialog);
        dialog.setButtonVisibilities(View.INVISIBLE, 0, 0);
        dialog.setListeners(cancel, null, ok);
        dialog.setTertiaryText(getString(R.string.ok));
        dialog.setPrimaryText(getString(R.string.cancel));
        dialog.setCancelable(false);
        if (dialog != null)
            dialog.show();
    }

    /**
     * Opened by checkLocation at the 20-second mark when location is on but no position has come;
     * it reuses the location-permission message.
     */
    private void showChangeLocationModeDialog() {
        String title = getString(R.string.change_location_mode_title);
        String message = getString(R.string.please_open_permission_location);

        final ThemedMessageDialog dialog = new ThemedMessageDialog(activity, R.drawable.device_dialog_gradient_bg, title, message, R.color.device_lock_bg);
        AntivirusUtils.setScreenName(activity, "Dialog_Change_Location_Mode_Permission_Request");
        ChangeLocationModeCancelListener cancel = new ChangeLocationModeCancelListener(this, dialog);
        ChangeLocationModeOkListener ok = new ChangeLocationModeOkListener(this, dialog);
        dialog.setButtonVisibilities(View.INVISIBLE, 0, 0);
        dialog.setListeners(cancel, null, ok);
        dialog.setTertiaryText(getString(R.string.ok));
        dialog.setPrimaryText(getString(R.string.cancel));
        dialog.setCancelable(false);
        if (dialog != null)
            dialog.show();
    }

    /**
     * Logs the request code; no code, the purchase request code included, changes any state here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("AV", "onActivityResult Device = " + requestCode);
        if (requestCode == RiskFragment.purchaseRequestCode) {
        }
    }

    /**
     * Starts a new ThumbnailLoader thread on each call, so every card switch starts one, passing
     * this fragment and the device index.
     */
    private void loadThumbnail(int index) {
        ThumbnailLoader thread = new ThumbnailLoader(this, index);
        thread.start();
    }

    /**
     * The title is the locate-failed title formatted with the command name, and slot 3 (wipe)
     * takes the wipe title and message instead; a single OK button uses
     * LocateFailedCancelListener.
     */
    private void showCommandFailedDialog(String commmand) {
        String title = String.format(getString(R.string.device_locate_title), commmand);
        String message = getString(R.string.device_locate_failed_message);
        if (commmand.equals(AppConstants.remoteCommands[3])) {
            message = getString(R.string.wipe_failed_message);
            title = getString(R.string.wipe_failed_title);
        }

        ThemedMessageDialog dialog = new ThemedMessageDialog(activity, R.drawable.device_dialog_gradient_bg, title, message, R.color.device_lock_bg);
        AntivirusUtils.setScreenName(activity, "Dialog_Locate_Failed");
        LocateFailedCancelListener cancel = new LocateFailedCancelListener(this, dialog);

        dialog.setButtonVisibilities(View.INVISIBLE, View.INVISIBLE, 0);
        dialog.setListeners(null, null, cancel);
        dialog.setTertiaryText(getString(R.string.ok));
        dialog.setCancelable(false);
        if (dialog != null)
            dialog.show();

    }

    private void updateCardIcon(String key) {

        // The current card is always the last child (see switchDeviceCard).
        int index = flipper.getChildCount() - 1;

        View v = flipper.getChildAt(index);

        ImageView icon = (ImageView) v.findViewById(R.id.device_action_icon);
        // The icon is hidden first, so any command other than slots 0 and 3 leaves the card
        // without an icon.
        icon.setVisibility(View.INVISIBLE);

        if (key.equals(AppConstants.remoteCommands[0])) {
            icon.setImageResource(R.drawable.device_alarm_icon);
            icon.setVisibility(View.VISIBLE);
        }

        if (key.equals(AppConstants.remoteCommands[3])) {
            icon.setImageResource(R.drawable.device_wipe_icon);
            icon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Built with this fragment when the fragment is constructed, before any thumbnail thread can
     * start.
     */
    final Handler thumbnailHandler = new ThumbnailHandler(this);

    /**
     * Stores the activity as soon as the fragment is attached, so onClick and the dialogs have it
     * before onCreateView runs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
}
