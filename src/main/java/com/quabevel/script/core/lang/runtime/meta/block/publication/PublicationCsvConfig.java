/*
 * Resolved CSV publication that wraps its file options and always reports the CSV type. Its
 * constants name the option-map keys the CSV resolver reads for header, encoding, delimiter, quote
 * character and null value.
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import com.quabevel.script.api.execution.sql.ExecutionOptions;

public record PublicationCsvConfig(ExecutionOptions.CsvFileOptions fileOptions) implements PublicationFileConfig {
    public static final String PUBLICATION_HEADER_KEY = ":header";
    public static final String PUBLICATION_ENCODING_KEY = ":encoding";
    public static final String PUBLICATION_DELIMITER_KEY = ":delimiter";
    public static final String PUBLICATION_QUOTE_CHAR_KEY = ":quote_char";
    public static final String PUBLICATION_NULL_VALUE_KEY = ":null_value";

    @Override
    public PublicationType type() {
        return PublicationType.CSV;
    }
}
