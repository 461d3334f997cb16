/*
 * Mutable event that holds the account details DeviceBindTask sends: account id, username, email,
 * phone and password. It also holds a verified flag that the task sets from whether the send
 * succeeded. The fields are package-private, set through plain setters and never validated, so any
 * string may still be null when the task reads it.
 */
package com.lorlebex.antivirus.task.device;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class DeviceBindInfo extends BaseEvent2 {
    String accountId;
    String username;
    String email;
    String phone;
    String password;
    /**
     * Defaults to false until DeviceBindTask stores the outcome of sendRemoteCommand.
     */
    boolean verified;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getUsername() {
        return username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isVerified() {
        return verified;
    }

    public DeviceBindInfo(String id) {
        super(id);
    }
}
