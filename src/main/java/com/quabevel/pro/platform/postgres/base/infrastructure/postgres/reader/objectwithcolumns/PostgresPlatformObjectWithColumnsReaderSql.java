/*
 * Generates the catalog SQL for the object-with-columns reader. One query counts objects per type
 * in a schema; the other lists objects with their type, comment and view definition. Queries are
 * assembled with PostgresPlatformScriptBuilder, which receives the escapeValue operator used when
 * inserting literal schema names. Materialized views are read straight from pg_class with relkind
 * 'm', because information_schema.tables does not list them. Other categories join
 * information_schema.tables to pg_class and filter on relkind codes mapped from the category.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.util.PostgresPlatformFqnList;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public final class PostgresPlatformObjectWithColumnsReaderSql {
    private static final List<String> REL_KINDS_TABLES = List.of(
        "r" // ordinary table
        , "p" // partitioned table
        , "f" // foreign table
    );

    private static final List<String> REL_KINDS_VIEWS = List.of("v");

    /**
     * Only table and view categories are mapped. Materialized-view categories are missing, so
     * getObjectWithColumnsSql must route them to getMvSql before getRelKinds is reached.
     */
    private static final Map<EntityCategory, List<String>> REL_KINDS = Map.of(
        EntityCategory.TABLES, REL_KINDS_TABLES,
        EntityCategory.SYSTEM_TABLES, REL_KINDS_TABLES,
        EntityCategory.VIEWS, REL_KINDS_VIEWS,
        EntityCategory.SYSTEM_VIEWS, REL_KINDS_VIEWS
    );

    private PostgresPlatformObjectWithColumnsReaderSql() {
    }

    /**
     * Example: TABLES yields "'r', 'p', 'f'" for use inside an IN list. An unmapped category
     * throws QuabevelRuntimeException naming the category.
     */
    public static String getRelKinds(EntityCategory category) {
        return Optional.ofNullable(REL_KINDS.get(category))
            .map(
                kinds -> kinds.stream()
                    .map(kind -> "'%s'".formatted(kind))
                    .collect(Collectors.joining(", "))
            )
            .orElseThrow(() -> new QuabevelRuntimeException(com.quabevel.pro.common.Messages.getUnsupportedEnumMessage(category.getName(), "Object with columns category")));
    }

    /**
     * The first branch counts information_schema rows per table_type; the join to pg_class ties
     * each row to its relkind. The second branch counts materialized views from pg_class alone.
     * Without its HAVING clause, that ungrouped aggregate would return a row with count 0 even for
     * a schema without materialized views. The HAVING clauses keep zero counts out, so callers see
     * only types that exist.
     */
    static String getObjectWithColumnsCountSql(DbObjectName schema, UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
            .append("SELECT")
            .nwLine("    t.table_type").as("object_type")
            .nwLine("    , count(*)").as("cnt")
            .nwLine("FROM")
            .nwLine("    information_schema.tables t")
            .nwLine("    INNER JOIN pg_namespace s")
            .nwLine("        ON t.table_schema = s.nspname")
            .nwLine("    INNER JOIN pg_class c")
            .nwLine("        ON t.table_name = c.relname")
            .nwLine("        AND s.oid = c.relnamespace")
            .nwLine("WHERE")
            .nwLine("    s.nspname = ").literal(schema)
            .nwLine("    AND c.relkind IN ('r', 'p', 'f', 'v')")
            .nwLine("GROUP BY")
            .nwLine("    t.table_type")
            .nwLine("HAVING count(*) > 0")
            .nwLine("UNION ALL SELECT")
            .nwLine("    'MATERIALIZED VIEW'").as("object_type")
            .nwLine("    , count(*)").as("cnt")
            .nwLine("FROM")
            .nwLine("    pg_class c")
            .nwLine("    INNER JOIN pg_namespace s")
            .nwLine("        ON c.relnamespace = s.oid")
            .nwLine("WHERE")
            .nwLine("    s.nspname = ").literal(schema)
            .nwLine("    AND c.relkind = 'm'::char")
            .nwLine("HAVING count(*) > 0")
            .toString();
    }

    /**
     * Materialized-view categories take a separate query; all others are filtered by relkind
     * codes.
     */
    static String getObjectWithColumnsSql(EntityCategory category, PostgresPlatformFqnList fqnList, UnaryOperator<String> escapeValue) {
        return category.is(EntityCategory.MATERIALIZED_VIEW_CATEGORIES)
            ? getMvSql(fqnList, escapeValue)
            : getNonMvSql(fqnList, category, escapeValue);
    }

    /**
     * object_name is selected, and the leading comma added before object_type, only in list mode,
     * so the select list stays valid either way. The object_type literal matches the
     * materialized-view type expected by typeToCategory. Ordering by relname is also list-mode
     * only.
     */
    private static String getMvSql(PostgresPlatformFqnList fqnList, UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
            .append("SELECT")
            .nwLine("    c.relname AS object_name", fqnList.isList())
            .nwLnFm("    %s'MATERIALIZED VIEW' AS object_type", fqnList.isList() ? ", " : "")
            .nwLine("    , dsc.description")
            .nwLine("    , v.definition AS source")
            .nwLine("FROM")
            .nwLine("    pg_class c")
            .nwLine("    INNER JOIN pg_namespace s")
            .nwLine("        ON c.relnamespace = s.oid")
            .nwLine("    INNER JOIN pg_class cls_dsc")
            .nwLine("        ON cls_dsc.relname = 'pg_class'")
            .nwLine("    LEFT JOIN pg_views v")
            .nwLine("        ON v.viewname = c.relname")
            .nwLine("        AND v.schemaname = s.nspname")
            .nwLine("    LEFT JOIN pg_tablespace t")
            .nwLine("        ON c.reltablespace = t.oid")
            .nwLine("    LEFT JOIN pg_description dsc")
            .nwLine("        ON dsc.objoid = c.oid")
            .nwLine("        AND dsc.classoid = cls_dsc.oid")
            .nwLine("        AND dsc.objsubid = 0")
            .nwLine("WHERE")
            .nwLine("    s.nspname = ").literal(fqnList.getSchemaFqn())
            .nwLine("    AND c.relkind = 'm'::char")
            .nwLine(sb -> MetadataSqlUtil.appendNameFilter(sb, "    AND c.relname", fqnList.getObjectNames()))
            .nwLine(sb -> sb.format("ORDER BY").nwLine("    c.relname"), fqnList.isList())
            .toString();
    }

    /**
     * Same output columns as the materialized-view query. Here t.table_type supplies the
     * object_type text mapped by typeToCategory, and the relkind list comes from
     * getRelKinds(category). The left join to pg_views fills source for views only; other objects
     * get null. pg_class is matched on both name and namespace, so same-named relations in other
     * schemas are not picked up.
     */
    private static String getNonMvSql(PostgresPlatformFqnList fqnList, EntityCategory category, UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
            .append("SELECT")
            .nwLine("    t.table_name AS object_name", fqnList.isList())
            .nwLnFm("    %st.table_type AS object_type", fqnList.isList() ? ", " : "")
            .nwLine("    , dsc.description")
            .nwLine("    , v.definition AS source")
            .nwLine("FROM")
            .nwLine("    information_schema.tables t")
            .nwLine("    INNER JOIN pg_class cls_dsc")
            .nwLine("        ON cls_dsc.relname = 'pg_class'")
            .nwLine("    INNER JOIN pg_namespace s")
            .nwLine("        ON t.table_schema = s.nspname")
            .nwLine("    INNER JOIN pg_class c")
            .nwLine("        ON t.table_name = c.relname")
            .nwLine("        AND s.oid = c.relnamespace")
            .nwLine("    LEFT JOIN pg_views v")
            .nwLine("        ON v.viewname = c.relname")
            .nwLine("        AND v.schemaname = s.nspname")
            .nwLine("    LEFT JOIN pg_description dsc")
            .nwLine("        ON dsc.objoid = c.oid")
            .nwLine("        AND dsc.classoid = cls_dsc.oid")
            .nwLine("        AND dsc.objsubid = 0")
            .nwLine("WHERE")
            .nwLine("    s.nspname = ").literal(fqnList.getSchemaFqn())
            .nwLine(sb -> MetadataSqlUtil.appendNameFilter(sb, "    AND t.table_name", fqnList.getObjectNames()))
            .nwLnFm("    AND c.relkind IN (%s)", getRelKinds(category))
            .nwLine("ORDER BY", fqnList.isList())
            .nwLine("    t.table_name", fqnList.isList())
            .toString();
    }
}
