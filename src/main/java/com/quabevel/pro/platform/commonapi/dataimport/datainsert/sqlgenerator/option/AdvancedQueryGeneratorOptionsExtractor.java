/*
 * Builds the advanced query generator options from a string map of importer settings: the values
 * under "date_format" and "date_time_format" become a DateTimeOptions, which is paired with the
 * given source type. Absent keys leave the formats null.
 */
package com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertSourceType;

import java.util.Map;

public final class AdvancedQueryGeneratorOptionsExtractor {
    private AdvancedQueryGeneratorOptionsExtractor() {
        // Utility class
    }

    public static AdvancedQueryGeneratorOptions extract(final Map<String, String> options, final DataInsertSourceType sourcetype) {
        final String dateFormat = options.get("date_format");
        final String dateTimeFormat = options.get("date_time_format");
        final DateTimeOptions dateTimeOptions = new DateTimeOptions(dateFormat, dateTimeFormat);
        return new AdvancedQueryGeneratorOptions(dateTimeOptions, sourcetype);
    }
}
