package com.lorlebex.antivirus.data;

/**
 * One row of the upgrade screen's feature table: its text, and whether the premium and the free
 * plans include it.
 */
public class RiskItem {
    private final String text;
    private final boolean premium;
    private final boolean free;

    public RiskItem(String text, boolean premium, boolean free) {
        this.text = text;
        this.premium = premium;
        this.free = free;
    }

    public String getText() {
        return text;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isFree() {
        return free;
    }
}
