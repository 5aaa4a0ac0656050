/*
 * Parquet form of the sealed file options: the type is fixed to PARQUET, and two optional tuning
 * values, row group size and page size, join the path, object store, overwrite and compression
 * settings shared by all file options. The nested holder is the concrete form, storing each
 * constructor value unchanged.
 */
package com.quabevel.pro.execution.common.api.representations;

import java.beans.ConstructorProperties;

import javax.annotation.Nullable;

/**
 * Non-sealed because FileOptions is sealed and permits this class.
 */
public abstract non-sealed class ParquetFileOptions implements FileOptions {

    // Null when no row group size is set; the page size below follows the same rule.
    public abstract @Nullable Long getRowGroupSize();

    public abstract @Nullable Integer getPageSize();

    // Final so subclasses always report PARQUET.
    @Override
    public final FileOptionType getType() {
        return FileOptionType.PARQUET;
    }

    public static final class ParquetFileOptionsHolder extends ParquetFileOptions {

        private final String path;
        private final @Nullable ObjectStoreOptions objectStoreOptions;
        private final boolean forceOverwrite;
        private final FileCompression compression;
        private final @Nullable Long rowGroupSize;
        private final @Nullable Integer pageSize;

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public @Nullable ObjectStoreOptions getObjectStoreOptions() {
            return objectStoreOptions;
        }

        @Override
        public boolean isForceOverwrite() {
            return forceOverwrite;
        }

        @Override
        public FileCompression getCompression() {
            return compression;
        }

        @Override
        public @Nullable Long getRowGroupSize() {
            return rowGroupSize;
        }

        @Override
        public @Nullable Integer getPageSize() {
            return pageSize;
        }

        /**
         * Six names in constructor parameter order, so a deserializer can bind each property to
         * its parameter.
         */
        @ConstructorProperties({
                "path", "objectStoreOptions", "forceOverwrite", "compression", "rowGroupSize", "pageSize"
        })
        public ParquetFileOptionsHolder(
                final String path,
                final @Nullable ObjectStoreOptions objectStoreOptions,
                final boolean forceOverwrite,
                final FileCompression compression,
                final @Nullable Long rowGroupSize,
                final @Nullable Integer pageSize) {
            this.path = path;
            this.objectStoreOptions = objectStoreOptions;
            this.forceOverwrite = forceOverwrite;
            this.compression = compression;
            this.rowGroupSize = rowGroupSize;
            this.pageSize = pageSize;
        }
    }
}
