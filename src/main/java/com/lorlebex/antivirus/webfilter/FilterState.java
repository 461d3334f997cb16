package com.lorlebex.antivirus.webfilter;

import com.lorlebex.antivirus.R;

public enum FilterState {
    IGNORE(R.string.ignore, R.drawable.drawable_7f020041, R.drawable.drawable_7f020041)
    , WARN(R.string.warning, R.drawable.drawable_7f020041, R.drawable.drawable_7f020041)
    , BLOCK(R.string.block, R.drawable.drawable_7f020041, R.drawable.drawable_7f020041);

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
