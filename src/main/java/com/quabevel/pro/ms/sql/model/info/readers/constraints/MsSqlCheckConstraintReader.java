/*
 * Reads SQL Server check constraints from sys.check_constraints and turns each row into an
 * MsSqlCheckConstraintInfo. It can read them for a whole schema, grouped by parent table id, or
 * for a single table. Both public methods share the base SELECT and the private row mappers, and
 * they pass the caller's AbortedSource through to the DataProvider.
 */
package com.quabevel.pro.ms.sql.model.info.readers.constraints;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformKeyInfo;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlCheckConstraintOptions;
import com.quabevel.pro.ms.sql.model.info.constraints.MsSqlCheckConstraintInfo;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class MsSqlCheckConstraintReader {

    private MsSqlCheckConstraintReader() {
    }

    /**
     * Base SELECT with no WHERE clause. Its aliases (id, table_id) and column names are exactly
     * the keys the mappers read through getByName, so renaming one here means renaming it there
     * too.
     */
    private static final String SQL =
            "select object_id id,\n" +
                    "       parent_object_id table_id,\n" +
                    "       name,\n" +
                    "       definition,\n" +
                    "       parent_column_id,\n" +
                    "       is_disabled,\n" +
                    "       is_not_for_replication,\n" +
                    "       uses_database_collation,\n" +
                    "       is_system_named\n" +
                    "from   sys.check_constraints\n";

    /**
     * The %s is filled with schemaId by String.formatted and goes into the text as is. Ordering by
     * parent table first means each table's group in the result map receives its rows in column
     * and then name order.
     */
    private static final String SCHEMA_SQL = SQL +
            "where  schema_id = %s\n" +
            "order by parent_object_id, parent_column_id, name";

    private static final String TABLE_SQL = SQL +
            "where  parent_object_id = %s\n" +
            "order by parent_column_id, name";

    /**
     * Keys are table ids as strings. A table with no check constraints has no entry at all rather
     * than an empty list, and each list keeps the query's row order.
     */
    public static Map<String, List<MsSqlCheckConstraintInfo>> readSchemaCheckConstraintsByTableId(String schemaId, DataProvider provider,
            SqlQuoter quoter, AbortedSource abortedSource) {
        return provider.getSingleResultRows(SCHEMA_SQL.formatted(schemaId), abortedSource)
                .stream()
                .map(row -> toMsSqlCheckConstraints(row, quoter))
                .collect(Collectors.groupingBy(MsPlatformKeyInfo::getTableId));
    }

    public static List<MsSqlCheckConstraintInfo> readTableCheckConstraints(MsPlatformEntityWithColumns entity, DataProvider provider,
            SqlQuoter quoter, AbortedSource abortedSource) {
        // If the entity's children do not support CHECK_CONSTRAINTS, the method returns an empty
        // immutable list without running any query.
        if (!entity.getChildren().supports(EntityCategory.CHECK_CONSTRAINTS)) {
            return List.of();
        }

        return provider.getSingleResultRows(TABLE_SQL.formatted(entity.getId()), abortedSource)
                .stream()
                .map(row -> toMsSqlCheckConstraints(row, quoter))
                .toList();
    }

    /**
     * The name is kept both quoted and unquoted in DbObjectName. The numeric id and table_id are
     * turned into strings with toString, for example object_id 12345 becomes "12345", so they
     * match the string keys used for grouping.
     */
    private static MsSqlCheckConstraintInfo toMsSqlCheckConstraints(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        String unquotedName = row.getByName("name");
        return new MsSqlCheckConstraintInfo(
                new EntityWithIdHeader(row.getByName("id").toString(),
                        new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName)),
                row.getByName("definition"),
                row.getByName("parent_column_id"),
                toConstraintOptions(row),
                row.getByName("table_id").toString()
        );
    }

    /**
     * The four flags are passed in the constructor's parameter order, which matches the SELECT
     * column order, so a reordering on either side silently swaps options.
     */
    private static MsSqlCheckConstraintOptions toConstraintOptions(ProviderResultSet.ProviderResultRow row) {
        return new MsSqlCheckConstraintOptions(
                row.getByName("is_disabled"),
                row.getByName("is_not_for_replication"),
                row.getByName("uses_database_collation"),
                row.getByName("is_system_named")
        );
    }

}
