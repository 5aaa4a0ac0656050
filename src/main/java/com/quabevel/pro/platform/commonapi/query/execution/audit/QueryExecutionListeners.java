package com.quabevel.pro.platform.commonapi.query.execution.audit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

/**
 * Process-wide list of query execution listeners; the statement processors of every platform
 * notify it, since they are not built by the injector.
 */
public final class QueryExecutionListeners {
    private static final List<QueryExecutionListener> LISTENERS = new CopyOnWriteArrayList<>();

    private QueryExecutionListeners() {
    }

    public static void register(final QueryExecutionListener listener) {
        LISTENERS.add(listener);
    }

    public static void notifyExecuted(final QueryOrigin origin, final String sql, final boolean success,
                                      @Nullable final Throwable error) {
        for (QueryExecutionListener listener : LISTENERS) {
            listener.onExecuted(origin, sql, success, error);
        }
    }
}
