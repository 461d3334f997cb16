/*
 * Sends the user to the system Usage Access settings as soon as the fragment is created. It then
 * reports result 1 to ActivityMain through setResultData and finishes the host activity.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;

public class UsageAccessFragment extends BaseScreenFragment {

    @Override
    public String getFragmentTag() {
        // Reuses the DebugModeScreen tag.
        return FragFactory.AVFragment.DebugModeScreen.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        startActivity(intent);

        ((ActivityMain) getActivity()).setResultData(1);
        getActivity().finish();
    }

}
