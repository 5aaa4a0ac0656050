/*
 * Provider result for an external query: the inherited messages plus column descriptions and rows,
 * each row a list of values, with Lombok supplying the getters.
 */
package com.quabevel.pro.execution.common.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import lombok.Getter;

@SuppressWarnings("ClassCanBeRecord")
@Getter
public final class ProviderQueryExternalResultRepresentation extends ProviderResultRepresentation {

    /**
     * Columns and data are each left out of JSON when null or empty.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final List<ColumnExternalResultRepresentation> columns;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final List<List<Object>> data;

    public ProviderQueryExternalResultRepresentation(final List<OutputMessageRepresentation> messages,
                                                     final List<ColumnExternalResultRepresentation> columns,
                                                     final List<List<Object>> data) {
        super(messages);
        this.columns = columns;
        this.data = data;
    }
}
