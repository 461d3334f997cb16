package com.lorlebex.antivirus.webfilter;

public enum FilterState {
    IGNORE(2131165794, 2130837569, 2130837569)
    , WARN(2131166339, 2130837569, 2130837569)
    , BLOCK(2131165438, 2130837569, 2130837569);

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
