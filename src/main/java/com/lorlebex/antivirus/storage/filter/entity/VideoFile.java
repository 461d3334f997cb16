package com.lorlebex.antivirus.storage.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** Video file on the storage. */
public class VideoFile extends BaseFile {
    /** Play time in ms (0 when unknown). */
    public long duration;

    public VideoFile() {
    }

    protected VideoFile(Parcel in) {
        super(in);
        duration = in.readLong();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(duration);
    }

    public static final Parcelable.Creator<VideoFile> CREATOR = new Parcelable.Creator<VideoFile>() {
        @Override public VideoFile createFromParcel(Parcel in) {
            return new VideoFile(in);
        }

        @Override public VideoFile[] newArray(int size) {
            return new VideoFile[size];
        }
    };
}
