package com.lorlebex.antivirus.task;

import com.lorlebex.antivirus.AntivirusApp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class handle the  background task, making sure no same task will run at the same time.
 */
public class TaskExecutor {

    private static TaskExecutor instance;
    ExecutorService executor;

    public static TaskExecutor getInstance() {
        if (null == instance)
            instance = new TaskExecutor();
        return instance;
    }

    private TaskExecutor() {
        executor = Executors.newCachedThreadPool();
    }

    /**
     * If a task with the same key is already known, the task is not run again: a completed one
     * dispatches its result, a running one makes the new task be discarded. Otherwise the task
     * will be queuing for running immediately.
     */
    public void submit(BackgroundTask task) {
        BackgroundTask runningTask = AntivirusApp.getDataStore().getTask(task.taskKey);
        if (null != runningTask) {

            //if the running task is a complete work, use it as the result
            if (runningTask.state == TaskState.COMPLETE) {
                task.event.setSuccess(true);
                runningTask.dispatch(task.event);
            } else if (runningTask.state == TaskState.RUNNING) {
                //if the running task is still running, can not start the same task again
            }
        } else {
            executor.execute(task);
        }
    }
}
