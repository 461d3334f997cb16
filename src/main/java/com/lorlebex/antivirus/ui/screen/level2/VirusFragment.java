/*
 * Shows the virus scan results. refreshList reloads the virus, risk, adware and ignored app lists
 * from the data manager. It then either adds a colored section per non-empty list to riskContainer
 * through populateSection, or calls showEmptyState, after which RefreshListener fills the
 * container once its animation ends. Uninstalls run through the system uninstall screen one app at
 * a time: each result reaching onActivityResult starts the next app in pendingUninstalls. The
 * receiver stays registered from onCreate to onDestroy and the EventBus subscription from onStart
 * to onStop, and the views found in onCreateView must exist before refreshList runs.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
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

import de.greenrobot.event.EventBus;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.task.postignoredapps.PostIgnoredAppsRequest;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.RiskViewContainer;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VirusFragment extends ToolbarFragment {


    /**
     * Screen color, read in onCreate so it is ready when onCreateView calls applyStatusBarColor.
     */
    int accentColor;
    Activity activity;
    Toolbar toolbar;
    OvershootInterpolator overshootInterpolator;
    AccelerateInterpolator accelerateInterpolator;


    /**
     * Apps waiting to be uninstalled; onActivityResult takes the head after each uninstall result.
     */
    List<NewAppInfo> pendingUninstalls = new ArrayList<>();
    int pendingCount = 0;
    /**
     * Created along with the fragment, so it posts to the looper of the thread that built it.
     * scheduleEmptyCheck uses it.
     */
    Handler handler = new Handler();

    /**
     * Request code passed to startActivityForResult in uninstallApp and matched in
     * onActivityResult.
     */
    int uninstallRequestCode = 1;
    UninstallReceiver receiver = null;
    /**
     * Set after the first onResume so the list is built only once; later resumes keep the existing
     * rows.
     */
    boolean resumed = false;


    @Override
    public String getFragmentTag() {
        return FragmentScreen.VirusScreen.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accentColor = getActivity().getResources().getColor(R.color.colorVirus);
        overshootInterpolator = new OvershootInterpolator();
        accelerateInterpolator = new AccelerateInterpolator();
        // The receiver listens for the app-specific action below and is unregistered in onDestroy,
        // the matching end of this lifecycle.
        receiver = new UninstallReceiver(this);
        if (activity == null) {
            activity = getActivity();
        }
        IntentFilter uninstallFilter = new IntentFilter("COM.LORLEBEX.PACKAGE_REMOVED");
        activity.registerReceiver(receiver, uninstallFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // Every view below is looked up once here. refreshList, populateSection and showEmptyState
        // rely on these fields being set.
        rootView = inflater.inflate(R.layout.fragment_virus, container, false);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        countView = (CustomTextView) rootView.findViewById(R.id.count_text);
        subtitleView = (CustomTextView) rootView.findViewById(R.id.title_text);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_layout);
        headerLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.nav_virus));
        // Needs accentColor and activity, both of which are set before this point.
        applyStatusBarColor();
        listLayout = (LinearLayout) rootView.findViewById(R.id.risk_list);
        riskContainer = (RiskViewContainer) rootView.findViewById(R.id.risk_view_container);
        arrowIcon = (ImageView) rootView.findViewById(R.id.arrow_icon);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_view_container);
        scanIcon = (ImageView) rootView.findViewById(R.id.scan_icon);


        //animation
        fadeAnimation = new AlphaAnimation(0.0f, 0.6f);
        // Fades the scan icon back and forth between fully transparent and 0.6 opacity over one
        // second, without end. Fill-after keeps the last alpha if the animation stops.
        fadeAnimation.setDuration(1000);
        fadeAnimation.setFillAfter(true);
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        fadeAnimation.setRepeatCount(Animation.INFINITE);
        // Moves the arrow vertically from 1.5 to -0.5 times its own height, which is upward by two
        // heights. It speeds up as it moves and restarts every two seconds.
        arrowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.5F, Animation.RELATIVE_TO_SELF, -0.5F);
        arrowAnimation.setInterpolator(accelerateInterpolator);
        arrowAnimation.setDuration(2000);
        arrowAnimation.setRepeatCount(Animation.INFINITE);
        arrowAnimation.setRepeatMode(Animation.RESTART);
        scanIcon.setVisibility(View.VISIBLE);
        // The fade begins on the next drawn frame, so the listener set just after still receives
        // onAnimationStart and starts the arrow animation through ArrowAnimationListener.
        scanIcon.startAnimation(fadeAnimation);
        fadeAnimation.setAnimationListener(new ArrowAnimationListener(this));
        arrowAnimation.setAnimationListener(new HideAnimationListener(this));


        primaryButton = (CustomTextView) rootView.findViewById(R.id.primary_button);
        // Button labels are upper-cased in the device's default locale.
        primaryButton.setText(getString(R.string.longname_button_uninstall).toUpperCase(Locale.getDefault()));
        primaryButton.setOnClickListener(
                new UninstallClickListener9(this)
        );
        secondaryButton = (CustomTextView) rootView.findViewById(R.id.secondary_button);
        secondaryButton.setText(getString(R.string.longname_button_ignore).toUpperCase(Locale.getDefault()));
        secondaryButton.setOnClickListener(
                new IgnoreClickListener6(this)
        );

        // Kept for populateSection, which inflates headers, rows and footers after this method
        // returns.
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
        EventBus.getDefault().register(this);
        if (activity == null) {
            activity = getActivity();
        }
    }

	@Override
	public void onResume() {
        // Only the first resume builds the list, so coming back to this fragment later does not
        // rebuild the rows here.
        if (!resumed) {
            refreshList();
        }
        resumed = true;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call made in onCreate.
        getActivity().unregisterReceiver(receiver);
    }

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

    @Override
    protected void onPrepareView() {
        // When getAppsByRisk(8) returns at least one app, saves that count as the Virus threat
        // entry.
        virusList = AntivirusApp.getDataManager().getAppsByRisk(8);
        if (virusList != null && virusList.size() > 0) {
            ThreatEntry entry = new ThreatEntry(RiskType.Virus, String.valueOf(virusList.size()));
            AntivirusApp.getDataManager().saveThreatEntry(entry);
        }
        // With risk scanning on, the Virus entry is saved again with the total of all three lists.
        // For example, 2, 1 and 3 apps save "2" and then "6".
        if (AppDataHelper.isRiskScanEnabled()) {
            riskList = AntivirusApp.getDataManager().getAppsByRiskLevel(7);
            adwareList = AntivirusApp.getDataManager().getAppsByRiskLevel(6);
            totalCount = virusList.size() + riskList.size() + adwareList.size();
            if (totalCount > 0) {
                ThreatEntry entry = new ThreatEntry(RiskType.Virus, String.valueOf(totalCount));
                AntivirusApp.getDataManager().saveThreatEntry(entry);
            }
        }
    }


    LayoutInflater inflater;
    CustomTextView primaryButton;
    CustomTextView secondaryButton;
    CustomTextView subtitleView;
    CustomTextView countView;
    View rootView;
    RelativeLayout headerLayout;
    CustomTextView itemNameView;
    CustomTextView itemDetailView;
    CustomTextView itemSizeView;
    LinearLayout itemClickArea;
    View itemRow;
    RiskViewContainer riskContainer;
    View sectionView;
    View sectionFooter;
    List<NewAppInfo> virusList;
    List<NewAppInfo> riskList;
    List<NewAppInfo> adwareList;
    List<NewAppInfo> ignoredList;
    ScrollView scrollView;
    CustomTextView sectionHeader;
    LinearLayout listLayout;
    ImageView arrowIcon;
    CustomTextView sectionTitle;
    CustomTextView sectionAction;
    CustomTextView sectionCount;
    int totalCount = 0;
    RelativeLayout emptyLayout;
    ImageView scanIcon;
    TranslateAnimation arrowAnimation;
    AlphaAnimation fadeAnimation;

    /**
     * Handles the result of posting ignored apps. Once the request has finished, it logs the
     * status code whether or not the request succeeded; unfinished events are ignored.
     */
    public void onEventMainThread(PostIgnoredAppsRequest event) {
        if (event.isFinished()) {
            if (event.isSuccess()) {
                Log.d("AV", "" + event.getStatusCode());
            } else {

                Log.d("AV", "" + event.getStatusCode());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both cancelled and successful uninstalls are logged; only a successful one reports
        // result data 1 to ActivityMain.
        if (requestCode == uninstallRequestCode) {
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.d("AV", "virus result : uninstall failure");
            } else if (resultCode == Activity.RESULT_OK) {
                Log.d("AV", "virus result : uninstall ok");
                ((ActivityMain) getActivity()).setResultData(1);
            }
            // uninstall the next queued app, if any
            if (pendingUninstalls.size() > 0) {
                // Whatever the result, the head of the queue is started first and then removed.
                // With three queued apps, three results in turn each take and uninstall one.
                Log.e("AV", "remove " + pendingUninstalls.get(0).getMd5Hash());
                uninstallApp(pendingUninstalls.get(0));
                pendingUninstalls.remove(0);
            }
        }
    }

    public void refreshList() {

        // May be null if onCreateView has not run yet. Clearing first keeps repeated calls from
        // stacking duplicate sections.
        if (riskContainer != null) {
            riskContainer.removeAllViews();
        }
        // All four lists are reloaded on every call, even when risk scanning is off and only the
        // virus list is shown.
        virusList = AntivirusApp.getDataManager().getAppsByRisk(8);
        riskList = AntivirusApp.getDataManager().getAppsByRiskLevel(7);
        adwareList = AntivirusApp.getDataManager().getAppsByRiskLevel(6);
        ignoredList = AntivirusApp.getDataManager().getIgnoredApps();

        if (AppDataHelper.isRiskScanEnabled()) {
            // Ignored apps are not counted. For example, 2 virus, 1 risk and 0 adware apps show 3,
            // and populateSection skips the empty adware list.
            totalCount = virusList.size() + riskList.size() + adwareList.size();
            countView.setText(Integer.toString(totalCount));

            if (totalCount > 0) {
                populateSection(virusList, R.color.virus, getResources().getString(R.string.virus), true, true);
                populateSection(riskList, R.color.advertise, getResources().getString(R.string.risk), true, true);
                populateSection(adwareList, R.color.risk, getResources().getString(R.string.adware), true, true);
                // Ignored apps are listed last, without checkboxes or actions.
                populateSection(ignoredList, R.color.advise, getResources().getString(R.string.ignored), false, false);
            } else {
                showEmptyState();
            }
        } else {
            // With risk scanning off, only the virus list is counted and shown.
            totalCount = virusList.size();
            countView.setText(Integer.toString(totalCount));
            if (virusList != null && virusList.size() >= 1) {
                populateSection(virusList, R.color.virus, getResources().getString(R.string.virus), true, true);
            } else {
                showEmptyState();
            }
        }

    }

    /**
     * Colors the toolbar with accentColor, and also the status bar on API 21 and above, where
     * Window.setStatusBarColor exists.
     */
    final void applyStatusBarColor() {
        ((ActivityMain) getActivity()).setToolbarColor(accentColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(accentColor);
        }
    }

    /**
     * Posts ProgressRunnable3 with no delay, so it runs on a later pass of the handler's message
     * loop rather than inside the current call.
     */
    private void scheduleEmptyCheck() {
        ProgressRunnable3 pRun = new ProgressRunnable3(this);
        handler.postDelayed(pRun, 0);
    }

    /**
     * Opens the system uninstall screen for the app's package. EXTRA_RETURN_RESULT asks for a
     * result, which arrives in onActivityResult under uninstallRequestCode.
     */
    final void uninstallApp(NewAppInfo rms) {
        String pn = rms.getPackageName();
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        Uri packageUri = null;
        // The URI has the form "package:<name>", which the uninstall action expects.
        packageUri = Uri.parse("package:" + pn);
        intent.setData(packageUri);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        startActivityForResult(intent, uninstallRequestCode);
    }



    /**
     * Shows a non-cancelable ignore confirmation dialog in the virus colors, logs it as a screen,
     * and hands the dialog to both button listeners.
     */
    final void showIgnoreDialog() {
        String msg = getString(R.string.general_dialog_ignore_virus_message);
        String title = getString(R.string.general_dialog_ignore_virus_title);

        ThemedMessageDialog tmd = new ThemedMessageDialog(activity, R.drawable.bg_headline_virus, title, msg, R.color.virus);
        AntivirusUtils.setScreenName(activity, "Dialog_Ignore_Virus_Confirmation");
        IgnoreNoClickListener left = new IgnoreNoClickListener(this, tmd);
        final IgnoreYesClickListener right = new IgnoreYesClickListener(this, tmd);

        tmd.setButtonVisibilities(View.INVISIBLE, View.VISIBLE, View.VISIBLE);
        tmd.setListeners(left, null, right);

        tmd.setTertiaryText(getString(R.string.longname_button_cancel));
        tmd.setPrimaryText(getString(R.string.general_dialog_button_ignore));
        tmd.setCancelable(false);
        if (tmd != null) {
            tmd.show();
        }
    }


    /**
     * Appends one section to riskContainer: a header in sectionColor with the name and an "(n)"
     * count, one row per app, then a footer. A null or empty list adds nothing. docheckbox sets
     * each app's locked flag and, when enablAction is true, the initial checkbox state. When
     * enablAction is false, the checkbox is hidden and unchecked. Section fields such as
     * sectionView are reused on each call and keep only the last section's views.
     */
    public void populateSection(final List<NewAppInfo> appInfoList, int sectionColor, String sectionName, boolean docheckbox, boolean enablAction) {

        if (appInfoList != null && appInfoList.size() > 0) {
            sectionView = inflater.inflate(R.layout.list_item_header, null);
            sectionHeader = (CustomTextView) sectionView.findViewById(R.id.risk_head);
            sectionHeader.setBackgroundColor(activity.getResources().getColor(sectionColor));
            sectionTitle = (CustomTextView) sectionView.findViewById(R.id.risk_name);
            sectionTitle.setText(sectionName);
            sectionTitle.setTextColor(getResources().getColor(sectionColor));
            sectionCount = (CustomTextView) sectionView.findViewById(R.id.risk_number);
            sectionCount.setTextColor(getResources().getColor(sectionColor));
            sectionCount.setText("(" + appInfoList.size() + ")");

            sectionAction = (CustomTextView) sectionView.findViewById(R.id.risk_action);
            // The action text is chosen by comparing the name with the virus, risk and adware
            // strings; any other name keeps the layout's own text.
            if (sectionName.equals(getResources().getString(R.string.virus))) {
                sectionAction.setText(getResources().getString(R.string.an_uninstall));
            } else if (sectionName.equals(getResources().getString(R.string.risk))) {
                sectionAction.setText(getResources().getString(R.string.question_issue));
            } else if (sectionName.equals(getResources().getString(R.string.adware))) {
                sectionAction.setText(getResources().getString(R.string.question_advertise));
            }
            riskContainer.addView(sectionView);
            for (NewAppInfo appInfo : appInfoList) {

                itemRow = inflater.inflate(R.layout.list_item, null);
                final NewAppInfo app = appInfo;
                appInfo.setLocked(docheckbox);
                String appName = app.getPackageName();
                itemNameView = (CustomTextView) itemRow.findViewById(R.id.title);
                // The title shows the app's MD5 hash, not its package name.
                itemNameView.setText(appInfo.getMd5Hash());
                itemDetailView = (CustomTextView) itemRow.findViewById(R.id.detail);
                StringBuilder sb = new StringBuilder();
                if (appInfo.getVirusName() != null) {
                    String virusName = appInfo.getVirusName();
                    // Matches the virus name without regard to case. "Riskware.X" starts with
                    // "riskware" and "Android.Adware.Y" contains "adware", so both get the risk
                    // color, while "Trojan.Z" matches nothing and stays light gray.
                    if (virusName.toLowerCase().startsWith("notvir")
                            || virusName.toLowerCase().startsWith("payware")
                            || virusName.toLowerCase().startsWith("pack")
                            || virusName.toLowerCase().startsWith("pornware")
                            || virusName.toLowerCase().startsWith("g-ware")
                            || virusName.toLowerCase().startsWith("riskware")
                            || virusName.toLowerCase().startsWith("tool")
                            || virusName.toLowerCase().startsWith("avtest")
                            || virusName.toLowerCase().startsWith("android.non-aggressive")
                            || virusName.toLowerCase().contains("adware")) {
                        itemDetailView.setTextColor(getResources().getColor(R.color.risk));

                    } else {
                        itemDetailView.setTextColor(getResources().getColor(R.color.gray_light));
                    }
                    // The detail text is the virus name followed by each alias, one per line, with
                    // every line ending in a newline.
                    sb.append(virusName + "\n");
                }

                if (appInfo.getAliases() != null) {
                    String[] aliases = appInfo.getAliases();
                    for (String alias : aliases) {
                        sb.append(alias + "\n");
                    }
                }
                itemDetailView.setText(sb.toString());
                itemSizeView = (CustomTextView) itemRow.findViewById(R.id.size);
                itemSizeView.setText(PackageUtils.formatSizeCompact(appInfo.getFileSize()));

                itemClickArea = (LinearLayout) itemRow.findViewById(R.id.row_layout);
                ImageView itemIcon = (ImageView) itemRow.findViewById(R.id.icon);
                try {
                    // Before Jelly Bean (API 16) only setBackgroundDrawable exists, so later
                    // versions use setBackground. The installed app's icon is set as the
                    // background, not as the image.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        itemIcon.setBackgroundDrawable(getActivity().getPackageManager()
                                .getApplicationIcon(app.getPackageName()));
                    } else {
                        itemIcon.setBackground(getActivity().getPackageManager()
                                .getApplicationIcon(app.getPackageName()));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that the package manager cannot find falls back to the generic
                    // risk image.
                    itemIcon.setImageResource(R.drawable.ic_risk);
                    e.printStackTrace();
                }

                final CheckBox checkBox = (CheckBox) itemRow.findViewById(R.id.checkbox);
                // Virus rows get the virus checkbox style, and risk and adware rows share the
                // advertise style. Other sections keep the default.
                if (sectionName.equals(getResources().getString(R.string.virus))) {
                    checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.checkbox_virus));
                } else if (sectionName.equals(getResources().getString(R.string.risk))) {
                    checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.checkbox_advertise));
                } else if (sectionName.equals(getResources().getString(R.string.adware))) {
                    checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.checkbox_advertise));
                }
                // With enablAction false, the checkbox is INVISIBLE rather than GONE, so the row
                // keeps its space and alignment.
                if (enablAction) {
                    checkBox.setChecked(docheckbox);
                    checkBox.setOnClickListener(
                            new CheckBoxClickListener2(this, app)
                    );
                } else {
                    checkBox.setVisibility(View.INVISIBLE);
                    checkBox.setChecked(false);
                }
                // The whole row area gets a RemoveItemClickListener bound to this app, whether or
                // not the checkbox is shown.
                itemClickArea.setOnClickListener(
                        new RemoveItemClickListener(this, app)
                );
                riskContainer.addView(itemRow);
            }
            sectionFooter = inflater.inflate(R.layout.list_item_footer, null);
            riskContainer.addView(sectionFooter);
        }

    }



    /**
     * Switches to the empty state. It hides the result list, clears the stored Virus risk type and
     * posts ProgressRunnable3. Once riskContainer's animation ends, RefreshListener adds cards or
     * the ignored list.
     */
    public void showEmptyState() {
        // Reads virusList, so refreshList must have loaded it first.
        Log.d("AV", "appInfoList.size()" + virusList.size());
        listLayout.setVisibility(View.GONE);
        AntivirusApp.getDataManager().clearRiskType(RiskType.Virus);
        scheduleEmptyCheck();
        riskContainer.runOnAnimationEnd(
                new RefreshListener(this));
    }
}
