package com.quabevel.script.api.execution.sql;

import javax.annotation.Nullable;

/**
 * DataTransfer processing settings.
 * Determines the number of rows to process during data transfers directed to RAM.
 *
 * @param rowLimit Row limit, for null default limit will be used
 */
public record ProcessingSettings(@Nullable Integer rowLimit) {
    /**
     * Default limit for data processing.
     */
    public static final ProcessingSettings DEFAULT_LIMIT = new ProcessingSettings(null);

    /**
     * Setting that removes limit on data processing.
     */
    public static final ProcessingSettings NO_LIMIT = new ProcessingSettings(0);
}
