package com.quabevel.script.api.execution.sql;

import com.quabevel.script.core.lang.runtime.meta.block.publication.DefaultCsvFileOptions;

import java.nio.charset.Charset;

import javax.annotation.Nullable;

/**
 * A SqlExecutor may be configured to produce output
 * in different formats and target(s).  These are parameterized
 * here.
 */
public record ExecutionOptions(OutputType output, @Nullable FileOptions fileOptions, boolean useArrow) {
    /**
     * The default output options
     */
    public static ExecutionOptions defaultOpts() {
        return defaultOpts(false);
    }

    /**
     * Returns DEFAULT output with no file options; useArrow only sets the flag and leaves the
     * output type as DEFAULT, unlike arrowOpts.
     */
    public static ExecutionOptions defaultOpts(boolean useArrow) {
        return new ExecutionOptions(OutputType.DEFAULT, null, useArrow);
    }

    /**
     * The options for Apache Arrow output
     */
    public static ExecutionOptions arrowOpts() {
        // Selects ARROW as the output type but leaves the useArrow flag false.
        return new ExecutionOptions(OutputType.ARROW, null, false);
    }

    /**
     * The options for querying data to an external provider
     */
    public static ExecutionOptions externalOpts() {
        return new ExecutionOptions(OutputType.EXTERNAL, null, false);
    }

    /**
     * The options for querying data to a file in an external provider
     */
    public static ExecutionOptions externalFileOpts() {
        // File options come from the default CSV options with an empty path, so callers must
        // supply a real path before writing.
        return new ExecutionOptions(OutputType.EXTERNAL_FILE, DefaultCsvFileOptions.defaultFileOptions(""), false);
    }

    /**
     * The type of output for this execution
     */
    public enum OutputType {
        /**
         * Write output to a file
         */
        FILE,

        /**
         * Write output to a target datastore
         */
        DEFAULT,

        /**
         * Write output to a connector's object storage
         */
        EXTERNAL,

        /**
         * Write output to a file in a connector's object storage
         */
        EXTERNAL_FILE,

        /**
         * Write output to Apache Arrow format
         */
        ARROW
    }

    /**
     * Sealed so the only kinds of file options are CSV and Parquet; getType tells the two apart
     * without instanceof checks.
     */
    public sealed interface FileOptions permits CsvFileOptions, ParquetFileOptions {
        FileType getType();

        @Nullable
        String getObjectStoreConnectionName();

        String getRawPath();

        String getPath();

        boolean isForceOverwrite();

        FileCompression getCompression();

        /**
         * The type of file to output to
         */
        enum FileType {
            /**
             * CSV file type
             */
            CSV,

            /**
             * Parquet file type
             */
            PARQUET;
        }

        /**
         * Not every compression suits every format: ZIP is CSV-only, SNAPPY is Parquet-only, and
         * GZIP and NONE work for both.
         */
        enum FileCompression {
            ZIP(true, false),
            GZIP(true, true),
            SNAPPY(false, true),
            NONE(true, true);
            public final boolean csvSupported;
            public final boolean parquetSupported;

            FileCompression(final boolean csvSupported, final boolean parquetSupported) {
                this.csvSupported = csvSupported;
                this.parquetSupported = parquetSupported;
            }
        }
    }

    /**
     * getType is final, so every subclass reports CSV and cannot claim another file type.
     */
    public abstract static non-sealed class CsvFileOptions implements FileOptions {
        @Override
        public final FileType getType() {
            return FileType.CSV;
        }

        public abstract boolean isIncludeHeader();

        public abstract char getEscapeChar();

        public abstract char[] getRowDelimiter();

        public abstract char getFieldDelimiter();

        public abstract char getQuoteChar();

        public abstract Charset getCharset();

        public abstract char[] getNullValue();
    }

    /**
     * getType is final here too, so subclasses always report PARQUET.
     */
    public abstract static non-sealed class ParquetFileOptions implements FileOptions {
        public abstract Long getRowGroupSize();

        public abstract Integer getPageSize();

        @Override
        public final FileType getType() {
            return FileType.PARQUET;
        }
    }
}
