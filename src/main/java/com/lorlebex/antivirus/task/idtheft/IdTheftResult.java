/*
 * Event that returns breach lookup results from IdTheftTask, including a status code and the
 * parsed breach list.
 */
package com.lorlebex.antivirus.task.idtheft;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.BreachInfo;

import java.util.List;

public class IdTheftResult extends BaseEvent2 {

    /**
     * Set by IdTheftTask: 1 when breaches are found, 0 when there are none, and -1 when the server
     * reports failure.
     */
    private int status;
    private List<BreachInfo> breaches;

    public IdTheftResult(String name) {
        super(name);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<BreachInfo> getBreaches() {
        return breaches;
    }

    public void setBreaches(List<BreachInfo> breaches) {
        this.breaches = breaches;
    }
}
