package com.lorlebex.antivirus.account;

/**
 * What a sign-in sends: the e-mail (or login) and the password or the provider's access token.
 */
class AccountData {
    final String email;
    final String credential;

    AccountData(String email, String credential) {
        this.email = email;
        this.credential = credential;
    }
}
