/*
 * Logs queries run in a provider. start records the current time, logs a message holding the SQL
 * as shortened by the SqlProcessor, and returns a QueryCall carrying that message, time and
 * logger. success and failure take that QueryCall and report through CommonUtils, using the same
 * message and start time.
 */
package com.quabevel.pro.platform.commonapi.query.execution.logging;

import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.time.ZonedDateTime;

import org.slf4j.Logger;

public class BaseQueryLogger implements QueryLogger {

    private static final String OPERATION_EXECUTE_QUERY = "Execute query in provider";

    private final SqlProcessor sqlProcessor;

    @Override
    public QueryCall start(final String sql, final Logger log) {
        // The time is captured before the SQL is processed and logged, so that work counts toward
        // the reported duration.
        var start = ZonedDateTime.now();
        var info = String.format("%s: \"%s\"", OPERATION_EXECUTE_QUERY, sqlProcessor.processQueryForLoggingAndLimitSize(sql));
        log.info(info);
        return new QueryCall(info, start, log);
    }

    @Override
    public void success(final QueryCall call) {
        CommonUtils.logSuccess(call.getLog(), call.getInfo(), call.getStart());
    }

    @Override
    public void failure(final QueryCall call, final Exception e) {
        CommonUtils.logException(call.getLog(), e, call.getInfo(), call.getStart());
    }

    public BaseQueryLogger(final SqlProcessor sqlProcessor) {
        this.sqlProcessor = sqlProcessor;
    }
}
