/*
 * Submission states, declared in the order newbie, submit, upload, finish; ApkItem zeroes its
 * score whenever its status is set to newbie.
 */
package com.lorlebex.antivirus.data;

public enum SubmitStatus {
    newbie,
    submit,
    upload,
    finish;
}
