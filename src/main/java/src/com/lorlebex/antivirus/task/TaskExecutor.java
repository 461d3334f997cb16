package com.lorlebex.antivirus.task;

import com.lorlebex.antivirus.AntivirusApp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lazily created singleton. getInstance has no locking, so the first call should come from a
 * single thread.
 */
public class TaskExecutor {
    private static TaskExecutor instance;

    ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        if (instance == null)
            instance = new TaskExecutor();
        return instance;
    }

    private TaskExecutor() {

    }

    public void submit(AppTask task) {
        if (task instanceof BackgroundTask) {
            submit((BackgroundTask) task);
            return;
        }
        // Deduplicates by key. A COMPLETE task reposts the new result as enabled, a RUNNING task
        // drops the request, and only an unknown key starts a new run.
        AppTask originalTask = AntivirusApp.getDataManager().getTask(task.key);
        if (originalTask != null) {
            //task exist
            if (originalTask.state == TaskState.COMPLETE) {
                task.result.setEnabled(true);
                originalTask.postResult(task.result);
            } else if (originalTask.state == TaskState.RUNNING) {
                // keep original task, ignore the task command
            }
        } else {
            executor.execute(task);
        }

    }

    /** The same for the tasks of the other dialect (BackgroundTask, with taskKey and event). */
    public void submit(final BackgroundTask task) {
        BackgroundTask runningTask = AntivirusApp.getDataStore().getTask(task.taskKey);
        if (runningTask != null) {
            if (runningTask.state == TaskState.COMPLETE) {
                task.event.setSuccess(true);
                runningTask.dispatch(task.event);
            }
        } else {
            // Recorded as running before the pool takes it, so a second submit meanwhile is
            // dropped; the key is free again once the run ends.
            AntivirusApp.getDataStore().insertTask(task);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        AntivirusApp.getDataStore().deleteTask(task.taskKey);
                    }
                }
            });
        }
    }

}
