/*
 * Screen listing leftover folders under external storage, read from a semicolon-joined preference,
 * with each folder's size, a checkbox selecting it and a total in the summary. Tapping clean drops
 * the checked folders from residualPaths and submits a CleanResidualFilesTask. Its completion
 * event, received on the main thread through EventBus while the fragment is started, shows a
 * dialog for 1.5 s, after which ResidualRefreshTask stores the remaining list and updated risk and
 * redraws. With no folders left, the card container gets a callback that may add rate and like
 * cards. Three decorative icons loop through randomly chosen translate animations.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.cleanup.CleanResidualFilesTask;
import com.lorlebex.antivirus.task.cleanup.ResidualCleanEvent;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.RiskViewContainer;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ResidualFilesFragment extends BaseScreenFragment {

    View rootView;

    CustomTextView cleanButton;
    LinearLayout bodyLayout;
    RiskViewContainer container;
    CustomTextView summaryView;
    /**
     * The three floating icons, indexed like iconAnimations; the animation listeners hide and show
     * entries by that index.
     */
    ImageView[] iconViews;

    TranslateAnimation[] iconAnimations;

    Activity activity;
    /**
     * Folders checked for cleanup. Each refresh adds every listed folder, and FolderCheckListener
     * removes or re-adds a folder as its box is tapped.
     */
    List<String> selectedPaths;
    /**
     * Folders still treated as residual, as paths relative to the external storage root.
     * cleanResidualFiles removes the selected ones, and ResidualRefreshTask writes what is left
     * back to the preference.
     */
    List<String> residualPaths;

    /**
     * Kept from onCreateView so refreshBodyView can inflate rows; the row fields below hold only
     * the row currently being built.
     */
    LayoutInflater inflater;
    View itemView;

    CustomTextView sizeView;
    CustomTextView nameView;
    LinearLayout itemLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_residual, container, false);
        cleanButton = (CustomTextView) rootView.findViewById(R.id.clean_button);
        bodyLayout = (LinearLayout) rootView.findViewById(R.id.residualContentBody);
        this.container = (RiskViewContainer) rootView.findViewById(R.id.residual_card_container);
        summaryView = (CustomTextView) rootView.findViewById(R.id.levelTwoSummary);

        iconViews = new ImageView[3];
        iconViews[0] = (ImageView) rootView.findViewById(R.id.levelTwoResidualScreenIcon1);
        iconViews[1] = (ImageView) rootView.findViewById(R.id.levelTwoResidualScreenIcon2);
        iconViews[2] = (ImageView) rootView.findViewById(R.id.levelTwoResidualScreenIcon3);

        ((ActivityMain) getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.colorPrimary));

        // Cached so the listeners, the card callback and the refresh task can reach the activity
        // after this method returns.
        activity = getActivity();
        selectedPaths = new ArrayList<String>();

        // The preference stores folders each followed by ';'. split drops the trailing empty
        // piece, so "/a;/b;" gives [/a, /b].
        residualPaths = new ArrayList<String>(Arrays.asList(AppDataHelper.getStringPref("RESIDUAL_FOLDERS", "").split(";")));
        // Splitting an empty string yields one empty element, so the list is cleared instead of
        // showing a blank folder row.
        if (AppDataHelper.getStringPref("RESIDUAL_FOLDERS", "").isEmpty()) {
            residualPaths.clear();
        }

        cleanButton.setText(getString(R.string.residual_button).toUpperCase(Locale
                .getDefault()));
        cleanButton.setOnClickListener(new CleanClickListener(this));

        this.inflater = inflater;

        // This must run after iconViews is filled above, because it starts the first animation
        // cycle right away.
        initIconAnimations();

        return rootView;
    }

    @Override
    public void onResume() {
        // The rows and sizes are rebuilt each time the screen returns to the foreground, so they
        // reflect the current disk state.
        refreshBodyView();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a cleanup completion event is handled
        // only while the fragment is started.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.ResidualScreen.fragmentTag;
    }

    void showCleaningDialog() {
        // The dialog is non-cancelable with an empty message. The posted ResidualRefreshTask
        // dismisses it after 1500 ms, then saves the data and redraws.
        ProgressDialog dialog = ProgressDialog.show(activity, null, "");
        dialog.setCancelable(false);
        new Handler().postDelayed(new ResidualRefreshTask(this, dialog), 1500);
    }

    /**
     * Builds the same ';'-terminated format as the preference from the selected folders, so [/a,
     * /b] gives "/a;/b;". Each one is dropped from residualPaths, so the refresh after completion
     * treats it as gone. The task gets the string through the event, and its completion returns
     * through onEventMainThread.
     */
    void cleanResidualFiles() {
        String newPaths = "";
        for (String folder: selectedPaths) {
            newPaths += folder + ";";
            residualPaths.remove(folder);
        }


        ResidualCleanEvent event = new ResidualCleanEvent("CleanResidualFilesEvent");
        event.setActivity((ActivityMain) activity);
        event.setResidualPaths(newPaths);


        CleanResidualFilesTask task = new CleanResidualFilesTask(event);
        TaskExecutor.getInstance().submit(task);
    }


    //####################### Event ############################

    public void onEventMainThread(ResidualCleanEvent event) {
        // Only a completed cleanup opens the dialog; other deliveries of this event are ignored.
        if (event.isComplete()) {
            showCleaningDialog();
        }
    }

    //####################### VIEW ############################

    public void refreshBodyView() {

        Log.d("AV", "~refreshBodyView~");

        // Clears rows from the previous pass, because this runs on every resume and after every
        // cleanup.
        if (container != null) {
            container.removeAllViews();
        }

        // With nothing listed, the body is hidden and the zero-file summary is shown; the value
        // passed here is not displayed.
        if (residualPaths == null || residualPaths.size() <= 0) {
            bodyLayout.setVisibility(View.GONE);
            setSummaryText("0 junk file", true);

            // refreshBodyView is called every time the fragment comes back to foreground
            // so check if it needs to show the cards

            container.setRemoveCallback(new ResidualCardCallback(this));

        } else {

            long totalSizeInBytes = 0;
            // Each folder's size is measured on disk, shown with two decimals on its row and added
            // to the total, which is formatted once after the loop.
            for (String folder : residualPaths) {

                itemView = inflater.inflate(R.layout.item_risk,
                        null);
                nameView = (CustomTextView) itemView
                        .findViewById(R.id.RiskNameTextView);
                nameView.setText(folder);


                // Stored paths are appended directly to the storage root, so each one must start
                // with a separator; "/foo" resolves to the root followed by /foo.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + folder);

                long folderSizeInBytes = AntivirusUtils.getDirectorySize(file);
                totalSizeInBytes += folderSizeInBytes;

                String formattedSize = PackageUtils.formatSizeTwoDecimals(folderSizeInBytes);
                sizeView = (CustomTextView) itemView.findViewById(R.id.vulnerable_risk_size);
                sizeView.setText(formattedSize);

                itemLayout = (LinearLayout) itemView.findViewById(R.id.vulnerable_item_layout);

                final ImageView icon = (ImageView) itemView
                        .findViewById(R.id.RiskImageView);
                icon.setImageResource(R.drawable.ic_junk);

                CheckBox cb = (CheckBox) itemView
                        .findViewById(R.id.RiskCheckBox);
                // The box starts checked to match the selection added just below, so unchecking it
                // is the only way to exclude a folder.
                cb.setChecked(true);

                // every listed folder starts out selected, without duplicates
                if (selectedPaths.contains(folder))
                    selectedPaths.remove(folder);
                selectedPaths.add(folder);

                cb.setOnClickListener(new FolderCheckListener(this, folder));

                itemLayout.setOnClickListener(new EmptyRowClickListener(this));

                container.addView(itemView);
            }

            String formattedSize = PackageUtils.formatSize(totalSizeInBytes);

            setSummaryText(formattedSize, false);
        }
    }

    /**
     * When there are files, the value is put into the template and characters 0 to
     * value.length()-2 of the result are drawn at twice the size. For "12.5 MB", 7 characters
     * long, that is the first 5 characters, so it matches the number only if the template puts the
     * value first.
     */
    private void setSummaryText(String value, boolean isNoResidualFile) {
        if (!isNoResidualFile) {
            String summary = String.format(getString(R.string.level_two_summary_template),
                    value);
            SpannableString spannableString = new SpannableString(summary);
            spannableString.setSpan(new RelativeSizeSpan((float) 2), 0, value.length() - 2, 0);
            summaryView.setText(spannableString);
        } else {
            summaryView.setText(getString(R.string.level_two_summary_template_zero));
        }
    }

    /**
     * Each TranslateAnimation moves its icon from (fromX, fromY) to (toX, toY) in pixels,
     * linearly; icon 0 goes from (80,80) to (240,240) over 3000 ms. The three durations differ, at
     * 3000, 3100 and 3800 ms, so the icons drift out of step. The first cycle starts at the end.
     */
    private void initIconAnimations() {

        LinearInterpolator interpolator = new LinearInterpolator();
        AccelerateDecelerateInterpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

        iconAnimations = new TranslateAnimation[3];
        iconAnimations[0] = new TranslateAnimation(80, 240, 80, 240);
        iconAnimations[0].setInterpolator(interpolator);
        iconAnimations[0].setDuration(3000);

        iconAnimations[1] = new TranslateAnimation(60, 180, 70, 140);
        iconAnimations[1].setInterpolator(interpolator);
        iconAnimations[1].setDuration(3100);

        iconAnimations[2] = new TranslateAnimation(80, 360, 90, 180);
        iconAnimations[2].setInterpolator(interpolator);
        iconAnimations[2].setDuration(3800);

        animateIcons();
    }

    /**
     * Picks one of three patterns at random and starts animations whose restarting listeners call
     * back here when they end, making an endless loop. It returns early while any icon is missing.
     */
    final void animateIcons() {
        if (iconViews[0] == null || iconViews[1] == null || iconViews[2] == null) {
            return;
        }

        // nextInt can be negative, so % 3 gives -2 to 2, abs maps that to 0 to 2, and +1 gives
        // case 1 to 3; for example -5 % 3 is -2, which becomes case 3.
        int case_ = Math.abs((new Random().nextInt()) % 3) + 1;
        if (case_ == 1) {

            // stagger start
            int delay = Math.abs((new Random().nextInt() % 6) * 100);
            // The index uses the same abs-of-remainder step, giving 0, 1 or 2.
            int animationId = Math.abs((new Random().nextInt()) % 3);

            // delay comes from (nextInt % 6) * 100 made positive, giving 0 to 500 ms in 100 ms
            // steps, so -3 gives 300 ms. It is set on the reused animation object, replacing any
            // earlier offset.
            iconAnimations[animationId].setStartOffset(delay);
            iconAnimations[animationId].setAnimationListener(new IconAnimationRestartSingleListener(this, animationId));
            iconViews[animationId].startAnimation(iconAnimations[animationId]);

        } else if (case_ == 2) {

            // restart, fade

            // do the 1st restart
            int delay = Math.abs((new Random().nextInt() % 6) * 100);
            int animationId = Math.abs((new Random().nextInt()) % 3);

            // do the 2nd fade
            int delay2 = Math.abs((new Random().nextInt() % 6) * 100);
            int animationId2 = Math.abs((new Random().nextInt()) % 3);

            // 1 and 2 are same animation?
            if (animationId != animationId2) {
                // With two distinct icons, only the first gets a restarting listener, so exactly
                // one ending starts the next pattern.
                iconAnimations[animationId].setStartOffset(delay);
                iconAnimations[animationId].setAnimationListener(new IconAnimationRestartPairListener(this, animationId));
                iconAnimations[animationId2].setStartOffset(delay2);
                iconAnimations[animationId2].setAnimationListener(new IconAnimationFadePairListener(this, animationId2));

                iconViews[animationId].startAnimation(iconAnimations[animationId]);
                iconViews[animationId2].startAnimation(iconAnimations[animationId2]);
            } else {
                // With both picks equal, one animation cannot hold two listeners, so a single
                // restarting listener is set.
                iconAnimations[animationId].setStartOffset(delay);
                iconAnimations[animationId].setAnimationListener(new IconAnimationRestartSameListener(this, animationId));
                iconViews[animationId].startAnimation(iconAnimations[animationId]);
            }
        } else {

            // stagger start; only the first icon restarts the cycle
            for (int i=0; i<iconAnimations.length; i++) {
                int delay = Math.abs((new Random().nextInt() % 6) * 100);
                iconAnimations[i].setStartOffset(delay);
                // Only icon 0's ending calls animateIcons, so the cycle restarts once per round
                // instead of three times.
                if (i == 0)
                    iconAnimations[i].setAnimationListener(new IconAnimationRestartFirstListener(this, i));
                else
                    iconAnimations[i].setAnimationListener(new IconAnimationFadeFirstListener(this, i));
                iconViews[i].startAnimation(iconAnimations[i]);
            }

        }

    }

}
