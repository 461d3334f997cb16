/*
 * Holds one app's package name, size, icon, system and selection flags, plus the RunningProcess
 * entries added to it. The entry list starts empty and grows only through addEntry.
 */
package com.lorlebex.antivirus.widget;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class AppItem
{
	private String packageName;
	/**
	 * Stays 0 until setSize is called.
	 */
	private long size;
	private List<RunningProcess> entries;
	private Drawable icon;
	private boolean system;
	private boolean selected;

	public AppItem(String packageName)
	{
		this.packageName = packageName;
		this.system = false;
		this.entries = new ArrayList<RunningProcess>();
		this.selected = false;
	}

	public AppItem(String packageName, boolean system)
	{
		this.packageName = packageName;
		this.system = system;
		this.entries = new ArrayList<RunningProcess>();
		this.selected = false;
	}

	public void addEntry(RunningProcess entry)
	{
		entries.add(entry);
	}

	public boolean isSystem()
	{
		return system;
	}

	public long getSize()
	{
		return size;
	}

	public void setSize(long size)
	{
		this.size = size;
	}

	public void setIcon(Drawable icon)
	{
		this.icon = icon;
	}

	/**
	 * Returns the live list, so changes a caller makes to it show up in this item.
	 */
	public List<RunningProcess> getEntries()
	{
		return entries;
	}
}
