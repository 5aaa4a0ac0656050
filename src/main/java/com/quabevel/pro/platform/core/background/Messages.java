/*
 * Builds the message text for the exception that is thrown when background indexing of a root
 * object is aborted.
 */
package com.quabevel.pro.platform.core.background;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;

public final class Messages {
    private Messages() {
    }

    public static String getBackgroundIndexingIsAbortedMessage(DbObjectFqn rootObjectFqn) {
        return "Background metadata indexig is aborted for\n%s".formatted(rootObjectFqn);
    }
}
