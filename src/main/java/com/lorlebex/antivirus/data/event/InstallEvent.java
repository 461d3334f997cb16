package com.lorlebex.antivirus.data.event;

/**
 * Install event with the campaign source read from the install referrer.
 */
public class InstallEvent extends Event {
    protected String source;

    public InstallEvent(String source) {
        super("install");
        this.source = source;
    }
}
