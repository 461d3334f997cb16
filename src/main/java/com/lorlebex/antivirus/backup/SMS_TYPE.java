package com.lorlebex.antivirus.backup;

/**
 * Message boxes of the SMS provider; the ordinal is the provider's "type" value.
 */
public enum SMS_TYPE {
    ALL, INBOX, SENT, DRAFT, OUTBOX, FAILED, QUEUED
}
