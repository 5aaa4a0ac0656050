/*
 * Turns the per-column issue counts kept by Arrow value transformers into a list of issue records,
 * one per issue code. collectIssues pairs each result column with the transformer at the same
 * index and gathers every count into a map from issue code to the columns that reported it.
 * mapIssue then picks the record factory for each code. The two decimal codes build
 * DecimalAffectedColumn entries from the DecimalValueTransformer's precision and scale, while the
 * other codes carry only column name and count.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue;

import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.column.AffectedColumn;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.column.DecimalAffectedColumn;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.issue.DecimalNaNNullReplacementIssue;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.issue.DecimalTruncatedScaleIssue;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.issue.DecimalValueNullReplacementIssue;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.issue.InfinityReplacementIssue;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.issue.NegativeInfinityReplacementIssue;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.issue.ValueOfUnexpectedObjectTypeReplacementIssue;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.issue.ValueOutOfSupportedRangeReplacementIssue;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.AbstractArrowValueTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.DecimalValueTransformer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ArrowIssueCollector {

    private ArrowIssueCollector() {
    }

    /**
     * Precondition: transformers is index-aligned with columns and has at least as many entries,
     * since the loop runs over columns.size(). An empty transformer list returns an empty list
     * without reading columns.
     */
    public static List<Object> collectIssues(List<AbstractArrowValueTransformer> transformers, List<ResultSetColumn> columns) {
        if (transformers.isEmpty()) {
            return List.of();
        }

        // LinkedHashMap keeps codes in first-seen order and keeps columns in column order within
        // each code. Example: column 0 reports INFINITY_REPLACEMENT 2 and column 1 reports
        // INFINITY_REPLACEMENT 1 and NEGATIVE_INFINITY_REPLACEMENT 3. The result is
        // INFINITY_REPLACEMENT mapped to [(c0,2),(c1,1)], then NEGATIVE_INFINITY_REPLACEMENT
        // mapped to [(c1,3)].
        var issues = new LinkedHashMap<TransformationIssueCode, List<ColumnWithCount>>();
        for (var i = 0; i < columns.size(); i++) {
            var column = columns.get(i);
            var transformer = transformers.get(i);
            transformer.getIssueCount().forEach((issueCode, count) ->
                    issues.computeIfAbsent(issueCode, c -> new ArrayList<>()).add(new ColumnWithCount(column, count, transformer))
            );
        }

        // Codes that mapIssue cannot turn into a record come back as null and are dropped here, so
        // the returned list holds only built issues.
        return issues.entrySet().stream()
                .map(entry -> mapIssue(entry.getKey(), entry.getValue()))
                .filter(Objects::nonNull)
                .toList();
    }

    /**
     * Returns Object because each code produces a different record type with no shared supertype.
     */
    private static Object mapIssue(TransformationIssueCode issue, List<ColumnWithCount> columns) {
        return switch (issue) {
            case INFINITY_REPLACEMENT ->
                    InfinityReplacementIssue.create(mapToAffectedColumns(columns));
            case NEGATIVE_INFINITY_REPLACEMENT ->
                    NegativeInfinityReplacementIssue.create(mapToAffectedColumns(columns));
            case VALUE_OUT_OF_RANGE_NULL_REPLACEMENT ->
                    ValueOutOfSupportedRangeReplacementIssue.create(mapToAffectedColumns(columns));
            case VALUE_OF_UNEXPECTED_OBJECT_TYPE_NULL_REPLACEMENT ->
                    ValueOfUnexpectedObjectTypeReplacementIssue.create(mapToAffectedColumns(columns));
            case DECIMAL_NAN_NULL_REPLACEMENT ->
                    DecimalNaNNullReplacementIssue.create(mapToAffectedColumns(columns));
            // Both decimal cases build DecimalAffectedColumn, which needs the column's transformer
            // to be a DecimalValueTransformer.
            case DECIMAL_SCALE_TRUNCATED ->
                    DecimalTruncatedScaleIssue.create(mapToDecimalAffectedColumns(columns));
            case DECIMAL_VALUE_NULL_REPLACEMENT ->
                    DecimalValueNullReplacementIssue.create(mapToDecimalAffectedColumns(columns));
            // Covers NONE and any code without a case above; the resulting null is filtered out by
            // collectIssues.
            default -> null;
        };
    }

    /**
     * Keeps the transformer next to the column and count so that the decimal mapping can read the
     * output precision and scale.
     */
    private record ColumnWithCount(ResultSetColumn column, Integer count, AbstractArrowValueTransformer transformer) {
    }

    private static List<DecimalAffectedColumn> mapToDecimalAffectedColumns(List<ColumnWithCount> columnsWithCount) {
        return columnsWithCount.stream().map(ArrowIssueCollector::mapToDecimalAffectedColumn).toList();
    }

    private static DecimalAffectedColumn mapToDecimalAffectedColumn(ColumnWithCount columnWithCount) {
        // The cast throws ClassCastException if a decimal issue code is reported by any other
        // transformer type.
        var transfomer = (DecimalValueTransformer) columnWithCount.transformer;
        // Passes the column's original data type so the constructor can extract its name,
        // precision and scale next to the transformer's output values.
        return new DecimalAffectedColumn(
                columnWithCount.column.name(),
                columnWithCount.count(),
                columnWithCount.column().originalType(),
                transfomer.getPrecision(),
                transfomer.getScale()
        );
    }

    private static List<AffectedColumn> mapToAffectedColumns(List<ColumnWithCount> columnsWithCount) {
        return columnsWithCount.stream().map(ArrowIssueCollector::mapToAffectedColumn).toList();
    }

    /**
     * Non-decimal issues record only the column name and how many values were affected.
     */
    private static AffectedColumn mapToAffectedColumn(ColumnWithCount columnWithCount) {
        return new AffectedColumn(columnWithCount.column.name(), columnWithCount.count());
    }

}
