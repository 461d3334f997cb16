/*
 * Holds a label string and a value string, both set in the constructor and read back through
 * getters.
 */
package com.lorlebex.antivirus.data;

public class LabelValue {
	String label;
	String value;

	public LabelValue(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

}
