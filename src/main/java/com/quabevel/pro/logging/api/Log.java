/*
 * Records a call's success or failure to a given logger, with info text and start time.
 */
package com.quabevel.pro.logging.api;

import java.time.ZonedDateTime;

import org.slf4j.Logger;

public interface Log {
    void logSuccess(Logger log, String info, ZonedDateTime start);

    void logFailure(Logger log, Throwable throwable, String info,
                    ZonedDateTime start);
}
