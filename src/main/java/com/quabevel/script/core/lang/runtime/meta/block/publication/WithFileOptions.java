/*
 * Declares one accessor that returns the file options of an implementing type.
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import com.quabevel.script.api.execution.sql.ExecutionOptions;

public interface WithFileOptions {
    ExecutionOptions.FileOptions fileOptions();
}
