/*
 * Supplies the column-type fixer for the file type: none (null) for CSV, and for Parquet a fixer
 * that returns the reported column type unchanged, ignoring the original type.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file;

import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.JdbcColumnTypeFixer;

import java.util.function.Supplier;

public record JdbcColumnTypeFixerProvider(FileOptions fileOptions) implements Supplier<JdbcColumnTypeFixer> {
    @Override
    public JdbcColumnTypeFixer get() {
        return switch (fileOptions.getType()) {
            case CSV -> null;
            case PARQUET -> (columnType, originalType) -> columnType;
        };
    }
}
