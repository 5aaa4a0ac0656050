/*
 * Builds the catalog query that PostgresIndexReader runs: one row per index column, carrying the
 * index's name, access method, predicate, flags, full DDL and comment, plus validity, column
 * options and tablespace when those features are supported. Feature-dependent select items and
 * joins are emitted under the same conditions the reader uses when reading rows back.
 */
package com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.index;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;

import java.util.Set;
import java.util.function.UnaryOperator;

import lombok.extern.slf4j.Slf4j;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.INDEX_COLUMN_OPTION;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.INDEX_IS_INVALID;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.INDEX_TABLESPACE;

@Slf4j
final class PostgresIndexReaderSql {
    private PostgresIndexReaderSql() {}

    static String getReadTableIndexesSql(DbObjectFqn tableFqn, UnaryOperator<String> escapeValue, Set<PostgresPlatformMetadataFeature> supportedFeatures) {
        // The schema name comes from the FQN's schema part and the table name from its own object
        // name.
        return getIndexQuery(tableFqn.getObjectNameOrThrow(SCHEMAS), tableFqn.getObjectNameOrThrow(), supportedFeatures, escapeValue);
    }

    /**
     * A null table selects the schema-wide form, which adds table name and kind columns, drops the
     * table filter and orders by table first; each nwLine given a condition appends its text only
     * when that condition holds.
     */
    private static String getIndexQuery(DbObjectName schema, DbObjectName table, Set<PostgresPlatformMetadataFeature> supportedFeatures, UnaryOperator<String> escapeValue) {
        var tableSpaceSupported = supportedFeatures.contains(INDEX_TABLESPACE);
        var isSchemaQuery = table == null;
        var isTableQuery = !isSchemaQuery;

        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine(  "    table_name AS object_name", isSchemaQuery)
                .nwLine(  "    , table_kind AS object_kind", isSchemaQuery)
                .nwLine(  "    , index_name", isSchemaQuery, "    index_name")
                .nwLine(  "    , access_method")
                .nwLine(  "    , index_predicate")
                .nwLine(  "    , is_primary")
                .nwLine(  "    , is_unique")
                .nwLine(  "    , is_clustered")
                .nwLine(  "    , is_valid", supportedFeatures.contains(INDEX_IS_INVALID))
                .nwLine(  "    , col_count")
                .nwLine(  "    , index_col_no + 1 AS index_pos")
                .nwLine(  "    , col_nums[index_col_no] AS col_no")
                .nwLine(  "    , pg_catalog.pg_get_indexdef(index_id, index_col_no + 1, true) AS col_expression")
                .nwLine(  "    , col_options[index_col_no] AS col_option", supportedFeatures.contains(INDEX_COLUMN_OPTION))
                .nwLine(  "    , pg_catalog.pg_get_indexdef(index_id) AS index_ddl")
                .nwLine(  "    , tablespace", tableSpaceSupported)
                .nwLine(  "    , description")
                .nwLine(  "FROM (")
                .nwLine(  "    SELECT")
                .nwLine(  "        i.indexrelid AS index_id")
                .nwLine(  "        , i.indrelid AS table_id")
                .nwLine(  "        , s.nspname AS schema_name")
                .nwLine(  "        , t.relname AS table_name", isSchemaQuery)
                .nwLine(  "        , t.relkind AS table_kind", isSchemaQuery)
                .nwLine(  "        , indc.relname AS index_name")
                .nwLine(  "        , am.amname AS access_method")
                .nwLine(  "        , pg_catalog.pg_get_expr(i.indpred, i.indrelid) AS index_predicate")
                .nwLine(  "        , i.indisprimary AS is_primary")
                .nwLine(  "        , i.indisunique AS is_unique")
                .nwLine(  "        , i.indisclustered AS is_clustered")
                .nwLine(  "        , i.indisvalid AS is_valid", supportedFeatures.contains(INDEX_IS_INVALID))
                .nwLine(  "        , indc.relnatts AS col_count")
                .nwLine(  "        , i.indkey AS col_nums")
                .nwLine(  "        , i.indoption AS col_options", supportedFeatures.contains(INDEX_COLUMN_OPTION))
                .nwLine(  "        , pg_catalog.generate_series(0, indc.relnatts - 1) AS index_col_no")
                .nwLine(  "        , inds.tablespace", tableSpaceSupported)
                .nwLine(  "        , dsc.description")
                .nwLine(  "    FROM")
                .nwLine(  "        pg_catalog.pg_index i")
                .nwLine(  "        JOIN pg_catalog.pg_class indc")
                .nwLine(  "            ON indc.oid = i.indexrelid")
                .nwLine(  "        JOIN pg_catalog.pg_class cls_dsc")
                .nwLine(  "            ON cls_dsc.relname = 'pg_class'")
                .nwLine(  "        JOIN pg_catalog.pg_namespace indn\n            ON indn.oid = indc.relnamespace", tableSpaceSupported)
                .nwLine(  "        JOIN pg_catalog.pg_class t")
                .nwLine(  "            ON t.oid = i.indrelid")
                .nwLine(  "        JOIN pg_catalog.pg_namespace s")
                .nwLine(  "            ON s.oid = t.relnamespace ")
                .nwLine(  "        JOIN pg_catalog.pg_am am  ")
                .nwLine(  "            ON am.oid = indc.relam")
                .nwLine(  "        JOIN pg_catalog.pg_indexes inds\n            ON inds.schemaname = indn.nspname\n               AND inds.tablename = t.relname AND inds.indexname = indc.relname", tableSpaceSupported)
                .nwLine(  "        LEFT JOIN pg_description dsc")
                .nwLine(  "            ON dsc.objoid = i.indexrelid")
                .nwLine(  "            AND dsc.classoid = cls_dsc.oid")
                .nwLine(  "    WHERE")
                .nwLine(  "        s.nspname = ").literal(schema)
                .nwLine(  "        AND t.relname = ", isTableQuery).literal(table)
                .nwLine(  ") q")
                .nwLine(  "ORDER BY")
                .nwLine(  "  q.table_name", isSchemaQuery)
                .nwLine(  "  , q.index_name", isSchemaQuery, "  q.index_name")
                .nwLine(  "  , q.index_col_no").toString();
    }
}
