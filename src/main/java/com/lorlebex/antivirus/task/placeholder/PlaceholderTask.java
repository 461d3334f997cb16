/*
 * Event with a null key, constructible only from subclasses or its package.
 */
package com.lorlebex.antivirus.task.placeholder;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class PlaceholderTask extends BaseEvent2 {

    protected PlaceholderTask() {
        super(null);
    }
}
