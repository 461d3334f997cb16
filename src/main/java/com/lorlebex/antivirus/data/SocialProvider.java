/*
 * Lists the account providers, each with a lowercase string name and a menu drawable id, and all
 * four use the same drawable. The setters change fields on shared enum constants, so any change
 * applies to every use of that provider in the process.
 */
package com.lorlebex.antivirus.data;

import com.lorlebex.antivirus.R;

public enum SocialProvider {
	
	LORLEBEX("lorlebex", R.drawable.register_lorlebex_logo),
	FACEBOOK("facebook", R.drawable.register_lorlebex_logo),
	GOOGLEPLUS("googleplus", R.drawable.register_lorlebex_logo),
	TWITTER("twitter", R.drawable.register_lorlebex_logo);
	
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

	private SocialProvider(String name, int menuItemDrawable){
		this.name = name;
		this.menuItemDrawable = menuItemDrawable;
	}
}
