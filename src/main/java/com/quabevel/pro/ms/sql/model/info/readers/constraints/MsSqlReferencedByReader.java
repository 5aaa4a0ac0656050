/*
 * Reads SQL Server foreign keys that point at tables and groups them by referenced table and
 * constraint name. Both public readers build one catalog query from the shared QUERY prefix plus a
 * filter, run it through the DataProvider, and map each row with toReferencedByColumn. Each row
 * stands for one column pair of a foreign key. After grouping, each list is sorted by column
 * position, so multi-column keys come back in declaration order.
 */
package com.quabevel.pro.ms.sql.model.info.readers.constraints;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.sql.model.info.constraints.MsSqlReferencedByColumnInfo;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyAction;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class MsSqlReferencedByReader {
    /**
     * Base query with no WHERE clause and no trailing newline. It joins each foreign key to its
     * column pairs and its own schema, and the filters are appended after a line break.
     */
    private static final String QUERY =
            "SELECT\n" +
            "    f.object_id as fk_objId\n" +
            "    , fc.referenced_object_id as table_id\n" +
            "    , f.name as fk_name\n" +
            "    , f.parent_object_id as pk_objId\n" +
            "    , OBJECT_NAME(f.parent_object_id) as referencing_table_name\n" +
            "    , COL_NAME(fc.parent_object_id, fc.parent_column_id) as referencing_column_name\n" +
            "    , OBJECT_NAME(f.referenced_object_id) as referenced_table_name\n" +
            "    , COL_NAME(fc.referenced_object_id, fc.referenced_column_id) as referenced_column_name\n" +
            "    , update_referential_action_desc as UPDT_TYPE\n" +
            "    , delete_referential_action_desc as DEL_TYPE\n" +
            "    , s.name as schema_name\n" +
            "    , fc.constraint_column_id as position\n" +
            "FROM sys.foreign_keys AS f\n" +
            "    INNER JOIN sys.foreign_key_columns fc ON f.object_id = fc.constraint_object_id\n" +
            "    INNER JOIN sys.schemas s ON f.schema_id = s.schema_id";

    /**
     * Filters on the schema of the referenced table through sys.tables, not on the foreign key's
     * own schema, whose name is still what schema_name returns.
     */
    private static final String REFERENCED_SCHEMA_FILTER =
            "    INNER JOIN sys.tables rt ON f.referenced_object_id = rt.object_id\n" +
            "WHERE rt.schema_id = %s\n" +
            "ORDER BY f.referenced_object_id, f.name, fc.constraint_column_id";

    /**
     * The single-table variant needs no extra join, because sys.foreign_keys already carries
     * referenced_object_id.
     */
    private static final String REFERENCED_ENTITY_FILTER =
            "WHERE f.referenced_object_id = %s\n" +
            "ORDER BY f.name, fc.constraint_column_id";

    //region constructor

    private MsSqlReferencedByReader() {
    }

    //endregion

    private static String getReferencedSchemaQuery(final String schemaId) {
        // The "\n" separator is needed because QUERY ends right after the schemas join condition.
        // Without it, the next INNER JOIN or WHERE would run onto that line.
        return String.format("%s\n%s", QUERY, String.format(REFERENCED_SCHEMA_FILTER, schemaId));
    }

    private static String getReferencedEntityQuery(final String entityId) {
        return String.format("%s\n%s", QUERY, String.format(REFERENCED_ENTITY_FILTER, entityId));
    }

    /**
     * Returns referenced table id, then foreign key name, then column rows. A schema with no
     * incoming foreign keys gives an empty map.
     */
    public static Map<String, Map<String, List<MsSqlReferencedByColumnInfo>>> readReferencedBy(
            final String schemaId,
            final DataProvider provider,
            final SqlQuoter quoter,
            final AbortedSource abortedSource) {

        final var result = provider.getSingleResultRows(getReferencedSchemaQuery(schemaId), abortedSource).stream()
                .map(row -> toReferencedByColumn(row, quoter))
                .collect(Collectors.groupingBy(MsSqlReferencedByColumnInfo::getTableId,
                        Collectors.groupingBy(i -> i.getKeyHeader().getName())));

        // Positions come from constraint_column_id. A key whose rows arrive at positions 2 and 1
        // ends as 1, 2 in its list.
        result.values().forEach(f -> f.values().forEach(val -> val.sort(Comparator.comparing(MsSqlReferencedByColumnInfo::getPosition))));

        return result;
    }

    public static Map<String, List<MsSqlReferencedByColumnInfo>> readReferencedBy(
            final MsPlatformEntityWithColumns entity,
            final DataProvider provider,
            final SqlQuoter quoter,
            final AbortedSource abortedSource) {

        // Entities whose children do not support foreign keys skip the query entirely and get an
        // immutable empty map.
        if (!entity.getChildren().supports(EntityCategory.FOREIGN_KEYS)) {
            return Map.of();
        }

        // Keyed only by foreign key name, since every row already references this one entity.
        final var result = provider.getSingleResultRows(getReferencedEntityQuery(entity.getId()), abortedSource).stream()
                .map(row -> toReferencedByColumn(row, quoter))
                .collect(Collectors.groupingBy((i) -> i.getKeyHeader().getName()));

        result.values().forEach(val -> val.sort(Comparator.comparing(MsSqlReferencedByColumnInfo::getPosition)));

        return result;
    }

    /**
     * Ids are converted with toString because the provider returns them as objects. The referenced
     * column and the foreign key name keep both quoted and raw forms, while schema, referencing
     * table and referencing column are kept only quoted. The pk_objId column is filled from the
     * foreign key's parent_object_id. The catalog's action descriptions are passed unchanged to
     * ForeignKeyAction.valueOf.
     */
    private static MsSqlReferencedByColumnInfo toReferencedByColumn(final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter) {
        final var unquotedName = (String) row.getByName("referenced_column_name");
        final var unquotedFkName = (String) row.getByName("fk_name");

        return new MsSqlReferencedByColumnInfo(
                quoter.quoteIdentifier(unquotedName),
                unquotedName,
                row.getByName("table_id").toString(),
                new EntityWithIdHeader(
                        row.getByName("fk_objId").toString(),
                        new DbObjectName(quoter.quoteIdentifier(unquotedFkName), unquotedFkName)
                ),
                (Integer) row.getByName("position"),
                quoter.quoteIdentifier((String) row.getByName("schema_name")),
                quoter.quoteIdentifier((String) row.getByName("referencing_table_name")),
                quoter.quoteIdentifier((String) row.getByName("referencing_column_name")),
                row.getByName("pk_objId").toString(),
                new ForeignKeyActions(
                        ForeignKeyAction.valueOf((String) row.getByName("UPDT_TYPE")),
                        ForeignKeyAction.valueOf((String) row.getByName("DEL_TYPE"))
                )
        );
    }
}
