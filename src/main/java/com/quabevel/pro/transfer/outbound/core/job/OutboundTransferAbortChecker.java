/*
 * A volatile flag lets another thread stop a running transfer. abort sets it and nothing clears
 * it, and once it is set checkAborted throws.
 */
package com.quabevel.pro.transfer.outbound.core.job;

import com.quabevel.pro.common.exceptions.QuabevelAbortedException;

public class OutboundTransferAbortChecker {
    private volatile boolean aborted;

    public void checkAborted() {
        if (aborted) {
            throw new QuabevelAbortedException("Migration of user's data has been aborted");
        }
    }

    public void abort() {
        aborted = true;
    }
}
