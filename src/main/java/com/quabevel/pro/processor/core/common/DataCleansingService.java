/*
 * Builds a chain of data cleansers from string options and runs it over a stream of rows or a
 * single row. The chain is rebuilt from the options on each call, in the fixed order the cleansers
 * are registered in the constructor, and each cleanser receives the previous one's output.
 */
package com.quabevel.pro.processor.core.common;

import com.quabevel.pro.processor.core.common.data.cleanser.DataCleanser;
import com.quabevel.pro.processor.core.common.data.cleanser.impl.BlankAsNullDataCleanser;
import com.quabevel.pro.processor.core.common.data.cleanser.impl.BlankRowsDataCleanser;
import com.quabevel.pro.processor.core.common.data.cleanser.impl.EmptyAsNullDataCleanser;
import com.quabevel.pro.processor.core.common.data.cleanser.impl.NullStringAsNullDataCleanser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.IntPredicate;
import java.util.stream.Stream;

/**
 * Applies the data cleansers selected by the options to data streams and single rows.
 */
public class DataCleansingService {
    /**
     * Insertion order is the order of application: blank-row removal, then null-string, empty and
     * blank conversion.
     */
    private final Map<String, Function<Boolean, DataCleanser>> availableCleansers = new LinkedHashMap<>();

    public DataCleansingService() {
        availableCleansers.put("ignore_blank_rows", BlankRowsDataCleanser::new);

        availableCleansers.put("load_null_as_null", NullStringAsNullDataCleanser::new);
        availableCleansers.put("load_empty_as_null", EmptyAsNullDataCleanser::new);
        availableCleansers.put("load_blank_as_null", BlankAsNullDataCleanser::new);
    }

    public Stream<Object[]> cleanData(Stream<Object[]> data, Map<String, String> options,
                                      IntPredicate isStringColumn) {

        Stream<Object[]> dataStream = data;
        // Each clean call wraps the previous stream, so the stages run lazily in chain order when
        // the result is consumed.
        for (DataCleanser dataCleanser : getDataCleansers(options)) {
            dataStream = dataCleanser.clean(dataStream, isStringColumn);
        }

        return dataStream;
    }

    public Object[] cleanRow(Object[] row, Map<String, String> options, IntPredicate isStringColumn) {
        for (DataCleanser dataCleanser : getDataCleansers(options)) {
            // The row returned by one cleanser is what the next one sees.
            row = dataCleanser.cleanRow(row, isStringColumn);
        }
        return row;
    }

    private List<DataCleanser> getDataCleansers(final Map<String, String> options) {
        return availableCleansers.entrySet().stream()
                .map(cleanserEntry -> {
                    // A missing option, or any value other than "true" in any case, means
                    // disabled.
                    final Boolean enabled = Optional.ofNullable(options.get(cleanserEntry.getKey()))
                            .map(Boolean::parseBoolean)
                            .orElse(false);

                    // The three load_* cleansers are always built and get their flag, while
                    // blank-row removal is built only when enabled. For example,
                    // {"load_empty_as_null": "TRUE"} yields NullStringAsNull(false),
                    // EmptyAsNull(true), BlankAsNull(false).
                    if (enabled || !"ignore_blank_rows".equals(cleanserEntry.getKey())) {
                        return cleanserEntry.getValue().apply(enabled);
                    }
                    return null;
                })
                .filter(Objects::nonNull)
                .toList();
    }
}
