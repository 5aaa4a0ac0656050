/*
 * Bundles one outcome of running a statement: an optional row iterator, an immutable list of
 * server messages and an update count. Instances are built only through create, which wraps a
 * non-null ResultSet in a ResultSetRowIterator and leaves the iterator absent when there is no
 * result set. Callers should therefore check getResultRowIterator before reading rows.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;

import java.sql.ResultSet;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** Represents result of query execution. */
public final class SqlResult {
    @Nonnull
    private final List<SqlMessage> messages;

    private final int updateCount;

    @Nullable private final ResultSetRowIterator resultRowIterator;

    private SqlResult(
            @Nullable ResultSetRowIterator resultRowIterator,
            @Nonnull List<SqlMessage> messages,
            int updateCount) {
        this.resultRowIterator = resultRowIterator;
        // List.copyOf takes an immutable snapshot, so later changes to the caller's list do not
        // show here, and it throws NullPointerException if the list or any element is null.
        this.messages = List.copyOf(messages);
        this.updateCount = updateCount;
    }

    public static SqlResult create(
            @Nullable ResultSet rs,
            int updateCount,
            @Nonnull List<SqlMessage> messages,
            @Nonnull RowProcessorProvider rowProcessorProvider,
            @Nonnull QueryExecutionOptions options,
            @Nullable AbortedSource ctx,
            @Nonnull OriginalColumnTypeProcessor originalColumnTypeProcessor) {
        ResultSetRowIterator resultRowIterator =
                rs == null
                        ? null
                        : new ResultSetRowIterator(
                                rs,
                                rowProcessorProvider,
                                options,
                                ctx,
                                originalColumnTypeProcessor,
                                options.getColumnTypeFixer() != null
                                        ? options.getColumnTypeFixer()
                                        : originalColumnTypeProcessor);

        return new SqlResult(resultRowIterator, messages, updateCount);
    }

    public Optional<ResultSetRowIterator> getResultRowIterator() {
        return Optional.ofNullable(resultRowIterator);
    }

    @Nonnull
    public List<SqlMessage> getMessages() {
        return messages;
    }

    public int getUpdateCount() {
        return updateCount;
    }
}
