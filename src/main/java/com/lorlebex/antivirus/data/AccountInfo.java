/*
 * Holds one account as a user id, token, display name and account type, readable through getters
 * with no setters. The nested enum gives each account type a lowercase name and a menu drawable
 * id. The three-argument constructor delegates to the four-argument one, so all field assignment
 * happens in one place.
 */
package com.lorlebex.antivirus.data;

import com.lorlebex.antivirus.R;

public class AccountInfo {
	private String userId;
	private String token;
	/**
	 * displayName starts as null, and the no-argument constructor leaves all four fields null.
	 */
	private String displayName = null;
	private AccountType type;

	public AccountInfo() {

	}

	public AccountInfo(String userId, String token, String displayName, AccountType type) {
		this.userId = userId;
		this.token = token;
		this.displayName = displayName;
		this.type = type;
	}

	/**
	 * Accounts created without a type default to LORLEBEX.
	 */
	public AccountInfo(String userId, String token, String displayName) {
		this(userId, token, displayName, AccountType.LORLEBEX);
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String toString() {
		// The token and the type are left out of the text, so a user id "u1" with display name
		// "Home" prints as "(u1, Home)".
		return "(" + userId + ", " + displayName + ")";
	}

	public enum AccountType {
		/**
		 * All four constants pass the same drawable resource, so only the name string tells them
		 * apart.
		 */
		LORLEBEX("lorlebex", R.drawable.account_tip1), FACEBOOK("facebook", R.drawable.account_tip1), GOOGLEPLUS("googleplus", R.drawable.account_tip1), TWITTER("twitter", R.drawable.account_tip1);
		private String name;
		private int menuItemDrawable;
		
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getMenuItemDrawable() {
			return menuItemDrawable;
		}

		public void setMenuItemDrawable(int menuItemDrawable) {
			this.menuItemDrawable = menuItemDrawable;
		}

		/**
		 * The setters above change the shared enum constant itself, so any change is seen by every
		 * user of that constant for the rest of the process.
		 */
		private AccountType(String name, int drawableId) {
			this.name = name;
			this.menuItemDrawable = drawableId;
		}
	}
}
