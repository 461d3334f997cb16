/*
 * Shows a card of up to four icons for apps that the data store returns for risk score 7, with an
 * uninstall button and an ignore button. registerEventBus loads the list into the inherited
 * appInfos field, draws the icons and registers a receiver for a package-removed broadcast. When
 * that broadcast arrives, removePackage drops the app from the list and redraws.
 * unregisterEventBus removes the receiver again. The icon slots exist only after onBindView has
 * run, so setApps with a non-empty list depends on onBindView having been called first.
 */
package com.lorlebex.antivirus.ui.card;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ScanResultFragment;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.antivirus.task.label.LabeledTask;

import java.util.Iterator;
import java.util.List;

public class AppUninstallCardView extends NewAppListCard {
    /**
     * Four icon slots, created in onBindView. setApps dereferences them whenever the list is
     * non-empty.
     */
    private ImageView[] icons;
    /**
     * Stays null until registerReceiver runs, which is why unregisterReceiver checks it first.
     */
    BroadcastReceiver packageReceiver;
    View view;

    public AppUninstallCardView(Context context) {
        super(context);
    }


    @Override
    public void onBindView(View convertView) {
        this.view = convertView;
        icons = new ImageView[4];
        icons[0] = ((ImageView) view.findViewById(R.id.imageView1));
        icons[1] = ((ImageView) view.findViewById(R.id.imageView2));
        icons[2] = ((ImageView) view.findViewById(R.id.imageView3));
        icons[3] = ((ImageView) view.findViewById(R.id.imageView4));

        // Draws the icons from the inherited list. A null or empty list goes to bindViews(true)
        // instead.
        setApps(appInfos);

        CustomTextView header = (CustomTextView) view.findViewById(R.id.tv_title_notlike);
        CustomTextView ignoreButton = (CustomTextView) view.findViewById(R.id.button1);
        CustomTextView buyNowButton = (CustomTextView) view.findViewById(R.id.button2);

        // Counts every entry, including trusted ones whose icons stay hidden. For example, five
        // apps give the title followed by " (5)". Only this method sets the header, so later
        // removals do not change the count.
        header.setText(context.getResources().getString(R.string.newapp_card_title) + " (" + appInfos.size() + ")");

        buyNowButton.setTextColor(context.getResources().getColor(R.color.av_white));
        buyNowButton.setText(context.getString(R.string.uninstall).toUpperCase());

        ignoreButton.setTextColor(context.getResources().getColor(R.color.holo_orange_dark));
        ignoreButton.setText(context.getString(R.string.victim_ignore).toUpperCase());

        view.setOnClickListener(new AppUninstallCardClickListener(this));
        ignoreButton.setOnClickListener(new AppUninstallIgnoreClickListener(this));
        buyNowButton.setOnClickListener(new AppUninstallAllClickListener(this));
    }

    /**
     * The app's path is used as its package name. Nothing happens if the package is no longer
     * installed or the app is trusted. Otherwise the system uninstall screen opens with a result
     * requested, using ScanResultFragment.PRIORITY_LOW as the request code.
     */
    private void uninstallPackage(Activity activity, NewAppInfo newApp) {
        String path = newApp.getPath();
        if (PackageUtils.isPackageInstalled(path)) {
            if (!newApp.isTrusted()) {
                Intent packageIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                packageIntent.setData(Uri.parse("package:" + path));
                packageIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                activity.startActivityForResult(packageIntent, ScanResultFragment.PRIORITY_LOW);
            }
        }
    }

    /**
     * Only redraws the icons; it does not store the list it is given. Example: with six apps where
     * the second is trusted, slots 0, 2 and 3 show icons, slot 1 stays invisible, and apps five
     * and six are not shown at all.
     */
    public void setApps(List<NewAppInfo> appInfos) {
        if (appInfos == null || appInfos.size() == 0) {
            bindViews(true);
            return;
        }
        //first hide all icon
        for (int i = 0; i < 4; i++) {
            // Resets every slot first, so slots left over from a longer earlier list do not keep
            // their old icons.
            icons[i].setVisibility(View.INVISIBLE);
        }
        // Caps the count at the four available slots.
        int numApps = appInfos.size() > 4 ? 4 : appInfos.size();

        for (int i = 0; i < numApps; i++) {
            NewAppInfo newApp = appInfos.get(i);
            if (!newApp.isTrusted()) {
                icons[i].setImageDrawable(PackageUtils.getAppIcon(newApp.getPath()));
                icons[i].setVisibility(View.VISIBLE);
                icons[i].invalidate();
            }
        }
    }

    /**
     * Listens for the app's own action string, not the system package-removed action. Each call
     * creates a new receiver and replaces the field.
     */
    private void registerReceiver() {
        packageReceiver = new PackageRemovedReceiver(this);
        IntentFilter filter = new IntentFilter("COM.LORLEBEX.PACKAGE_REMOVED");
        context.registerReceiver(packageReceiver, filter);
    }

    void removePackage(String pkgname) {
        Log.e("AV", "Uninstall " + pkgname);
        Iterator<NewAppInfo> iterator = appInfos.iterator();
        while (iterator.hasNext()) {
            NewAppInfo appInfo = iterator.next();
            // Matches ignoring case and removes every matching entry, not just the first one.
            if (appInfo.getPath().equalsIgnoreCase(pkgname)) {
                iterator.remove();
            }
        }
        setApps(appInfos);
    }

    private void unregisterReceiver() {
        try {
            // Any exception is swallowed and logged, for example when the receiver was never
            // registered.
            if (packageReceiver != null) context.unregisterReceiver(packageReceiver);
        } catch (Exception e) {
            Log.e("AV", "unregister receiver error");
        }
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        // Replaces the list from the data store every time the card is registered, so earlier
        // removals and ignores are reloaded from storage.
        appInfos = AntivirusApp.getDataStore().getAppInfosByRiskScore(7);
        setApps(appInfos);
        registerReceiver();
    }

    @Override
    public void unregisterEventBus() {
        super.unregisterEventBus();
        unregisterReceiver();
    }

    public void uninstallAll() {
        for (NewAppInfo newApp : appInfos) {
            // The cast requires the card's context to be an Activity. One uninstall request is
            // started for each eligible app, all in the same loop.
            uninstallPackage((Activity) context, newApp);
        }
    }

    public void ignoreAll() {
        for (NewAppInfo newApp : appInfos) {
            // Every listed app is marked trusted and saved, including apps beyond the four that
            // are shown.
            newApp.setTrusted(true);
            AntivirusApp.getDataStore().updateAppInfo(newApp);
        }
        // Uses the same call that setApps makes for an empty list.
        bindViews(true);
    }

    /**
     * Event-bus handler. A failed task changes nothing. A successful one redraws the icons from
     * getGraywareApps(7), but the appInfos field that uninstallAll and ignoreAll use stays
     * unchanged.
     */
    public void onEventMainThread(LabeledTask labeledTask) {
        if (labeledTask.isSuccess()) {
            setApps(AntivirusApp.getDataStore().getGraywareApps(7));
        }
    }
}
