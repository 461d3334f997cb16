/*
 * Shows the scan-result header. It inflates a header layout into this RelativeLayout, lets the
 * user drag to grow or shrink an inner content area, and restyles itself for a device risk level.
 * Dragging down sets the content height to the gesture's path length, up to 150 pixels; dragging
 * up subtracts each move's path length, down to 0. showRiskLevel changes the host activity's
 * status bar and toolbar colours and sends a broadcast for the level. A list of ActionHistory
 * entries is loaded as JSON from the action_history preference at construction and written back
 * only by saveActionHistory.
 */
package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.DeviceState;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.utils.DeviceUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomScanResultHeader extends RelativeLayout {
    /**
     * Holds the inflated root view and its icon and text views; filled by inflateHeader.
     */
    ScanResultViewHolder viewHolder;


    private VelocityTracker velocityTracker;

    /**
     * Set by showRiskLevel, whose switch then reads it.
     */
    private DeviceState riskLevel = DeviceState.SAFE;

    //for handling scroll
    float downX, downY;
    /**
     * Pointer position at the previous move, so that collapsing measures only the newest step.
     */
    float lastX, lastY;

    /**
     * The area whose layout height the drag gesture changes.
     */
    LinearLayout contentLayout;

    Context context;
    /**
     * Reset only on ACTION_UP, not on ACTION_CANCEL.
     */
    int scrollDirection = 0; // 0: no scroll, 1: scroll to down, -1: scroll to up

    //persist to Sharedpreference
    ArrayList<ActionHistory> actionHistory;

    /**
     * This constructor inflates nothing and leaves context, viewHolder, contentLayout and the
     * history unset; only the two attribute constructors build the header.
     */
    public CustomScanResultHeader(Context context) {
        super(context);
    }

    public CustomScanResultHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
        inflateHeader(context, R.layout.layout_header_scan_result2);
        // Looked up only after inflateHeader has added the inflated tree to this layout, so the
        // two calls must stay in this order.
        contentLayout = (LinearLayout) findViewById(R.id.layout_scanresult_header_content);

        loadActionHistory();
        mTypedArray.recycle();
    }


    public CustomScanResultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
        inflateHeader(context, R.layout.layout_header_scan_result2);
        contentLayout = (LinearLayout) findViewById(R.id.layout_scanresult_header_content);

        loadActionHistory();
        mTypedArray.recycle();
    }

    /**
     * Returns the live list, or null when no history was stored and nothing has been added yet.
     */
    public ArrayList<ActionHistory> getActionHistory() {
        return actionHistory;
    }

    /**
     * With no stored value the preference lookup yields null, and Gson's fromJson returns null for
     * null input. The list therefore stays null until addActionHistory creates it. The element
     * type Gson builds comes from ActionHistoryListToken.
     */
    @SuppressWarnings("unchecked")
    private void loadActionHistory() {
        actionHistory = (ArrayList<ActionHistory>) new com.google.gson.GsonBuilder().create()
                .fromJson(AppDataHelper.getStringPref("action_history", null), new ActionHistoryListToken(this).getType());
    }

    /**
     * Writes the whole list as one JSON array string under action_history, replacing whatever was
     * stored. It does nothing while the list is null, and any failure is only printed.
     */
    public void saveActionHistory() {
        try {
            if (actionHistory != null) {
                String json = new com.google.gson.GsonBuilder().create().toJsonTree(actionHistory).getAsJsonArray().toString();
                AppDataHelper.putStringPref("action_history", json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the view holder once, then inflates resource without a parent, so the root's own
     * layout params are dropped. The root is added filling this layout and centred. Each call adds
     * another child and points the holder at the newest one.
     */
    public void inflateHeader(Context context, int resource) {
        if (viewHolder == null)
            viewHolder = new com.lorlebex.antivirus.ui.common.ScanResultViewHolder(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        viewHolder.rootView = inflater.inflate(resource, null);
        viewHolder.iconView = (ImageView) viewHolder.rootView.findViewById(R.id.layout_header_scanresult2_imgview);
        viewHolder.nameText = (CustomTextView) viewHolder.rootView.findViewById(R.id.layout_header_scanresult2_title);
        viewHolder.descText = (CustomTextView) viewHolder.rootView.findViewById(R.id.layout_header_scanresult2_value);
        viewHolder.valueText = (CustomTextView) viewHolder.rootView.findViewById(R.id.layout_header_scanresult2_desc);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        addView(viewHolder.rootView, params);
    }

    /**
     * Always returns true, so this view claims the gesture from ACTION_DOWN on and keeps receiving
     * its later events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {


        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                lastY = downY;
                // The tracker is obtained once and reused if still held, and is released on up or
                // cancel.
                if (velocityTracker == null)
                    velocityTracker = VelocityTracker.obtain();
                else
                    velocityTracker.clear();

                velocityTracker.addMovement(event);

                break;
            case MotionEvent.ACTION_UP:
                // No break: ACTION_UP clears the direction and then falls through to release the
                // tracker, as cancel does.
                scrollDirection = 0;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                // Units of 10 ms, so velocities are in pixels per 10 ms. Only the sign of
                // yVelocity is used; positive means the finger is moving down the screen.
                velocityTracker.computeCurrentVelocity(10);

                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();

                // Path length from the down point through all batched points; used only when
                // expanding.
                float distance = calculateMoveDistance(downX, downY, event);
                float height = 0;
                if (yVelocity > 0) {
                    // Expanding sets the height to the total path so far, capped at 150: a drag of
                    // 90 pixels gives 90, and one of 200 gives 150. Once the height is 150, no
                    // further change is made. Sideways motion counts toward the path too.
                    if (contentLayout.getLayoutParams().height < 150) {
                        height = Math.min(150, distance);
                        contentLayout.getLayoutParams().height = (int) height;
                        contentLayout.requestLayout();
                    }
                    scrollDirection = 1;
                } else {
                    if (contentLayout.getLayoutParams().height > 0) {
                        // The path length since the previous move is subtracted on each move, with
                        // a floor of 0. Height 150 and a step of 40 give 110; a later step of 20
                        // gives 90.
                        height = Math.max(0, contentLayout.getLayoutParams().height - (int) calculateMoveDistance(lastX, lastY, event));
                        contentLayout.getLayoutParams().height = (int) height;
                        contentLayout.requestLayout();
                    }
                    scrollDirection = -1;
                }
                // Stored after each move so the next collapse step measures only new movement.
                lastX = event.getX(0);
                lastY = event.getY(0);
                break;
        }

        return true;
    }

    /**
     * The context must be an ActivityMain, because each branch casts it to set the status bar and
     * toolbar colours. For RISKY and DANGER the count is shown, with the found string for 1 and
     * found_more for 2 or more. A count of 0 leaves the previous string in place.
     */
    public void showRiskLevel(DeviceState level, int count, List<ActionHistory> actionHistory) {
        this.riskLevel = level;
        switch (this.riskLevel) {
            case SAFE:
                DeviceUtils.setStatusBarColor((ActivityMain) context, R.color.light_green);
                ((ActivityMain) context).setToolbarColor(context.getResources().getColor(R.color.light_green));
                viewHolder.rootView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.notification_bg));
                viewHolder.iconView.setVisibility(View.GONE);
                viewHolder.nameText.setText(context.getString(R.string.info_all_safe));
                viewHolder.valueText.setVisibility(View.GONE);
                viewHolder.descText.setVisibility(View.GONE);

                Intent intent = new Intent("NOTIFICATION_MENU_APP_SECURITY_SAFE");
                context.sendBroadcast(intent);
                break;
            case RISKY:
                DeviceUtils.setStatusBarColor((ActivityMain) context, R.color.bright_orange);
                ((ActivityMain) context).setToolbarColor(context.getResources().getColor(R.color.bright_orange));
                viewHolder.rootView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.notification_bg_orange));
                viewHolder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.risk_icon));
                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.valueText.setVisibility(View.VISIBLE);
                viewHolder.descText.setVisibility(View.VISIBLE);
                viewHolder.nameText.setText(context.getString(riskLevel.getName()));

                viewHolder.descText.setText(String.valueOf(count));
                if (count == 1)
                    viewHolder.valueText.setText(context.getResources().getString(R.string.found));
                else if (count >= 2)
                    viewHolder.valueText.setText(context.getResources().getString(R.string.found_more));

                intent = new Intent("NOTIFICATION_MENU_APP_SECURITY_RISKY");
                context.sendBroadcast(intent);

                break;
            case DANGER:
                DeviceUtils.setStatusBarColor((ActivityMain) context, R.color.text_red);
                ((ActivityMain) context).setToolbarColor(context.getResources().getColor(R.color.text_red));
                viewHolder.rootView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.notification_bg_red));
                viewHolder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.mal_icon));
                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.valueText.setVisibility(View.VISIBLE);
                viewHolder.descText.setVisibility(View.VISIBLE);
                viewHolder.nameText.setText(context.getString(riskLevel.getName()));

                viewHolder.descText.setText(String.valueOf(count));
                if (count == 1)
                    viewHolder.valueText.setText(context.getResources().getString(R.string.found));
                else if (count >= 2)
                    viewHolder.valueText.setText(context.getResources().getString(R.string.found_more));

                intent = new Intent("NOTIFICATION_MENU_APP_SECURITY_RISKY");
                context.sendBroadcast(intent);

                break;
            default:
                DeviceUtils.setStatusBarColor((ActivityMain) context, R.color.light_green);
                ((ActivityMain) context).setToolbarColor(context.getResources().getColor(R.color.light_green));
                // Unlike SAFE, this branch uses a plain colour background rather than a drawable.
                viewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.light_green));
                viewHolder.iconView.setVisibility(View.GONE);
                viewHolder.valueText.setVisibility(View.GONE);
                viewHolder.nameText.setText(context.getString(R.string.info_all_safe));
                viewHolder.descText.setVisibility(View.GONE);

                intent = new Intent("NOTIFICATION_MENU_APP_SECURITY_SAFE");
                context.sendBroadcast(intent);
                break;
        }
    }


    /**
     * Sums straight segments from the given start, through each batched historical point of the
     * first pointer, to its current point. From (0,0) via (3,4) to (3,10) this gives 5 + 6 = 11.
     */
    private float calculateMoveDistance(float downX, float downY, MotionEvent event) {
        final int historySize = event.getHistorySize();
        float distance = 0;
        float moveX = downX;
        float moveY = downY;
        for (int i = 0; i < historySize; i++) {
            float historicalX = event.getHistoricalX(0, i);
            float historicalY = event.getHistoricalY(0, i);

            float motionX = historicalX - moveX;
            float motionY = historicalY - moveY;
            distance += Math.sqrt(motionX * motionX + motionY * motionY);
            moveX = historicalX;
            moveY = historicalY;
        }

        float motionX = event.getX(0) - moveX;
        float motionY = event.getY(0) - moveY;
        distance += Math.sqrt(motionX * motionX + motionY * motionY);

        return distance;
    }

    /**
     * Creates the list on first use when nothing was loaded. The new entry is kept only in memory
     * until saveActionHistory runs.
     */
    public void addActionHistory(ActionHistory history) {
        if(this.actionHistory == null) {
            this.actionHistory = new ArrayList<>();
        }
        this.actionHistory.add(history);
    }

}
