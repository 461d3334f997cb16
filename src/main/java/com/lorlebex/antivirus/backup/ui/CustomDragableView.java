/*
 * A tile whose animation, action type and category come from three styled attributes. Touches go
 * through a GestureDetector; a long press starts a system drag with a BackupDragShadowBuilder
 * shadow and the tile itself as local state, which BackupDragEventListener reads. onFinishInflate
 * binds the child text views, so the setters work only after inflation.
 */
package com.lorlebex.antivirus.backup.ui;

import android.content.ClipData;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.CustomViewAttributes;
import com.lorlebex.antivirus.backup.BackupRestoreConstant;

public class CustomDragableView extends RelativeLayout implements
        GestureDetector.OnGestureListener {
    private static final String TAG = "CustomDragableView";
    Context context;
    TextView tvLastUpdate;
    TextView tvTitle;
    TextView tvNumber;
    TextView tvArrow;

    TextView deltaIndicator;
    boolean isNew;

    private int animationId;
    private GestureDetector detector;
    BackupRestoreConstant.ActionType actionType;
    BackupRestoreConstant.ActionCategory actionCategory;
    BackupDragShadowBuilder dsb;

    public boolean isNew() {
        return isNew;
    }

    /**
     * Shows a fixed "new change" label, not the delta value. The delta only picks the colour: zero
     * or more is green, below zero is red.
     */
    public void setNew(boolean aNew, long delta) {
        isNew = aNew;
        if (!isNew) {
            deltaIndicator.setVisibility(GONE);
        } else {
            deltaIndicator.setVisibility(VISIBLE);
            deltaIndicator.setText(context.getResources().getString(R.string.new_change));
            if (delta >= 0) {
                deltaIndicator.setBackgroundColor(context.getResources().getColor(R.color.green_bg));
            } else {
                deltaIndicator.setBackgroundColor(context.getResources().getColor(R.color.red_bg));
            }
        }
    }

    public CustomDragableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                CustomViewAttributes.styleable, 0, 0);
        try {
            // attribute 0: animation direction, 1: action type, 2: action category
            if (ta.getString(0).equalsIgnoreCase("left")) {
                animationId = R.anim.left_to_right_out;
            } else {
                animationId = R.anim.right_to_left_out;
            }
            // Attributes are enum ordinals; a missing one defaults to 0, and an index past the
            // enum's size throws ArrayIndexOutOfBoundsException.
            actionType = BackupRestoreConstant.ActionType.values()[ta.getInteger(1, 0)];
            actionCategory = BackupRestoreConstant.ActionCategory.values()[ta.getInteger(2, 0)];
            // The tile is its own gesture listener, so onLongPress below is what starts the drag.
            detector = new GestureDetector(context, this);
        } finally {
            // Recycled in finally, so the TypedArray is returned even when parsing throws.
            ta.recycle();
        }

    }

    public int getAnimationId() {
        return animationId;
    }

    public BackupRestoreConstant.ActionType getActionType() {
        return actionType;
    }

    public BackupRestoreConstant.ActionCategory getActionCategoty() {
        return actionCategory;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; the base RelativeLayout handling runs whenever the
        // detector does not report it consumed.
        if (detector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public BackupDragShadowBuilder getDsb() {
        return dsb;
    }

    public void setDsb(BackupDragShadowBuilder dsb) {
        this.dsb = dsb;
    }

    @Override
    public void onFinishInflate() {
        Typeface condensedfont = Typeface.createFromAsset(context.getAssets(), "RobotoCondensed-Light.ttf");

        deltaIndicator = (TextView) findViewById(R.id.iv_delta_indicator);
        deltaIndicator.setTypeface(condensedfont, Typeface.NORMAL);
        tvNumber = (TextView) findViewById(R.id.tv_custombutton_content);
        tvNumber.setTypeface(condensedfont, Typeface.NORMAL);

        tvArrow = (TextView) findViewById(R.id.tv_custombutton_arrow);

        // tvTitle is bound only for BackUp tiles and tvLastUpdate only for Restore tiles, though
        // both use the same id; setTvLastUpdate on a BackUp tile hits a null field.
        if (actionType == BackupRestoreConstant.ActionType.BackUp) {
            tvTitle = (TextView) findViewById(R.id.tv_custombutton_title);
            tvTitle.setText(context.getString(actionCategory.getTextResource()));
            tvNumber.setBackgroundDrawable(context.getResources().getDrawable(actionCategory.getIconDrawable()));
        }
        if (actionType == BackupRestoreConstant.ActionType.Restore) {
            tvLastUpdate = (TextView) findViewById(R.id.tv_custombutton_title);
        }

    }

    public int getTvNumber() {
        // Parses the shown text, so text that is not an integer throws NumberFormatException.
        return Integer.valueOf(tvNumber.getText().toString());
    }

    public void setTvNumber(String text) {
        this.tvNumber.setText(text);
    }

    public TextView getTvLastUpdate() {
        return tvLastUpdate;
    }

    public void setTvLastUpdate(String text) {
        this.tvLastUpdate.setText(text);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // The clip's label is the type name and its text is the category name.
        ClipData data = ClipData.newPlainText(actionType.name(), actionCategory.name());
        // Also stored in dsb, where getDsb exposes it; the shadow text is the type name, a space,
        // then the category label.
        dsb = new BackupDragShadowBuilder(context, this, actionType.name() + " " + context.getString(actionCategory.getTextResource()));
        // Passes the tile itself as local state and no flags.
        this.startDrag(data, dsb, this, 0);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }
}
