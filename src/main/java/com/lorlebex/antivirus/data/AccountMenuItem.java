package com.lorlebex.antivirus.data;

/**
 * One card of the account screen: an id that picks the screen it opens, its title and its icon.
 */
public class AccountMenuItem {
    private final int id;
    private final String title;
    private final int iconRes;

    public AccountMenuItem(int id, String title, int iconRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
