package com.quabevel.pro.scriptexecutor.api;

import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.execution.common.api.representations.OutputType;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public final class ExecutionOptions {
    // Limit the size of the result set.
    private final int rowLimit;
    // Convert datatype values to string.
    private final boolean valuesAsString;
    // Execute the query plan without running the query
    private final boolean executeAsExplain;
    // Output type
    private final OutputType output;
    // Options for writing resultSet into a file.
    @Nullable
    private final FileOptions fileOptions;
    // Flag indicating if Apache Arrow format should be used when formatting the output data.
    private final boolean useArrow;

    /**
     * Builds plain SQL options with default output type, no file output and Arrow disabled.
     */
    public static ExecutionOptions sqlDefault(int rowLimit,
                                              boolean valuesAsString,
                                              boolean executeAsExplain) {
        return new ExecutionOptions(rowLimit, valuesAsString, executeAsExplain, OutputType.DEFAULT, null, false);
    }
}
