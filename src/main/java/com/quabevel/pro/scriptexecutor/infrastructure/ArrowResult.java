/*
 * Immutable records hold what ArrowReaderUtils decodes: the block statistics, then for each result
 * set its pre-execution statistics, table and post-execution statistics. Issue parses its JSON
 * form with Jackson. The extra constructors build tables, rows and statistics directly from Java
 * values.
 */
package com.quabevel.pro.scriptexecutor.infrastructure;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import lombok.SneakyThrows;

public record ArrowResult(BlockStatistics blockStatistics,
                          List<ResultSetWithStats> resultSets) {
    public record Issue(int code, int severity, @Nonnull Map<String, Object> details) {
        @SneakyThrows
        static Issue[] fromJson(byte[] json) {
            ObjectReader reader = new ObjectMapper().readerFor(Issue[].class);
            return reader.readValue(json);
        }
    }

    /**
     * Block Statistics - Original script and start time (first in Arrow stream)
     */
    public record BlockStatistics(String originalScript, String startedAt) {
    }

    public record ExecutionLogEntry(String kind, String message) {
    }

    /**
     * PreExecutionStatistics record - contains pre-execution metadata
     */
    public record PreExecutionStatistics(String kind, @Nonnull List<ExecutionLogEntry> log) {
        /**
         * Pre-execution statistics with an empty, immutable log.
         */
        public PreExecutionStatistics(String kind) {
            this(kind, List.of());
        }
    }

    /**
     * PostExecutionStatistics record - contains post-execution results
     */
    public record PostExecutionStatistics(@Nonnull List<Issue> issues, Long duration, Long rowsCount) {
        /**
         * List.of rejects null elements, so every issue passed must be non-null; duration and
         * rowsCount stay null.
         */
        public PostExecutionStatistics(Issue... issues) {
            this(List.of(issues), null, null);
        }
        
        public PostExecutionStatistics() {
            this(List.of(), null, null);
        }
    }

    /**
     * Result set with corresponding pre/post execution statistics
     */
    public record ResultSetWithStats(PreExecutionStatistics preExecutionStats, ArrowTable table, PostExecutionStatistics postExecutionStats) {
    }

    /**
     * Tables in stream order, without the statistics around each one.
     */
    public List<ArrowTable> tables() {
        return resultSets().stream().map(ResultSetWithStats::table).toList();
    }

    public record ArrowTable(@Nonnull List<ArrowColumn> schema, @Nonnull List<ArrowRow> data) {
        /**
         * List.of rejects null rows.
         */
        public ArrowTable(@Nonnull List<ArrowColumn> columns, ArrowRow... rows) {
            this(columns, List.of(rows));
        }

        public ArrowTable(@Nonnull ArrowColumn colum1, @Nonnull ArrowColumn colum2, ArrowRow... rows) {
            this(List.of(colum1, colum2), List.of(rows));
        }

        public ArrowTable(@Nonnull ArrowColumn column1, ArrowRow... rows) {
            this(List.of(column1), rows);
        }
    }

    public record ArrowColumn(@Nonnull String name, @Nonnull String dataType) {
    }

    public record ArrowRow(@Nonnull List<Object> values) {
        /**
         * Arrays.asList allows null values, which table cells need because null Arrow cells decode
         * to null.
         */
        public ArrowRow(Object... values) {
            this(Arrays.asList(values));
        }
    }
}
