/*
 * Shared message text that is given to the abort tracker for each insert.
 */
package com.quabevel.pro.datainsert.core;

public final class Messages {

    public static final String MESSAGE_ABORT = "Data insert execution has been aborted";

    private Messages() { }
}
