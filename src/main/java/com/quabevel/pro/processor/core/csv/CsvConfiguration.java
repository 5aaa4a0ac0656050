/*
 * Builds univocity CSV parser settings from one or more option maps. It starts from fixed defaults
 * and then applies the header, blank-row skipping, row range, column selection and delimiter
 * options.
 */
package com.quabevel.pro.processor.core.csv;

import static lombok.AccessLevel.PRIVATE;

import com.quabevel.pro.processor.core.ConfigurationProcessor;
import com.univocity.parsers.csv.CsvFormat;
import com.univocity.parsers.csv.CsvParserSettings;
import com.univocity.parsers.csv.UnescapedQuoteHandling;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import lombok.NoArgsConstructor;

@NoArgsConstructor(access = PRIVATE)
public final class CsvConfiguration {
    public static final String DELIMITER_OPT = "delimiter";
    private static final String EMPTY_VALUE = "";
    private static final Integer MAX_COLUMNS_NUMBER = 10_000;

    @SafeVarargs
    public static CsvParserSettings create(Map<String, String>... options) {
        // Maps are merged in argument order, so a key in a later map overrides the same key in an
        // earlier one.
        HashMap<String, String> optionsSuperset = Stream.of(options)
                .collect(HashMap::new, HashMap::putAll, HashMap::putAll);
        CsvParserSettings settings = createDefaultSettings();

        ConfigurationProcessor configProcessor = new ConfigurationProcessor(optionsSuperset);
        settings.setHeaderExtractionEnabled(configProcessor.booleanProperty("header"));
        settings.setSkipEmptyLines(configProcessor.booleanProperty("ignore_blank_rows"));
        settings.setMaxColumns(MAX_COLUMNS_NUMBER);
        settings.setMaxCharsPerColumn(-1);

        // A missing or negative start_row means no rows are skipped.
        long startRow = configProcessor.optionalLongProperty("start_row")
                .filter(v -> v >= 0)
                .orElse(0L);
        settings.setNumberOfRowsToSkip(startRow);
        // end_row is inclusive: after skipping start_row rows, end_row - start_row + 1 records are
        // read, e.g. start 2 and end 5 read 4. An end_row before start_row is ignored, leaving
        // reading unbounded.
        configProcessor.optionalLongProperty("end_row")
                .filter(v -> v >= startRow)
                .map(v -> v - startRow + 1L)
                .ifPresent(settings::setNumberOfRecordsToRead);

        Integer[] indexes = configProcessor.intArrayProperty("column_indexes");
        // An empty index list leaves all columns selected.
        if (indexes.length > 0) {
            settings.selectIndexes(indexes);
        }

        CsvFormat format = settings.getFormat();
        // Only a single-character delimiter is applied; otherwise the parser's default stays.
        configProcessor.optionalRawStringProperty(DELIMITER_OPT)
                .filter(delimiter -> delimiter.length() == 1)
                .ifPresent(format::setDelimiter);

        return settings;
    }

    private static CsvParserSettings createDefaultSettings() {
        CsvParserSettings settings = new CsvParserSettings();
        settings.setLineSeparatorDetectionEnabled(true);
        settings.trimValues(false);
        // Missing values are read as empty strings instead of null.
        settings.setNullValue(EMPTY_VALUE);
        settings.setUnescapedQuoteHandling(UnescapedQuoteHandling.STOP_AT_CLOSING_QUOTE);
        return settings;
    }
}
