/*
 * Runs the Adups check screen. On start it submits a system app scan task, while a progress ring
 * animates to a random 40 to 89 percent over four seconds. When that animation ends,
 * ProgressEndListener starts a timer whose TimeoutCheckTask counts down remainingMs while the
 * fragment is resumed. Once the scan reports done, or about eight seconds pass without it, the
 * timer posts TimeoutFinishRunnable to fill the ring to 100 percent. showResult swaps the scanning
 * layout for the safe or affected layout and marks the Adups risk resolved; the helper classes
 * share this state by reading the package-private fields directly.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.appinfo.GenAppInfoData;
import com.lorlebex.antivirus.task.appinfo.GenSystemAppInfoTask;
import com.lorlebex.antivirus.ui.common.CustomRoundProgressBar2;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdupsFragment extends BaseScreenFragment {

    Activity activity;
    Toolbar toolbar;

    View rootView;
    RelativeLayout scanningLayout;
    TextView resultText;
    TextView progressText;
    CustomRoundProgressBar2 progressBar;
    RelativeLayout safeLayout;
    RelativeLayout affectedLayout;
    Button shareButton;

    List<NewAppInfo> appList = new ArrayList<>();
    String[] appNames;
    /**
     * Apps listed by path in showResult; when empty, the safe layout is shown instead.
     */
    List<NewAppInfo> affectedApps = new ArrayList<>();

    // for checking timeout
    int timeoutMs = 500;
    /**
     * Drops by timeoutMs on each timer tick while resumed. It starts at 0, so the first tick
     * already makes it -500, which finishes at once if the scan is done. An unfinished scan is
     * waited on until the value drops below -8000, which happens on the 17th tick, 8000 ms after
     * the timer starts.
     */
    int remainingMs = 0;
    /**
     * TimeoutCheckTask skips ticks while this is false, so time spent stopped does not count
     * toward the timeout.
     */
    boolean resumed = false;
    /**
     * Set by the scan task's done event on the main thread and read from the Timer thread by
     * TimeoutCheckTask.
     */
    boolean scanFinished = false;

    @Override
    public String getFragmentTag() {
        return AVFragment.Adups.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        resumed = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.adups_screen, container, false);
        scanningLayout = (RelativeLayout) rootView.findViewById(R.id.scanningLayout);

        resultText = (TextView) rootView.findViewById(R.id.result);
        progressText = (TextView) rootView.findViewById(R.id.value);
        progressBar = (CustomRoundProgressBar2) rootView.findViewById(R.id.roundProgressBar);
        progressBar.setRoundWidth(10);
        // With a maximum of 1000, ring values are ten times the percentages shown in the text.
        progressBar.setMaxProgress(1000);

        safeLayout = (RelativeLayout) rootView.findViewById(R.id.safeLayout);

        affectedLayout = (RelativeLayout) rootView.findViewById(R.id.affectedLayout);
        shareButton = (Button) rootView.findViewById(R.id.shareButton);

        toolbar = ((Toolbar) getActivity().findViewById(R.id.toolbar));
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));

        appNames = activity.getResources().getStringArray(R.array.AdupsTargetCompetitor);
		
        // Started here because it animates progressBar, which exists only after the lookups above.
        startProgressAnimation();

        shareButton.setOnClickListener(new ShareClickListener2(this));
        return rootView;
    }
	

	public void onEventMainThread(GenAppInfoData data) {
		// Events that are not done leave scanFinished unchanged.
		if (data.isDone()) {
			scanFinished = true;
		}
	}
	
	@Override
	public void onStop() {
        // Clearing resumed pauses the countdown while the fragment is stopped.
        resumed = false;
        EventBus.getDefault().unregister(this);
        super.onStop();
	}

	@Override
	public void onStart() {
		// Registering before submitting the task means its done event cannot arrive before this
		// fragment listens for it.
		EventBus.getDefault().register(this);

        GenAppInfoData genAppInfoData = new GenAppInfoData("GenSystemAppInfoEvent");
		GenSystemAppInfoTask genAppInfoTask = new GenSystemAppInfoTask(genAppInfoData);
		// A new scan is submitted on every onStart, so returning to the screen starts another one.
		TaskExecutor.getInstance().submit(genAppInfoTask);
		
		super.onStart();
	}
	
	@Override
	public void onResume() {
		resumed = true;
		super.onResume();
	}

    //【扫描界面】开始数值动画 random数值
    public void startProgressAnimation() {
        int resultNumber = new Random().nextInt(50) + 40; //save result number as int. will be val between 40 and 89
        // Animates from 0 to ten times the result; for example, 65 becomes 650 out of the bar's
        // 1000, which ProgressUpdateListener2 shows as "65".
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, resultNumber * 10);
        progressAnimator.setDuration(4000);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.start();   //starts randomly generated progress
        progressAnimator.addUpdateListener(new ProgressUpdateListener2(this));
        // ProgressEndListener starts the timeout timer once this four-second run ends.
        progressAnimator.addListener(new ProgressEndListener(this));
    }


    //将运行结果写入展示界面
    final void showResult() {
        // The share button appears for both outcomes, while only one of the safe and affected
        // layouts is made visible.
        scanningLayout.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.VISIBLE);

        if (affectedApps != null && affectedApps.size() > 0) {
            affectedLayout.setVisibility(View.VISIBLE);
            AntivirusUtils.logButtonClick(activity, "Adups_Result_Affected");
            StringBuilder results = new StringBuilder();

            for (NewAppInfo appInfo : affectedApps) {
                // One path per line, so three affected apps give three lines, each ending in a
                // newline.
                results.append(appInfo.getPath() + "\n");
            }

            String resultsString = results.toString();

            resultText.setText(resultsString);
        } else {
            safeLayout.setVisibility(View.VISIBLE);
            AntivirusUtils.logButtonClick(activity, "Adups_Result_Safe");
        }

        // The risk is marked resolved for both outcomes, not only when nothing was found.
        AntivirusApp.getDataStore().resolveRisk(RiskType.Adups);

        ActivityMain activityMain = (ActivityMain) getActivity();
        if (activityMain != null) {
        }
    }
}
