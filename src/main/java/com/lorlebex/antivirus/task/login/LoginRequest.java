/*
 * Holds the input and outcome of a login: username and password, a social provider type, an email,
 * a token and a success flag. The task key is passed to the base event.
 */
package com.lorlebex.antivirus.task.login;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.SocialProvider;

public class LoginRequest extends BaseEvent2 {

    private String username;
    private String password;
    /**
     * Which SocialProvider the login goes through.
     */
    private SocialProvider loginType;


    private String email;
    private String token;

    /**
     * Stays false until a task calls setSuccess.
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public SocialProvider getLoginType() {
        return loginType;
    }

    public void setLoginType(SocialProvider loginType) {
        this.loginType = loginType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The key is passed to BaseEvent2 unchanged.
     */
    public LoginRequest(String taskKey) {
        super(taskKey);
    }
}
