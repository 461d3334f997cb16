/*
 * Shows the settings screen and routes its two entries, notifications and about, to
 * ActivityLevel3. onCreateView inflates the layout, tints the toolbar with setting_primary and
 * gives the icon and the text of each entry its own listener. All four listeners read the cached
 * activity field for tracking and transitions. The fragment is subscribed to the default EventBus
 * only between onStart and onStop.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.b.a.BaseEvent;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;

public class SettingScreenFragment extends BaseScreenFragment {


    /**
     * Cached in onCreateView. The click listeners depend on it, so it is only valid once the view
     * exists.
     */
    ActivityMain activity;

    View rootView;

    ImageView aboutButton;
    ImageView notificationButton;

    @Override
    public void onStart() {
        super.onStart();
        de.greenrobot.event.EventBus.getDefault().register(this);

        Log.e("AV", "Fragment OnStart");

    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, mirroring the registration in onStart. Registering
        // again in the next onStart without this step would make EventBus throw for an already
        // registered subscriber.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.SettingScreen.fragmentTag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = (ActivityMain) getActivity();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_setting_screen, container, false);

        ((ActivityMain) getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.setting_primary));

        CustomTextView notificationText = (CustomTextView) rootView.findViewById(R.id.txt_notification);
        notificationButton = (ImageView) rootView.findViewById(R.id.btn_notification);
        aboutButton = (ImageView) rootView.findViewById(R.id.btn_about);
        CustomTextView aboutText = (CustomTextView)rootView.findViewById(R.id.txt_about);

        // bind event
        notificationButton.setOnClickListener(new NotificationIconClickListener(this));
        notificationText.setOnClickListener(new NotificationButtonClickListener(this));
        aboutText.setOnClickListener(new AboutButtonClickListener(this));
        aboutButton.setOnClickListener(new AboutIconClickListener(this));


        return rootView;
    }

    /**
     * Gives EventBus a BaseEvent handler so that register accepts this subscriber; events that
     * arrive are ignored.
     */
    public void onEventMainThread(BaseEvent event) {

    }


}
