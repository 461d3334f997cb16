package com.lorlebex.antivirus.task.devicebind;

import com.lorlebex.antivirus.b.a.BaseEvent2;

/**
 * Holds the inputs of one bind request: device id, serial, token, account and password. After
 * DeviceBindTask runs, success is set and executed holds the bind call's boolean result.
 */
public class DeviceBindData extends BaseEvent2 {
    String deviceId;
    String account;
    String token;
    String serial;
    boolean success;
    String password;

    public DeviceBindData(String taskId) {
        super(taskId);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAccount() {
        return account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSerial() {
        return serial;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    /** The remote command this result is for, and whether the server took it for the phone. */
    String command;
    boolean executed;

    public void setCommand(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public void setExecuted(boolean executed) {
        this.executed = executed;
    }

    public boolean isExecuted() {
        return executed;
    }
}
