/*
 * Lombok-generated immutable value holding the file options for a Parquet publication. Its builder
 * defaults turn overwrite on and compression off. The static factories seed a builder with the raw
 * and resolved path, and the single-path form uses one string for both; callers add further
 * settings before calling build.
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import com.quabevel.script.api.execution.sql.ExecutionOptions;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@Builder
@AllArgsConstructor
public class DefaultParquetFileOptions extends ExecutionOptions.ParquetFileOptions {
    String rawPath;
    String path;
    @Nullable String objectStoreConnectionName;
    @Builder.Default boolean forceOverwrite = true;
    @Builder.Default ExecutionOptions.FileOptions.FileCompression compression = ExecutionOptions.FileOptions.FileCompression.NONE;
    /**
     * rowGroupSize and pageSize have no builder default, so they stay null unless a caller sets
     * them.
     */
    Long rowGroupSize;
    Integer pageSize;

    public static ExecutionOptions.ParquetFileOptions defaultFileOptions(String path) {
        return defaultFileOptionsBuilder(path).build();
    }

    public static DefaultParquetFileOptionsBuilder defaultFileOptionsBuilder(String path) {
        return defaultFileOptionsBuilder(path, path);
    }

    public static DefaultParquetFileOptionsBuilder defaultFileOptionsBuilder(String rawPath, String path) {
        return builder()
                .rawPath(rawPath)
                .path(path);
    }
}
