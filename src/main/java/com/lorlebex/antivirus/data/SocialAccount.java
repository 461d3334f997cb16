/*
 * Holds an account's name, token, email and provider; the three-argument constructor defaults the
 * provider to LORLEBEX, and the no-argument one leaves every field null.
 */
package com.lorlebex.antivirus.data;

public class SocialAccount {
	private String name;
	private String token;
	private String email = null;
	private SocialProvider provider;
	
	public SocialAccount() {		
	}
	public SocialAccount(String name, String token, String email, SocialProvider provider) {
		this.name = name;
		this.token = token;
		this.email = email;
		this.provider = provider;
	}
	
	public SocialAccount(String name, String token, String email) {
		// An account built without a provider is recorded as LORLEBEX.
		this(name, token, email, SocialProvider.LORLEBEX);
	}
	
	public String getName() {
		return name;
	}

	public String getToken() {
		return token;
	}
	
	public String getEmail() {
		return email;
	}
	
	/**
	 * Only the name and email are printed, so the token stays out of logs that use toString.
	 */
	@Override
	public String toString() {
		return "(" + name + ", " + email + ")";
	}
}
