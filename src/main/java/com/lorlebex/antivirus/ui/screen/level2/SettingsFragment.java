/*
 * Builds the settings screen and wires its four click targets, each through a small listener that
 * holds this fragment. The notification text row and image button both open the notification
 * settings screen, and the about text row and image button both open the About screen. It also
 * sets the toolbar to the settings color and keeps the fragment registered with the default
 * EventBus while it is started.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.greenrobot.event.EventBus;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.b.a.BaseEvent;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;

public class SettingsFragment extends ToolbarFragment {

    View rootView;
    /**
     * Set in onCreateView. The click listeners read it to log clicks and set transitions, so they
     * depend on the view having been created.
     */
    ActivityMain activity;

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop, so events arrive only between start and stop.
        EventBus.getDefault().register(this);
        Log.e("AV", "Fragment OnStart");
    }

    ImageView notificationButton;
    ImageView aboutButton;

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

    /**
     * EventBus delivers posted BaseEvents here on the main thread while the fragment is started;
     * the body does nothing with them.
     */
    public void onEventMainThread(BaseEvent event) {

    }


    @Override
    public String getFragmentTag() {
        return FragmentScreen.SettingScreen.fragmentTag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (ActivityMain) getActivity();

        rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        ((ActivityMain) getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.colorSetting));

        CustomTextView notificationSettingTextView = (CustomTextView) rootView.findViewById(R.id.setting_one);
        notificationButton = (ImageView) rootView.findViewById(R.id.notification_button);
        aboutButton = (ImageView) rootView.findViewById(R.id.about_button);

        notificationButton.setOnClickListener(
                new NotificationSettingsClickListener(this)
        );
        notificationSettingTextView.setOnClickListener(
                new NotificationRowClickListener(this)
        );
        CustomTextView aboutUsTextView = (CustomTextView) rootView.findViewById(R.id.setting_three);
        aboutUsTextView.setOnClickListener(
                new AboutClickListener(this)
        );
        aboutButton.setOnClickListener(
                new AboutRowClickListener(this)
        );

        return rootView;
    }


}
