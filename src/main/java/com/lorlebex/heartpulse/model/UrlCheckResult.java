package com.lorlebex.heartpulse.model;

/**
 * Outcome of checking one server for the heartbeat bug.
 */
public class UrlCheckResult {
    private final String host;
    private final boolean insecure;
    private final String detail;

    public UrlCheckResult(String host, boolean insecure, String detail) {
        this.host = host;
        this.insecure = insecure;
        this.detail = detail;
    }

    public String getHost() {
        return host;
    }

    public boolean isInsecure() {
        return insecure;
    }

    public String getDetail() {
        return detail;
    }
}
