/*
 * Builds Db2 catalog queries that list primary-key or unique-key columns for a whole schema or for
 * one table, runs them, and maps each row to an info record. Each query comes from formatting a
 * template with the escaped unquoted schema name, an optional table-filter clause (empty for
 * schema-wide reads), and the constraint type id. The read methods run the query through the
 * DataProvider and convert rows with the quoter. Schema reads group the records by table name and
 * single-table reads return a flat list. Any exception is logged and returned as a failed Try.
 */
package com.quabevel.pro.db2.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.enums.Db2UniqueKeyType;
import com.quabevel.pro.db2.model.info.Db2PrimaryKeyColumnInfo;
import com.quabevel.pro.db2.model.info.Db2UniqueKeyInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Db2UniqueKeyReader {
    private static final Logger log = LoggerFactory.getLogger(Db2UniqueKeyReader.class);

    /**
     * The template has three positional slots: schema literal, filter clause, and type id. The
     * filter is appended right after the schema condition, so it must begin with AND. Rows are
     * ordered by constraint name and then column sequence, so each constraint's columns arrive
     * contiguous and in key order; groupingBy keeps that order inside each table's list. WITH UR
     * sets Db2's uncommitted-read isolation for the catalog scan.
     */
    private static final String PRIMARY_KEY_QUERY_TEMPLATE = """
            SELECT
                c.tabname
                , c.type
                , c.constname
                , kcu.colname
                , kcu.colseq
            FROM
                syscat.tabconst c
                , syscat.keycoluse kcu
            WHERE
                c.tabschema = '%s'%s
                AND c.type = '%s'
                AND kcu.constname = c.constname
                AND kcu.tabschema = c.tabschema
                AND kcu.tabname = c.tabname
            ORDER BY
                c.constname
                , kcu.colseq
            WITH UR""";

    // Keys are filtered against the RCT / RCT_OFLOW column check constraints before being returned.
    private static final String UNIQUE_KEY_QUERY_TEMPLATE = """
            SELECT
                c.tabname
                , c.type
                , c.constname
                , kcu.colname
                , kcu.colseq
            FROM
                syscat.tabconst c
                , syscat.keycoluse kcu
                , (
                    SELECT
                        c.tabschema
                        , c.tabname
                        , c.constname
                    FROM
                        syscat.keycoluse c
                        LEFT JOIN syscat.colchecks cc ON
                            TRIM(cc.constname) IN ('RCT', 'RCT_OFLOW')
                            AND cc.tabschema = c.tabschema
                            AND cc.tabname = c.tabname
                            AND cc.colname = c.colname
                    WHERE
                        c.tabschema = '%1$s'%2$s
                        AND cc.colname IS NULL
                    UNION
                    SELECT
                        c.tabschema
                        , c.tabname
                        , c.constname
                    FROM
                        syscat.keycoluse c
                        LEFT JOIN (
                            SELECT
                                cc.tabschema
                                , cc.tabname
                                , cc.constname
                                , COUNT(1) cols
                            FROM
                                syscat.colchecks cc
                            WHERE
                                TRIM(cc.constname) IN ('RCT', 'RCT_OFLOW')
                            GROUP BY
                                cc.tabschema
                                , cc.tabname
                                , cc.constname
                        ) cnt ON
                            cnt.tabschema=c.tabschema
                            AND cnt.tabname = c.tabname
                    WHERE
                        c.tabschema = '%1$s'%2$s
                    GROUP BY
                        c.tabschema
                        , c.tabname
                        , c.constname
                        , cnt.cols
                    HAVING
                        COUNT(1) != cnt.cols
                ) AS fc
            WHERE
                c.tabschema = '%1$s'%2$s
                AND c.type = '%3$s'
                AND fc.constname = c.constname
                AND fc.tabschema = c.tabschema
                AND fc.tabname   = c.tabname
                AND kcu.constname = fc.constname
                AND kcu.tabschema = fc.tabschema
                AND kcu.tabname   = fc.tabname
            ORDER BY
                c.constname
                , kcu.colseq
            WITH UR""";

    /**
     * The clause refers to alias c, and every WHERE that receives it in both templates names its
     * table c. In the unique-key template that is syscat.keycoluse in the subqueries and
     * syscat.tabconst in the outer query. For table ORDERS the result is " AND c.tabname =
     * 'ORDERS'".
     */
    private static final String TABLE_FILTER_TEMPLATE = " AND c.tabname = '%s'";

    private Db2UniqueKeyReader() {
    }

    public static String getPkQueryForSchema(DbObjectName schema, UnaryOperator<String> escapeValue) {
        // An empty string in the filter slot leaves the query covering every table in the schema.
        // The unquoted name is escaped so that it can sit inside the single-quoted literal.
        return PRIMARY_KEY_QUERY_TEMPLATE.formatted(escapeValue.apply(schema.getUnquotedName()), "",
                Db2UniqueKeyType.PRIMARY.getId());
    }

    public static String getPkQueryForEntityWithColumns(DbObjectName schema, DbObjectName entityWithColumns,
            UnaryOperator<String> escapeValue) {
        return PRIMARY_KEY_QUERY_TEMPLATE.formatted(escapeValue.apply(schema.getUnquotedName()),
                getAndEntityWithColumnsFilter(entityWithColumns, escapeValue), Db2UniqueKeyType.PRIMARY.getId());
    }

    /**
     * The unique-key template reuses the schema literal and filter through %1$s and %2$s in its
     * derived table fc and its outer query. fc unions two sets. The first holds constraints that
     * have a key column with no RCT or RCT_OFLOW check on the same table and column. The second
     * holds constraints whose key-column count differs from the joined check count. Only
     * constraints found in fc are returned.
     */
    public static String getUkQueryForSchema(DbObjectName schema, UnaryOperator<String> escapeValue) {
        return UNIQUE_KEY_QUERY_TEMPLATE.formatted(escapeValue.apply(schema.getUnquotedName()), "",
                Db2UniqueKeyType.UNIQUE.getId());
    }

    public static String getEntityWithColumnsUkQuery(DbObjectName schema, DbObjectName entityWithColumns,
            UnaryOperator<String> escapeValue) {
        return UNIQUE_KEY_QUERY_TEMPLATE.formatted(escapeValue.apply(schema.getUnquotedName()),
                getAndEntityWithColumnsFilter(entityWithColumns, escapeValue), Db2UniqueKeyType.UNIQUE.getId());
    }

    public static Try<Map<DbObjectName, List<Db2PrimaryKeyColumnInfo>>> readPkColumnsForSchema(
            DbObjectName schema, DataProvider provider, SqlQuoter quoter) {
        // Try.of captures exceptions from building or running the query and from row mapping.
        // onFailure only logs and returns the same failed Try. The result maps each table name to
        // its key columns, and tables without a primary key are absent.
        return Try.of(() -> provider.getSingleResultRows(
                        getPkQueryForSchema(schema, provider.getSqlProcessor()::escapeValue), null).stream()
                        .map(row -> toPrimaryKeyColumnInfo(row, quoter))
                        .collect(Collectors.groupingBy(Db2PrimaryKeyColumnInfo::tableName)))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    public static Try<List<Db2PrimaryKeyColumnInfo>> readPkColumnsForEntityWithColumns(
            Db2EntityWithColumns entityWithColumns, DataProvider provider, SqlQuoter quoter) {
        // The table and its schema both come from the entity, and the single-table filter means no
        // grouping is needed. Unlike the unique-key variant, no supports check is made first.
        return Try.of(() -> provider.getSingleResultRows(
                        getPkQueryForEntityWithColumns(entityWithColumns.getSchema().getDbObjectName(),
                                entityWithColumns.getDbObjectName(), provider.getSqlProcessor()::escapeValue), null)
                .stream()
                .map(row -> toPrimaryKeyColumnInfo(row, quoter))
                .toList()
        ).onFailure(e -> log.error(e.getMessage(), e));
    }

    public static Try<Map<DbObjectName, List<Db2UniqueKeyInfo>>> readUniqueKeysForSchema(DbObjectName schema,
            DataProvider provider, SqlQuoter quoter) {
        return Try.of(() -> provider.getSingleResultRows(
                        getUkQueryForSchema(schema, provider.getSqlProcessor()::escapeValue), null).stream()
                        .map(r -> toDb2UniqueKeyInfo(r, quoter))
                        .collect(Collectors.groupingBy(Db2UniqueKeyInfo::getTableName)))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    public static Try<List<Db2UniqueKeyInfo>> readUniqueKeysForEntityWithColumns(Db2EntityWithColumns entity,
            DataProvider provider, SqlQuoter quoter) {
        // The explicit type argument gives both branches of the lambda the same list type. Because
        // the supports check runs inside Try.of, an exception it throws also becomes a failed Try.
        return Try.<List<Db2UniqueKeyInfo>>of(() -> {
            if (!entity.supports(EntityCategory.UNIQUE_KEYS)) {
                // An entity without the UNIQUE_KEYS category gets a successful empty list, and no
                // query is sent.
                return List.of();
            }
            return provider.getSingleResultRows(
                            getEntityWithColumnsUkQuery(entity.getSchema().getDbObjectName(),
                                    entity.getDbObjectName(), provider.getSqlProcessor()::escapeValue), null).stream()
                    .map(r -> toDb2UniqueKeyInfo(r, quoter))
                    .toList();
        }).onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Values are fetched by the selected column labels and cast directly to String or Integer, so
     * an unexpected type throws ClassCastException. The exception is thrown inside the caller's
     * Try.of and becomes a failure. TABNAME, CONSTNAME and COLNAME each go through the quoter to
     * become DbObjectNames.
     */
    private static Db2PrimaryKeyColumnInfo toPrimaryKeyColumnInfo(ProviderResultSet.ProviderResultRow row,
            SqlQuoter quoter) {
        // This constructor takes the sequence before the column name, which is the reverse of the
        // unique-key record below.
        return new Db2PrimaryKeyColumnInfo(
                DbObjectNameUtil.readDbObjectName((String) row.getByName("TABNAME"), quoter),
                new EntityHeader(DbObjectNameUtil.readDbObjectName((String) row.getByName("CONSTNAME"), quoter)),
                (Integer) row.getByName("COLSEQ"),
                DbObjectNameUtil.readDbObjectName((String) row.getByName("COLNAME"), quoter)
        );
    }

    private static Db2UniqueKeyInfo toDb2UniqueKeyInfo(ProviderResultSet.ProviderResultRow r, SqlQuoter quoter) {
        // The arguments are ordered table, constraint header, column, sequence.
        return new Db2UniqueKeyInfo(
                DbObjectNameUtil.readDbObjectName((String) r.getByName("TABNAME"), quoter),
                new EntityHeader(DbObjectNameUtil.readDbObjectName((String) r.getByName("CONSTNAME"), quoter)),
                DbObjectNameUtil.readDbObjectName((String) r.getByName("COLNAME"), quoter),
                (Integer) r.getByName("COLSEQ")
        );
    }

    private static String getAndEntityWithColumnsFilter(DbObjectName entityWithColumns,
            UnaryOperator<String> escapeValue) {
        // The unquoted name is escaped before it is placed inside the quoted literal. It is
        // therefore compared with the catalog value in its stored form.
        return TABLE_FILTER_TEMPLATE.formatted(escapeValue.apply(entityWithColumns.getUnquotedName()));
    }
}
