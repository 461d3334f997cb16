/*
 * Shows the About screen: the app, engine and database versions, a fixed icon list, a contributor
 * line, and links to the Facebook page, rating, privacy policy and EULA. onCreateView inflates the
 * layout, fills the views and hands this fragment to small listener and runnable classes, which
 * read and write its package-private fields directly. Tapping the update row starts an AV update
 * and a self-version check in parallel. Their results arrive through EventBus only while the
 * fragment is registered, between onStart and onStop, and each sets a flag so the shared progress
 * dialog closes only after both have reported. Toggling the list or the contributors animates the
 * version container's height from versionHeight, which is captured after the first layout.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.Contributor;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.avupdate.AVUpdateResult;
import com.lorlebex.antivirus.task.selfupdate.SelfUpdateResult;
import com.lorlebex.antivirus.task.selfupdate.SelfUpdateTask;
import com.lorlebex.antivirus.task.versioncheck.VersionCheckEvent;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AboutFragment extends ToolbarFragment {

    View rootView;
    Activity activity;

    CustomTextView dataVersionView, engineVersionView, contributorsView;
    ListView listView;
    LinearLayout versionLayout, expandLayout;
    ScrollView scrollView;
    /**
     * Set by the AV update and version check handlers; the progress dialog is dismissed only once
     * both are true.
     */
    boolean avUpdateDone = false;
    boolean selfUpdateDone = false;
    TextView expandToggle;
    /**
     * Created and shown by AvUpdateClickListener on each tap of the update row; null until the
     * first tap.
     */
    ProgressDialog progressDialog;


    /**
     * Parallel arrays loaded from resources: titles[i] is the label and drawableNames[i] the
     * drawable resource name for row i of the icon list.
     */
    String[] titles;
    String[] drawableNames;
    /**
     * Rebuilt by each populateContributors call and kept sorted.
     */
    List<Contributor> contributors;

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means the onEventMainThread handlers
        // receive results only while the fragment is started.
        de.greenrobot.event.EventBus.getDefault().register(this);
        Log.e("AV", "Fragment OnStart");
    }

    @Override
    public void onStop() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        // An empty engine or database version means the values are not available yet, so they are
        // loaded by a background task. Otherwise they are shown directly. The views already exist
        // here because onCreateView runs before onResume.
        if (AntivirusUtils.getEngineVersion().equalsIgnoreCase("") || AntivirusUtils.getDatabaseVersion().equalsIgnoreCase("")) {
            new AvInfoTask(AboutFragment.this, getActivity()).execute();
        } else {
            engineVersionView.setText(AntivirusUtils.getEngineVersion());
            dataVersionView.setText(AntivirusUtils.getDatabaseVersion());
        }
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        activity = getActivity();

        // Recolors the host activity's toolbar. The cast requires the host to be ActivityMain and
        // throws ClassCastException otherwise.
        int color = getActivity().getResources().getColor(R.color.about_toolbar_color);
        ((ActivityMain) getActivity()).setToolbarColor(color);

        rootView = inflater
                .inflate(R.layout.fragment_version, container, false);

        // set app version
        CustomTextView appVersion = (CustomTextView) rootView
                .findViewById(R.id.tv_about_app_version);

        dataVersionView = (CustomTextView) rootView
                .findViewById(R.id.tv_about_data_version);
        engineVersionView = (CustomTextView) rootView
                .findViewById(R.id.tv_about_engine_version);

        // the Chinese build hides the engine version row
        if ("com.lorlebex.antivirus.ts".equals(AntivirusApp.getAppContext().getPackageName())) {
            LinearLayout llAvEngineVersion = (LinearLayout) rootView
                    .findViewById(R.id.ll_av_engine_version);
            // INVISIBLE keeps the row's space in the layout, unlike GONE.
            llAvEngineVersion.setVisibility(View.INVISIBLE);
        }

        listView = (ListView) rootView.findViewById(R.id.list_of_icons);
        // The list only displays icons. Disabling it, together with ListTouchListener below, keeps
        // it from reacting to taps or drags.
        listView.setEnabled(false);

        contributorsView = (CustomTextView) rootView.findViewById(R.id.tv_contributors);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

        versionLayout = (LinearLayout) rootView.findViewById(R.id.ll_version_container);
        expandLayout = (LinearLayout) rootView.findViewById(R.id.ll_show_hidden_content);
        // Both arrays must be loaded before the adapter is created, because the adapter's getCount
        // and getView read them from this fragment.
        titles = getResources().getStringArray(R.array.level3_icon_title_array);
        drawableNames = getResources().getStringArray(R.array.level3_icon_image_array);
        DrawableListAdapter adapter = new DrawableListAdapter(this);
        listView.setAdapter(adapter);

        populateContributors();

        appVersion.setText(AntivirusUtils.getAppVersionName());


        // set click
        CustomTextView avUpdate = (CustomTextView) rootView.findViewById(R.id.tv_av_update);
        // Puts the refresh icon on the left; 0 means no drawable on the other sides.
        avUpdate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stat_refresh, 0, 0, 0);
        avUpdate.setOnClickListener(new AvUpdateClickListener(this));

        TextView listToggle = (TextView) rootView.findViewById(R.id.tv_about_toggle);
        TextView facebook = (TextView) rootView.findViewById(R.id.tv_about_facebook);
        TextView rateUs = (TextView) rootView.findViewById(R.id.tv_about_rate);
        TextView privacyPolicy = (TextView) rootView.findViewById(R.id.tv_about_privacy_policy);
        TextView eula = (TextView) rootView.findViewById(R.id.tv_about_eula);
        expandToggle = (TextView) rootView.findViewById(R.id.tv_show_hidden_content);


        listToggle.setOnClickListener(new ListToggleClickListener(this));
        facebook.setOnClickListener(new FacebookClickListener(this));


        rateUs.setOnClickListener(new RateClickListener(this));

        privacyPolicy.setOnClickListener(new PrivacyPolicyClickListener(this));

        eula.setOnClickListener(new EulaClickListener(this));

        expandToggle.setOnClickListener(new ContributorsToggleClickListener(this));



        // Must run after setAdapter because it measures the rows through the adapter. Sizing the
        // list to all its rows lets the outer ScrollView scroll it as part of the page.
        setListViewHeightToContent(listView);

        listView.setOnTouchListener(new ListTouchListener(this));


        // Posted so the height is read after the layout pass; until it runs, versionHeight stays
        // 0.
        versionLayout.post(new HeightMeasureRunnable(this));

        return rootView;
    }

    /**
     * Creates or clears the list and empties the text view, adds a fixed set of contributors and
     * sorts them by Contributor's own ordering. It then appends each name followed by a space.
     * Calling it again yields the same text, not duplicates.
     */
    private void populateContributors() {
        if(contributors == null) {
            contributors = new ArrayList<>();
        } else {
            contributors.clear();
        }
        contributorsView.setText("");

        Contributor contributor1 = new Contributor("Alice Baker", "alicebaker", R.drawable.default_avatar);
        Contributor contributor2 = new Contributor("Bob Carter", "bobcarter", R.drawable.default_avatar);
        Contributor contributor3 = new Contributor("Charlie Brooks", "charlieBrooks", R.drawable.default_avatar);
        Contributor contributor4 = new Contributor("Dana Evans", "dana_evans", R.drawable.default_avatar);
        Contributor contributor5 = new Contributor("Frank Green", "frank_green", R.drawable.default_avatar);
        Contributor contributor6 = new Contributor("Grace Hill", "graceHill", R.drawable.default_avatar);

        contributors.add(contributor1);
        contributors.add(contributor2);
        contributors.add(contributor3);
        contributors.add(contributor4);
        contributors.add(contributor5);
        contributors.add(contributor6);

        Collections.sort(contributors);

        for(Contributor contributor: contributors) {
            SpannableString ss = new SpannableString(contributor.getName() + " ");
            ContributorSpan cs = new ContributorSpan(AboutFragment.this, contributor);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.level3_version_text_color));

            // The contributor span covers only the name, not the trailing space, while the color
            // span covers both. Example: a 10-character name gives an 11-character string, with
            // the contributor span over 0..10 and the color span over 0..11.
            ss.setSpan(cs, 0, ss.length() - " ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(colorSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contributorsView.append(ss);
            // LinkMovementMethod passes taps on the text to the clickable spans in it; without it,
            // spans in a TextView get no clicks.
            contributorsView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Receives the self-version check result on the main thread and ignores unfinished events. A
     * finished event marks the self-update side done. With a new version it stores the download
     * URL and, only if requestPermissions returns true, submits a SelfUpdateTask for that URL.
     * Otherwise it shows an already-latest toast, or a network error toast in any other case.
     */
    public void onEventMainThread(VersionCheckEvent event) {
        Log.d("FragmentAbout", "VersionCheckEvent onEventMainThread");
        if (event.isFinished()) {
            selfUpdateDone = true;
            if (event.hasNewVersion()) {
                // hasNewVersion; the URL is kept for the download that follows a granted permission (207)
                String downloadUrl = event.getDownloadUrl();
                AppDataHelper.putStringPref("self_update_url_pref_key", downloadUrl);
                if (AntivirusUtils.requestPermissions(activity, AppConfig.storagePermissions, 207)) {
                    SelfUpdateResult result = new SelfUpdateResult("SelfUpdateEvent");
                    result.setUrl(downloadUrl);
                    result.setActivity(activity);
                    SelfUpdateTask task = new SelfUpdateTask(result);
                    TaskExecutor.getInstance().submit(task);
                    AntivirusUtils.logButtonClick(activity, "/Dialog_New_Version_Available/OK");
                }

            } else if (event.isLatestVersion()) {
                // stay in latest version
                Toast.makeText(AntivirusApp.getAppContext(), getResources().getString(R.string.av_already_on_latest_version), Toast.LENGTH_LONG).show();

            } else {
                // network error
                Toast.makeText(AntivirusApp.getAppContext(), getResources().getString(R.string.av_network_connection_error), Toast.LENGTH_LONG).show();

            }
            // Runs for every finished event, whatever the outcome, so the dialog can close once
            // the AV update has also finished.
            dismissProgressIfDone();
        }

    }

    /**
     * Reports the download outcome of a finished self-update: -1 shows a failure toast and 1 a
     * downloaded toast; any other code shows nothing.
     */
    public void onEventMainThread(SelfUpdateResult result) {
        Log.d("FragmentAbout", "SelfUpdateEvent onEventMainThread");
        if (result.isFinished()) {
            int code = result.getResultCode();
            if (-1 == code) {
                Toast.makeText(getContext(), getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
            } else if (1 == code) {
                Toast.makeText(getContext(), getResources().getString(R.string.selfupdate_haddownload), Toast.LENGTH_SHORT).show();
            }


        }
    }


    /**
     * Sets the list's height to fit every row so that it does not scroll inside the outer
     * ScrollView. Each row is measured with an unconstrained height, and the heights are summed
     * with the dividers between rows plus a fixed 40 px. Example: 3 rows of 60 px with a 2 px
     * divider give 180 + 2*2 + 40 = 224. Does nothing when there is no adapter.
     */
    public static void setListViewHeightToContent(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            // Takes the list's current width in UNSPECIFIED mode, so rows are not constrained by
            // it.
            int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            int totalHeight = 0;
            View view = null;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // Passes the previous row back as convertView, but DrawableListAdapter ignores it
                // and inflates a new row on each call.
                view = listAdapter.getView(i, view, listView);
                if (i == 0)
                    view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.measure(width, View.MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // With no rows the divider term is negative: for a 2 px divider, 0 + 2*(0-1) + 40 =
            // 38.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + 40;
            listView.setLayoutParams(params);
            listView.requestLayout();
        }
    }

    /**
     * Builds a view intent for the Facebook page. If the Facebook app is installed, it uses a deep
     * link whose form depends on whether the app's versionCode reaches a fixed threshold. If the
     * app is not installed, NameNotFoundException leads to a plain web URL intent instead.
     */
    public Intent createFacebookIntent() {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo("com.facebook.katana", 0);

            int versionCode = packageInfo.versionCode;
            Log.d("fcc", " " + versionCode);
            Uri uri;
            if (versionCode >= 3002850) {
                uri = Uri.parse("fb://facewebmodal/f?href="
                        + "https://www.facebook.com/ExamplePage");

            } else {
                uri = Uri.parse("fb://profile/" + "000000000000000");
            }
            return new Intent(Intent.ACTION_VIEW, uri);

        } catch (PackageManager.NameNotFoundException e) {
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/ExamplePage"));

        }
    }


    /**
     * Full height of the version container, set by HeightMeasureRunnable after the first layout.
     * It stays 0 until then, and with 0 every animation frame sets the height to 0.
     */
    int versionHeight = 0;

    /**
     * Animates a value from versionHeight down to 0 over 500 ms. HeightAnimatorListener turns each
     * value into the container's height, using it as is when opening and subtracting it from
     * versionHeight when closing. Example: with versionHeight 300 and a value of 100, the height
     * is 100 when opening and 200 when closing.
     */
    void animateVersionHeight(boolean isOpening) {
        Log.d("###", "llVersionHeight = " + versionHeight);
        ValueAnimator heightAnimator = ValueAnimator.ofInt(versionHeight, 0).setDuration(500);
        heightAnimator.start();
        heightAnimator.addUpdateListener(new HeightAnimatorListener(this, isOpening, heightAnimator));
    }


    @Override
    public String getFragmentTag() {
        return FragmentScreen.AboutScreen.fragmentTag;
    }

    /**
     * Posts the scroll to the current thread's message queue, so it runs after the current click
     * handling has returned.
     */
    void scrollToView(final View view) {
        Handler handler = new Handler();
        handler.post(new ScrollToViewRunnable(this, view));
    }

    /**
     * Receives the AV update result on the main thread and ignores unfinished results. A finished
     * result marks the AV side done and tries to close the dialog, then maps the status. 1 shows
     * the new engine and database versions, 0 means already latest, -1 to -3 mean failure, and -4
     * means an update is already in progress. Other values show nothing.
     */
    public void onEventMainThread(AVUpdateResult result) {
        if (result.isFinished()) {
            avUpdateDone = true;
            dismissProgressIfDone();
            if (1 == result.getStatus()) {
                Toast.makeText(AntivirusApp.getAppContext(), getResources().getString(R.string.av_update_done), Toast.LENGTH_LONG).show();

                engineVersionView.setText(result.getEngineVersion());
                dataVersionView.setText(result.getDbVersion());
            } else if (result.getStatus() == 0) {
                Toast.makeText(AntivirusApp.getAppContext(), getResources().getString(R.string.av_already_latest_version), Toast.LENGTH_LONG).show();
            } else if (-1 == result.getStatus()) {
                Toast.makeText(AntivirusApp.getAppContext(), getResources().getString(R.string.av_update_fail), Toast.LENGTH_LONG).show();
            } else if (-2 == result.getStatus()) {
                Toast.makeText(AntivirusApp.getAppContext(), getResources().getString(R.string.av_update_fail), Toast.LENGTH_LONG).show();
            } else if (-3 == result.getStatus()) {
                Toast.makeText(AntivirusApp.getAppContext(), getResources().getString(R.string.av_update_fail), Toast.LENGTH_LONG).show();
            } else if (-4 == result.getStatus()) {
                Toast.makeText(AntivirusApp.getAppContext(), getResources().getString(R.string.av_update_in_progress), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Closes the shared progress dialog only when both the AV update and the version check have
     * finished, whichever arrives last.
     */
    public void dismissProgressIfDone() {
        if (avUpdateDone && selfUpdateDone) {
            progressDialog.dismiss();
        }
    }
}
