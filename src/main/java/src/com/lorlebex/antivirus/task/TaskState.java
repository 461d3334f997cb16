/*
 * Task states; TaskExecutor replays COMPLETE results and drops repeats while RUNNING.
 */
package com.lorlebex.antivirus.task;

public enum TaskState {


    RUNNING,
    COMPLETE
}
