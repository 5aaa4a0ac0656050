package com.quabevel.pro.platform.commonapi.query.execution.logging;

import java.time.ZonedDateTime;

import org.slf4j.Logger;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * One logged query run: the text logged at its start, when it started and the logger to end it on.
 */
@Getter
@RequiredArgsConstructor
public class QueryCall {
    private final String info;
    private final ZonedDateTime start;
    private final Logger log;
}
