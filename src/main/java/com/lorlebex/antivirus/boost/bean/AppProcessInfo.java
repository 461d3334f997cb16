/*
 * Holds the details of one running process. Sorting with compareTo puts the larger memorySize
 * first, and equals compares only processName. Parcelling carries just appName, memorySize and
 * processName. After unparcelling, pid, uid, label and the flags keep their defaults, and
 * isSelected is true because of its field initializer.
 */
package com.lorlebex.antivirus.boost.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ErrorLogger;

public class AppProcessInfo implements Comparable, Parcelable{
	
	public String appName;
	public String packageName;

	public boolean isSelected = true;
	public long memorySize;
	
	public int pid;
	public String uid;
	public String label;
	public String processName;
	
	public int importance;
	public int priority;
	public boolean isSystemApp;
	public boolean isKilled;

	@Override
	public int compareTo(Object another) {

		// An argument that is not an AppProcessInfo throws ClassCastException here, outside the
		// try block.
		AppProcessInfo process = (AppProcessInfo) another;

		// larger memory size comes first

		int result = 0;

		// A null argument raises NullPointerException inside the try, which is logged, and the
		// method returns 0. For memory sizes 300 and 200 the result is -1, so the 300 entry sorts
		// first.
		try {
			if (this.memorySize > process.memorySize) {
				result = -1;
			} else if (this.memorySize < process.memorySize) {
				result = 1;
			}
		}catch (Exception e){
			try {
				ErrorLogger.log(e);
			}catch (Exception ex){

			}
		}

		return result;
	}

		@Override
		public boolean equals(Object other) {

			try {

				if (other instanceof AppProcessInfo) {
					AppProcessInfo temp = (AppProcessInfo) other;

					// If this object's processName is null, the exception is caught and logged,
					// and equals returns false.
					if (this.processName.equals(temp.processName)) {
						return true;
					}
				}
			}catch (Exception e){
				try {
					ErrorLogger.log(e);
				}catch (Exception ex){

				}
			}

			return false;
		}

		@Override
		public String toString() {
			return "pid: " + pid + ", uid: " + uid + ", appName: " + appName + ", \nprocessName: "
					+ processName;
		}

	public static final Creator<AppProcessInfo> CREATOR = new Creator() {
		@Override
		public AppProcessInfo createFromParcel(Parcel source) {
			return new AppProcessInfo(source);
		}

		@Override
		public AppProcessInfo[] newArray(int size) {
			return new AppProcessInfo[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the Parcel constructor, otherwise the
		// fields come back mixed up.
		dest.writeString(this.appName);
		dest.writeLong(this.memorySize);
		dest.writeString(this.processName);
	}

	public AppProcessInfo(Parcel parcel) {
		this.appName = parcel.readString();
		this.memorySize = parcel.readLong();
		this.processName = parcel.readString();
	}



	public AppProcessInfo() {
	}
}
