/*
 * Event with no fields of its own, used by the deep clean scan.
 */
package com.lorlebex.antivirus.task.clean;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class DeepCleanEvent extends BaseEvent2{

	public DeepCleanEvent(String caller) {
		super(caller);
	}
}
