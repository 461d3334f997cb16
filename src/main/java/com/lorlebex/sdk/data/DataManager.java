package com.lorlebex.sdk.data;

/** The store an AppInfo record belongs to (AppInfo.getManager/setManager). */
public interface DataManager {
}
