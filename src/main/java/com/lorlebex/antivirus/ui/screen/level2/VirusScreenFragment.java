/*
 * Shows malware scan results as colored sections of app rows and lets the user uninstall or ignore
 * them. onCreateView builds the views and starts a looping fade on the scan icon, whose listener
 * chains a repeating slide of the shield icon. onResume fills the list once through refreshList,
 * which reads the lists from AntivirusApp.getDataStore() and renders each non-empty one with
 * addAppSection. When nothing is found, showEmptyState removes the stored Virus risk and hands
 * riskContainer an EmptyStateCallback. Uninstalls use the system uninstaller through
 * startActivityForResult, and each returned result starts the next queued app.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.ignoredapps.IgnoredAppsTaskParams;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.RiskViewContainer;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Views, lists and animations are package-private fields so that the listener classes in this
 * package, such as PulseAnimationListener2 and EmptyStateCallback, can read and change them
 * directly.
 */
public class VirusScreenFragment extends BaseScreenFragment
{
    ImageView shieldIcon;
    RelativeLayout scanLayout;
    ImageView scanIcon;
    /**
     * Started on shieldIcon by PulseAnimationListener2 when the fade begins;
     * FlashAnimationListener hides the shield when it ends.
     */
    TranslateAnimation slideAnimation;
    /**
     * Pulses scanIcon; PulseAnimationListener2 is its listener.
     */
    AlphaAnimation fadeAnimation;
    OvershootInterpolator overshootInterpolator;
    AccelerateInterpolator accelerateInterpolator;
    CustomTextView titleText;
    CustomTextView nameText;
    CustomTextView descText;
    CustomTextView sizeText;
    CustomTextView countText;
    /**
     * rowView, headerView and footerView are overwritten for every row and section that
     * addAppSection builds, so after a refresh they hold only the last ones added.
     */
    View rowView;
    View headerView;
    View footerView;
    LinearLayout rowLayout;
    LinearLayout emptyLayout;
    /**
     * Set from getActivity() on every onCreateView, and in onCreate and onStart only while still
     * null; listeners such as EmptyStateCallback use it as their Context.
     */
    Activity activity;
    Toolbar toolbar;
    View rootView;
    ScrollView scrollView;
    /**
     * Receives every section header, row, footer and card. refreshList clears it first, so a
     * refresh does not stack new sections on top of old ones.
     */
    RiskViewContainer riskContainer;
    /**
     * Filled from the data store: virusApps by getAppInfosByRiskScore(8), suspiciousApps by
     * getGraywareApps(7), riskyApps by getGraywareApps(6) and ignoredApps by getIgnoredApps.
     */
    List<NewAppInfo> virusApps;
    List<NewAppInfo> suspiciousApps;
    List<NewAppInfo> riskyApps;
    List<NewAppInfo> ignoredApps;
    /**
     * Kept from onCreateView because addAppSection inflates every header, row and footer with it,
     * so sections cannot be added before the view is created.
     */
    LayoutInflater inflater;
    CustomTextView uninstallButton;
    CustomTextView ignoreButton;
    CustomTextView sectionBg;
    CustomTextView sectionTitle;
    CustomTextView sectionCount;
    CustomTextView sectionHint;
    RelativeLayout backgroundLayout;
    /**
     * virus_dark color read in onCreate; applyStatusBarColor paints the toolbar and, on newer
     * devices, the status bar with it.
     */
    int statusBarColor;
    /**
     * Apps waiting for the system uninstaller. onActivityResult takes the head each time an
     * uninstall returns, so they run one at a time.
     */
    List<NewAppInfo> uninstallQueue = new ArrayList<>();
    int checkCount = 0;
    Handler handler = new Handler();
    /**
     * Passed to startActivityForResult in uninstallApp and matched in onActivityResult; results
     * carrying other codes are not handled there.
     */
    int uninstallRequestCode = 1;
    /**
     * Registered in onCreate for COM.LORLEBEX.PACKAGE_REMOVED and unregistered in onDestroy, so
     * the two calls must stay paired in those callbacks.
     */
    RefreshReceiver3 receiver = null;
    /**
     * Makes onResume call refreshList only on the fragment's first resume.
     */
    boolean dataLoaded = false;
    /**
     * The number shown in countText: the sum of the three lists with deep scan, otherwise the
     * virus list alone.
     */
    int totalCount = 0;
    /** Percent shown by ProgressAnimator, which steps it by 10 up to 100. */
    int progressValue = 0;

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.VirusScreen.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        statusBarColor = getActivity().getResources().getColor(R.color.virus_dark);
        overshootInterpolator = new OvershootInterpolator();
        accelerateInterpolator = new AccelerateInterpolator();

