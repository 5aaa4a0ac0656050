/*
 * Holds execution metadata in a mutable private field; Lombok generates the getter and a
 * constructor whose parameter is named executionMetadata through ConstructorProperties.
 */
package com.quabevel.script.api.execution;

import java.beans.ConstructorProperties;
import java.time.Instant;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.experimental.FieldDefaults;

@Getter
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"executionMetadata"})))
@FieldDefaults(level = AccessLevel.PRIVATE)
public class QuabevelScriptExecutionResult {

    QuabevelScriptExecutionMetadata executionMetadata;

    // Swaps in new metadata that keeps the current row count and product; if the current metadata
    // is null this throws NullPointerException.
    public void reportTotalDuration(final Instant executionStart, final long durationMillis) {
        executionMetadata = new QuabevelScriptExecutionMetadata(executionStart, durationMillis,
                executionMetadata.totalRowCount(), executionMetadata.product());
    }
}
