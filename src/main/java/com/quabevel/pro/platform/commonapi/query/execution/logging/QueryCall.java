package com.quabevel.pro.platform.commonapi.query.execution.logging;

import java.time.ZonedDateTime;

import org.slf4j.Logger;

/**
 * One logged query run: the text logged at its start, when it started and the logger to end it on.
 */
public class QueryCall {
    private final String info;
    private final ZonedDateTime start;
    private final Logger log;

    public QueryCall(final String info, final ZonedDateTime start, final Logger log) {
        this.info = info;
        this.start = start;
        this.log = log;
    }

    public String getInfo() {
        return info;
    }

    public ZonedDateTime getStart() {
        return start;
    }

    public Logger getLog() {
        return log;
    }
}
