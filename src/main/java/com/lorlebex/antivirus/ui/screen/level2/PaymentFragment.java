/*
 * Builds the payment screen: apps the data manager returns for type 1 become status rows, and when
 * there are none it shows recommended payment apps from AppConfig in rows of three. Tapping an app
 * row runs AppClickListener, which fills subContainer and calls expandItem; collapseItem undoes
 * the animation, and the ignore and uninstall listeners reach back into this fragment's fields.
 * onCreate registers a package-removed receiver that onDestroy unregisters. onResume rebuilds on
 * the first resume or when refreshPending is set, and onPause records the cached-app count as the
 * Payment risk. View fields exist only after onCreateView.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.RiskViewContainer;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

public class PaymentFragment extends ToolbarFragment {

    /**
     * True while an app row is expanded; onResume, refreshIfNeeded, onPrepareView and
     * IgnoreClickListener4 collapse the row when it is set and then clear it.
     */
    public boolean expanded = false;
    /**
     * Whether the expanded row belongs to an app with permissions; it tells collapseItem whether
     * the bottom bar has to slide away again.
     */
    public boolean selectedRisky = false;
    /**
     * Request code for the uninstall activity; onActivityResult matches on it.
     */
    int uninstallRequestCode = 1;
    int initialIndex = 0;
    CustomTextView appCountText, pendingCountText;
    ImageView shieldImage, spinnerImage, cloudImage1, cloudImage2, cloudImage3;
    ScrollView scrollView;
    RiskViewContainer bodyContainer, subContainer;
    RelativeLayout containerLayout;
    /**
     * Texts shown in subContainer for the selected row, replaced by AppClickListener on every tap.
     */
    List<String> subItems = new ArrayList<String>();
    TranslateAnimation titleSlideAnim, headerSlideAnim, otherSlideAnim, selectedSlideAnim, listSlideAnim, bottomSlideAnim;
    RotateAnimation spinAnim;
    TranslateAnimation cloudAnim1, cloudAnim2, cloudAnim3;
    LinearInterpolator interpolator;
    /**
     * Child index in bodyContainer of the row AppClickListener last expanded; collapsing uses it
     * as the target row.
     */
    int selectedIndex;
    /**
     * Scratch reference reused by the expand and collapse loops; after either loop it points at
     * the last row animated, not necessarily the selected one.
     */
    View selectedView;
    LinearLayout bottomBar;
    CustomTextView ignoreButton, uninstallButton;
    Activity activity;
    View rootView;
    /**
     * Apps of type 1 that become rows in bodyContainer; a null or empty list switches
     * refreshAppList to the recommended-app grid.
     */
    List<com.lorlebex.antivirus.data.NewAppInfo> appList;
    /**
     * Apps from the data manager cache; their count drives the pending-count text, the theme color
     * and the Payment risk entry written in onPause, independent of appList.
     */
    List<com.lorlebex.antivirus.data.NewAppInfo> cachedApps;
    LayoutInflater inflater;
    LinearLayout rowLayout;
    TextView appNameText, appStatusText;
    /**
     * Receiver for the COM.LORLEBEX.PACKAGE_REMOVED broadcast, registered in onCreate and
     * unregistered in onDestroy.
     */
    RefreshReceiver2 packageReceiver = null;
    /**
     * False until the first onResume, so only that resume does the unconditional rebuild.
     */
    boolean resumed = false;
    /**
     * When true at resume, refreshIfNeeded rebuilds the list and clears it.
     */
    boolean refreshPending = false;
    /**
     * Green and orange theme colors resolved in onCreate; onCreateView and every setThemeColor
     * caller need them set first.
     */
    int colorSafe, colorRisk;

    @Override
    public String getFragmentTag() {
        return FragmentScreen.PaymentScreen.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity reference is filled here only if it is still null; onCreateView overwrites
        // it with getActivity() anyway.
        if (activity == null) {
            activity = getActivity();
        }

        colorSafe = getActivity().getResources().getColor(R.color.theme_green);
        colorRisk = getActivity().getResources().getColor(R.color.theme_orange);

        interpolator = new LinearInterpolator();
        // The receiver is registered on the activity, not the fragment, so it stays registered
        // across view recreation until onDestroy.
        IntentFilter ift = new IntentFilter("COM.LORLEBEX.PACKAGE_REMOVED");
        packageReceiver = new RefreshReceiver2(this);
        activity.registerReceiver(packageReceiver, ift);

        if (AntivirusUtils.checkOverlayPermission()) {

        }
        //for MIUI devices
        if (AntivirusUtils.isMiuiDevice()) {
            // The device-specific permission dialog is shown on every create until the boolean
            // preference under this key reads true; a missing preference counts as false.
            if (!AppDataHelper.getBooleanPref("MIUI_DISPLAY_POPUP_PERMISSION", false)) {
                AntivirusUtils.showMiuiPermissionDialog(activity, "MIUI_DISPLAY_POPUP_PERMISSION");
            }
        }
        //for Huawei devices
        if (AntivirusUtils.isHuaweiSystemManagerInstalled()) {
            // The same dialog helper is reused with a different preference key, so each device
            // family is tracked separately.
            if (!AppDataHelper.getBooleanPref("HUAWEI_DISPLAY_POPUP_PERMISSION", false)) {
                AntivirusUtils.showMiuiPermissionDialog(activity, "HUAWEI_DISPLAY_POPUP_PERMISSION");
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.payment_level2_layout, container, false);

        appCountText = (CustomTextView) rootView.findViewById(R.id.appCountText);
        pendingCountText = (CustomTextView) rootView.findViewById(R.id.topText);

        shieldImage = (ImageView) rootView.findViewById(R.id.payShield);
        spinnerImage = (ImageView) rootView.findViewById(R.id.payShieldGlow);

        cloudImage1 = (ImageView) rootView.findViewById(R.id.payCloud1);
        cloudImage2 = (ImageView) rootView.findViewById(R.id.payCloud2);
        cloudImage3 = (ImageView) rootView.findViewById(R.id.payCloud3);

        // Spins the glow image a full turn around its own center; at 150000 ms per turn with a
        // linear interpolator that is 2.4 degrees per second, repeating forever.
        spinAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnim.setInterpolator(interpolator);
        spinAnim.setDuration(150000);
        spinAnim.setRepeatMode(Animation.RESTART);
        spinAnim.setRepeatCount(Animation.INFINITE);

        // Slides its view left by its full width over 2 s and, with fillAfter, keeps it there; the
        // header slide below does the same by 30 % of its width.
        titleSlideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        titleSlideAnim.setDuration(2000);
        titleSlideAnim.setFillAfter(true);

        spinnerImage.startAnimation(spinAnim);

        headerSlideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -.3f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        headerSlideAnim.setDuration(2000);
        headerSlideAnim.setFillAfter(true);

        // Moves the first cloud from one of its own widths left of its layout position to 1.05
        // parent widths right of it, so it crosses left to right every 17 s.
        cloudAnim1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_PARENT, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        cloudAnim1.setInterpolator(interpolator);
        cloudAnim1.setDuration(17000);
        cloudAnim1.setRepeatMode(Animation.RESTART);
        cloudAnim1.setRepeatCount(Animation.INFINITE);
        cloudImage1.startAnimation(cloudAnim1);

        // The second and third clouds run the opposite way, from 1.05 parent widths right back to
        // one own width left, so they cross right to left.
        cloudAnim2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.05f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        cloudAnim2.setInterpolator(interpolator);
        cloudAnim2.setDuration(10000);
        cloudAnim2.setRepeatMode(Animation.RESTART);
        cloudAnim2.setRepeatCount(Animation.INFINITE);
        cloudImage2.startAnimation(cloudAnim2);

        cloudAnim3 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.05f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        cloudAnim3.setInterpolator(interpolator);
        cloudAnim3.setDuration(50000);
        // The third cloud is the slowest at 50 s per pass and starts 3 s late.
        cloudAnim3.setStartOffset(3000);
        cloudAnim3.setRepeatMode(Animation.RESTART);
        cloudAnim3.setRepeatCount(Animation.INFINITE);
        cloudImage3.startAnimation(cloudAnim3);


        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        containerLayout = (RelativeLayout) rootView.findViewById(R.id.payContainer);
        // Must follow the containerLayout lookup because setThemeColor paints that layout; it also
        // turns the toolbar and status bar orange before the list is loaded.
        setThemeColor(colorRisk);
        bodyContainer = (RiskViewContainer) rootView.findViewById(R.id.payBodyContainer);

        subContainer = (RiskViewContainer) rootView.findViewById(R.id.paySubBodyContainer);

        // Kept for refreshAppList and AppClickListener, which inflate rows outside this method.
        this.inflater = inflater;
        ((ActivityMain) getActivity()).setToolbarColor(colorSafe);

        bottomBar = (LinearLayout) rootView.findViewById(R.id.bottomBar);
        ignoreButton = (CustomTextView) rootView.findViewById(R.id.ignoreButton);
        // Initial label only; AppClickListener relabels this button per app when it expands a
        // risky row.
        ignoreButton.setText(getString(R.string.alert_title_ignore).toUpperCase(Locale.getDefault()));
        uninstallButton = (CustomTextView) rootView.findViewById(R.id.uninstallButton);
        uninstallButton.setText(getString(R.string.uninstall).toUpperCase(Locale.getDefault()));

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver the activity does not
        // hold throws IllegalArgumentException.
        getActivity().unregisterReceiver(packageReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events arrive only while the fragment is
        // started; EventBus 2 needs the public onEventMainThread method below for register to
        // succeed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        Log.d("###", "onResume = " + resumed);
        // The first resume wipes both containers, collapses any expanded row and rebuilds from the
        // data manager; later resumes keep the existing rows unless refreshPending is set.
        if (!resumed) {
            if (bodyContainer != null) {
                bodyContainer.removeAllViews();
            }
            if (subContainer != null) {
                subContainer.removeAllViews();
            }
            if (expanded) {
                // With bodyContainer just emptied, collapseItem's row loop runs zero times, so
                // only the bottom-bar slide-out for a risky selection has a visible effect.
                collapseItem(selectedIndex, selectedRisky);
                expanded = false;
            }
            refreshAppList();
        }
        resumed = true;
        // Runs after resumed is set, so a pending refresh on the first resume rebuilds the list a
        // second time.
        refreshIfNeeded(refreshPending);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Example: three cached apps store a Payment ThreatEntry with value "3"; a null or empty
        // cache removes the Payment risk instead.
        cachedApps = AntivirusApp.getDataManager().getCachedApps();
        if (cachedApps != null && cachedApps.size() > 0) {
            ThreatEntry threatEntry = new ThreatEntry(RiskType.Payment, String.valueOf(cachedApps.size()));
            AntivirusApp.getDataManager().addRisk(threatEntry);
        } else {
            AntivirusApp.getDataManager().clearRisk(RiskType.Payment);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * If a row is expanded it is collapsed and the theme is set from the cache size: orange when
     * any app remains, green otherwise. Otherwise the whole activity is finished, and the base
     * behaviour is used only when no activity reference is held.
     */
    @Override
    protected void onPrepareView() {
        cachedApps = AntivirusApp.getDataManager().getCachedApps();
        if (expanded) {
            collapseItem(selectedIndex, selectedRisky);
            if (cachedApps.size() == 0) {
                setThemeColor(colorSafe);
            } else {
                setThemeColor(colorRisk);
            }
            expanded = false;
        } else {
            if (activity != null) {
                activity.finish();
            } else {
                super.onPrepareView();
            }
        }
    }

    /**
     * Empty subscriber; it lets this object register with EventBus, and any BaseEvent2 posted
     * while registered is accepted and ignored on the main thread.
     */
    public void onEventMainThread(BaseEvent2 event) {

    }

    public void refreshAppList() {
        // Example: five cached apps show "5 " in the pending counter and turn the theme orange;
        // zero turns it green through showNoAppsState.
        cachedApps = AntivirusApp.getDataManager().getCachedApps();
        pendingCountText.setText(cachedApps.size() + " ");
        if (cachedApps.size() == 0) {
            showNoAppsState();
        } else {
            setThemeColor(colorRisk);
        }
        // Rows are rebuilt from scratch below, so any expanded state is dropped without animating.
        expanded = false;
        if (bodyContainer != null) {
            bodyContainer.removeAllViews();
        }
        // Rows come from the type-1 list, which is separate from the cache counted above, so the
        // counter and the row count can differ.
        appList = AntivirusApp.getDataManager().getAppsByType(1);
        if (appList != null && appList.size() > 0) {
            appCountText.setText(" (" + appList.size() + ")");
            for (NewAppInfo appInfo : appList) {
                View bodyView0 = inflater.inflate(R.layout.body_view_template_level2, null);
                appNameText = (TextView) bodyView0.findViewById(R.id.appName);
                // The row title shows the value from getMd5Hash as is.
                appNameText.setText(appInfo.getMd5Hash());
                appStatusText = (TextView) bodyView0.findViewById(R.id.appStatus);
                rowLayout = (LinearLayout) bodyView0.findViewById(R.id.level2TopContainer);
                // Non-empty permissions mark a risky row with an orange box and text, labelled
                // suspicious when scanned locally and alarming otherwise; empty permissions give a
                // green box labelled good.
                if (appInfo.getPermissions().length != 0) {
                    if (appInfo.isLocalScanned()) {
                        appStatusText.setText(getString(R.string.app_satus_suspicious));
                    } else {
                        appStatusText.setText(getString(R.string.app_satus_alarming));
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.app_box_orange);
                    rowLayout.setBackgroundDrawable(drawable);
                    appStatusText.setTextColor(colorRisk);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.app_box_green);
                    rowLayout.setBackgroundDrawable(drawable);
                    appStatusText.setText(getString(R.string.app_status_good));
                    appStatusText.setTextColor(colorSafe);
                }
                ImageView appIcon = (ImageView) bodyView0.findViewById(R.id.bodyImageView);
                // The installed app's icon is set as the view background, using setBackground from
                // Jelly Bean on and setBackgroundDrawable before it. If the package is not
                // installed, the bundled default icon is set as the image instead.
                try {

                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        appIcon.setBackgroundDrawable(getActivity().getPackageManager().getApplicationIcon(appInfo.getPackageName()));
                    } else {
                        appIcon.setBackground(getActivity().getPackageManager().getApplicationIcon(appInfo.getPackageName()));
                    }
                } catch (PackageManager.NameNotFoundException e1) {
                    appIcon.setImageResource(R.drawable.default_app);
                    e1.printStackTrace();
                }
                // Each row gets its own listener bound to its app; the listener finds the row's
                // position later with indexOfChild.
                bodyView0.setOnClickListener(new AppClickListener(this, appInfo));
                bodyContainer.addView(bodyView0);
            }
        } else {
            Log.d("###", "appInfoList.size()==" + (appList != null ? appList.size() : 0));
            // With no type-1 apps the Payment risk is cleared at once, before onPause recomputes
            // it from the cache.
            AntivirusApp.getDataManager().clearRisk(RiskType.Payment);
            String[] appNames = activity.getResources().getStringArray(R.array.payment_risk_app_names);
            String[] appDescriptions = activity.getResources().getStringArray(R.array.payment_risk_app_descriptions);

            // Integer division gives the number of three-app rows: nine packages give three rows,
            // and seven would give two rows showing six apps while the count text still reads (7).
            int size = ((int) AppConfig.paymentAppPackages.length / 3);
            ((TextView) rootView.findViewById(R.id.paymentRiskTitle)).setText(activity.getResources().getString(R.string.risk_payment_short));
            appCountText.setText(" (" + AppConfig.paymentAppPackages.length + ")");

            // AppConfig.iconResIds, AppConfig.minAndroidVersions and the two string arrays are
            // read in parallel at index i * 3 + k for slot k of row i, so each needs at least size
            // * 3 entries. Example: row 1 shows entries 3, 4 and 5.
            for (int i = 0; i < size; i++) {
                View bodyView0 = inflater.inflate(R.layout.body_view_payment_level2, null);

                ImageView imageView0 = (ImageView) bodyView0.findViewById(R.id.appImageView0);
                ImageView rateImageView0 = (ImageView) bodyView0.findViewById(R.id.rateImage0);
                TextView title0 = (TextView) bodyView0.findViewById(R.id.appTitleView0);
                TextView description0 = (TextView) bodyView0.findViewById(R.id.appDescriptionView0);
                TextView badge0 = (TextView) bodyView0.findViewById(R.id.appBadgeText0);
                imageView0.setImageResource(AppConfig.iconResIds[i * 3 + 0]);
                title0.setText(appNames[i * 3 + 0]);
                description0.setText(appDescriptions[i * 3 + 0]);

                ImageView imageView1 = (ImageView) bodyView0.findViewById(R.id.appImageView1);
                ImageView rateImageView1 = (ImageView) bodyView0.findViewById(R.id.rateImage1);
                TextView title1 = (TextView) bodyView0.findViewById(R.id.appTitleView1);
                TextView description1 = (TextView) bodyView0.findViewById(R.id.appDescriptionView1);
                TextView badge1 = (TextView) bodyView0.findViewById(R.id.appBadgeText1);
                imageView1.setImageResource(AppConfig.iconResIds[i * 3 + 1]);
                title1.setText(appNames[i * 3 + 1]);
                description1.setText(appDescriptions[i * 3 + 1]);

                ImageView imageView2 = (ImageView) bodyView0.findViewById(R.id.appImageView2);
                ImageView rateImageView2 = (ImageView) bodyView0.findViewById(R.id.rateImage2);
                TextView title2 = (TextView) bodyView0.findViewById(R.id.appTitleView2);
                TextView description2 = (TextView) bodyView0.findViewById(R.id.appDescriptionView2);
                TextView badge2 = (TextView) bodyView0.findViewById(R.id.appBadgeText2);
                imageView2.setImageResource(AppConfig.iconResIds[i * 3 + 2]);
                title2.setText(appNames[i * 3 + 2]);
                description2.setText(appDescriptions[i * 3 + 2]);

                // Star image per slot from the minAndroidVersions value: at most 4.0 gives 0
                // stars, above 4.0 and below 4.5 gives 4, above 4.5 gives 5, and exactly 4.5 gives
                // 3. Example: 4.2 shows four stars. The same mapping repeats for the other two
                // slots.
                if (AppConfig.minAndroidVersions[i * 3 + 0] <= 4.0) {
                    rateImageView0.setImageResource(R.drawable.vote_0star);
                } else if (AppConfig.minAndroidVersions[i * 3 + 0] < 4.5) {
                    rateImageView0.setImageResource(R.drawable.vote_4star);
                } else if (AppConfig.minAndroidVersions[i * 3 + 0] > 4.5) {
                    rateImageView0.setImageResource(R.drawable.vote_5star);
                } else {
                    rateImageView0.setImageResource(R.drawable.vote_3star);
                }

                if (AppConfig.minAndroidVersions[i * 3 + 1] <= 4.0) {
                    rateImageView1.setImageResource(R.drawable.vote_0star);
                } else if (AppConfig.minAndroidVersions[i * 3 + 1] < 4.5) {
                    rateImageView1.setImageResource(R.drawable.vote_4star);
                } else if (AppConfig.minAndroidVersions[i * 3 + 1] > 4.5) {
                    rateImageView1.setImageResource(R.drawable.vote_5star);
                } else {
                    rateImageView1.setImageResource(R.drawable.vote_3star);
                }

                if (AppConfig.minAndroidVersions[i * 3 + 2] <= 4.0) {
                    rateImageView2.setImageResource(R.drawable.vote_0star);
                } else if (AppConfig.minAndroidVersions[i * 3 + 2] < 4.5) {
                    rateImageView2.setImageResource(R.drawable.vote_4star);
                } else if (AppConfig.minAndroidVersions[i * 3 + 2] > 4.5) {
                    rateImageView2.setImageResource(R.drawable.vote_5star);
                } else {
                    rateImageView2.setImageResource(R.drawable.vote_3star);
                }

                imageView2.setImageResource(AppConfig.iconResIds[i * 3 + 2]);
                title2.setText(appNames[i * 3 + 2]);
                description2.setText(appDescriptions[i * 3 + 2]);

                LinearLayout linearLayout0 = (LinearLayout) bodyView0.findViewById(R.id.appTopContainer0);
                LinearLayout linearLayout1 = (LinearLayout) bodyView0.findViewById(R.id.appTopContainer1);
                LinearLayout linearLayout2 = (LinearLayout) bodyView0.findViewById(R.id.appTopContainer2);

                // Each of the three slots gets a different listener class, all given this fragment
                // and the row index i.
                linearLayout0.setOnClickListener(new MarketLinkOneClickListener(this, i));
                linearLayout1.setOnClickListener(new MarketLinkTwoClickListener(this, i));
                linearLayout2.setOnClickListener(new MarketLinkThreeClickListener(this, i));

                // For a package already installed, the badge text is cleared and a right-side
                // arrow drawable is shown; other packages keep the badge from the layout.
                if (AntivirusUtils.isPackageInstalled(AppConfig.paymentAppPackages[i * 3 + 0], activity)) {
                    badge0.setText("");
                    badge0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next, 0);
                }

                if (AntivirusUtils.isPackageInstalled(AppConfig.paymentAppPackages[i * 3 + 1], activity)) {
                    badge1.setText("");
                    badge1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next, 0);
                }

                if (AntivirusUtils.isPackageInstalled(AppConfig.paymentAppPackages[i * 3 + 2], activity)) {
                    badge2.setText("");
                    badge2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next, 0);
                }

                bodyContainer.addView(bodyView0);
            }
        }
    }

    /**
     * Called by AppClickListener after it fills subContainer. The selected row slides up by its
     * index times its own height (index 2 moves up two heights), and the other rows slide off to
     * the left with an overshoot. All rows stop taking clicks until collapseItem.
     */
    public void expandItem(int selectedItemIndex, boolean isRisk) {
        int size = bodyContainer.getChildCount();
        expanded = true;
        //animate all the other item
        otherSlideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        otherSlideAnim.setInterpolator(new AnticipateOvershootInterpolator());
        otherSlideAnim.setDuration(1000);
        otherSlideAnim.setFillAfter(true);
        for (int i = 0; i < size; i++) {
            if (i == selectedItemIndex) {
                selectedView = bodyContainer.getChildAt(i);
                // Starts 500 ms in, after the other rows have begun leaving; an index that matches
                // no child, such as -1, leaves every row sliding out.
                selectedSlideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, -1f * i);
                selectedSlideAnim.setDuration(500);
                selectedSlideAnim.setFillAfter(true);
                selectedSlideAnim.setStartOffset(500);
                selectedView.startAnimation(selectedSlideAnim);
                selectedView.setClickable(false);
            } else {
                selectedView = bodyContainer.getChildAt(i);
                selectedView.startAnimation(otherSlideAnim);
                selectedView.setClickable(false);
            }
            if (selectedView == null) {
                Log.d("AV", "~~~viewInBodyView0==null");
            }
            // Values are absolute pixels: subContainer starts 1000 px down and ends at (size - 1)
            // * -103 * density. Example: four rows on a density-2 screen end at -618 px. It is
            // rebuilt and restarted on each loop pass with the same values.
            listSlideAnim = new TranslateAnimation(0, 0,
                    1000, (size - 1) * -103 * getResources().getDisplayMetrics().density
            );
            listSlideAnim.setDuration(500);
            listSlideAnim.setFillAfter(true);
            listSlideAnim.setStartOffset(500);
            subContainer.startAnimation(listSlideAnim);
        }
        // Only risky rows bring up the bottom bar; it slides up from one own height below, 1000 ms
        // in, over 100 ms, and its buttons become clickable.
        if (isRisk) {
            //show bottom bar
            bottomBar.setVisibility(View.VISIBLE);
            ignoreButton.setClickable(true);
            uninstallButton.setClickable(true);

            bottomSlideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            bottomSlideAnim.setDuration(100);
            bottomSlideAnim.setFillAfter(true);
            bottomSlideAnim.setStartOffset(1000);
            bottomBar.startAnimation(bottomSlideAnim);
        }
    }

    /**
     * Reverses expandItem for the given row. For a risky selection the buttons are disabled first
     * and the bottom bar slides down by its own height; the rows then return to their places and
     * become clickable again. Callers that empty bodyContainer first get only the bottom-bar part,
     * because the row loop makes zero passes.
     */
    public void collapseItem(int selectedItemIndex, boolean isRisk) {
        if (isRisk) {
            ignoreButton.setClickable(false);
            uninstallButton.setClickable(false);
            bottomSlideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1f);
            bottomSlideAnim.setDuration(100);
            bottomSlideAnim.setFillAfter(true);
            bottomBar.startAnimation(bottomSlideAnim);
        }
        int size = bodyContainer.getChildCount();
        expanded = true;
        //animate all other item
        otherSlideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, .0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        otherSlideAnim.setInterpolator(new AnticipateOvershootInterpolator());
        otherSlideAnim.setDuration(1000);
        otherSlideAnim.setFillAfter(true);
        // The other rows come back from one width left, 250 ms after the selected row starts
        // moving back down.
        otherSlideAnim.setStartOffset(250);
        for (int i = 0; i < size; i++) {
            if (i == selectedItemIndex) {
                selectedView = bodyContainer.getChildAt(i);
                selectedSlideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, -1f * i,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                selectedSlideAnim.setDuration(500);
                selectedSlideAnim.setFillAfter(true);
                selectedView.startAnimation(selectedSlideAnim);
                selectedView.setClickable(true);
            } else {
                selectedView = bodyContainer.getChildAt(i);
                selectedView.startAnimation(otherSlideAnim);
                selectedView.setClickable(true);
            }
            if (selectedView == null) {
                Log.d("AV", "~~~viewInBodyView0==null");
            }

            // Mirrors the expand slide: subContainer moves from the expanded offset back to 1000
            // px down over 500 ms.
            listSlideAnim = new TranslateAnimation(0, 0,
                    (size - 1) * -103 * getResources().getDisplayMetrics().density, 1000
            );
            listSlideAnim.setDuration(500);
            listSlideAnim.setFillAfter(true);
            subContainer.startAnimation(listSlideAnim);
        }
    }

    /**
     * Starts the platform uninstall screen for the app's package; with EXTRA_RETURN_RESULT set,
     * the outcome is delivered to onActivityResult under uninstallRequestCode.
     */
    void uninstallApp(com.lorlebex.antivirus.data.NewAppInfo appInfo) {
        String packageName = appInfo.getPackageName();
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        intent.setData(Uri.parse("package:" + packageName));
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        startActivityForResult(intent, uninstallRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful uninstall sets the activity's result data to 1; a cancel is only logged,
        // and any other result code is ignored.
        if (requestCode == uninstallRequestCode) {
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.d("AV", "payment result : uninstall failure");
            } else if (resultCode == Activity.RESULT_OK) {
                Log.d("AV", "payment result : uninstall ok");
                ((ActivityMain) getActivity()).setResultData(1);
            }
        }
        // For request code 100 the overlay permission is checked again and the result data is set
        // to 1, whatever resultCode is.
        if (requestCode == 100) {
            AntivirusUtils.checkOverlayPermission();
            ((ActivityMain) getActivity()).setResultData(1);
        }
    }

    /**
     * Applies one color to the screen background, the activity toolbar and, from Lollipop on where
     * setStatusBarColor exists, the status bar; it needs containerLayout, so it can only run after
     * onCreateView.
     */
    void setThemeColor(int color) {
        containerLayout.setBackgroundColor(color);
        ((ActivityMain) getActivity()).setToolbarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Forces the green theme when the cache is empty; the final setThemeColor also covers the
     * status bar.
     */
    private void showNoAppsState() {
        containerLayout.setBackgroundColor(colorSafe);
        ((ActivityMain) getActivity()).setToolbarColor(colorSafe);
        setThemeColor(colorSafe);
    }

    /**
     * Performs the same reset as the first onResume, only when requirePending is true, then clears
     * refreshPending so that later resumes skip it.
     */
    private void refreshIfNeeded(boolean requirePending) {
        if (requirePending) {
            if (bodyContainer != null) {
                bodyContainer.removeAllViews();
            }
            if (subContainer != null) {
                subContainer.removeAllViews();
            }
            if (expanded) {
                collapseItem(selectedIndex, selectedRisky);
                expanded = false;
            }
            refreshAppList();
            refreshPending = false;
        }
    }
}
