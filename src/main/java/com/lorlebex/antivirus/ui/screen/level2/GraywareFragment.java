/*
 * Lists the grayware apps read from the app's data store as checkable rows and lets the user
 * uninstall or ignore the checked ones. The per-app flagged state on each NewAppInfo is the
 * selection, shared by the checkboxes, the uninstall button and the ignore dialog. Uninstalls run
 * one at a time: the button queues flagged apps in pendingUninstalls, and onActivityResult starts
 * the next one after each system uninstall screen returns. When the list is empty, the header
 * turns from red to green and rate and like cards are added once the risk container reports its
 * removal finished. A broadcast receiver lives from onCreate to onDestroy and EventBus delivery
 * from onStart to onStop.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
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

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.task.ignoredapps.IgnoredAppsTaskParams;
import com.lorlebex.antivirus.ui.card.CardDismissListener;
import com.lorlebex.antivirus.ui.card.ColoredCard;
import com.lorlebex.antivirus.ui.card.RateCardView;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.RemoveCallback;
import com.lorlebex.antivirus.ui.common.RiskViewContainer;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.IgnoreListUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * refreshAppList needs the views found in onCreateView and the saved inflater, so it must not run
 * before onCreateView.
 */
public class GraywareFragment extends BaseScreenFragment {

    private static final String TAG = "AV";

    Toolbar toolbar;
    View rootView;
    ScrollView scrollView;
    /**
     * itemLayout, itemView and the row text fields below are reassigned for every row in
     * refreshAppList, so after a rebuild they hold only the last row's views.
     */
    LinearLayout listLayout, itemLayout;
    RiskViewContainer riskContainer;
    /**
     * Reloaded on each refreshAppList call; the uninstall and ignore handlers iterate it, so it
     * must be loaded before either button is pressed.
     */
    List<NewAppInfo> appList;
    View itemView;
    CustomTextView appNameText, appDetailText, appSizeText, titleText, countText;
    LayoutInflater inflater;
    Activity activity;
    /**
     * Counts from 0 to 100 in steps of 10 while ProgressRunnable drives the red-to-green change on
     * the empty screen.
     */
    int progress = 0;
    Handler handler = new Handler();
    /**
     * Read by applyStatusBarColor, so it is always set before that call.
     */
    int statusColor;
    RelativeLayout rootLayout, headerLayout;
    ImageView sweepIcon, pulseIcon;
    AlphaAnimation pulseAnimation;
    TranslateAnimation sweepAnimation;
    CustomTextView uninstallButton, ignoreButton;
    OvershootInterpolator overshootInterpolator;
    AccelerateInterpolator accelerateInterpolator;
    /**
     * Only results carrying this code are handled in onActivityResult.
     */
    int uninstallRequestCode = 1;
    /**
     * Queue of flagged apps still to uninstall; index 0 is the next one shown.
     */
    List<NewAppInfo> pendingUninstalls = new ArrayList<NewAppInfo>();
    PackageRemovedReceiver packageRemovedReceiver = null;
    /**
     * Stays false until the first onResume has built the list; the receiver refreshes only after
     * that.
     */
    boolean listLoaded = false;

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.GraywareScreen.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        statusColor = activity.getResources().getColor(R.color.alert_red);
        overshootInterpolator = new OvershootInterpolator();
        accelerateInterpolator = new AccelerateInterpolator();

        packageRemovedReceiver = new PackageRemovedReceiver();
        // The receiver is tied to the fragment's lifetime rather than the view's, and it is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("COM.LORLEBEX.PACKAGE_REMOVED");
        activity.registerReceiver(packageRemovedReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again here because onCreateView can run on a new view for the same fragment.
        activity = getActivity();

        rootView = inflater.inflate(R.layout.graware_screen, container, false);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        countText = (CustomTextView) rootView.findViewById(R.id.count_text);

        titleText = (CustomTextView) rootView.findViewById(R.id.title_text);

        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);

