/*
 * Starts a logged query call for a phase and records its success or failure.
 */
package com.quabevel.pro.platform.commonapi.query.execution.logging;

import org.slf4j.Logger;

public interface QueryLogger {
    QueryCall start(String phase, Logger logger);

    void success(QueryCall call);

    void failure(QueryCall call, Exception e);
}
