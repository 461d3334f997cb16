/*
 * Tracks how a threat was handled; ThreatEntry starts every new entry as ALIVE.
 */
package com.lorlebex.antivirus.data;

public enum ThreatStatus {
  ALIVE, RESOLVED, IGNORED
}
