/*
 * Provider result for a query: inherited messages, column descriptions, rows as lists of values, a
 * row count and a flag for whether a limit was hit.
 */
package com.quabevel.pro.execution.common.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import lombok.Getter;

@SuppressWarnings("ClassCanBeRecord")
@Getter
public final class ProviderQueryResultRepresentation extends ProviderResultRepresentation {

    /**
     * Both lists are dropped from JSON when null or empty.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final List<ColumnRepresentation> columns;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final List<List<Object>> data;

    /**
     * Passed in separately rather than taken from data.size(), so the two can differ.
     */
    private final long rowCount;

    private final boolean limitReached;

    public ProviderQueryResultRepresentation(final List<OutputMessageRepresentation> messages,
                                             final List<ColumnRepresentation> columns,
                                             final List<List<Object>> data,
                                             final long rowCount,
                                             final boolean limitReached) {
        super(messages);
        this.columns = columns;
        this.data = data;
        this.rowCount = rowCount;
        this.limitReached = limitReached;
    }
}
