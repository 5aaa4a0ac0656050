/*
 * Filters lists of column names by identifier, comparing names after normalizing them through the
 * platform quoter. This makes a quoted and an unquoted spelling of the same plain identifier
 * match, and also different letter cases of it. Each result keeps the order of the columnNames
 * argument. filterExcludedAndAssertUpdatable builds on filterExcluded and rejects a result that
 * leaves a merge nothing to update.
 */
package com.quabevel.pro.platform.commonapi.aginityscript;

import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

public final class ExcludeColumnsUtil {

    /**
     * Message of the exception thrown when exclusions leave only unique-key columns.
     */
    public static final String NO_UPDATABLE_COLUMNS_MESSAGE = "All non-key columns are excluded: merge has no columns to update";

    private ExcludeColumnsUtil() {
    }

    public static List<String> filterExcluded(
            List<String> columnNames,
            @Nullable List<String> excludeColumns,
            SqlQuoter quoter) {
        // With nothing to exclude, the same list instance is returned, not a copy.
        if (excludeColumns == null || excludeColumns.isEmpty()) {
            return columnNames;
        }
        var normalizedExclude = excludeColumns.stream()
                .map(c -> normalizeColumnName(c, quoter))
                .toList();
        return columnNames.stream()
                .filter(c -> !normalizedExclude.contains(normalizeColumnName(c, quoter)))
                .toList();
    }

    public static List<String> filterExcludedAndAssertUpdatable(
            List<String> columnNames,
            @Nullable List<String> excludeColumns,
            List<String> uniqueKey,
            SqlQuoter quoter) {
        var afterExclude = filterExcluded(columnNames, excludeColumns, quoter);
        var normalizedKeys = uniqueKey.stream()
                .map(c -> normalizeColumnName(c, quoter))
                .toList();
        // A column is updatable if it is not part of the unique key. For example, columns ID and
        // NAME with key ID and exclude NAME leave only ID, so this throws; an empty column list
        // throws as well.
        boolean hasUpdatable = afterExclude.stream()
                .anyMatch(c -> !normalizedKeys.contains(normalizeColumnName(c, quoter)));
        if (!hasUpdatable) {
            throw new IllegalArgumentException(NO_UPDATABLE_COLUMNS_MESSAGE);
        }
        return afterExclude;
    }

    public static List<String> intersectByName(
            List<String> columnNames,
            @Nullable List<String> otherNames,
            SqlQuoter quoter) {
        // Unlike filterExcluded, a null or empty second list gives an empty result rather than the
        // input.
        if (otherNames == null || otherNames.isEmpty()) {
            return List.of();
        }
        var normalizedOther = otherNames.stream()
                .map(c -> normalizeColumnName(c, quoter))
                .toList();
        return columnNames.stream()
                .filter(c -> normalizedOther.contains(normalizeColumnName(c, quoter)))
                .toList();
    }

    private static String normalizeColumnName(String columnName, SqlQuoter quoter) {
        String unquoted = quoter.unquoteIdentifierIfQuoted(columnName);
        // Names the quoter says still need quoting keep their exact case; all others are
        // upper-cased with a fixed locale, so plain names match regardless of case or quoting.
        return quoter.isIdentifierNeedsQuoting(unquoted) ? unquoted : unquoted.toUpperCase(Locale.ENGLISH);
    }
}
