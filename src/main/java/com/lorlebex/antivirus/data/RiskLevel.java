/*
 * Declares four risk levels, from Normal to Danger; their ordinals follow this order.
 */
package com.lorlebex.antivirus.data;

public enum RiskLevel {
	Normal, Warming, Risky, Danger

}
