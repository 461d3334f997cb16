package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps the user ignored (trusted, or payment-trusted): each row can be ticked or removed from
 * the list, which makes the scans report the app again.
 */
public class IgnoredListFragment extends BaseScreenFragment {

    Activity activity;
    ListView listView;
    TextView countText;
    IgnoredAppsAdapter adapter;

    List<NewAppInfo> appList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ignored_list, container, false);
        activity = getActivity();
        countText = (TextView) view.findViewById(R.id.ignore_count);
        listView = (ListView) view.findViewById(R.id.list_view);
        adapter = new IgnoredAppsAdapter(this);
        listView.setAdapter(adapter);
        refresh(true);
        return view;
    }

    @Override
    public String getFragmentTag() {
        return AVFragment.IgnoredListScreen.fragmentTag;
    }

    /**
     * Reloads the ignored apps from the data store; a removal keeps the list where it was.
     */
    final void refresh(boolean scrollToTop) {
        appList = AntivirusApp.getDataStore().getTrustedApps();
        countText.setText(String.format(getResources().getString(R.string.apps_number_selected), appList.size()));
        updateSelection();
        if (scrollToTop) {
            listView.setSelection(0);
        }
    }

    /**
     * Redraws the rows after an app was ticked or the list changed.
     */
    final void updateSelection() {
        adapter.notifyDataSetChanged();
    }
}
