/*
 * Holds one scan result: label, path, count, score, flagged and selected state, package name and
 * name. Its natural order sorts by score with the highest first, so sorting a list of entries puts
 * the highest score at the front.
 */
package com.lorlebex.antivirus.data;

public class ScanEntry implements Comparable{

	/**
	 * label, path and count have setters but no getters, so outside this package they can be
	 * written but not read.
	 */
	String label;
	String path;
	int count;
	int score;
	
	boolean flagged;
	String packageName;
	
	String name;
	/**
	 * Defaults to false until setSelected is called.
	 */
	boolean selected;
	

	public void setLabel(String label) {
		this.label = label;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	
	public void setScore(int score) {
		this.score = score;
	}

	public String getPackageName() {
		return packageName;
	}
	public int getScore() {
		return score;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public boolean isSelected() {
		return selected;
	}
	@Override
	public int compareTo(Object compareObject) {
		ScanEntry compareEntry=(ScanEntry)compareObject;
		if(score>compareEntry.getScore())
			return -1;
		else if(score<compareEntry.getScore())
			return 1;
		else return 0;
			
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public boolean isFlagged() {
		return flagged;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	
}
