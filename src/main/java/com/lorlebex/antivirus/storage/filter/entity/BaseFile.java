package com.lorlebex.antivirus.storage.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A media file found on the storage: where it is, how big, when it was changed. */
public class BaseFile implements Parcelable {
    public long id;
    public String name;
    public String path;
    public long size;
    public long date;
    public String bucketName;
    public boolean selected;

    public BaseFile() {
    }

    protected BaseFile(Parcel in) {
        id = in.readLong();
        name = in.readString();
        path = in.readString();
        size = in.readLong();
        date = in.readLong();
        bucketName = in.readString();
        selected = in.readInt() != 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeLong(date);
        dest.writeString(bucketName);
        dest.writeInt(selected ? 1 : 0);
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public boolean equals(Object o) {
        return o instanceof BaseFile && path != null && path.equals(((BaseFile) o).path);
    }

    @Override public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
