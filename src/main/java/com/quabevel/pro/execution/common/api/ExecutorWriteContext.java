/*
 * Mutable record of a write execution's outcome: the limit flag, result kind, messages, columns,
 * update count and stats. Each field starts false or null, and plain setters fill it in one at a
 * time. No method is synchronized, so a context shared between threads needs outside coordination.
 */
package com.quabevel.pro.execution.common.api;

import com.quabevel.pro.execution.common.api.representations.ExecutionStatsRepresentation;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;

import java.util.List;

import javax.annotation.Nullable;

public final class ExecutorWriteContext {

    /**
     * False until a caller sets it.
     */
    private boolean limitReached = false;

    /**
     * Null means no kind has been recorded yet.
     */
    @Nullable
    private ExecutionResultKind resultKind = null;

    /**
     * The setter stores the reference it is given, so changes the caller makes to that list later
     * show through here.
     */
    @Nullable
    private List<ExecutionMessage> messages = null;

    @Nullable
    private List<ResultSetColumn> columns = null;

    /**
     * Boxed so that null, meaning no count recorded, stays distinct from a count of zero.
     */
    @Nullable
    private Integer updateCount = null;

    @Nullable
    private ExecutionStatsRepresentation stats = null;

    public boolean isLimitReached() {
        return limitReached;
    }

    @Nullable
    public ExecutionResultKind getResultKind() {
        return resultKind;
    }

    @Nullable
    public List<ExecutionMessage> getMessages() {
        return messages;
    }

    @Nullable
    public List<ResultSetColumn> getColumns() {
        return columns;
    }

    @Nullable
    public Integer getUpdateCount() {
        return updateCount;
    }

    @Nullable
    public ExecutionStatsRepresentation getStats() {
        return stats;
    }

    public void setLimitReached(final boolean limitReached) {
        this.limitReached = limitReached;
    }

    public void setResultKind(@Nullable final ExecutionResultKind resultKind) {
        this.resultKind = resultKind;
    }

    public void setMessages(@Nullable final List<ExecutionMessage> messages) {
        this.messages = messages;
    }

    public void setColumns(@Nullable final List<ResultSetColumn> columns) {
        this.columns = columns;
    }

    public void setUpdateCount(@Nullable final Integer updateCount) {
        this.updateCount = updateCount;
    }

    public void setStats(@Nullable final ExecutionStatsRepresentation stats) {
        this.stats = stats;
    }
}
