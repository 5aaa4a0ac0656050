/*
 * Turns the Teradata column character-set and storage-format enums into the keywords written in
 * generated DDL. Both switches are exhaustive expressions with no default, so adding an enum
 * constant stops this compiling until a case is added. A null argument throws
 * NullPointerException.
 */
package com.quabevel.pro.platform.teradata.core.sql;

import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataColumnCharset;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataColumnStorageFormat;

public final class TeradataDdlUtil {
    private TeradataDdlUtil() {
    }

    /**
     * Each constant maps to a fixed literal spelled like it, for example UNICODE to "UNICODE".
     * Renaming a constant therefore does not change the emitted SQL.
     */
    public static String charactersetToSql(TeradataColumnCharset characterSet) {

        return switch (characterSet) {
            case LATIN -> "LATIN";
            case UNICODE -> "UNICODE";
            case KANJISJIS -> "KANJISJIS";
            case GRAPHIC -> "GRAPHIC";
            case KANJI1 -> "KANJI1";
        };
    }

    public static String storageFormatToSql(TeradataColumnStorageFormat storageFormat) {
        return switch (storageFormat) {
            case TEXT -> "TEXT";
            case BSON -> "BSON";
            case UBJSON -> "UBJSON";
            case AVRO -> "AVRO";
            case CSV -> "CSV";
        };
    }
}
