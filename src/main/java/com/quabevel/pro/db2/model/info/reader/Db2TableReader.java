/*
 * Reads DB2 table metadata from syscat.tables, either for a whole schema or for one named table,
 * and turns each row into a Db2TableInfo. Each public reader builds its SQL text with the
 * provider's value escaper, runs it through the DataProvider and drops rows flagged as statistical
 * views. It then converts each remaining row with toTableInfo. The schema-wide readers wrap the
 * work in a Try that logs any failure, while readTable lets exceptions reach the caller.
 */
package com.quabevel.pro.db2.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseTableInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.enums.Db2ClusteringMode;
import com.quabevel.pro.db2.model.enums.Db2PartitionMode;
import com.quabevel.pro.db2.model.enums.Db2RowCompression;
import com.quabevel.pro.db2.model.enums.Db2TableCompression;
import com.quabevel.pro.db2.model.enums.Db2TableOrganization;
import com.quabevel.pro.db2.model.enums.Db2TableProperty;
import com.quabevel.pro.db2.model.info.Db2TableAdditionalInfo;
import com.quabevel.pro.db2.model.info.Db2TableInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import io.vavr.control.Try;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@UtilityClass
public class Db2TableReader {

    /**
     * The first placeholder takes the escaped schema name inside single quotes. The second takes
     * either an empty string or the FILTER_TABLE fragment, placed just before the type filter so
     * it adds one more AND condition. WITH UR runs the query under DB2 uncommitted-read isolation.
     */
    private static final String QUERY_TABLES = """
            SELECT
                t.tabname
                , t.type AS tabletype
                , t.ownertype
                , t.remarks
                , t.tableorg
                , t.partition_mode
                , t.clustered
                , t.pctfree
                , t.property
                , t.compression
                , t.rowcompmode
                , t.tbspace
                , t.index_tbspace
                , t.long_tbspace
            FROM
                syscat.tables AS t
            WHERE
                t.tabschema = '%s'
            %s    AND t.type IN ('S', 'T', 'V')
            ORDER BY
                t.tabname
            WITH UR""";

    /**
     * The trailing newline in this text block keeps the following "AND t.type" condition on its
     * own line once the fragment is spliced into QUERY_TABLES.
     */
    private static final String FILTER_TABLE = """
                AND t.tabname = '%s'
            """;


    private static final String OWNER_TYPE_SYSTEM = "S";

    /**
     * Keys match the codes allowed by the query's IN clause. A lookup of any other code returns
     * null, and Map.of builds an immutable map.
     */
    private static final Map<String, TableType> DB2_TABLE_TYPE = Map.of(
        "T", TableType.TABLE
        , "V", TableType.VIEW
        , "S", TableType.MATERIALIZED_QUERY_TABLE
    );

    /**
     * An empty second argument leaves out the table filter. The schema name is taken unquoted and
     * escaped before it is placed between single quotes.
     */
    public static String getTableQueryForSchema(final DbObjectName schema, final UnaryOperator<String> escapeValue) {
        return String.format(QUERY_TABLES, escapeValue.apply(schema.getUnquotedName()), "");
    }

    /**
     * The escaped table name is formatted into FILTER_TABLE first, and that fragment is then
     * passed as an argument to the outer format. A '%' in the name is therefore never read as a
     * format directive.
     */
    public static String getTableQueryForEntityWithColumns(
        final DbObjectName schema, DbObjectName entityWithColumns, final UnaryOperator<String> escapeValue) {
        return String.format(
            QUERY_TABLES
            , escapeValue.apply(schema.getUnquotedName())
            , String.format(FILTER_TABLE, escapeValue.apply(entityWithColumns.getUnquotedName())));
    }

