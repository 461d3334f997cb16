/*
 * Lists the three actions a filter category can take on a matching site: IGNORE, WARN and BLOCK.
 * Each has a text resource and two drawable ids used for display. FilterCategory stores the
 * constant names in preferences, so renaming a constant makes earlier saved values read as IGNORE.
 */
package com.lorlebex.antivirus.webfilter;

import com.lorlebex.antivirus.R;

public enum FilterState {
    IGNORE(R.string.ignore, 2130837569, 2130837569)
    , WARN(R.string.warning, 2130837569, 2130837569)
    , BLOCK(R.string.block, 2130837569, 2130837569);

    private int textId;
    private int drawableId;
    private int dropdowndrawableId;

    public int getDropdowndrawableId() {
        return dropdowndrawableId;
    }

    public void setDropdowndrawableId(int dropdowndrawableId) {
        this.dropdowndrawableId = dropdowndrawableId;
    }

    FilterState(int textId, int drawableId, int dropdowndrawableId) {
        setText(textId);
        setDrawableId(drawableId);
        setDropdowndrawableId(dropdowndrawableId);
    }


    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getTextId() {
        return textId;
    }

    public void setText(int textId) {
        this.textId = textId;
    }

}
