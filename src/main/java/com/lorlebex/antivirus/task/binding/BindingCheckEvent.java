/*
 * Event with no fields of its own, used by the binding check task.
 */
package com.lorlebex.antivirus.task.binding;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class BindingCheckEvent extends BaseEvent2{

	public BindingCheckEvent(String caller) {
		super(caller);
		
	}

}
