/*
 * Input and output of one login. The caller sets the account type and the credentials it needs:
 * username and password for LORLEBEX, and the email for the Facebook and Google logins. LoginTask
 * stores the provider token it obtained and sets loggedIn before dispatching.
 */
package com.lorlebex.antivirus.task.login;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.AccountInfo.AccountType;

public class LoginTaskParams extends BaseEvent2 {

    private String username;
    private String password;
    private AccountType accountType;  //LORLEBEX, FACEBOOK, GOOGLEPLUS
    private String email;
    /**
     * LoginTask sets this on every path that dispatches a finished event: true only when the
     * server returned an AccountInfo.
     */
    private boolean loggedIn;
    private String token;

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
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

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setToken(String _token) {
        this.token = _token;
    }

    public LoginTaskParams(String context) {
        super(context);
    }
}
