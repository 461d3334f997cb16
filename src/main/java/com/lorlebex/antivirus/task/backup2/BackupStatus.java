/*
 * Outcome of a backup record lookup; NETWORK_FAILURE means no network was available.
 */
package com.lorlebex.antivirus.task.backup2;

public enum BackupStatus {
    FAILURE,
    SUCCESS,
    NETWORK_FAILURE
}
