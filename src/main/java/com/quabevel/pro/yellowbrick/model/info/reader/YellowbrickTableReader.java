/*
 * Lists the tables, views and materialized views of one schema, with their comments, grouped by
 * table type. A single SQL template is filled with the escaped schema name and run through the
 * data provider. Each result row becomes a YellowbrickTableInfo holding a quoted name, the raw
 * name, the description and a normalized type. The public entry point wraps the work in a Try, so
 * errors are logged and returned as a failure instead of being thrown.
 */
package com.quabevel.pro.yellowbrick.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.yellowbrick.model.info.YellowbrickTableInfo;
import com.quabevel.pro.yellowbrick.model.info.YellowbrickTableUtils;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Yellowbrick table reader.
 */
public final class YellowbrickTableReader {
    private static final Logger log = LoggerFactory.getLogger(YellowbrickTableReader.class);

    /**
     * The first branch takes relations of kind r, v, p and f from information_schema.tables. The
     * second adds pg_class rows of kind m under the fixed type label Materialized View. Both
     * branches find the object-level comment in pg_description: objsubid 0 excludes column
     * comments, and the LEFT JOIN leaves description null for objects without a comment. The
     * schema name fills both %1$s placeholders from one format argument, and rows are ordered by
     * type, then name.
     */
    private static final String TABLES_QUERY =
            """
                    SELECT
                        tbl.table_name
                        , tbl.table_type
                        , tbl.description
                    FROM (
                        SELECT
                            t.table_name
                            , t.table_type
                            , dsc.description
                        FROM
                            information_schema.tables t
                            INNER JOIN pg_namespace s
                                ON s.nspname = t.table_schema
                            INNER JOIN pg_class c
                                ON c.relname = t.table_name
                                AND c.relnamespace = s.oid
                            INNER JOIN pg_class cls_dsc
                                ON cls_dsc.relname = 'pg_class'
                            LEFT JOIN pg_description dsc
                                ON dsc.objoid = c.oid
                                AND dsc.classoid = cls_dsc.oid
                                AND dsc.objsubid = 0
                        WHERE
                            c.relkind IN ('r', 'v', 'p', 'f')
                            AND s.nspname = '%1$s'
                        UNION ALL
                        SELECT
                            c.relname AS table_name
                            , 'Materialized View' AS  table_type
                            , dsc.description
                        FROM
                            pg_class c
                            INNER JOIN pg_namespace s
                                ON c.relnamespace = s.oid
                            LEFT JOIN pg_tablespace t
                                ON c.reltablespace = t.oid
                            INNER JOIN pg_class cls_dsc
                                ON cls_dsc.relname = 'pg_class'
                            LEFT JOIN pg_description dsc
                                ON dsc.objoid = c.oid
                                AND dsc.classoid = cls_dsc.oid
                                AND dsc.objsubid = 0
                        WHERE
                            c.relkind = 'm'::char
                            AND s.nspname = '%1$s'
                    ) tbl
                    ORDER BY
                        tbl.table_type
                        , tbl.table_name""";

    private YellowbrickTableReader() {}

    /**
     * Constructs SQL Query for getting list of entities of given schema.
     *
     * @param schema     schema
     * @param escapeValue value escaper
     * @return SQL query
     */
    public static String getEntityWithColumnsListSql(
            DbObjectName schema,
            UnaryOperator<String> escapeValue
    ) {
        // The unquoted schema name passes through the supplied escaper before it is placed between
        // the single quotes of the template, and this one argument serves both placeholders.
        return String.format(TABLES_QUERY, escapeValue.apply(schema.getUnquotedName()));
    }

    /**
     * Reads schema tables.
     *
     * @param schema         parent schema
     * @param dataProvider   Data Provider instance
     * @param quoter         name quoter entity
     * @param isSystemSchema check if schema system or not
     * @return tables grouped by type
     */
    public static Try<Map<TableType, List<YellowbrickTableInfo>>> readTablesByType(
            DbObjectName schema,
            DataProvider dataProvider,
            SqlQuoter quoter,
            Predicate<DbObjectName> isSystemSchema
    ) {
        // Any exception thrown while reading, including SQL errors from the provider, is caught by
        // Try, logged with its stack trace and returned as a failed Try.
        return Try.of(() -> readTablesByTypeWithExceptions(schema, dataProvider, quoter, isSystemSchema))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    private static Map<TableType, List<YellowbrickTableInfo>> readTablesByTypeWithExceptions(
            DbObjectName schema,
            DataProvider provider,
            SqlQuoter quoter,
            Predicate<DbObjectName> isSystemSchema
    ) {
        // The escaper is taken from the provider's own SQL processor, so escaping matches the
        // connection the query runs on. The second argument is passed as null.
        final Collection<ProviderResultSet.ProviderResultRow> data = provider.getSingleResultRows(
                getEntityWithColumnsListSql(schema, provider.getSqlProcessor()::escapeValue), null);
        final List<YellowbrickTableInfo> list = new ArrayList<>();
        for (ProviderResultSet.ProviderResultRow row : data) {
            final YellowbrickTableInfo baseTableInfo = toBaseTableInfo(row, quoter, schema, isSystemSchema);
            list.add(baseTableInfo);
        }
        // groupingBy creates keys only for types that occur. An empty schema therefore gives an
        // empty map, and a type with no tables has no entry rather than an empty list.
        return list.stream().collect(Collectors.groupingBy(BaseTableInfo::getType));
    }

    private static YellowbrickTableInfo toBaseTableInfo(
            ProviderResultSet.ProviderResultRow row,
            SqlQuoter quoter,
            DbObjectName schema,
            Predicate<DbObjectName> isSystemSchema
    ) {
        final String unquotedName = (String) row.getByName("table_name");
        // The name is quoted through the quoter while the raw name is kept alongside it in the
        // header, so both forms stay available.
        final String name = quoter.quoteIdentifier(unquotedName);
        final String type = (String) row.getByName("table_type");
        final String description = (String) row.getByName("description");

        // The raw table_type text is turned into a TableType together with the schema and the
        // system-schema predicate. That text is, for example, BASE TABLE from information_schema
        // or the literal Materialized View from the second query branch.
        return new YellowbrickTableInfo(
                new EntityHeader(name, unquotedName, description),
                YellowbrickTableUtils.normalizePostgresTableType(type, schema, isSystemSchema)
        );
    }
}
