/*
 * Reads a table's unique keys by running SHOW UNIQUE KEYS, sorting the rows by key_sequence and
 * merging them by parsed constraint name, so a multi-column key gets its columns in sequence
 * order. readUniqueKey reads all keys of the parent table and picks one by name. addKey creates
 * each key on its first row and appends one column per row.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.constraint;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDbObjectInSchema;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergUniqueKey;
import com.quabevel.pro.validation.Validations;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import lombok.experimental.UtilityClass;

@UtilityClass
public class IcebergUniqueKeysReader {
    private static final String SELECT_IN_TABLE = "SHOW UNIQUE KEYS IN TABLE %s";

    /**
     * Matches SYS_CONSTRAINT_ followed by five hyphen-separated hex groups of lengths 8, 4, 4, 4
     * and 12.
     */
    private static final Pattern GENERATED_NAME_PATTERN =
            Validations.getEntireStringPattern(
                    "SYS_CONSTRAINT_",
                    "\\p{XDigit}{8}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{12}");

    public static IcebergUniqueKey readUniqueKey(DbObjectFqn ukFqn, MetadataReaderContext context) {
        // Fetch all the unique keys for the parent table and pick the one with the matching name
        var tableFqn = ukFqn.getParentFqnOrThrow();
        var ukName = ukFqn.getNameOrThrow();

        // Yields null when no key of the table has the given parsed name.
        return readUniqueKeysForTable(tableFqn, context).stream()
                .filter(uk -> uk.getFqn().getNameOrThrow().equals(ukName))
                .findFirst()
                .orElse(null);
    }

    public static List<IcebergUniqueKey> readUniqueKeysForTable(
            DbObjectFqn tableFqn, MetadataReaderContext context) {
        var provider = context.getProvider();
        var sql = String.format(SELECT_IN_TABLE, IcebergDbObjectInSchema.getDbObjectFullPath(tableFqn));
        var quoter = provider.getOrCreateAndCacheSqlQuoter();

        // A table may have several unique keys, and this HashMap leaves their order in the
        // returned list undefined.
        Map<String, IcebergUniqueKey> keysByName = new HashMap<>();
        // All rows of all keys are sorted together, yet each key's columns still end up ordered,
        // because grouping happens afterwards; for example, key u with rows at sequence 2 (b) and
        // 1 (a) gets [a, b].
        var sortedRows =
                provider.getSingleResultRows(sql, context.getAbortedSource()).stream()
                        .sorted(Comparator.comparingLong(row -> ((Number) row.getByName("key_sequence")).longValue()))
                        .toList();
        sortedRows.forEach(row -> addKey(row, keysByName, tableFqn, quoter));
        return new ArrayList<>(keysByName.values());
    }

    private static void addKey(
            ProviderResultSet.ProviderResultRow row,
            Map<String, IcebergUniqueKey> keysByName,
            DbObjectFqn tableFqn,
            SqlQuoter quoter) {
        var unquotedName = (String) row.getByName("constraint_name");
        var uniqueKeyFqn =
                IcebergUniqueKey.fqn(tableFqn, DbObjectNameUtil.readDbObjectName(unquotedName, quoter));
        // Evaluated per row, but kept only from the key's first row.
        boolean isNameGenerated = isKeyNameGenerated(unquotedName);

        var key =
                keysByName.computeIfAbsent(
                        uniqueKeyFqn.getNameOrThrow(),
                        t -> new IcebergUniqueKey(uniqueKeyFqn, new ArrayList<>(), isNameGenerated));
        // One column per row, appended in the sorted order.
        key.getColumns()
                .add(DbObjectNameUtil.readDbObjectName((String) row.getByName("column_name"), quoter));
    }

    private static boolean isKeyNameGenerated(String unquotedName) {
        // Null names count as not generated; matches() needs the entire name to fit the pattern.
        if (unquotedName == null) {
            return false;
        }

        return GENERATED_NAME_PATTERN.matcher(unquotedName).matches();
    }
}