    /**
     * Rows with a null type are removed before grouping because Collectors.groupingBy throws on a
     * null key. Any exception from the query or the mapping becomes a failed Try, and the error is
     * logged.
     */
    public static Try<Map<TableType, List<Db2TableInfo>>> readTablesForSchema(
        final DbObjectName schema
        , final DataProvider provider
        , final SqlQuoter quoter) {
        return Try.of(() -> provider.getSingleResultRows(getTableQueryForSchema(schema, provider.getSqlProcessor()::escapeValue), null)
            .stream()
            .filter(Db2TableReader::filterNotImplemented)
            .map(r -> toTableInfo(r, quoter))
            .filter(t -> t.getType() != null)
            .collect(Collectors.groupingBy(BaseTableInfo::getType)))
            .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * There is no null-type filter here, so unrecognised types still get an entry.
     * Collectors.toMap throws if two rows produce the same object name, and the Try then turns
     * that into a logged failure.
     */
    public static Try<Map<DbObjectName, Db2TableAdditionalInfo>> readAdditionalTableInfoForSchema(
        final DbObjectName schema
        , final DataProvider provider
        , final SqlQuoter quoter) {
        return Try.of(() -> provider.getSingleResultRows(getTableQueryForSchema(schema, provider.getSqlProcessor()::escapeValue), null)
            .stream()
            .filter(Db2TableReader::filterNotImplemented)
            .map(r -> toTableInfo(r, quoter))
            .collect(Collectors.toMap(BaseEntityInfo::getDbObjectName, Db2TableInfo::getAdditional)))
            .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Because rows are ordered by tabname, findFirst takes the first matching row in name order.
     * The method returns null when no row survives the filter.
     */
    public static Db2TableInfo readTable(
        final DbObjectName schema
        , final DbObjectName table
        , final DataProvider provider
        , final SqlQuoter quoter) {
        return provider.getSingleResultRows(getTableQueryForEntityWithColumns(schema, table, provider.getSqlProcessor()::escapeValue), null)
            .stream()
            .filter(Db2TableReader::filterNotImplemented)
            .map(r -> toTableInfo(r, quoter))
            .findFirst()
            .orElse(null);
    }

    // Statistical views are skipped
    private static boolean filterNotImplemented(final ProviderResultRow row) {
        // The PROPERTY column is parsed here and parsed again in toTableInfo for every row that is
        // kept.
        Set<Db2TableProperty> props = getDb2TableProperties(row);
        return !props.contains(Db2TableProperty.STATISTICAL_INDEX_VIEW)
            && !props.contains(Db2TableProperty.STATISTICAL_VIEW);
    }

    /**
     * For example, TABLETYPE "T" with OWNERTYPE "S" first maps to TABLE and then becomes
     * SYSTEM_TABLE. Code "S" stays MATERIALIZED_QUERY_TABLE even when system-owned, because the
     * switch's default branch keeps it.
     */
    private static Db2TableInfo toTableInfo(final ProviderResultRow row, final SqlQuoter quoter) {
        String type = row.getByName("TABLETYPE");
        String ownerType = row.getByName("OWNERTYPE");
        String organization = row.getByName("TABLEORG");
        String partitionMode = row.getByName("PARTITION_MODE");
        String clusteringMode = row.getByName("CLUSTERED");
        // PCTFREE is read as an Integer and passed on as is, so a null value stays null.
        Integer percentFree = row.getByName("PCTFREE");
        String tableCompression = row.getByName("COMPRESSION");
        String rowCompression = row.getByName("ROWCOMPMODE");
        Set<Db2TableProperty> props = getDb2TableProperties(row);
        TableType tableType;
        // The external-table property takes priority over the TABLETYPE code and skips the
        // owner-type check.
        if (props.contains(Db2TableProperty.EXTERNAL_TABLE)) {
            tableType = TableType.EXTERNAL_TABLE;
        } else {
            // The code is trimmed and upper-cased so that a padded value such as "T " still
            // matches a key.
            tableType = DB2_TABLE_TYPE.get(type.trim().toUpperCase(Locale.getDefault()));
            // equalsIgnoreCase returns false for a null owner type, so such rows keep their mapped
            // type.
            if (OWNER_TYPE_SYSTEM.equalsIgnoreCase(ownerType)) {
                tableType = switch (tableType) {
                    case TABLE -> TableType.SYSTEM_TABLE;
                    case VIEW -> TableType.SYSTEM_VIEW;
                    default -> tableType;
                };
            }
        }

        // The table name and all three tablespace names are parsed through the same quoter, so
        // they share one quoting convention.
        return new Db2TableInfo(
            new EntityHeader(
                DbObjectNameUtil.readDbObjectName(row.getByName("TABNAME"), quoter)
                , row.getByName("REMARKS"))
            , tableType
            , new Db2TableAdditionalInfo(
            Db2TableOrganization.getExistingValue(organization)
                    , Db2PartitionMode.getExistingValue(partitionMode)
                    , Db2ClusteringMode.getExistingValue(clusteringMode)
                    , percentFree
                    , props
                    , DbObjectNameUtil.readDbObjectName(row.getByName("TBSPACE"), quoter)
                    , DbObjectNameUtil.readDbObjectName(row.getByName("INDEX_TBSPACE"), quoter)
                    , DbObjectNameUtil.readDbObjectName(row.getByName("LONG_TBSPACE"), quoter)
                    , Db2TableCompression.getExistingValue(tableCompression)
                    , Db2RowCompression.getExistingValue(rowCompression)));
    }

    /**
     * Every caller that needs the property set goes through this method, so the filter and the
     * mapping parse the column the same way.
     */
    private static Set<Db2TableProperty> getDb2TableProperties(final ProviderResultRow row) {
        String propertyString = row.getByName("PROPERTY");
        return Db2TableProperty.getPropertySet(propertyString);
    }
}
