package com.quabevel.pro.execution.common.api.representations;

import java.util.Locale;

import javax.annotation.Nullable;

public sealed interface FileOptions permits CsvFileOptions, ParquetFileOptions {

    char EMPTY_CHAR = '\u0000';

    FileOptionType getType();

    String getPath();

    @SuppressWarnings("unused")
    @Nullable ObjectStoreOptions getObjectStoreOptions();

    boolean isForceOverwrite();

    FileCompression getCompression();

    enum FileOptionType {
        CSV("csv"),
        PARQUET("parquet");

        public final String ext;

        FileOptionType(String ext) {
            this.ext = ext;
        }

        public static FileOptionType from(@Nullable String v) {
            return valueOf((v == null ? "" : v).trim().toUpperCase(Locale.ENGLISH));
        }
    }
}
