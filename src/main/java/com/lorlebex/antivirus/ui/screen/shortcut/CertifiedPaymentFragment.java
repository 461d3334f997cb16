package com.lorlebex.antivirus.ui.screen.shortcut;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.RiskItemAdapter;
import com.lorlebex.antivirus.ui.screen.TrackedFragment;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of certified payment apps, completed with default entries for those not found.
 */
public class CertifiedPaymentFragment extends TrackedFragment {

    List<NewAppInfo> appList;
    RiskItemAdapter appAdapter;
    ShortCutCountListener countListener;

    public CertifiedPaymentFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_app_list, container, false);
        GridView listView = (GridView) rootView.findViewById(R.id.grid_view);
        appAdapter = new RiskItemAdapter(getActivity(), appList);
        listView.setAdapter(appAdapter);
        listView.setOnItemClickListener(new CertifiedPaymentItemClickListener(this));
        return rootView;
    }

    private void loadApps() {
        appList = AntivirusApp.getDataManager().getPaymentAppsByTrust(1);

        if (appList != null) {
            for (NewAppInfo appInfo : appList) {
                appInfo.setIcon(PackageUtils.getAppIcon(appInfo.getPackageName()));
                appInfo.setChecked(false);
            }
        }
        addDefaultApps();
    }

    private void addDefaultApps() {
        if (appList == null) {
            appList = new ArrayList<NewAppInfo>();
        }
        String[] names = getContext().getResources().getStringArray(R.array.default_payment_names);
        String[] packages = AppConfig.paymentAppPackages;
        int[] iconIds = AppConfig.iconResIds;

        for (int i = 0; i < names.length; i++) {
            String packageName = packages[i];
            if (!containsPackage(packageName)) {
                NewAppInfo appInfo = new NewAppInfo("", packageName);
                appInfo.setAppLabel(names[i]);
                appInfo.setIcon(getActivity().getResources().getDrawable(iconIds[i]));
                appInfo.setChecked(true);
                appList.add(appInfo);
            }
        }
    }

    private boolean containsPackage(String packageName) {
        boolean isContains = false;
        for (NewAppInfo app : appList) {
            if (app.getPackageName().equalsIgnoreCase(packageName)) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        countListener = (ShortCutCountListener) activity;
        loadApps();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        countListener.onSafeCountChanged(appList.size());
    }

    @Override
    public String getFragmentTag() {
        return "CertifiedPayment";
    }
}