        rootLayout = (RelativeLayout) rootView.findViewById(R.id.root_layout);
        // The screen starts red; only the empty-list progress turns it green.
        rootLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.screen_background_red));
        applyStatusBarColor(activity);

        listLayout = (LinearLayout) rootView.findViewById(R.id.list_layout);

        riskContainer = (RiskViewContainer) rootView.findViewById(R.id.risk_view_container);

        sweepIcon = (ImageView) rootView.findViewById(R.id.sweep_icon);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_layout);
        pulseIcon = (ImageView) rootView.findViewById(R.id.pulse_icon);

        // Fades from transparent to 60% opacity over one second, then reverses, forever.
        pulseAnimation = new AlphaAnimation(0.0f, 0.6f);
        pulseAnimation.setDuration(1000);
        pulseAnimation.setFillAfter(true);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(Animation.INFINITE);

        // Offsets are fractions of the icon's own size: Y runs from 1.5 to -0.5 heights, so each
        // two-second pass moves the icon upward by two of its heights and then restarts.
        sweepAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.5f,
                Animation.RELATIVE_TO_SELF, -0.5f);
        sweepAnimation.setInterpolator(accelerateInterpolator);
        sweepAnimation.setDuration(2000);
        sweepAnimation.setRepeatCount(Animation.INFINITE);
        sweepAnimation.setRepeatMode(Animation.RESTART);

        pulseIcon.setVisibility(View.VISIBLE);
        pulseIcon.startAnimation(pulseAnimation);

        // The listener is attached right after startAnimation; the start callback comes when the
        // view first draws the animation, so it still starts the sweep.
        pulseAnimation.setAnimationListener(new PulseAnimationListener());

        sweepAnimation.setAnimationListener(new SweepAnimationListener());

        uninstallButton = (CustomTextView) rootView.findViewById(R.id.action_uninstall);
        // Button labels are upper-cased with the default locale so the casing follows the user's
        // language.
        uninstallButton.setText(getString(R.string.button_uninstall).toUpperCase(java.util.Locale.getDefault()));
        uninstallButton.setOnClickListener(new UninstallClickListener2());

        ignoreButton = (CustomTextView) rootView.findViewById(R.id.action_ignore);
        ignoreButton.setText(getString(R.string.button_ignore).toUpperCase(java.util.Locale.getDefault()));
        ignoreButton.setOnClickListener(new IgnoreClickListener());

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
        // Needed for onEventMainThread to receive IgnoredAppsTaskParams; paired with the
        // unregister in onStop.
        EventBus.getDefault().register(this);
        if (null == activity) {
            activity = getActivity();
        }
    }

    @Override
    public void onResume() {
        // Builds the list only on the first resume; later changes come from the receiver, the
        // ignore dialog or explicit refreshes.
        if (!listLoaded) {
            refreshAppList();

        }
        listLoaded = true;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, using the same activity.
        activity.unregisterReceiver(packageRemovedReceiver);
        super.onDestroy();
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    protected void finishScreen() {
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or successful result both fall through to starting the next queued
        // uninstall, so the chain continues even if the user declines one app.
        if (requestCode == uninstallRequestCode) {
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.d(TAG, "virus result : uninstall failure");

            } else if (resultCode == Activity.RESULT_OK) {
                Log.d(TAG, "virus result : uninstall ok");
                ((ActivityMain) getActivity()).setResultData(1);
            }
            // uninstall the next pending app
            if (pendingUninstalls.size() > 0) {
                // Each result starts the head of the queue and removes it, e.g. with A, B, C
                // flagged the click starts A leaving [B, C]; A's result starts B leaving [C]; B's
                // result starts C leaving []; C's result starts nothing.
                Log.e(TAG, "remove " + pendingUninstalls.get(0).getPath());
                uninstallApp(pendingUninstalls.get(0));
                pendingUninstalls.remove(0);
            }
        }
    }

    public void refreshAppList() {
        // Clears old rows so a rebuild never shows duplicates.
        if (riskContainer != null)
            riskContainer.removeAllViews();

        // The argument 7 is passed as it stands; a null or empty result takes the empty-screen
        // branch below.
        appList = AntivirusApp.getDataStore().getGraywareApps(7);

        if (appList != null && appList.size() > 0) {
            // The count carries a trailing space because it is followed by other text in the
            // layout.
            countText.setText(Integer.toString(appList.size()) + " ");

            for (NewAppInfo newAppInfo : appList) {
                itemView = inflater.inflate(R.layout.settings_malware_item, null);

                // Every row starts selected, matching the checkbox being checked below, so both
                // buttons act on all apps until the user unticks some.
                newAppInfo.setFlagged(true); // by default, uninstall all malware
                newAppInfo.getPackageName();

                appNameText = (CustomTextView) itemView.findViewById(R.id.txt_app_name);
                appNameText.setText(newAppInfo.getPath());

                appDetailText = (CustomTextView) itemView.findViewById(R.id.txt_app_detail);
                StringBuilder detail = new StringBuilder();
                // Builds the detail text from the certificate string and then each summary line,
                // each ending in a newline; a null part is just skipped.
                if (newAppInfo.certificatesToString() != null)
                    detail.append(newAppInfo.certificatesToString() + "\n");
                if (newAppInfo.getSummary() != null) {
                    for (String detailString : newAppInfo.getSummary())
                        detail.append(detailString + "\n");
                }
                appDetailText.setText(detail.toString());

                appSizeText = (CustomTextView) itemView.findViewById(R.id.txt_app_size);
                appSizeText.setText(PackageUtils.formatSize(newAppInfo.getSize()));

                itemLayout = (LinearLayout) itemView.findViewById(R.id.layout_item);

                ImageView icon = (ImageView) itemView.findViewById(R.id.app_icon);
                // Before API 16 (Jelly Bean) only setBackgroundDrawable exists; on newer versions
                // setBackground is used.
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        icon.setBackgroundDrawable(getActivity().getPackageManager().getApplicationIcon(newAppInfo.getPackageName()));
                    } else {
                        icon.setBackground(getActivity().getPackageManager().getApplicationIcon(newAppInfo.getPackageName()));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package is no longer installed, the default icon is set as the image
                    // instead of the background.
                    icon.setImageResource(R.drawable.ic_appdefaulticon_96);
                    e.printStackTrace();
                }

                CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.check_item);
                checkBox.setChecked(true);
                // Toggling the box only changes the app's flagged state; nothing is removed until
                // a button is pressed.
                checkBox.setOnClickListener(new AppCheckListener(newAppInfo));

                // Tapping the row uninstalls that one app at once, skipping the queue; its result
                // still reaches onActivityResult, which then starts any app left in the queue.
                itemLayout.setOnClickListener(new AppItemClickListener3(newAppInfo));


                riskContainer.addView(itemView);
            }


        } else {
            //show done screen

            countText.setText(Integer.toString(appList == null ? 0 : appList.size()));
            // Hides the rows and the action buttons since there is nothing to act on.
            listLayout.setVisibility(View.GONE);

            // Starts the red-to-green color progress for the empty screen.
            scheduleProgress();

            // The cards are added only after the risk container calls back that its removal has
            // finished.
            riskContainer.setRemoveCallback(new RiskCardCallback());

        }
    }

    private void applyStatusBarColor(Activity activity) {
        // The toolbar color goes through ActivityMain, so the host activity must be that type.
        if (activity != null)
            ((ActivityMain) activity).setToolbarColor(statusColor);
        // Window status bar color exists only from API 21 (Lollipop).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(statusColor);
        }
    }

    private void scheduleProgress() {
        ProgressRunnable progressRunnable = new ProgressRunnable();
        // Delay 0 still queues the runnable on the handler instead of running it inline.
        handler.postDelayed(progressRunnable, 0);
    }

    private void uninstallApp(NewAppInfo newAppInfo) {
        String packageName = newAppInfo.getPackageName();

        // EXTRA_RETURN_RESULT asks the system uninstaller to return a result code, which drives
        // onActivityResult.
        Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        uninstallIntent.setData(Uri.parse("package:" + packageName));
        uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        startActivityForResult(uninstallIntent, uninstallRequestCode);
    }

    final void showIgnoreDialog() {
        String title = getString(R.string.note);
        String message = getString(R.string.ignore_selected_apps);

        final ThemedMessageDialog dialog = new ThemedMessageDialog(activity, R.drawable.icon_64, title, message, R.color.alert_red);
        AntivirusUtils.setScreenName(activity, "Dialog_Ignore_Gryware_Confirmation");
        IgnoreCancelListener ignoreCancelListener = new IgnoreCancelListener(dialog);
        IgnoreConfirmListener ignoreConfirmListener = new IgnoreConfirmListener(dialog);
        // The values 4 and 0 equal View.INVISIBLE and View.VISIBLE; only the cancel and confirm
        // slots get listeners.
        dialog.setButtonVisibilities(4, 0, 0);
        dialog.setListeners(ignoreCancelListener, null, ignoreConfirmListener);
        dialog.setTertiaryText(getString(R.string.action));
        dialog.setPrimaryText(getString(R.string.cancel));
        // Not cancelable, so the dialog closes only through its buttons.
        dialog.setCancelable(false);
        if (null != dialog)
            dialog.show();
    }

    class UninstallClickListener2 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((ActivityMain) activity).trackButtonClick("/" + FragFactory.AVFragment.GraywareScreen.gaScreenName + "/Uninstall");

            // Adds every flagged app to the queue; the first is started here and the rest from
            // onActivityResult.
            for (NewAppInfo app : appList)
                if (app.isFlagged())
                    pendingUninstalls.add(app);

            // Removes the head before uninstalling so onActivityResult never starts the same app
            // again.
            if (pendingUninstalls.size() > 0) {
                NewAppInfo toUninstall = pendingUninstalls.get(0);
                Log.e(TAG, "remove " + pendingUninstalls.get(0).getPath());
                pendingUninstalls.remove(0);
                uninstallApp(toUninstall);
            }
        }
    }

    class IgnoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((ActivityMain) activity).trackButtonClick("/" + FragFactory.AVFragment.GraywareScreen.gaScreenName + "/Ignore");

            showIgnoreDialog();
        }
    }

    class IgnoreCancelListener implements View.OnClickListener {
        private final ThemedMessageDialog dialog;

        IgnoreCancelListener(ThemedMessageDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Cancelling only closes the dialog and logs the choice; no flags change.
            this.dialog.cancel();
            StringBuilder screenName = new StringBuilder();
            screenName.append("/" + FragFactory.AVFragment.GraywareScreen.gaScreenName);
            screenName.append("/" + "Dialog_Ignore_Gryware_Confirmation");
            screenName.append("/" + "No");
            AntivirusUtils.logButtonClick(activity, screenName.toString());
        }
    }

    class IgnoreConfirmListener implements View.OnClickListener {
        private final ThemedMessageDialog dialog;

        IgnoreConfirmListener(ThemedMessageDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            StringBuilder screenName = new StringBuilder();
            screenName.append("/" + FragFactory.AVFragment.GraywareScreen.gaScreenName);
            screenName.append("/" + "Dialog_Ignore_Gryware_Confirmation");
            screenName.append("/" + "Yes");
            AntivirusUtils.logButtonClick(activity, screenName.toString());

            dialog.dismiss();

            // Every flagged app is marked trusted and collected, then saved to the ignore list and
            // written back to the data store before the rows are rebuilt.
            int ignoreCount = 0;
            List<NewAppInfo> ignoredApps = new ArrayList<NewAppInfo>();
            for (NewAppInfo app : appList)
                if (app.isFlagged()) {
                    app.setTrusted(true);
                    ignoredApps.add(app);
                    ignoreCount++;
                }
            // update list
            IgnoreListUtils.addIgnoredApps(ignoredApps);
            // Update flags in main list
            AntivirusApp.getDataStore().updateNewAppInfoList(appList);
            // Rebuilds the rows from the data store after the update above.
            refreshAppList();
            ((ActivityMain) getActivity()).setResultData(1);
            // Announces the ignore action to any receiver listening for this custom action.
            Intent adIntent = new Intent("COM.LORLEBEX.APP_IGNORED");
            activity.sendBroadcast(adIntent);
        }
    }

    class RiskCardCallback implements RemoveCallback {
        @Override
        public void onFinished() {
            // Skips adding cards if the fragment has left its activity before the removal
            // finished.
            if (isAdded()) {
                RateCardView rateCard = new RateCardView(activity);
                rateCard.init(R.layout.card_rate_us,
                        new RateUsCardListener2(),
                        null,
                        null);
                // Both cards are added with the same 500 argument and false flag, as they stand.
                riskContainer.addCard(rateCard.getCardView(), 500, false);

                ColoredCard like = new ColoredCard(activity);
                like.init(R.layout.card_rate_us,
                        new LikeUsCardListener2(),
                        null,
                        null);
                riskContainer.addCard(like.getCardView(), 500, false);
            }
        }

        class RateUsCardListener2 implements CardDismissListener {
            @Override
            public void dismiss() {
                ((ActivityMain) activity).trackCardClick("/" + FragFactory.AVFragment.GraywareScreen.gaScreenName + "/Rate Us");
                AntivirusUtils.rateAppInMarket(activity);
            }
        }

        class LikeUsCardListener2 implements CardDismissListener {
            @Override
            public void dismiss() {
                ((ActivityMain) activity).trackCardClick("/" + FragFactory.AVFragment.GraywareScreen.gaScreenName + "/Like Us");
                AntivirusUtils.openFacebookPage(activity);
            }
        }

    }

    class ProgressRunnable implements Runnable {

        @Override
        public void run() {
            Log.d(TAG, progress + "");
            // Reposts itself every 10 ms while progress is at most 90: runs at 0 to 90 make ten
            // red steps, the run at 90 raises progress to 100, and the next run takes the green
            // branch and does not repost, so the change takes about 100 ms.
            if (progress <= 90) {
                handler.postDelayed(this, 10);
                statusColor = activity.getResources().getColor(R.color.alert_red);
                progress += 10;
                rootLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.screen_background_red));

                applyStatusBarColor(activity);

            } else if (progress == 100) {
                // Final state: green background and green toolbar and status bar.
                statusColor = activity.getResources().getColor(R.color.okgreen);
                rootLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.screen_background_green));
                applyStatusBarColor(activity);
            }
        }
    }

    class PulseAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            // The sweep begins as soon as the pulse starts.
            sweepIcon.setVisibility(View.VISIBLE);
            sweepIcon.startAnimation(sweepAnimation);

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The pulse repeats forever, so this runs only when the animation is stopped.
            pulseIcon.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    class SweepAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Like the pulse, the sweep repeats forever, so this runs only when it is stopped.
            sweepIcon.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    class AppCheckListener implements View.OnClickListener {
        final NewAppInfo appInfo;

        AppCheckListener(NewAppInfo newAppInfo) {
            appInfo = newAppInfo;
        }
        @Override
        public void onClick(View view) {
            // Mirrors the box's new checked state into the app's flag, which the buttons read
            // later.
            CheckBox c = (CheckBox) view;
            if (c.isChecked()) {
                appInfo.setFlagged(true);
            } else {
                appInfo.setFlagged(false);
            }
        }
    }

    class AppItemClickListener3 implements View.OnClickListener {
        final NewAppInfo appInfo;

        AppItemClickListener3(NewAppInfo newAppInfo) {
            appInfo = newAppInfo;
        }
        @Override
        public void onClick(View view) {
            // Uses the same request code as the queued uninstalls, so its result also advances the
            // queue.
            uninstallApp(appInfo);
        }
    }

    class PackageRemovedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Refreshes only once the first onResume has loaded the list; an exception during
                // the refresh resets listLoaded to false.
                if (true == listLoaded) {
                    refreshAppList();
                } else {
                    listLoaded = false;
                }
            } catch (Exception e) {
                listLoaded = false;
            }
        }
    }

    public void onEventMainThread(IgnoredAppsTaskParams params) {
        // Only finished tasks are logged; success and failure both just log the message.
        if (params.isFinished()) {
            if (params.isSuccess()) {
                Log.d(TAG, params.getMessage() + "");
            } else {
                Log.d(TAG, params.getMessage() + "");
            }
        }
    }
}
