package com.quabevel.pro.execution.client.api;

/** Named record {@link Object} configured with processing parameters */
public record ProcessingSettings(int rowLimit, boolean valuesAsString, boolean executeAsExplain, boolean useArrow) {
    /**
     * Defaults useArrow to false for callers that predate that option.
     */
    public ProcessingSettings(int rowLimit, boolean valuesAsString, boolean executeAsExplain) {
        this(rowLimit, valuesAsString, executeAsExplain, false);
    }
}
