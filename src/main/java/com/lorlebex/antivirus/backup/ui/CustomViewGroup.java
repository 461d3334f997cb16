/*
 * A non-draggable tile that parses the same three attributes and binds the same children as
 * CustomDragableView. When marked new it shows the delta number and a direction arrow chosen by
 * action type; otherwise it hides the delta and resets the arrow. setNew and setNewShort differ
 * only in which arrow drawables they use.
 */
package com.lorlebex.antivirus.backup.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.CustomViewAttributes;
import com.lorlebex.antivirus.backup.BackupRestoreConstant;

public class CustomViewGroup extends RelativeLayout {
    private static final String TAG = "CustomViewGroup";
    Context context;
    TextView tvLastUpdate;
    TextView tvTitle;
    TextView tvNumber;
    TextView tvArrow;

    TextView deltaIndicator;
    boolean isNew;

    private int animationId;
    BackupRestoreConstant.ActionType actionType;
    BackupRestoreConstant.ActionCategory actionCategory;

    public boolean isNew() {
        return isNew;
    }

    /**
     * When not new, the arrow resets to the four-points drawable only if it already has a
     * background; a blank arrow stays blank.
     */
    public void setNew(boolean aNew, long delta) {
        isNew = aNew;
        if (!isNew) {
            if (tvArrow.getBackground() != null) {
                tvArrow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.fourpoints));
            }
            deltaIndicator.setVisibility(GONE);
        } else {
            // A BackUp tile points right and a Restore tile points left; other types keep their
            // current arrow.
            if (actionType == BackupRestoreConstant.ActionType.BackUp) {
                tvArrow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.arrow_right));
            } else if (actionType == BackupRestoreConstant.ActionType.Restore) {
                tvArrow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.arrow_left));
            }
            deltaIndicator.setVisibility(VISIBLE);
            // The raw delta is shown, sign included, so -3 displays as "-3".
            deltaIndicator.setText(String.valueOf(delta));
        }

    }

    /**
     * Same logic as setNew but with the 200 arrow drawables.
     */
    public void setNewShort(boolean aNew, long delta) {
        isNew = aNew;
        if (!isNew) {
            if (tvArrow.getBackground() != null) {
                tvArrow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.fourpoints));
            }
            deltaIndicator.setVisibility(GONE);
        } else {
            if (actionType == BackupRestoreConstant.ActionType.BackUp) {
                tvArrow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.arrow_right200));
            } else if (actionType == BackupRestoreConstant.ActionType.Restore) {
                tvArrow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.arrow_left200));
            }
            deltaIndicator.setVisibility(VISIBLE);
            deltaIndicator.setText(String.valueOf(delta));
        }

    }

    public CustomViewGroup(Context context, AttributeSet attrs) {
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
            // Attributes are enum ordinals; a missing one defaults to 0, and an out-of-range index
            // throws ArrayIndexOutOfBoundsException.
            actionType = BackupRestoreConstant.ActionType.values()[ta.getInteger(1, 0)];
            actionCategory = BackupRestoreConstant.ActionCategory.values()[ta.getInteger(2, 0)];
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
    public void onFinishInflate() {
        deltaIndicator = (TextView) findViewById(R.id.iv_delta_indicator);
        tvNumber = (TextView) findViewById(R.id.tv_custombutton_content);

        tvArrow = (TextView) findViewById(R.id.tv_custombutton_arrow);

        // tvTitle is set only for BackUp tiles and tvLastUpdate only for Restore tiles;
        // setTvLastUpdate on a BackUp tile hits a null field.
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

    /**
     * Sets four points whatever the current background, unlike the not-new branch of setNew.
     */
    public void setEvenArrow() {
        tvArrow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.fourpoints));
    }

    /**
     * Always sets the left-pointing 200 arrow, whatever the tile's action type.
     */
    public void setShortArrow() {
        tvArrow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.arrow_left200));
    }
}
