/*
 * Sealed row kinds for a tabular stream: a header of typed columns with optional view data, value
 * rows, and a footer of string metadata.
 */
package com.quabevel.core.assistantai.agentv2.api;

import java.util.List;
import java.util.Locale;
import java.util.Map;

sealed public interface DataRow permits DataRow.DataHeader, DataRow.Data, DataRow.DataFooter {

    record Column(String name, String type) {
        /**
         * Maps a raw type name case-insensitively onto a small set; for example, "int32" gives
         * INTEGER, "float16" gives FLOAT and any unlisted name gives STRING. Locale.ENGLISH keeps
         * uppercasing independent of the default locale, and a null raw throws
         * NullPointerException.
         */
        static String canonicalize(String raw) {
            return switch (raw.toUpperCase(Locale.ENGLISH)) {
                case "BOOL" -> "BOOL";
                case "UINT8", "INT8", "UINT16", "INT16", "UINT32", "INT32", "UINT64", "INT64" -> "INTEGER";
                case "FLOAT16", "FLOAT32", "FLOAT64" -> "FLOAT";
                case "DECIMAL" -> "DECIMAL";
                case "DATE" -> "DATE";
                case "TIMESTAMP", "TIMESTAMPTZ" -> "TIMESTAMP";
                case "TIME" -> "TIME";
                default -> "STRING";
            };
        }
    }

    /**
     * Column layout with optional view metadata.
     * Both view fields are nullable.
     *
     * @param viewType view type, or null
     * @param view     view name, or null
     */
    record DataHeader(List<Column> columns, String viewType, String view) implements DataRow {
        /**
         * Header without view data: both view fields are null.
         */
        DataHeader(List<Column> columns) {
            this(columns, null, null);
        }
    }

    record Data(List<String> values) implements DataRow {}

    record DataFooter(Map<String, String> meta) implements DataRow {}
}
