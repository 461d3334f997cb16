package com.lorlebex.antivirus.b.a;

/**
 * Base for events posted on the bus; enabled is false until set.
 */
public abstract class BaseEvent {
    private boolean enabled;

    protected String message;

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
