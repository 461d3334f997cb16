package com.lorlebex.antivirus.account;

/**
 * The account this phone is signed in with: the server's user id, the e-mail and the session
 * token that the sign-in stored.
 */
public class UserAccount {
    private final String username;
    private final String email;
    private final String token;

    public UserAccount(String username, String email, String token) {
        this.username = username;
        this.email = email;
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }
}
