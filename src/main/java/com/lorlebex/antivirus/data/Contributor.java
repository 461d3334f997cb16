package com.lorlebex.antivirus.data;

/**
 * A name in the About screen's contributor list: display name, account handle and avatar
 * drawable. Sorted by name, ignoring case.
 */
public class Contributor implements Comparable<Contributor> {
    private final String name;
    private final String account;
    private final int avatarRes;

    public Contributor(String name, String account, int avatarRes) {
        this.name = name;
        this.account = account;
        this.avatarRes = avatarRes;
    }

    public String getName() { return name; }
    public String getAccount() { return account; }
    public int getAvatarRes() { return avatarRes; }

    @Override
    public int compareTo(Contributor other) {
        return name.compareToIgnoreCase(other.name);
    }
}
