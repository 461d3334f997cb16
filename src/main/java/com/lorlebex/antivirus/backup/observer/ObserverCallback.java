package com.lorlebex.antivirus.backup.observer;

/**
 * Lets a StorableObserver ask its service to unregister it.
 */
public interface ObserverCallback {
    void stopMe();
}
