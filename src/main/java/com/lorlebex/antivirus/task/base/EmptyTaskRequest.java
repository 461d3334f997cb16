/*
 * An event with a null context string, which only subclasses or same-package code can create.
 */
package com.lorlebex.antivirus.task.base;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class EmptyTaskRequest extends BaseEvent2 {
    protected EmptyTaskRequest() {
        super(null);
    }
}
