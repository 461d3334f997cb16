/*
 * A BackgroundTask starts RUNNING; TaskExecutor reuses a COMPLETE task's result.
 */
package com.lorlebex.antivirus.task;

public enum TaskState {
    RUNNING,
    COMPLETE;
}
