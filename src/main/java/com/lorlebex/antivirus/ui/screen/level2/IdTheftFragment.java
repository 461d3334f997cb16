/*
 * Runs the identity-theft scan screen. On creation it asks for a login or a network connection
 * when either is missing; when both are present it starts a ten-second progress animation and a
 * timer whose ticks a ScanProgressHandler turns into UI changes on the main thread. Each onResume
 * submits an IdTheftTask, and its IdTheftResult comes back through EventBus in onEventMainThread,
 * which stores the breaches in risks and turns the header red when any exist. The handler,
 * adapters and listeners read and write this fragment's package-private fields directly. Events
 * are only received between onStart and onStop.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.AccountInfo;
import com.lorlebex.antivirus.data.BreachInfo;
import com.lorlebex.antivirus.data.KeyValuePair;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.idtheft.IdTheftResult;
import com.lorlebex.antivirus.task.idtheft.IdTheftTask;
import com.lorlebex.antivirus.ui.common.CustomIDTheftProgressBar;
import com.lorlebex.antivirus.ui.common.CustomScrollTextView;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import de.greenrobot.event.EventBus;

/**
 * Main fragment of ID Theft level 2 screen.
 */
public class IdTheftFragment extends BaseScreenFragment {

    View rootView;
    Toolbar toolbar;
    Activity activity;
    RelativeLayout headerLayout;
    CustomIDTheftProgressBar progressBar;
    CustomTextView countText;
    CustomTextView titleText;
    CustomTextView statusText;
    CustomTextView shareText;
    CustomTextView warningText;
    CustomTextView detailText;
    CustomScrollTextView scrollText;
    ListView resultList;
    /**
     * Stays empty unless onCreateView finds a logged-in account and a network. Facebook accounts
     * get a fixed label instead of the username, and the value is shown in the status texts.
     */
    String accountName = "";
    /**
     * Written by ResultScrollListener with the number of rows up to the last visible one, whenever
     * the list is scrolled to its end.
     */
    int scrollPosition;
    LinearLayout warningLayout;


    /**
     * Replaced in onCreateView by the 20 title/detail pairs from loadRiskItems; each message 1
     * hands them to the scrolling text.
     */
    List<KeyValuePair> items = new ArrayList<>();
    /**
     * Starts empty so that sizes can be read before the scan result arrives. It is replaced by the
     * result's breach list, which may be null.
     */
    List<BreachInfo> risks = new ArrayList<>();
    /**
     * Created only when the scan ends with at least one breach.
     */
    ResultAdapter adapter = null;
    /**
     * Overwritten each time ResultAdapter binds a row, so it holds the adapter of the last row
     * bound.
     */
    StringListAdapter subAdapter = null;

    /**
     * Incremented by ProgressTimerTask on every run. Ticks 1 to 19 post message 1, and later ticks
     * post message 2; it also serves as the scroll offset of the scrolling text.
     */
    int tickCount = 0;
    /**
     * Counts breaches up on screen, one per tick, and only while risks is non-empty.
     */
    int shownCount = 0;

