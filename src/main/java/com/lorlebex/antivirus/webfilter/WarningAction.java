/*
 * The two actions a stored DomainRecord can carry; only WARNING triggers a warning in
 * UrlCheckTask.
 */
package com.lorlebex.antivirus.webfilter;

public enum WarningAction {
    DO_NOTHING, WARNING;
}
