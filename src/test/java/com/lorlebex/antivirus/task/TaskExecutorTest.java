package com.lorlebex.antivirus.task;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.b.a.BaseEvent2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A task runs once per key; a known key is not run again, a completed one re-posts. */
@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {

    public static class ProbeEvent extends BaseEvent2 {
        public ProbeEvent() {
            super("ProbeEvent");
        }
    }

    static class ProbeTask extends BackgroundTask {
        volatile boolean ran;

        ProbeTask(String key) {
            taskKey = key;
            event = new ProbeEvent();
        }

        @Override
        public void run() {
            ran = true;
            event.setFinished(true);
            dispatch(event);
        }
    }

    private volatile CountDownLatch received;
    private volatile ProbeEvent last;

    public void onEvent(ProbeEvent e) {
        last = e;
        received.countDown();
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private ProbeEvent submitAndWait(ProbeTask t, long ms) throws Exception {
        received = new CountDownLatch(1);
        last = null;
        TaskExecutor.getInstance().submit((AppTask) t);
        received.await(ms, TimeUnit.MILLISECONDS);
        return last;
    }

    private void store(String key, TaskState state) {
        BackgroundTask stored = new BackgroundTask();
        stored.taskKey = key;
        stored.state = state;
        AntivirusApp.getDataStore().insertTask(stored);
    }

    @Test
    public void runsOncePerKey() throws Exception {
        // a new key runs (submitted as an AppTask, as the B screens hold the A tasks)
        ProbeTask fresh = new ProbeTask("ProbeTask1");
        ProbeEvent e = submitAndWait(fresh, 5000);
        assertTrue(fresh.ran);
        assertTrue(e.isFinished());
        assertFalse(e.isSuccess());

        // a completed key re-posts the new event as a success without running
        store("ProbeTask2", TaskState.COMPLETE);
        ProbeTask done = new ProbeTask("ProbeTask2");
        e = submitAndWait(done, 5000);
        assertFalse(done.ran);
        assertTrue(e.isSuccess());

        // a running key is dropped
        store("ProbeTask3", TaskState.RUNNING);
        ProbeTask running = new ProbeTask("ProbeTask3");
        assertNull(submitAndWait(running, 300));
        assertFalse(running.ran);
    }

    @Test
    public void keyRunsFromItsSubmitUntilTheRunEnds() throws Exception {
        // a second submit before the pool has run the first is dropped
        CountDownLatch hold = new CountDownLatch(1);
        ProbeTask first = new ProbeTask("ProbeTask4") {
            @Override
            public void run() {
                try {
                    hold.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                super.run();
            }
        };
        received = new CountDownLatch(1);
        TaskExecutor.getInstance().submit((AppTask) first);
        ProbeTask second = new ProbeTask("ProbeTask4");
        TaskExecutor.getInstance().submit((AppTask) second);
        hold.countDown();
        received.await(5, TimeUnit.SECONDS);
        assertTrue(first.ran);
        assertFalse(second.ran);

        // once the run has ended the key runs again
        for (int i = 0; i < 200 && AntivirusApp.getDataStore().getTask("ProbeTask4") != null; i++) Thread.sleep(10);
        ProbeTask third = new ProbeTask("ProbeTask4");
        submitAndWait(third, 5000);
        assertTrue(third.ran);
    }
}
