package com.lorlebex.antivirus.ui.screen.shortcut;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.RiskItemAdapter;
import com.lorlebex.antivirus.ui.screen.TrackedFragment;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.List;

/**
 * Grid of risky apps.
 */
public class RiskyPaymentFragment extends TrackedFragment {

    List<NewAppInfo> appList;
    RiskItemAdapter appAdapter;
    ShortCutCountListener countListener;

    public RiskyPaymentFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_app_list, container, false);
        GridView listView = (GridView) rootView.findViewById(R.id.grid_view);
        appAdapter = new RiskItemAdapter(getActivity(), appList);
        listView.setAdapter(appAdapter);

        listView.setOnItemClickListener(new RiskyPaymentItemClickListener(this));
        return rootView;
    }

    private void loadRiskyApps() {
        appList = AntivirusApp.getDataManager().getRiskyPaymentApps();

        for (NewAppInfo appInfo : appList) {
            appInfo.setIcon(PackageUtils.getAppIcon(appInfo.getPackageName()));
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        countListener = (ShortCutCountListener) activity;
        loadRiskyApps();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        countListener.onRiskyCountChanged(appList.size());
    }

    @Override
    public String getFragmentTag() {
        return "RiskyPayment";
    }
}
