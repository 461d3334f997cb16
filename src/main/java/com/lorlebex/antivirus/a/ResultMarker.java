/*
 * Empty marker interface declaring no methods.
 */
package com.lorlebex.antivirus.a;

public interface ResultMarker {
}
