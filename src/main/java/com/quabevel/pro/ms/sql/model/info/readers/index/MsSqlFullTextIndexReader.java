/*
 * Reads SQL Server full-text index definitions for a schema or a single table and turns each row
 * into an MsSqlFullTextIndexInfo. Both reads share FULLTEXT_INDEX_SQL and append either a schema
 * join plus filter or an object id filter. Catalog, filegroup, key index and named stoplist are
 * quoted identifiers. The stoplist column is turned into the OFF and SYSTEM keywords where the id
 * says so.
 */
package com.quabevel.pro.ms.sql.model.info.readers.index;

import com.quabevel.pro.ms.sql.model.info.indexes.fulltext.MsSqlFullTextIndexInfo;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class MsSqlFullTextIndexReader {
    /**
     * Inner joins require a matching key index, catalog and filegroup row. Left joins let an index
     * without a property list or a named stoplist still appear, with null for those names.
     */
    private static final String FULLTEXT_INDEX_SQL = """
                                                     select u_ind.object_id,
                                                            u_ind.name  u_name,
                                                            cat.name cat_name,
                                                            fg.name fg_name,
                                                            f_ind.change_tracking_state_desc,
                                                            f_ind.stoplist_id,
                                                            stl.name stl_name,
                                                            p_list.name p_list_name
                                                     from sys.fulltext_indexes f_ind
                                                     inner join sys.indexes u_ind on u_ind.object_id=f_ind.object_id and u_ind.index_id=f_ind.unique_index_id
                                                     inner join sys.fulltext_catalogs cat on cat.fulltext_catalog_id = f_ind.fulltext_catalog_id
                                                     inner join sys.filegroups fg on fg.data_space_id = f_ind.data_space_id
                                                     left join sys.registered_search_property_lists p_list on p_list.property_list_id= f_ind.property_list_id
                                                     left join sys.fulltext_stoplists stl on stl.stoplist_id = f_ind.stoplist_id
                                                     """;

    /**
     * The text block in FULLTEXT_INDEX_SQL ends with a newline, so this join starts on a fresh
     * line. Joining sys.objects supplies the schema id for the filter.
     */
    private static final String SCHEMA_FULLTEXT_INDEX_QUERY = FULLTEXT_INDEX_SQL + """
                                                                                   INNER JOIN sys.objects o on o.object_id = u_ind.object_id
                                                                                    WHERE o.schema_id = %s""";

    private static final String TABLE_FULLTEXT_INDEX_QUERY = FULLTEXT_INDEX_SQL + "WHERE u_ind.object_id = %s";

    private MsSqlFullTextIndexReader() {
    }

    /**
     * SQL Server allows one full-text index per table, so table id works as the map key.
     * Collectors.toMap would throw IllegalStateException if two rows shared a table id.
     */
    public static Map<String, MsSqlFullTextIndexInfo> readSchemaFullTextIndexesByTableId(
            final String schemaId,
            final DataProvider provider,
            final SqlQuoter quoter,
            final AbortedSource abortedSource) {
        return provider.getSingleResultRows(SCHEMA_FULLTEXT_INDEX_QUERY.formatted(schemaId), abortedSource).stream()
                .map((r) -> MsSqlFullTextIndexReader.toFullTextIndexInfo(r, quoter))
                .collect(Collectors.toMap(MsSqlFullTextIndexInfo::getTableId, Function.identity()));
    }

    /**
     * Returns null rather than an empty Optional when the table has no full-text index.
     */
    public static MsSqlFullTextIndexInfo readTableFullTextIndex(
            final String tableId,
            final DataProvider provider,
            final SqlQuoter quoter,
            final AbortedSource abortedSource) {
        return provider.getSingleRow(TABLE_FULLTEXT_INDEX_QUERY.formatted(tableId), abortedSource)
                .map((r) -> MsSqlFullTextIndexReader.toFullTextIndexInfo(r, quoter))
                .orElse(null);
    }

    /**
     * Change tracking state and property list name are passed raw. The property list name is null
     * when the left join finds no list.
     */
    private static MsSqlFullTextIndexInfo toFullTextIndexInfo(final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter) {
        return new MsSqlFullTextIndexInfo(
                row.getByName("object_id").toString(),
                quoter.quoteIdentifier((String) row.getByName("u_name")),
                quoter.quoteIdentifier((String) row.getByName("cat_name")),
                quoter.quoteIdentifier((String) row.getByName("fg_name")),
                (String) row.getByName("change_tracking_state_desc"),
                getStopListName(row, quoter),
                (String) row.getByName("p_list_name"));
    }

    /**
     * Maps the stoplist id to its definition form. A null id gives OFF, zero gives SYSTEM, and any
     * other id, such as 5, gives the quoted name from the stoplist join.
     */
    private static String getStopListName(final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter) {
        final String stopListName;
        final Integer stopListId = (Integer) row.getByName("stoplist_id");
        if (stopListId == null) {
            stopListName = "OFF";
        } else if (stopListId == 0) {
            stopListName = "SYSTEM";
        } else {
            stopListName = quoter.quoteIdentifier((String) row.getByName("stl_name"));
        }

        return stopListName;
    }
}
