/*
 * Reads SQL Server foreign keys and their column pairs from the catalog views, either for a whole
 * schema or for one table. The schema path needs two calls in a fixed order.
 * readSchemaForeignKeysByTableId groups the keys by parent table id, and its result must then be
 * passed to readSchemaForeignKeyColumnsByTableIdAndFkId, which uses it to find each column's
 * table. The table path returns keys as a list and columns grouped by fk id. In both paths every
 * column list is sorted by position in the constraint.
 */
package com.quabevel.pro.ms.sql.model.info.readers.constraints;

import com.quabevel.amp.platformplugin.model.info.api.EntityWithIdHeaderSource;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformConstraintColumnInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformKeyInfo;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlForeignKeyOptions;
import com.quabevel.pro.ms.sql.model.info.constraints.MsSqlForeignKeyColumnInfo;
import com.quabevel.pro.ms.sql.model.info.constraints.MsSqlForeignKeyInfo;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyAction;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class MsSqlForeignKeyReader {

    private MsSqlForeignKeyReader() {
    }

    /**
     * The join to sys.all_objects on the referenced object supplies the referenced table's
     * schema_id, which schema_name turns into a name. The referential actions come back as numeric
     * codes that getAction decodes.
     */
    private static final String FK_SQL =
            "select fk.object_id id,\n" +
                    "       fk.name,\n" +
                    "       fk.parent_object_id table_id,\n" +
                    "       schema_name(obj.schema_id) referenced_schema_name,\n" +
                    "       object_name(fk.referenced_object_id) referenced_table_name,\n" +
                    "       fk.update_referential_action,\n" +
                    "       fk.delete_referential_action,\n" +
                    "       fk.is_disabled,\n" +
                    "       fk.is_not_for_replication,\n" +
                    "       fk.is_system_named\n" +
                    "from   sys.foreign_keys fk\n" +
                    "         inner join sys.all_objects obj\n" +
                    "           on fk.referenced_object_id = obj.object_id\n";

    /**
     * The %s is filled with schemaId. Rows are ordered by parent table and then key name, so each
     * per-table list is in name order.
     */
    private static final String SCHEMA_FK_SQL = FK_SQL +
            "where  fk.schema_id = %s\n" +
            "order by fk.parent_object_id, fk.name";

    private static final String TABLE_FK_SQL = FK_SQL +
            "where  fk.parent_object_id = %s\n" +
            "order by fk.name";

    /**
     * constraint_column_id becomes the position inside the key, and parent_column_id becomes the
     * column id in the owning table. col_name resolves the column name on the referenced side.
     */
    private static final String FK_COLUMNS_SQL =
            "select c.constraint_object_id fk_id,\n" +
                    "       c.constraint_column_id position_in_fk,\n" +
                    "       c.parent_column_id position_in_table,\n" +
                    "       col_name(c.referenced_object_id, c.referenced_column_id) referenced_column_name\n" +
                    "from   sys.foreign_key_columns c\n";

    /**
     * The join to sys.foreign_keys is what supplies fk.schema_id for the schema filter.
     */
    private static final String SCHEMA_FK_COLUMNS_SQL = FK_COLUMNS_SQL +
            "inner join sys.foreign_keys fk on c.constraint_object_id = fk.object_id\n" +
            "where fk.schema_id = %s\n" +
            "order by c.constraint_object_id, c.constraint_column_id";

    /**
     * The table variant filters directly on the column row's parent_object_id, so it needs no
     * join.
     */
    private static final String TABLE_FK_COLUMNS_SQL = FK_COLUMNS_SQL +
            "where c.parent_object_id = %s\n" +
            "order by c.constraint_object_id, c.constraint_column_id";

    public static Map<String, List<MsSqlForeignKeyInfo>> readSchemaForeignKeysByTableId(String schemaId, DataProvider provider,
            SqlQuoter quoter, AbortedSource abortedSource) {
        return provider.getSingleResultRows(SCHEMA_FK_SQL.formatted(schemaId), abortedSource)
                .stream()
                .map(x -> toForeignKey(x, quoter))
                .collect(Collectors.groupingBy(MsPlatformKeyInfo::getTableId));
    }

    /**
     * Precondition: foreignKeysByTableId must hold every foreign key of the same schemaId.
     * Collectors.toMap builds an index from fk id to key and throws IllegalStateException if the
     * same id appears twice across the lists.
     */
    public static Map<String, Map<String, List<MsSqlForeignKeyColumnInfo>>> readSchemaForeignKeyColumnsByTableIdAndFkId(String schemaId,
            DataProvider provider, SqlQuoter quoter, AbortedSource abortedSource,
            Map<String, List<MsSqlForeignKeyInfo>> foreignKeysByTableId) {
        Map<String, MsSqlForeignKeyInfo> foreignKeysByFkId = foreignKeysByTableId.values()
                .stream()
                .flatMap(Collection::stream)
                .collect(Collectors.toMap(EntityWithIdHeaderSource::getId, fk -> fk));

        // Each column is grouped first by its key's table id, found through the index, and then by
        // fk id. For example, column row fk_id "501" whose key sits on table "77" ends up in
        // result["77"]["501"]. A column whose fk id is missing from the index makes get return
        // null, and the getTableId call then fails.
        Map<String, Map<String, List<MsSqlForeignKeyColumnInfo>>> fkColumnsByTableIdAndByFkId = provider.getSingleResultRows(
                SCHEMA_FK_COLUMNS_SQL.formatted(schemaId), abortedSource)
                .stream()
                .map(x -> toForeignKeyColumn(x, quoter))
                .collect(Collectors.groupingBy(
                        c -> foreignKeysByFkId.get(c.getConstraintId()).getTableId(),
                        Collectors.groupingBy(MsPlatformConstraintColumnInfo::getConstraintId)
                        ));

        // Each key's columns are put in ascending position order, so the i-th column pairs with
        // the i-th referenced column name.
        fkColumnsByTableIdAndByFkId.values().forEach(fkcolumnsbyfkid -> fkcolumnsbyfkid.values().forEach(
                columns -> columns.sort(Comparator.comparing(MsPlatformConstraintColumnInfo::getPositionInConstraint)) ));

        return fkColumnsByTableIdAndByFkId;
    }

    public static List<MsSqlForeignKeyInfo> readTableForeignKeys(MsPlatformEntityWithColumns entity, DataProvider provider,
            SqlQuoter quoter, AbortedSource abortedSource) {
        // Tables whose children do not support FOREIGN_KEYS get an empty list without a query.
        if (!entity.getChildren().supports(EntityCategory.FOREIGN_KEYS)) {
            return List.of();
        }

        return provider.getSingleResultRows(TABLE_FK_SQL.formatted(entity.getId()), abortedSource)
                .stream()
                .map(x -> toForeignKey(x, quoter))
                .toList();
    }

    /**
     * Returns columns keyed by fk id string, or an empty immutable map when foreign keys are not
     * supported. Those keys match the getId values of readTableForeignKeys' results for the same
     * entity.
     */
    public static Map<String, List<MsSqlForeignKeyColumnInfo>> readTableForeignKeyColumns(MsPlatformEntityWithColumns entity, DataProvider provider,
            SqlQuoter quoter, AbortedSource abortedSource) {
        if (!entity.getChildren().supports(EntityCategory.FOREIGN_KEYS)) {
            return Map.of();
        }

        Map<String, List<MsSqlForeignKeyColumnInfo>> result = provider.getSingleResultRows(TABLE_FK_COLUMNS_SQL.formatted(entity.getId()), abortedSource)
                .stream()
                .map(x -> toForeignKeyColumn(x, quoter))
                .collect(Collectors.groupingBy(MsPlatformConstraintColumnInfo::getConstraintId));

        // The same position sort as the schema path, applied to each key's column list.
        result.values().forEach(val -> val.sort(Comparator.comparing(MsPlatformConstraintColumnInfo::getPositionInConstraint)));
        return result;
    }

    /**
     * The key name is kept quoted and unquoted, while the referenced schema and table are stored
     * only in quoted form. The update and delete codes are decoded separately into
     * ForeignKeyActions.
     */
    private static MsSqlForeignKeyInfo toForeignKey(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        String unquotedName = row.getByName("name");
        return new MsSqlForeignKeyInfo(
                new EntityWithIdHeader(row.getByName("id").toString(),
                        new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName)),
                quoter.quoteIdentifier(row.getByName("referenced_schema_name")),
                quoter.quoteIdentifier(row.getByName("referenced_table_name")),
                new ForeignKeyActions(getAction(row.getByName("update_referential_action")), getAction(row.getByName("delete_referential_action"))),
                toKeyOptions(row),
                row.getByName("table_id").toString()
        );
    }

    /**
     * The arguments follow the constructor's order: disabled, not for replication, system named.
     */
    private static MsSqlForeignKeyOptions toKeyOptions(ProviderResultSet.ProviderResultRow row) {
        return new MsSqlForeignKeyOptions(
                row.getByName("is_disabled"),
                row.getByName("is_not_for_replication"),
                row.getByName("is_system_named")
        );
    }

    /**
     * fk_id is made a string so it compares equal to the fk ids built by toForeignKey. The
     * positions are passed as returned by the query.
     */
    private static MsSqlForeignKeyColumnInfo toForeignKeyColumn(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        return new MsSqlForeignKeyColumnInfo(
                row.getByName("fk_id").toString(),
                row.getByName("position_in_fk"),
                row.getByName("position_in_table"),
                quoter.quoteIdentifier(row.getByName("referenced_column_name"))
        );
    }

    /**
     * Decodes the SQL Server referential action code, for example update_referential_action 1
     * gives CASCADE. Any code outside 0 to 3 throws QuabevelRuntimeException naming the code. A
     * null value fails on unboxing in the switch.
     */
    private static ForeignKeyAction getAction(Short action) {
        return switch (action) {
            case 0 -> ForeignKeyAction.NO_ACTION;
            case 1 -> ForeignKeyAction.CASCADE;
            case 2 -> ForeignKeyAction.SET_NULL;
            case 3 -> ForeignKeyAction.SET_DEFAULT;
            default -> {
                throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage("foregin key action", action.toString()));
            }
        };
    }

}
