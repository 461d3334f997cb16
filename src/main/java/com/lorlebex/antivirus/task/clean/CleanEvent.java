/*
 * Carries memory-boost progress: the number of process groups to go through, how many have been
 * counted so far, the latest memory usage percentage (held in availableMemory), and the last
 * process asked to stop. At the end it also carries the estimated bytes freed.
 */
package com.lorlebex.antivirus.task.clean;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class CleanEvent extends BaseEvent2 {

	int totalCount;
	int killedCount;
	int availableMemory;
	long freedBytes;
	String currentProcess;
	
	public int getAvailableMemory() {
		return availableMemory;
	}

	public void setAvailableMemory(int availableMemory) {
		this.availableMemory = availableMemory;
	}

	public int getKilledCount() {
		return killedCount;
	}

	public void setKilledCount(int killedCount) {
		this.killedCount = killedCount;
	}

	public CleanEvent(String caller) {
		super(caller);
	}

	public void setCurrentProcess(String process){
		
		this.currentProcess = process;
	}
	
	public String getCurrentProcess(){
		return this.currentProcess;
	}
	
	public void setTotalCount(int total){
		this.totalCount = total;
	}
	
	public int getTotalCount(){
		return this.totalCount;
	}

	public void setFreedBytes(long freedMemory) {
		this.freedBytes = freedMemory;
	}
}
