package com.lorlebex.antivirus.backup;

/**
 * One backed-up record. The field names are the keys of the backup files (written with Gson).
 */
public class Storable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
