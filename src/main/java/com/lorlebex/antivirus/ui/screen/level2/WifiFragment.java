/*
 * Shows the current wifi connection and a list of nearby networks, and lets the user connect to or
 * disconnect from one. onStart registers for EventBus events and submits a WifiScanTask; onStop
 * stops that task and unregisters. Scan progress arrives in onEventMainThread, which updates the
 * status header and fills wifiList. Tapping a row opens showWifiDialog, whose button listeners
 * read wifiList by position. onResume fetches the WifiManager that matchAndConnect needs and warns
 * when wifi is off.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ScanEntry;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.wifi.WifiScanInfo;
import com.lorlebex.antivirus.task.wifi.WifiScanTask;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.common.ThemedInputDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.RingWave;
import com.lorlebex.antivirus.utils.WifiUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiFragment extends BaseScreenFragment {

    ImageView leftIcon;
    ImageView rightIcon;
    TextView statusText;
    TextView statusTitle;
    ImageView statusIcon;
    ListView deviceList;
    RelativeLayout contentLayout;
    LinearLayout bottomLayout;

    Activity activity;
    
    View rootView;
    /**
     * SSID from the latest finished scan event, with quotes removed; it is compared with entry
     * names to label the dialog's secondary button.
     */
    String connectedSsid;
    RingWave ringWave;

    /**
     * Replaced as a whole by a scan event's network list; dialog listeners index into it using the
     * row position minus the header count.
     */
    List<ScanEntry> wifiList;

    AppListAdapter4 adapter = null;

    /**
     * Set once the list has been filled from a scan event, so later events keep that list; a
     * CONNECTED event clears it to force a reload.
     */
    boolean listLoaded = false;

    WifiScanTask scanTask;

    WifiManager wifiManager;

    int[] signalIcons = {R.drawable.app_wifi_signal_1, R.drawable.app_wifi_signal_2, R
            .drawable.app_wifi_signal_3, R.drawable.app_wifi_signal_4, R.drawable.app_wifi_signal_5};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wifi, container, false);
        // When requestPermissions returns false, the activity is asked to finish, but the view is
        // still built and returned below.
        if(!AntivirusUtils.requestPermissions(getActivity(), AppConstants.coarseLocationPermissions, 208)){
        	getActivity().finish();
        }
        ((ActivityMain)getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color
                .scan_finished_green));
        statusTitle = (TextView) rootView.findViewById(R.id.wifi_status_title);
        statusText = (TextView) rootView.findViewById(R.id.wifi_status_text);
        statusIcon = (ImageView) rootView.findViewById(R.id.wifi_status_icon);
        ringWave = (RingWave) rootView.findViewById(R.id.rw_right_ring);
        leftIcon = (ImageView) rootView.findViewById(R.id.wifi_ring_left);
        rightIcon = (ImageView) rootView.findViewById(R.id.wifi_ring_right);
        deviceList = (ListView) rootView.findViewById(R.id.wifi_list);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.wifi_bottom_layout);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.content_layout);

        activity = getActivity();
        // Cleared for each new view and set by the first finished scan event.
        connectedSsid = "";
        // Placeholder title until the first finished scan event sets connected or not connected.
        statusTitle.setText("Device Command");
        wifiList = new ArrayList<>();

        adapter = new AppListAdapter4(this);
        
        /** ads */
        if (AppDataHelper.getCreditAds() != 1) {
	        View viewHeader = LayoutInflater.from(activity).inflate(R.layout.listview_ads_wifi, null);
	        viewHeader.setOnClickListener(new WifiAdBannerClickListener(this));
	    	deviceList.addHeaderView(viewHeader);	
        }
        /** end ads */

        deviceList.setAdapter(adapter);
        deviceList.setOnItemClickListener(new WifiItemClickListener(this));

        // Posted so the wave starts after the first layout pass, when view sizes are no longer
        // zero.
        rootView.post(new WaveStartRunnable(this));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        de.greenrobot.event.EventBus.getDefault().register(this);

        startScan();
    }

    @Override
    public void onStop() {
        super.onStop();

        stopScan();

        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each WifiScanInfo posted to EventBus; events whose task is not
     * finished are ignored.
     */
    public void onEventMainThread(WifiScanInfo task) {

        if (task.isFinished()) {

            // Every double quote is removed, so an SSID reported as "Home" becomes Home.
            connectedSsid = task.getSsid().replace("\"", "");
            statusText.setText(connectedSsid);

            if(task.isConnected()) {
                statusTitle.setText(getString(R.string.device_connected));
            }  else {
                statusTitle.setText(getString(R.string.device_not_connected));
            }
            statusIcon.setImageResource(R.drawable.app_wifi_connected);
            // Later checks overwrite statusText: DISCONNECTED shows the disconnected message and
            // hides the title, CONNECTING prefixes the state name (for example CONNECTING Home),
            // and CONNECTED shows the bare SSID.
            if (task.getState() == NetworkInfo.State.DISCONNECTED) {
                statusText.setText(activity.getResources().getString(R.string.wifi_disconnected));
                statusTitle.setVisibility(View.INVISIBLE);
            } else {
                statusTitle.setVisibility(View.VISIBLE);
            }


            if (task.getState() == NetworkInfo.State.CONNECTING) {
                statusText.setText(NetworkInfo.State.CONNECTING.name() + " " + connectedSsid);
            }
            if (task.getState() == NetworkInfo.State.CONNECTED) {
                statusText.setText(connectedSsid);
                // Clearing the flag here makes this same event reload the list if it carries
                // networks.
                listLoaded = false;
            }

            // A null network list leaves the spinner and the current list in place.
            if (!listLoaded && task.getNetworks() != null) {

                // hide progress spinner
                ProgressBar pb = (ProgressBar) rootView.findViewById(R.id.wifi_list_progress);
                pb.setVisibility(View.INVISIBLE);

                // update wifi list result
                wifiList = task.getNetworks();

                for (ScanEntry entry : wifiList) {
                    Log.d("AV", entry.getPackageName() + entry.isSelected() + entry.isFlagged());
                }
                adapter.notifyDataSetChanged();
                listLoaded = true;
            }
        }
    }

    @Override
    public String getFragmentTag() {
        return AVFragment.WIFIScreen.fragmentTag;
    }

    /**
     * Builds the connect dialog for the entry at position; positions past the end of wifiList show
     * nothing, and the item click listener only passes non-negative indices.
     */
    public void showWifiDialog(int position) {

        if (wifiList != null && wifiList.size() > position) {

            String title = wifiList.get(position).getPackageName();

            String content = getString(R.string.wifi_connect_message);
            final ThemedInputDialog dialog = new ThemedInputDialog(activity, R.drawable.wifi_dialog_icon, content, title, R.color
                    .scan_finished_green);

            AntivirusUtils.setScreenName(activity, "Dialog_Connect_Wifi");

            // Selected entries show the password input unless they are also flagged. Flagged
            // entries hide the input and the secondary button, which reads Connected when the
            // entry name equals connectedSsid and Connect otherwise. Unselected entries hide the
            // input.
            if (wifiList.get(position).isSelected()) {
                dialog.setInputVisibility(View.VISIBLE);

                if (wifiList.get(position).isFlagged()) {
                    dialog.setInputVisibility(View.GONE);
                    dialog.setSecondaryVisibility(View.INVISIBLE);
                    dialog.setTitle(getString(R.string
                            .wifi_connect_message));

                    if (wifiList.get(position).getPackageName().equals(connectedSsid)) {
                        dialog.setSecondaryText(getString(R.string.bt_connected));
                    } else {
                        dialog.setSecondaryText(getString(R.string.bt_connect));
                    }
                } else {
                    dialog.setSecondaryVisibility(View.INVISIBLE);
                    dialog.setTitle(getString(R.string.wifi_connect_message));
                    dialog.setSecondaryText(getString(R.string.bt_connect));
                }
            } else {
                dialog.setInputVisibility(View.GONE);
                dialog.setSecondaryText(getString(R.string.bt_connect));
            }

            View.OnClickListener cancelClickListener = new WifiConnectCancelListener(this, dialog);

            View.OnClickListener disableClickListener = new WifiDisableListener(this, position, dialog);

            View.OnClickListener okClickListener = new WifiConnectClickListener(this, position,
                     dialog);

            dialog.setListeners(cancelClickListener, disableClickListener, okClickListener);
            dialog.setTertiaryText(getString(R.string.wifi_connect_now));
            dialog.setPrimaryText(getString(R.string.confirm_dialog_no));
            // Not cancelable, so the dialog closes only through one of its buttons.
            dialog.setCancelable(false);

            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * Looks up the entry's name among the WifiManager's latest scan results and returns the
     * connect result for the first exactly matching SSID, or false when none match. It needs
     * wifiManager from onResume and a valid position.
     */
    final boolean matchAndConnect(int position, String password) {

        if (!wifiManager.isWifiEnabled()) {
        }
        List<ScanResult> results = wifiManager.getScanResults();

        for (ScanResult result : results) {

            Log.d("SSID", "result.SSID = " + result.SSID);

            if (wifiList.get(position).getPackageName().equals(result.SSID)) {
                return WifiUtils.connectToNetwork(wifiManager, result, password);
            }
        }

        return false;
    }

    private void startScan() {
        WifiScanInfo info = new WifiScanInfo("SSIDScanEvent");
        scanTask = new WifiScanTask(info);
        TaskExecutor.getInstance().submit(scanTask);
    }

    private void stopScan() {
        // Relies on onStart having run startScan, which the fragment lifecycle ensures happens
        // before onStop.
        scanTask.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Taken from the application context and re-read on each resume, so the wifi-off check
        // below sees the current state.
        wifiManager = (WifiManager) AntivirusApp.getAppContext().getSystemService(Context
                .WIFI_SERVICE);
        // The warning is shown on every resume while wifi is off.
        if(!wifiManager.isWifiEnabled()) {
            showWifiDisabledDialog();
        }
    }

    /**
     * Warns that wifi is off, with No and Settings labels; the dialog is not cancelable, so its
     * buttons are the only way to close it.
     */
    private void showWifiDisabledDialog() {
       
        final String content = getString(R.string.fail_to_connect_wifi);
        final String title = getString(R.string.wifi_adapter);
        ThemedMessageDialog dialog = new ThemedMessageDialog(activity, R.drawable.dialog_icon_ads_manager, title,
                content, R.color.scan_finished_green);
        AntivirusUtils.setScreenName(activity, "Dialog_Connect_Wifi");

        //click event listeners
        View.OnClickListener cancelClickListener = new WifiCancelClickListener(this, dialog);

        View.OnClickListener okClickListener = new WifiOkClickListener(this, dialog);

        dialog.setButtonVisibilities(View.INVISIBLE, View.VISIBLE, View.VISIBLE);
        dialog.setListeners(cancelClickListener, null, okClickListener);
        dialog.setTertiaryText(getString(R.string.settings));
        dialog.setPrimaryText(getString(R.string.confirm_dialog_no));
        dialog.setCancelable(false);

        if (dialog != null) {
            dialog.show();
        }
      
    }
}
