/*
 * Translates execution metadata to and from the script API types. Start, duration, total row count
 * and product are copied in that order. toAS wraps its copy in an execution result, while fromAS
 * takes bare metadata.
 */
package com.quabevel.pro.dbbrowser.core.mappers;

import com.quabevel.pro.execution.common.api.representations.ExecutionMetadata;
import com.quabevel.script.api.execution.QuabevelScriptExecutionMetadata;
import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;

public class QuabevelScriptResultMapper {

    public QuabevelScriptExecutionResult toAS(ExecutionMetadata executionResult) {
        // convert ExecutionsMetadata to as sdk types
        QuabevelScriptExecutionMetadata result = new QuabevelScriptExecutionMetadata(
                executionResult.getExecutionStart(),
                executionResult.getDuration(),
                executionResult.getTotalRowCount(),
                executionResult.getProduct());
        return new QuabevelScriptExecutionResult(result);
    }

    /**
     * Takes the metadata itself rather than the result wrapper that toAS returns.
     */
    public ExecutionMetadata fromAS(QuabevelScriptExecutionMetadata executionMetadata) {
        return new ExecutionMetadata(executionMetadata.executionStart(),
                executionMetadata.duration(),
                executionMetadata.totalRowCount(),
                executionMetadata.product());
    }
}
