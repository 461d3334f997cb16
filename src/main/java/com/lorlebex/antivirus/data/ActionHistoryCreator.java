/*
 * Parcelable creator that rebuilds each ActionHistory through its Parcel constructor and allocates
 * arrays of the requested size, filled with null.
 */
package com.lorlebex.antivirus.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ActionHistoryCreator implements Parcelable.Creator<ActionHistory> {

    @Override
    public ActionHistory createFromParcel(Parcel source) {
        return new ActionHistory(source);
    }

    @Override
    public ActionHistory[] newArray(int size) {
        return new ActionHistory[size];
    }

}
