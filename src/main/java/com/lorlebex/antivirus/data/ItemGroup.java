/*
 * Holds a titled, expandable group of NewAppInfo entries; setItems keeps the caller's list itself,
 * so later changes to that list show through getItems.
 */
package com.lorlebex.antivirus.data;

import java.util.List;

public class ItemGroup {
	String title;
	boolean expanded;
	List<NewAppInfo> items;
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setItems(List<NewAppInfo> items) {
		this.items = items;
	}
	
	public List<NewAppInfo> getItems() {
		return this.items;
	}
}
