/*
 * A screen with one update button that starts the antivirus update task and listens on EventBus
 * for AVUpdateResult objects. It listens only between onStart and onStop. A completed result with
 * status 1 stores the engine-updated flag and the engine and database versions through
 * AppDataHelper. Statuses -1 and 0 are only logged.
 */
package com.lorlebex.antivirus.ui.screen;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.task.avupdate.AVUpdateResult;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class AVUpdateFragment extends ToolbarFragment {

    View contentView;
    CustomTextView updateButton;
    Activity activity;

    public AVUpdateFragment() {
    }

    @Override
    public String getFragmentTag() {
        return FragmentScreen.AVUpdateScreen.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.fragment_av_update, container, false);
        // This is stored before the click listener is attached at the button, because
        // AVUpdateClickListener reads this field when it builds the task.
        activity = getActivity();

        updateButton = (CustomTextView) contentView.findViewById(R.id.button_update);
        updateButton.setOnClickListener(new AVUpdateClickListener(this));

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering here mirrors the register in onStart, so results posted while the screen
        // is stopped are not delivered to this fragment.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    /**
     * EventBus calls this on the main thread for each AVUpdateResult posted while the fragment is
     * registered.
     */
    public void onEventMainThread(AVUpdateResult result) {

        // Results that are not yet complete are ignored, and their status is never read.
        if (result.isComplete() == true) {
            Log.d("AV", "updateStatus: " + result.getStatus());
            switch (result.getStatus()) {

                case -1:
                    Log.d("AV", "AV update failed");
                    break;

                case 0:
                    Log.d("AV", "AV update no update");
                    break;

                case 1:
                    AppDataHelper.setEngineUpdated(true);
                    AppDataHelper.setEngineVersion(result.getEngineVersion());
                    AppDataHelper.setDbVersion(result.getDbVersion());
                    // This text is built only for the log line below; nothing is shown on screen.
                    String text = "AV Engine Version: " + result.getEngineVersion() + "\n" +
                            "AV DB Version: " + result.getDbVersion();
                    Log.d("AV", "AV update success: " + text);
                    break;

                // Any other status value is ignored without logging.
                default:
                    break;
            }
        }
    }



}
