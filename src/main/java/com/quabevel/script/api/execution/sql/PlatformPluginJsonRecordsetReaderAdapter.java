/*
 * Turns a JSON script-result stream into a Recordset holding the first result's columns, rows and
 * execution stats. read buffers the whole stream and parses it as one result shape first. Only
 * when that parse gives no results list does it parse the same bytes as the external shape. Each
 * shape has its own converter, and both build the same private record types. Rows look up values
 * by name through one column-name-to-index function built per recordset, and unknown JSON
 * properties are ignored in both parses.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.execution.common.api.representations.ExecutionStatsRepresentation;
import com.quabevel.pro.execution.common.api.representations.ExternalScriptResultRepresentation;
import com.quabevel.pro.execution.common.api.representations.ScriptResultRepresentation;
import com.quabevel.script.api.QuabevelScriptSerializationException;
import com.quabevel.script.api.execution.Recordset;
import com.quabevel.script.api.execution.RecordsetReader;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import jakarta.inject.Inject;

public class PlatformPluginJsonRecordsetReaderAdapter implements RecordsetReader {
    /**
     * The mapper itself is never reconfigured: each parse derives a reader with unknown-property
     * failure disabled, leaving the injected mapper's settings as they are.
     */
    private final ObjectMapper objectMapper;

    @Inject
    public PlatformPluginJsonRecordsetReaderAdapter(final ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    private record RecordsetImpl(
            List<Recordset.Row> rows,
            List<Recordset.Column> columns,
            Recordset.RecordsetMeta metadata
    ) implements Recordset {
    }

    /**
     * Values are held in column order, and the name lookup is shared by every row of one
     * recordset, so a name resolves to the same index in each row.
     */
    private record RowImpl(List<Object> values, Function<String, Optional<Integer>> columnNameToIndex) implements Recordset.Row {
        @Override
        public Optional<Object> getByIndex(final int index) {
            final int size = values.size();
            // Negative or too-large indices give empty instead of throwing, and a stored null also
            // gives empty; with three values, index 3 or -1 both give empty.
            return index < size && index >= 0 ? Optional.ofNullable(values.get(index)) : Optional.empty();
        }

        @Override
        public Optional<Object> getByName(final String name) {
            // An unknown name yields empty from the lookup and flatMap skips the index read; a
            // known name whose index lies past this row's values also yields empty.
            return columnNameToIndex.apply(name).flatMap(this::getByIndex);
        }
    }

    private record ColumnImpl(String name) implements Recordset.Column {
    }


    @Override
    @SuppressWarnings("PMD.NPathComplexity")
    public Recordset read(InputStream inputStream) {
        // try-with-resources closes the caller's stream after reading, whether parsing succeeds or
        // fails.
        try (var in = inputStream) {
            // the content may be parsed twice, so it is buffered once
            final byte[] content = in.readAllBytes();
            final var scriptResultRepresentation = objectMapper
                    .reader()
                    .withoutFeatures(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                    .readValue(content, ScriptResultRepresentation.class);

            // Only a null representation or a missing results list switches to the external shape;
            // a present but empty list stays here and fails with "No results to read".
            if (scriptResultRepresentation == null || scriptResultRepresentation.getResults() == null) {
                final var externalScriptResultRepresentation = objectMapper
                        .reader()
                        .withoutFeatures(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                        .readValue(content, ExternalScriptResultRepresentation.class);

                return readExternalScriptResult(externalScriptResultRepresentation);
            } else {
                return readScriptResult(scriptResultRepresentation);
            }
        } catch (IOException e) {
            // Read failures and Jackson parse errors, which are IOExceptions, are wrapped in the
            // script serialization exception.
            throw new QuabevelScriptSerializationException("Unexpected error during results fetching", e);
        }
    }

    /**
     * Only the first result is converted and later ones are dropped; the limit flag comes from
     * that result.
     */
    private static Recordset readScriptResult(final ScriptResultRepresentation representation) {
        final ExecutionStatsRepresentation stats = representation.getStats();

        return representation
                .getResults()
                .stream()
                .findFirst()
                .map(res -> {
                    // The order of columns here fixes the index order that rows and the name
                    // lookup rely on.
                    final List<Recordset.Column> columns = res
                            .getColumns()
                            .stream()
                            .map(cr -> new ColumnImpl(cr.getName()))
                            .toList();

                    final var columnIndexByName = Recordset.columnIndexByName(columns);
                    final List<Recordset.Row> rows = res
                            .getData()
                            .stream()
                            .map(r -> new RowImpl(r, columnIndexByName))
                            .toList();

                    return new RecordsetImpl(
                            rows,
                            columns,
                            new Recordset.RecordsetMeta(
                                    stats.getExecutedAt(),
                                    stats.getDuration(),
                                    res.isLimitReached()
                            )
                    );
                })
                .orElseThrow(() -> new QuabevelScriptSerializationException("No results to read"));
    }

    /**
     * Builds the same structure as readScriptResult, from the first element of getResult.
     */
    private static Recordset readExternalScriptResult(final ExternalScriptResultRepresentation representation) {
        final ExecutionStatsRepresentation stats = representation.getStats();
        return representation
                .getResult()
                .stream()
                .findFirst()
                .map(res -> {
                    final List<Recordset.Column> columns = res
                            .getColumns()
                            .stream()
                            .map(cr -> new ColumnImpl(cr.getName()))
                            .toList();

                    final var columnIndexByName = Recordset.columnIndexByName(columns);
                    final List<Recordset.Row> rows = res
                            .getData()
                            .stream()
                            .map(r -> new RowImpl(r, columnIndexByName))
                            .toList();

                    // Unlike readScriptResult, the limit-reached flag is not read from the result
                    // but always set to true.
                    return new RecordsetImpl(
                            rows,
                            columns,
                            new Recordset.RecordsetMeta(
                                    stats.getExecutedAt(),
                                    stats.getDuration(),
                                    true
                            )
                    );
                })
                .orElseThrow(() -> new QuabevelScriptSerializationException("No results to read"));
    }
}