        // The receiver is registered before any view exists; getActivity() fills activity here
        // because onCreateView has not run yet.
        receiver = new RefreshReceiver3(this);
        if (this.activity == null) {
            this.activity = getActivity();
        }

        IntentFilter intentFilter = new IntentFilter("COM.LORLEBEX.PACKAGE_REMOVED");
        this.activity.registerReceiver(receiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();

        rootView = inflater.inflate(R.layout.fragment_virus_screen, container, false);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);



        countText = (CustomTextView) rootView.findViewById(R.id.txt_count);

        titleText = (CustomTextView) rootView.findViewById(R.id.txt_title);

        scrollView = (ScrollView) rootView.findViewById(R.id.appslist_scrollview);

        backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.virus_top_layout);

        backgroundLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.danger));
        // applyStatusBarColor needs activity, assigned above, for its status bar call.
        applyStatusBarColor();

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_empty);

        riskContainer = (RiskViewContainer) rootView.findViewById(R.id.linear_layout_list);

        shieldIcon = (ImageView) rootView.findViewById(R.id.image_shield_icon);
        scanLayout = (RelativeLayout) rootView.findViewById(R.id.relative_layout_scan);
        scanIcon = (ImageView) rootView.findViewById(R.id.img_logo);

        // Fades from transparent to 60% opacity over 1000 ms and back again, forever, so one full
        // pulse takes 2000 ms.
        fadeAnimation = new AlphaAnimation(0f, 0.6f);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setFillAfter(true);
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        fadeAnimation.setRepeatCount(Animation.INFINITE);

        // Moves the view vertically from 1.5 to -0.5 of its own height: a 100 px tall icon travels
        // from 150 px below its place to 50 px above it. The move accelerates, takes 2000 ms and
        // restarts from the bottom each time.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, -0.5f);
        slideAnimation.setInterpolator(accelerateInterpolator);
        slideAnimation.setDuration(2000);
        slideAnimation.setRepeatCount(Animation.INFINITE);
        slideAnimation.setRepeatMode(Animation.RESTART);

        // The listener is attached after startAnimation; an Animation fires onAnimationStart on
        // its first drawn frame, so PulseAnimationListener2 still receives it.
        scanIcon.setVisibility(View.VISIBLE);
        scanIcon.startAnimation(fadeAnimation);

        fadeAnimation.setAnimationListener(new PulseAnimationListener2(this));
        slideAnimation.setAnimationListener(new FlashAnimationListener(this));

        uninstallButton = (CustomTextView) rootView.findViewById(R.id.txt_uninstall);
        // Labels are upper-cased with the device's default locale, so they follow that language's
        // casing rules.
        uninstallButton.setText(getString(R.string.btn_uninstall).toUpperCase(Locale.getDefault()));
        uninstallButton.setOnClickListener(new UninstallClickListener6(this));

        ignoreButton = (CustomTextView) rootView.findViewById(R.id.txt_ignore);
        ignoreButton.setText(getString(R.string.btn_ignore).toUpperCase(Locale.getDefault()));
        ignoreButton.setOnClickListener(new IgnoreClickListener3(this));

        this.inflater = inflater;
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
    public void onStart() {
        super.onStart();
        de.greenrobot.event.EventBus.getDefault().register(this);

        if (this.activity == null) {
            this.activity = getActivity();
        }
    }

    @Override
    public void onResume() {
        // dataLoaded limits refreshList to the first resume, so returning to the fragment later
        // does not rebuild the list here.
        if (!dataLoaded) {
            refreshList();
        }
        dataLoaded = true;

        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate; the fragment is still attached during
        // onDestroy, so getActivity() is available.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onStop() {
        // Unregistering here balances the register in onStart, keeping the subscription to the
        // visible period.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Records the scan result as Virus risks in the data store. Example: with 2 apps at risk score
     * 8 and, under deep scan, 1 from getGraywareApps(7) and 3 from getGraywareApps(6), a risk with
     * "2" is inserted first and then one with "6".
     */
    @Override
    protected void onPrepareView() {
        virusApps = AntivirusApp.getDataStore().getAppInfosByRiskScore(8);

        if (virusApps != null && virusApps.size() > 0) {
            Risk risk = new Risk(RiskType.Virus, String.valueOf(virusApps.size()));
            AntivirusApp.getDataStore().insertRisk(risk);
        }

        if (AppDataHelper.isDeepScanEnabled()) {
            suspiciousApps = AntivirusApp.getDataStore().getGraywareApps(7);
            riskyApps = AntivirusApp.getDataStore().getGraywareApps(6);

            totalCount = (virusApps != null ? virusApps.size() : 0) + suspiciousApps.size() + riskyApps.size();
            if (totalCount > 0) {
                Risk risk = new Risk(RiskType.Virus, String.valueOf(totalCount));
                AntivirusApp.getDataStore().insertRisk(risk);
            }
        }
    }

    /**
     * Only finished events are logged. Success and failure write the same message at debug level,
     * and appending "" turns a null message into the text null.
     */
    public void onEventMainThread(IgnoredAppsTaskParams event) {
        if (event.isFinished()) {
            if (event.isSuccess()) {
                Log.d("AV", event.getMessage() + "");
            } else {
                Log.d("AV", event.getMessage() + "");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles each return from the uninstaller: RESULT_OK marks the host result with
        // setResultData(1), and RESULT_CANCELED is only logged. In both cases the next queued app
        // is then started.
        if (requestCode == this.uninstallRequestCode) {
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.d("AV", "virus result : uninstall failure");
                //uninstall failure
            } else if (resultCode == Activity.RESULT_OK) {
                Log.d("AV", "virus result : uninstall ok");
                ((ActivityMain) getActivity()).setResultData(1);
                //uninstall successful
            }

            // Queue example: with [A, B] queued, this result starts A and leaves [B]. A's result
            // starts B and leaves an empty queue. B's result finds the queue empty and stops.
            if (this.uninstallQueue.size() > 0) {
                Log.e("AV", "remove " + this.uninstallQueue.get(0).getPath());
                this.uninstallApp(this.uninstallQueue.get(0));
                this.uninstallQueue.remove(0);
            }
        }
    }

    /**
     * Rebuilds riskContainer from the data store. With deep scan and a total above zero, up to
     * four sections are added in the order virus, suspicious, risky, ignored; the ignored section
     * has no checkboxes and unflags its apps. A total of zero shows the empty state, where
     * EmptyStateCallback can still add the ignored section. Without deep scan only virusApps is
     * shown, under the literal name Virus.
     */
    public void refreshList() {
        // The container is null before onCreateView, so the clear is skipped then; countText below
        // is used without a check, so refreshList needs the view.
        if (riskContainer != null) {
            riskContainer.removeAllViews();
        }
        this.virusApps = AntivirusApp.getDataStore().getAppInfosByRiskScore(8);
        this.suspiciousApps = AntivirusApp.getDataStore().getGraywareApps(7);
        this.riskyApps = AntivirusApp.getDataStore().getGraywareApps(6);

        ignoredApps = AntivirusApp.getDataStore().getIgnoredApps();

        if (AppDataHelper.isDeepScanEnabled()) {
            // For example, 3 + 1 + 0 sets countText to 4 and adds the sections.
            totalCount = virusApps.size() + suspiciousApps.size() + riskyApps.size();

            countText.setText(Integer.toString(totalCount));

            if (totalCount > 0) {
                addAppSection(virusApps, R.color.virus_text, getResources().getString(R.string.deep_scan_native_header), true, true);
                addAppSection(suspiciousApps, R.color.orange, getResources().getString(R.string.deep_scan_suspicious_apps_header), true, true);
                addAppSection(riskyApps, R.color.riskyapp_text, getResources().getString(R.string.deep_scan_newRiskyApp_header), true, true);
                addAppSection(this.ignoredApps, R.color.orange_light, getResources().getString(R.string.deep_scan_ignored_apps_header), false, false);
            } else {
                showEmptyState();
            }
        } else {
            totalCount = virusApps != null ? virusApps.size() : 0;
            countText.setText(Integer.toString(totalCount));

            if (virusApps == null || virusApps.size() < 1) {
                showEmptyState();
            } else {
                addAppSection(virusApps, R.color.virus_text, "Virus", true, true);
            }
        }
    }

    final void applyStatusBarColor() {
        ((ActivityMain) getActivity()).setToolbarColor(statusBarColor);

        // Window.setStatusBarColor exists only from API 21 (Lollipop), hence the version check;
        // the toolbar is colored on every version.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(statusBarColor);
        }
    }

    /**
     * Posting with zero delay queues ProgressAnimator on the handler's looper instead of running
     * it inside showEmptyState.
     */
    private void scheduleEmptyCheck() {
        ProgressAnimator run = new ProgressAnimator(this);
        handler.postDelayed(run, 0);
    }

    /**
     * Launches the system uninstall screen for one app. The data URI takes the form
     * package:<name>, for example package:com.example.app. EXTRA_RETURN_RESULT asks the
     * uninstaller to report back, and that report drives onActivityResult and the queue.
     */
    final void uninstallApp(NewAppInfo info) {
        String str = info.getPackageName();
        final Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        intent.setData(Uri.parse(new StringBuilder().append("package:").append(str).toString()));
        intent.putExtra("android.intent.extra.RETURN_RESULT", true);



        startActivityForResult(intent, this.uninstallRequestCode);
    }

    /**
     * Asks whether the listed viruses should be ignored. It builds a ThemedMessageDialog with the
     * virus icon and color, reports the Dialog_Ignore_Virus_Confirmation screen name, and wires
     * IgnoreConfirmNoListener and IgnoreConfirmYesListener to the slots labelled No and Yes.
     */
    final void showUninstallConfirm() {
        final String text = getString(R.string.vi_dialog_message);
        final String title = getString(R.string.vi_dialog_title);
        final ThemedMessageDialog dialog = new ThemedMessageDialog(this.activity, R.drawable.ic_dialog_virus, title, text, R.color.virus_text);

        AntivirusUtils.setScreenName(this.activity, "Dialog_Ignore_Virus_Confirmation");
        IgnoreConfirmNoListener noListener = new IgnoreConfirmNoListener(this, dialog);
        IgnoreConfirmYesListener yesListener = new IgnoreConfirmYesListener(this, dialog);

        dialog.setButtonVisibilities(4, 0, 0);
        dialog.setListeners(noListener, null, yesListener);
        dialog.setPrimaryText(getString(R.string.button_no));
        dialog.setTertiaryText(getString(R.string.button_yes));
        // Not cancelable, so neither the back key nor a touch outside dismisses it; the user has
        // to answer through the buttons.
        dialog.setCancelable(false);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Appends one section to riskContainer: a header in colorRes with the title, the count as
     * "(n)" and a hint, then one row per app, then a footer. A null or empty list adds nothing.
     * ignoreApps sets each app's flag and the initial checkbox state; when showCheckbox is false
     * the box is INVISIBLE, keeping its space, and unchecked. Hints and checkbox drawables are
     * chosen by comparing sectionName with the localized header strings, so names such as Virus or
     * Ignored get neither unless they equal one of them.
     */
    public void addAppSection(List<NewAppInfo> apps, int colorRes, String sectionName, boolean ignoreApps, boolean showCheckbox) {
        if (apps != null) {
            if (apps.size() > 0) {
                // Inflated with a null parent, so the layout's own root layout params are dropped
                // and addView applies the container's defaults.
                headerView = this.inflater.inflate(R.layout.partial_risk_section_header, null);
                this.sectionBg = ((CustomTextView) this.headerView.findViewById(R.id.riskline));
                this.sectionBg.setBackgroundColor(this.activity.getResources().getColor(colorRes));
                this.sectionTitle = ((CustomTextView) this.headerView.findViewById(R.id.riskTitle));
                this.sectionTitle.setText(sectionName);
                this.sectionTitle.setTextColor(getResources().getColor(colorRes));
                this.sectionCount = ((CustomTextView) this.headerView.findViewById(R.id.riskCount));
                this.sectionCount.setTextColor(getResources().getColor(colorRes));
                this.sectionCount.setText("(" + apps.size() + ")");
                this.sectionHint = ((CustomTextView) this.headerView.findViewById(R.id.ignore_hint));
                if (sectionName.equals(getResources().getString(R.string.deep_scan_native_header))) {
                    this.sectionHint.setText(getResources().getString(R.string.deep_scan_to_remove));
                } else if (sectionName.equals(getResources().getString(R.string.deep_scan_suspicious_apps_header))) {
                    this.sectionHint.setText(getResources().getString(R.string.deep_scan_to_protect));
                } else if (sectionName.equals(getResources().getString(R.string.deep_scan_newRiskyApp_header))) {
                    this.sectionHint.setText(getResources().getString(R.string.deep_scan_to_protect2));
                }
                this.riskContainer.addView(this.headerView);
                Iterator<NewAppInfo> appIterator = apps.iterator();
                while (appIterator.hasNext()) {
                    NewAppInfo info = appIterator.next();
                    this.rowView = this.inflater.inflate(R.layout.partial_virus_listrow, null);
                    // Overwrites any flag the app already carried, so the section's ignoreApps
                    // argument decides the starting selection.
                    info.setFlagged(ignoreApps);
                    info.getPackageName();
                    this.nameText = (CustomTextView) this.rowView.findViewById(R.id.txt_name);
                    this.nameText.setText(info.getPath());
                    this.descText = (CustomTextView) this.rowView.findViewById(R.id.txt_desc);
                    // The description lists the virus name followed by each permission, each
                    // ending in a newline: name N with permissions P1 and P2 gives N\nP1\nP2\n.
                    // Without a virus name the text color is left unchanged.
                    StringBuilder sb = new StringBuilder();
                    if (info.getVirusName() != null) {
                        // Matching is case-insensitive: Adware.X and X.Adware both match through
                        // contains, RiskWare.Y matches by prefix, and any other name is colored
                        // high_risk.
                        String virusName = info.getVirusName();
                        // grayware categories are shown in the risky color, everything else as high risk
                        if (virusName.toLowerCase().startsWith("notvir") ||
                                virusName.toLowerCase().startsWith("payware") ||
                                virusName.toLowerCase().startsWith("pack") ||
                                virusName.toLowerCase().startsWith("pornware") ||
                                virusName.toLowerCase().startsWith("g-ware") ||
                                virusName.toLowerCase().startsWith("riskware") ||
                                virusName.toLowerCase().startsWith("tool") ||
                                virusName.toLowerCase().startsWith("avtest") ||
                                virusName.toLowerCase().startsWith("android.non-aggressive") ||
                                virusName.toLowerCase().contains("adware")) {



                            this.descText.setTextColor(getResources().getColor(R.color.riskyapp_text));
                        } else {
                            this.descText.setTextColor(getResources().getColor(R.color.high_risk));
                        }
                        sb.append(virusName + "\n");
                    }
                    if (info.getPermissions() != null) {
                        String[] permissions = info.getPermissions();
                        for (String permission : permissions) {
                            sb.append(permission + "\n");
                        }
                    }

                    this.descText.setText(sb.toString());

                    this.sizeText = ((CustomTextView) this.rowView.findViewById(R.id.txt_size));
                    this.sizeText.setText(PackageUtils.formatSize(info.getSize()));
                    this.rowLayout = ((LinearLayout) this.rowView.findViewById(R.id.virus_row));
                    ImageView iconView = (ImageView) this.rowView.findViewById(R.id.img_icon);
                    try {
                        // View.setBackground exists only from API 16 (Jelly Bean); older devices
                        // use setBackgroundDrawable.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            iconView.setBackgroundDrawable(getActivity().getPackageManager().getApplicationIcon(info.getPackageName()));
                        } else {
                            iconView.setBackground(getActivity().getPackageManager().getApplicationIcon(info.getPackageName()));
                        }
                    } catch (PackageManager.NameNotFoundException notFoundException) {
                        // When the package cannot be found, the launcher image is set instead of
                        // the app's icon.
                        iconView.setImageResource(R.drawable.ic_launcher);
                        notFoundException.printStackTrace();
                    }
                    CheckBox checkBox = (CheckBox) this.rowView.findViewById(R.id.check);
                    if (sectionName.equals(getResources().getString(R.string.deep_scan_native_header))) {
                        checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.ic_check_box_virus));
                    } else if (sectionName.equals(getResources().getString(R.string.deep_scan_suspicious_apps_header))) {
                        checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.ic_check_box));
                    } else if (sectionName.equals(getResources().getString(R.string.deep_scan_newRiskyApp_header))) {
                        checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.ic_check_box));
                    }
                    if (showCheckbox) {
                        checkBox.setChecked(ignoreApps);
                        // AppCheckListener3 receives the app object itself, not a row position.
                        checkBox.setOnClickListener(new AppCheckListener3(this, info));
                    } else {
                        checkBox.setVisibility(View.INVISIBLE);
                        checkBox.setChecked(false);
                    }
                    // A tap anywhere on the row goes to SingleUninstallListener for this app,
                    // including rows in sections without checkboxes.
                    this.rowLayout.setOnClickListener(new SingleUninstallListener(this, info));
                    this.riskContainer.addView(this.rowView);
                }
                this.footerView = this.inflater.inflate(R.layout.partial_risk_row_footer, null);
                this.riskContainer.addView(this.footerView);
            }
        }
    }

    /**
     * Used when there is nothing to list. It hides emptyLayout, deletes the stored Virus risk so
     * no old count remains, posts ProgressAnimator and installs EmptyStateCallback, whose
     * onFinished adds either the ignored section under deep scan or the rate and like cards.
     */
    public void showEmptyState()
    {
        // Logs the virus list size, or 0 when the list is null.
        Log.d("AV", "appInfoList.size()" + (this.virusApps != null ? this.virusApps.size() : 0));

        emptyLayout.setVisibility(View.GONE);
        AntivirusApp.getDataStore().deleteRisk(RiskType.Virus);

        scheduleEmptyCheck();

        riskContainer.setRemoveCallback(new EmptyStateCallback(this));
    }
}