    /**
     * Scheduled once in startProgressTimer and cancelled by message 2. A cancelled java.util.Timer
     * throws IllegalStateException if anything is scheduled on it again.
     */
    final Timer timer = new Timer();
    /**
     * A plain Handler until onCreateView swaps in a ScanProgressHandler. The swap happens before
     * startProgressTimer, so the first tick already reaches the scan handler.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialogs do not stop creation. onCreateView checks both conditions again before it
        // starts the scan.
        if (AppDataHelper.getAccountUsername() == null) {
            String curAccount = getActivity().getResources().getString(R.string.account_name_unknown);
            AntivirusUtils.showLoginRequestDialog(getActivity(), curAccount);
        }
        if (!AntivirusUtils.isNetworkAvailable(AntivirusApp.getAppContext())) {
            AntivirusUtils.showConnectWifiDialog(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_id_theft, container, false);

        rootView = view;
        activity = getActivity();
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        headerLayout = (RelativeLayout) view.findViewById(R.id.id_theft_header);
        headerLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable
                .shape_id_theft));

        // Teal is the starting colour; onEventMainThread switches to red when breaches are found.
        setStatusColor(getResources().getColor(R.color.teal_grad_top));

        countText = (CustomTextView) rootView.findViewById(R.id.count_text);
        titleText = (CustomTextView) rootView.findViewById(R.id.title_text);
        statusText = (CustomTextView) rootView.findViewById(R.id.status_text);
        statusText.setText("");
        shareText = (CustomTextView) rootView.findViewById(R.id.share_text);
        progressBar = (CustomIDTheftProgressBar) rootView.findViewById(R.id.id_theft_progress);

        scrollText = (CustomScrollTextView) rootView.findViewById(R.id.id_theft_result_text);
        resultList = (ListView) rootView.findViewById(R.id.id_theft_result_list);
        items = loadRiskItems();

        warningLayout = (LinearLayout) rootView.findViewById(R.id.warning_layout);
        warningText = (CustomTextView) rootView.findViewById(R.id.warning_text);
        detailText = (CustomTextView) rootView.findViewById(R.id.warning_detail_text);

        // Without an account or a network, the status text stays empty, no animation runs and no
        // ticks arrive, so the screen keeps its initial layout.
        if (AppDataHelper.getAccountUsername() != null && AntivirusUtils.isNetworkAvailable(AntivirusApp.getAppContext())) {
            if (AppDataHelper.getAccountType() == AccountInfo.AccountType.FACEBOOK) {
                accountName = getString(R.string.status_name_facebook);
            } else {
                accountName = AppDataHelper.getAccountUsername();
            }
            statusText.setText(getResources().getString(R.string.status_scanning) + accountName);
            // The animation goes from 0 to 100 over 10000 ms. Reaching 100 resolves the IDTheft
            // risk in ProgressAnimatorListener, independently of the timer ticks.
            animateProgress(progressBar, 100, 10000);
            handler = new ScanProgressHandler(this);
            startProgressTimer();
        }

        resultList.setOnScrollListener(new ResultScrollListener(this));
        shareText.setOnClickListener(new ShareClickListener(this));

        return view;
    }

    @Override
    public void onStart() {
        // Registering here and unregistering in onStop means scan results are delivered only while
        // the fragment is started.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new task is submitted on every resume; its result comes back through
        // onEventMainThread.
        IdTheftResult event = new IdTheftResult("IDTheftEvent");
        IdTheftTask task = new IdTheftTask(event);
        TaskExecutor.getInstance().submit(task);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public String getFragmentTag() {
        return AVFragment.IDTheftScreen.fragmentTag;
    }

    /**
     * The toolbar is coloured through the host activity, which must be an ActivityMain for the
     * cast. The status bar is coloured only on API 21 and up, where Window.setStatusBarColor
     * exists.
     */
    private void setStatusColor(int color) {
        ActivityMain parent = (ActivityMain) getActivity();
        parent.setToolbarColor(color);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Builds 20 empty pairs, then fills each one by index with a key from the titles array and a
     * value from the details array. Both arrays need at least 20 entries, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private List<KeyValuePair> loadRiskItems() {
        List<KeyValuePair> items = new ArrayList<>();

        while (items.size() < 20) {
            items.add(new KeyValuePair());
        }

        String[] titles = getResources().getStringArray(R.array.text_id_theft_titles);
        String[] details = getResources().getStringArray(R.array.text_id_theft_details);

        for (int i = 0; i < items.size(); i++) {
            items.get(i).setKey(titles[i]);
            items.get(i).setValue(details[i]);
        }

        return items;
    }

    /**
     * The first tick comes after 1000 ms and the rest every 420 ms. The 20th tick, the first to
     * send message 2, therefore falls at 1000 + 19 × 420 = 8980 ms.
     */
    public void startProgressTimer() {
        final long delay = 1000;
        final long period = 420;
        timer.schedule(new ProgressTimerTask(this), delay, period);
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread. Unfinished results are ignored.
     * A finished result replaces risks even when its list is null, but the header turns red only
     * for at least one breach.
     */
    public void onEventMainThread(IdTheftResult result) {
        if (result.isFinished()) {
            risks = result.getBreaches();

            if (risks != null && risks.size() > 0) {
                headerLayout.setBackgroundDrawable(activity.getResources().getDrawable(R
                        .drawable.shape_id_theft_alert));
                setStatusColor(getResources().getColor(R.color.red));
            }
        }
    }

    /**
     * The update listener holds the fragment, so updates keep reaching it until the animation
     * ends.
     */
    public ValueAnimator animateProgress(final CustomIDTheftProgressBar progressBar, int end, int
            duration) {
        ValueAnimator animator = ValueAnimator.ofInt(0, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ProgressAnimatorListener(this, progressBar));
        animator.start();
        return animator;
    }
}
