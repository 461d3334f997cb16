package com.lorlebex.antivirus.storage.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** Audio file on the storage. */
public class AudioFile extends BaseFile {
    /** Play time in ms (0 when unknown). */
    public long duration;

    public AudioFile() {
    }

    protected AudioFile(Parcel in) {
        super(in);
        duration = in.readLong();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(duration);
    }

    public static final Parcelable.Creator<AudioFile> CREATOR = new Parcelable.Creator<AudioFile>() {
        @Override public AudioFile createFromParcel(Parcel in) {
            return new AudioFile(in);
        }

        @Override public AudioFile[] newArray(int size) {
            return new AudioFile[size];
        }
    };
}
