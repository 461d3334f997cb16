/*
 * Shows the icons of up to four listed apps, with uninstall-all and ignore-all buttons. requestAd,
 * called from ListCard.bind, wires the icons and buttons. registerEvents reloads the list and
 * registers a receiver for the package-removed broadcast, and unregisterEvents drops it. Removals
 * arrive through that receiver or a completed LabelledTask, and both end in removePackage, which
 * re-renders. An empty list collapses the card through initViews(true).
 */
package com.lorlebex.antivirus.ui.ads;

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
import com.lorlebex.antivirus.task.labelled.LabelledTask;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ScanResultFragment;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.Iterator;
import java.util.List;

public class UninstallCard extends ListCard {
    View rootView;
    BroadcastReceiver removedReceiver;
    /**
     * Four badge slots; slot i shows items.get(i), so only the first four apps can appear.
     */
    private ImageView[] appIcons;

    public UninstallCard(Context context) {
        super(context);
    }

    @Override
    public void requestAd(View rootView) {
        this.rootView = rootView;

        appIcons = new ImageView[4];
        appIcons[0] = (ImageView) rootView.findViewById(R.id.badge_app0);
        appIcons[1] = (ImageView) rootView.findViewById(R.id.badge_app1);
        appIcons[2] = (ImageView) rootView.findViewById(R.id.badge_app2);
        appIcons[3] = (ImageView) rootView.findViewById(R.id.badge_app3);

        // Must follow the badge lookups above, because showItems writes into appIcons.
        showItems(items);

        CustomTextView tvTitle = (CustomTextView) rootView.findViewById(R.id.uninstall_card_title);
        CustomTextView tvSkip = (CustomTextView) rootView.findViewById(R.id.tvCardCancel);
        CustomTextView tvAction = (CustomTextView) rootView.findViewById(R.id.btnUninstallApp);
        // The count in the title is taken once here; later removals re-render the icons but do not
        // rewrite the title.
        tvTitle.setText(context.getResources().getString(R.string.uninstall_cards_title) + " (" + items.size() + ")");
        tvAction.setTextColor(context.getResources().getColor(R.color.bg_card_risk_watch_light));
        tvAction.setText(context.getString(R.string.card_btn_uninstall_all).toUpperCase());
        tvSkip.setTextColor(context.getResources().getColor(R.color.bg_card_risk_risky));
        tvSkip.setText(context.getString(R.string.card_btn_ignore).toUpperCase());

        rootView.setOnClickListener(new CardTapListener(this));
        tvSkip.setOnClickListener(new IgnoreAllListener(this));
        tvAction.setOnClickListener(new UninstallAllListener(this));
    }

    private void uninstallApp(Activity activity, final NewAppInfo appInfo) {

        String pkgName = appInfo.getPackageName();
        // Invalid names and trusted apps are skipped, so no uninstall request is made for them.
        if (PackageUtils.isValidPackageName(pkgName) && !appInfo.isTrusted()) {
            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            intent.setData(Uri.parse("package:" + pkgName));
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);

            // ACTION_UNINSTALL_PACKAGE with EXTRA_RETURN_RESULT asks the system to confirm the
            // removal and return the outcome to the activity under request code MODE_ONE.
            activity.startActivityForResult(intent, ScanResultFragment.MODE_ONE);
        }

    }

    public void showItems(List<NewAppInfo> items) {

        // An empty or null list collapses the card instead of drawing icons.
        if (items == null || items.size() == 0) {
            initViews(true);
            return;
        }

        for (int i = 0; i < 4; i++) {
            appIcons[i].setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < (items.size() > 4 ? 4 : items.size()); i++) {

            NewAppInfo item = items.get(i);
            // A trusted app leaves its slot invisible rather than shifting later apps left. With
            // six apps and the second one trusted, slots 0, 2 and 3 show icons.
            if (item.isTrusted()) continue;
            appIcons[i].setImageDrawable((PackageUtils
                    .getAppIcon(item.getPackageName())));
            appIcons[i].setVisibility(View.VISIBLE);
            appIcons[i].invalidate();
        }
    }


    private void registerReceiver() {
        removedReceiver = new PackageRemovedReceiver(this);
        IntentFilter filter = new IntentFilter("COM.LORLEBEX.PACKAGE_REMOVED");
        context.registerReceiver(removedReceiver, filter);
    }

    void removePackage(String pkgName) {
        Log.e("AV", "Uninstall " + pkgName);
        for (Iterator<NewAppInfo> i = items.iterator(); i
                .hasNext(); ) {
            NewAppInfo entry = i.next();
            // The match ignores case and removes every entry with that name, not only the first.
            if (entry.getPackageName().equalsIgnoreCase(pkgName)) {
                i.remove();
            }
        }
        showItems(items);
    }

    private void unregisterReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets unregisterEvents run a second time without failing.
        try {
            if (removedReceiver != null)
                context.unregisterReceiver(removedReceiver);
        } catch (Exception e) {
            Log.e("AV", "unregister receiver error");
        }
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        // Replaces the bound list with a fresh one from the data manager before the receiver is
        // registered, so removals apply to this new list.
        items = AntivirusApp.getDataManager().getAppsByType(7);
        showItems(items);
        registerReceiver();
    }

    @Override
    public void unregisterEvents() {
        super.unregisterEvents();
        unregisterReceiver();
    }

    public void uninstallAll() {
        for (NewAppInfo e : items) {
            // context must be an Activity, or this cast throws ClassCastException; each app gets
            // its own uninstall request.
            uninstallApp((Activity) context, e);
        }
    }

    public void ignoreAll() {
        for (NewAppInfo e : items) {
            // Each app is marked trusted and saved, so later renders skip it; the card then
            // collapses.
            e.setTrust(true);
            AntivirusApp.getDataManager().save(e);
        }
        initViews(true);
    }

    public void onEventMainThread(LabelledTask e) {
        if (e.isComplete()) {
            // The task's label is taken as the package name to remove.
            String pkgName = e.label;
            removePackage(pkgName);
        }
    }
}
