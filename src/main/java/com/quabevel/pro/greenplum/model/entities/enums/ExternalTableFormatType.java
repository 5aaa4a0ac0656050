package com.quabevel.pro.greenplum.model.entities.enums;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Supported external table format types:
 *
 * TEXT         Text Files: Delimited by a specified character
 * CSV          Comma Separated Values: Values are separated by commas
 * CUSTOM       Data Formatter: Specify a custom formatter
 * PARQUET      Parquet Files
 * AVRO         Avro Files
 */
public enum ExternalTableFormatType {
    TEXT("t", "Text"),
    CSV("c", "CSV"),
    CUSTOM("b", "Custom"),
    PARQUET("p", "Parquet"),
    AVRO("a", "Avro");

    /**
     * The format string puts the id and a period inside the quotes, e.g. "x" gives "x.".
     */
    private static final String ERROR_UNKNOWN_EXTERNAL_TABLE_FORMAT_TYPE_ID = "Unknown External Table Format Type: \"%s.\"";
    /**
     * Lookup by single-letter id; toMap throws at class load if two constants share an id.
     */
    private static final Map<String, ExternalTableFormatType> values = Arrays.stream(values())
            .collect(Collectors.toMap(ExternalTableFormatType::getId, v -> v));

    private final String id;
    private final String name;

    ExternalTableFormatType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Throws IllegalArgumentException for an unknown id rather than returning null; a null id is
     * also rejected this way.
     */
    public static ExternalTableFormatType getExistingValue(String id) {
        ExternalTableFormatType value = values.get(id);
        if (value == null) {
            throw new IllegalArgumentException(String.format(ERROR_UNKNOWN_EXTERNAL_TABLE_FORMAT_TYPE_ID, id));
        }

        return value;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
