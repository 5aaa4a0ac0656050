package com.quabevel.amp.platformplugin.api.model.abort;

import com.quabevel.pro.platform.commonapi.abort.AbortTracker;

/**
 * Abort tracker for compensation processes. It never reports itself as aborted, so progress can be
 * tracked without the process being stopped by an abort.
 */
public class CompensationAbortTracker extends AbortTracker {

    public CompensationAbortTracker(String abortMessage) {
        super(abortMessage);
    }

    @Override
    public boolean isAborted() {
        return false;
    }
}
