/*
 * Carries an event's name, enabled flag, finished and stopped flags, a message and a list of log
 * lines. Many accessors are aliases over these few fields: Done, Complete and Completed read or
 * write finished, Success maps to enabled, Canceled reads stopped, Description writes message, log
 * appends like addLog, and getKey and getEventName return name. A flag set under one name is
 * therefore visible under all of its aliases.
 */
package com.lorlebex.antivirus.b.a;

public abstract class BaseEvent {
    private boolean enabled;

    /**
     * Protected so subclasses can assign it directly, bypassing setMessage.
     */
    protected String message;

    // key of the task that posts the event; finished once the task is done; log of its steps
    private String name;
    private boolean finished;
    private boolean stopped;
    /**
     * Created once per event and never replaced; addLog and log append to it in call order.
     */
    private final java.util.List<String> logs = new java.util.ArrayList<>();

    protected BaseEvent() {
    }

    protected BaseEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return name;
    }

    public String getEventName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isDone() {
        return finished;
    }

    public void setDone(boolean done) {
        finished = done;
    }

    public boolean isComplete() {
        return finished;
    }

    public void setComplete(boolean complete) {
        finished = complete;
    }

    public void setCompleted(boolean completed) {
        finished = completed;
    }

    /** success is the enabled flag under the other dialect's name */
    public boolean isSuccess() {
        return isEnabled();
    }

    public void setSuccess(boolean success) {
        setEnabled(success);
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setDescription(String description) {
        setMessage(description);
    }

    public void addLog(String log) {
        logs.add(log);
    }

    public void log(String log) {
        addLog(log);
    }

    /** canceled is the stopped flag under the other dialect's name */
    public boolean isCanceled() {
        return stopped;
    }

    /**
     * Returns the list itself, so changes made by the caller show up in the event's log.
     */
    public java.util.List<String> getLogs() {
        return logs;
    }

   public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
