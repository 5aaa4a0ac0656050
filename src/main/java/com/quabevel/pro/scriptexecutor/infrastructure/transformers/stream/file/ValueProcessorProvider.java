/*
 * Picks the per-value processor used while reading results according to the file type: none for
 * CSV, and a ParquetValueProcessor using the time zone service for PARQUET.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file;

import com.quabevel.pro.execution.common.api.TimeZoneService;
import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ValueProcessor;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.parquet.ParquetValueProcessor;

import java.util.function.Supplier;

public record ValueProcessorProvider (FileOptions fileOptions, TimeZoneService timeZoneService) implements Supplier<ValueProcessor> {

    @Override
    public ValueProcessor get() {
        // The switch has no default, so each file type must have its own case.
        return switch (fileOptions.getType()) {
            case CSV:
                yield null;
            case PARQUET:
                yield new ParquetValueProcessor(timeZoneService);
        };
    }
}
