/*
 * Header of the home screen that shows the device's state as a colored banner with an icon and a
 * title. updateStatus sets the colors of the banner, status bar and toolbar, and stores the action
 * history when the state is SAFE. A touch-up then either expands a list of that history or opens
 * the scan result screen. Both attribute constructors inflate the header layout before looking up
 * the arrow and the detail list inside it. updateStatus must be called before any touch, because
 * it supplies the history.
 */
package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.DeviceState;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.DeviceUtils;

import java.util.List;

public class CustomHomeHeader extends RelativeLayout {

    /**
     * Cast to ActivityMain in updateStatus, so the header must be hosted by that activity.
     */
    Context context;
    /**
     * Values stored in expandState; the header starts collapsed.
     */
    final static int EXPANDED = 1;
    final static int COLLAPSED = -1;

    ImageView icon;
    LinearLayout detailList;

    /**
     * Defaults to SAFE, so touches toggle the details until updateStatus sets another state.
     */
    DeviceState status = DeviceState.SAFE;
    int expandState = COLLAPSED;
    /**
     * Assigned only by a SAFE update that passes a non-null list.
     */
    List<ActionHistory> history;

    /**
     * Holds the inflated header layout together with its icon and title views.
     */
    HeaderViewHolder headerViews;

    public CustomHomeHeader(Context context) {
        super(context);
    }

    public CustomHomeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
        // Must run before the two findViewById calls below, since the arrow and the action list
        // live in the layout this adds.
        applyLayout(context, R.layout.custom_home_header);

        detailList = (LinearLayout) findViewById(R.id.action_list);
        icon = (ImageView) findViewById(R.id.arrow);
        styledAttributes.recycle();
    }

    public CustomHomeHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
        applyLayout(context, R.layout.custom_home_header);
        detailList = (LinearLayout) findViewById(R.id.action_list);
        icon = (ImageView) findViewById(R.id.arrow);
        styledAttributes.recycle();
    }

    /**
     * Inflates the layout without a parent, so the layout params from its XML root are dropped and
     * the match-parent, centered params built here apply instead. Each call adds one more child
     * and points the holder at the newest views.
     */
    public void applyLayout(Context context, int layoutResource) {
        LayoutInflater inflater = LayoutInflater.from(context);

        if(headerViews == null) {
            headerViews = new HeaderViewHolder(this);
        }
        headerViews.view = inflater.inflate(layoutResource, null);

        headerViews.iconView = (ImageView)headerViews.view.findViewById(R.id.header_icon);
        headerViews.titleView = (CustomTextView)headerViews.view.findViewById(R.id.header_text);

        final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(headerViews.view, layoutParams);
    }

    /**
     * Recolors the status bar, the toolbar and the banner to match the state, then sets the icon
     * and the title. A null history leaves the previously stored list in place.
     */
    public void updateStatus(DeviceState status, int threats, List<ActionHistory> history) {
        this.status = status;

        switch(this.status) {

            case SAFE:
                // The expand arrow is hidden while the state is safe, since a tap only toggles the
                // history list.
                icon.setVisibility(GONE);

                DeviceUtils.setStatusBarColor((ActivityMain)context, R.color.feature_green_safe);
                ((ActivityMain) context).setToolbarColor(context.getResources().getColor(R.color.feature_green_safe));
                headerViews.view.setBackgroundColor(context.getResources().getColor(R.color.feature_green_safe));

                headerViews.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.check));
                headerViews.titleView.setText(context.getString(R.string.home_master_safe));

                // The detail rows are built only once, on the first expansion, so a list stored
                // after that is not shown.
                if(history != null) {
                    this.history = history;
                }
                break;

            case RISKY:
                icon.setVisibility(VISIBLE);

                DeviceUtils.setStatusBarColor((ActivityMain) context, R.color.feature_orange_risky);
                ((ActivityMain) context).setToolbarColor(context.getResources().getColor(R.color.feature_orange_risky));
                headerViews.view.setBackgroundColor(context.getResources().getColor(R.color.feature_orange_risky));

                headerViews.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.warning));
                // The singular threat-found string is used for every count in the RISKY case.
                String textRisk = String.format(context.getString(R.string.home_master_threat_found), threats);
                headerViews.titleView.setText(textRisk);

                break;
            case DANGER:
                icon.setVisibility(VISIBLE);

                DeviceUtils.setStatusBarColor((ActivityMain)context, R.color.feature_red_danger);
                ((ActivityMain) context).setToolbarColor(context.getResources().getColor(R.color.feature_red_danger));
                headerViews.view.setBackgroundColor(context.getResources().getColor(R.color.feature_red_danger));

                headerViews.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.alert));

                // For threats = 1 the singular format is used, and for 3 the plural one. A count
                // of 0 or less leaves the title empty.
                String text = "";
                if (threats == 1)
                    text = String.format(context.getString(R.string.home_master_threat_found), threats);
                else if (threats >= 2)
                    text = String.format(context.getString(R.string.home_master_threats_found), threats);

                headerViews.titleView.setText(text);


                break;
            // Any other state looks like SAFE but uses the like icon and leaves the stored history
            // untouched.
            default:
                icon.setVisibility(GONE);

                DeviceUtils.setStatusBarColor((ActivityMain)context, R.color.feature_green_safe);
                ((ActivityMain) context).setToolbarColor(context.getResources().getColor(R.color.feature_green_safe));
                headerViews.view.setBackgroundColor(context.getResources().getColor(R.color.feature_green_safe));

                headerViews.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.like));
                headerViews.titleView.setText(context.getString(R.string.home_master_safe));
                break;

        }
    }

    /**
     * Returns true for every event so the view keeps receiving the gesture and gets its ACTION_UP.
     * It acts only on that release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case (MotionEvent.ACTION_UP):
                if (status == DeviceState.SAFE) {
                    toggleDetails();
                } else {
                    openScanResult();
                }
                break;
        }

        return true;
    }

    /**
     * Toggles between EXPANDED and COLLAPSED. On the first expansion it fills the list with one
     * row per history item, and later expansions only show the rows already built.
     */
    private void toggleDetails() {

        if (expandState == COLLAPSED) {
            //expand
            detailList.setVisibility(VISIBLE);

            // With a stored history of 3 items and an empty list, this builds 3 rows. If no
            // history was stored, the list is shown empty.
            if (detailList.getChildCount() == 0 && history != null) {
                //create detail view
                for (ActionHistory item : history) {
                    LinearLayout view = (LinearLayout)inflate(context, R.layout.action_history_item_view, null);
                    CustomTextView textView = (CustomTextView) view.findViewById(R.id.action_history_text_view);
                    // The action's name field is used as a string resource id, followed by the
                    // target detail.
                    textView.setText(context.getString(item.getAction().name) + " " + item.getActionTargetDetail());
                    detailList.addView(view);
                }
            }
            expandState = EXPANDED;
        } else if (expandState == EXPANDED) {
            detailList.setVisibility(GONE);
            expandState = COLLAPSED;
        }

    }

    /**
     * NEW_TASK together with CLEAR_TASK discards the current task, so ActivityMain is not left on
     * the back stack behind the scan result screen.
     */
    private void openScanResult() {
        Intent intent = new Intent(context, ActivityLevel2.class);
        intent.putExtra("pref_key_current_fragment_index", FragmentScreen.ScanResultScreen.ordinal());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
