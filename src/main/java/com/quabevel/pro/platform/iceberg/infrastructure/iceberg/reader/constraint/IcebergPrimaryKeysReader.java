/*
 * Reads a table's primary key by running SHOW PRIMARY KEYS, sorting the rows by key_sequence and
 * merging them by parsed constraint name into an IcebergPrimaryKey whose columns follow that
 * sequence. readPrimaryKey delegates to the table read, and addKey creates the key on its first
 * row and appends one column for each row.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.constraint;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDbObjectInSchema;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergPrimaryKey;
import com.quabevel.pro.validation.Validations;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import lombok.experimental.UtilityClass;

@UtilityClass
public class IcebergPrimaryKeysReader {
    private static final String SELECT_IN_TABLE = "SHOW PRIMARY KEYS IN TABLE %s";

    /**
     * Matches SYS_CONSTRAINT_ followed by five hyphen-separated hex groups of lengths 8, 4, 4, 4
     * and 12.
     */
    private static final Pattern GENERATED_NAME_PATTERN =
            Validations.getEntireStringPattern(
                    "SYS_CONSTRAINT_",
                    "\\p{XDigit}{8}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{12}");

    public static IcebergPrimaryKey readPrimaryKey(DbObjectFqn pkFqn, MetadataReaderContext context) {
        // The primary key is read for the whole parent table; its name is not used to filter
        var tableFqn = pkFqn.getParentFqnOrThrow();
        return readPrimaryKeyForTable(tableFqn, context);
    }

    public static IcebergPrimaryKey readPrimaryKeyForTable(
            DbObjectFqn tableFqn, MetadataReaderContext context) {
        var provider = context.getProvider();
        var sql = String.format(SELECT_IN_TABLE, IcebergDbObjectInSchema.getDbObjectFullPath(tableFqn));
        var quoter = provider.getOrCreateAndCacheSqlQuoter();

        Map<String, IcebergPrimaryKey> keysByName = new HashMap<>();
        // Sorting before merging puts columns in key order: rows with key_sequence 2 for b and 1
        // for a yield [a, b]. Casting to Number accepts any numeric type that getByName returns.
        var sortedRows =
                provider.getSingleResultRows(sql, context.getAbortedSource()).stream()
                        .sorted(Comparator.comparingLong(row -> ((Number) row.getByName("key_sequence")).longValue()))
                        .toList();
        // With no rows the map stays empty and the method returns null.
        sortedRows.forEach(row -> addKey(row, keysByName, tableFqn, quoter));
        // A table has at most one primary key, so the first entry is returned
        return keysByName.values().stream().findFirst().orElse(null);
    }

    private static void addKey(
            ProviderResultSet.ProviderResultRow row,
            Map<String, IcebergPrimaryKey> keysByName,
            DbObjectFqn tableFqn,
            SqlQuoter quoter) {
        var unquotedName = (String) row.getByName("constraint_name");
        var primaryKeyFqn =
                IcebergPrimaryKey.fqn(tableFqn, DbObjectNameUtil.readDbObjectName(unquotedName, quoter));
        // Computed for every row, but only the value from the key's first row is stored, since
        // later rows reuse the existing key.
        boolean isNameGenerated = isKeyNameGenerated(unquotedName);

        var key =
                keysByName.computeIfAbsent(
                        primaryKeyFqn.getNameOrThrow(),
                        t ->
                                new IcebergPrimaryKey(primaryKeyFqn, new ArrayList<>(), isNameGenerated));
        // One column per row, appended in the sorted order.
        key.getColumns()
                .add(DbObjectNameUtil.readDbObjectName((String) row.getByName("column_name"), quoter));
    }

    private static boolean isKeyNameGenerated(String unquotedName) {
        // A null name counts as not generated; otherwise matches() demands that the whole name fit
        // the pattern.
        if (unquotedName == null) {
            return false;
        }

        return GENERATED_NAME_PATTERN.matcher(unquotedName).matches();
    }
}
