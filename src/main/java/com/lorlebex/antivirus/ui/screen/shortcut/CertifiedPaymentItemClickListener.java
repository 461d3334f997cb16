package com.lorlebex.antivirus.ui.screen.shortcut;

import android.view.View;
import android.widget.AdapterView;

import com.lorlebex.antivirus.ui.screen.ActivityAnalytics;
import com.lorlebex.antivirus.utils.PackageUtils;

class CertifiedPaymentItemClickListener implements AdapterView.OnItemClickListener {
    final CertifiedPaymentFragment fragment;

    CertifiedPaymentItemClickListener(CertifiedPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        ((ActivityAnalytics)fragment.getActivity()).trackButtonClick(
                "/"+ fragment.getFragmentTag() + "/app/"
                        + fragment.appList.get(position).getPackageName());
        PackageUtils.openApp(fragment.getActivity(), fragment.appList.get(position));
    }
}
