/*
 * On each resume, reports the fragment's screen name to the app's global analytics tracker, using
 * the name that FragmentScreen.getNewScreenName derives from the subclass's tag.
 */
package com.lorlebex.antivirus.ui.screen;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.android.gms.analytics.Tracker;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.TrackerType;

public abstract class TrackedFragment extends Fragment {

    public TrackedFragment() {
        super();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The application is cast to AntivirusApp, so the fragment must be attached to an activity
        // of this app when it resumes; a null tracker skips reporting.
        Tracker tracker = ((AntivirusApp) getActivity().getApplication()).getTracker(TrackerType.GLOBAL_TRACKER);
        if (tracker != null) {

            FragmentScreen screen = FragmentScreen.getAVFragmentFromTag(getFragmentTag());
            if (screen != null) {
                screen.name();
            } else {
                getFragmentTag();
            }

            String screenName = FragmentScreen.getNewScreenName(getFragmentTag());
            // Empty names, which getNewScreenName gives for the drawer and ActivityLevel tags, are
            // not sent.
            if (!screenName.isEmpty()) {
                Log.d("AV", "screenName3 = " + screenName);
                tracker.setScreenName(screenName);
                tracker.send(new com.google.android.gms.analytics.m().a());
            }
        }
    }

    public abstract String getFragmentTag();
}
