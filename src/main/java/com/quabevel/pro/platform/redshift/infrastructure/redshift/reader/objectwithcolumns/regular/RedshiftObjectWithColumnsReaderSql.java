/*
 * Builds catalog SQL text for a Redshift schema's tables, views and materialized views. Each
 * static method feeds a PostgresPlatformScriptBuilder with the escaping function it is given and
 * returns the finished string without running it. Counts come from pg_class joined to
 * pg_namespace, or from stv_mv_info for materialized views. Table and view details come from
 * pg_class, with optional joins for comments, view source and late-binding status, and
 * materialized view details come from stv_mv_info. Name filters and ORDER BY follow the
 * RedshiftFqnList passed in, so one method serves a whole schema, a list or a single object.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.regular;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.PostgresPlatformObjectWithColumnsReaderSql;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.util.RedshiftFqnList;

import java.util.function.UnaryOperator;

import lombok.extern.slf4j.Slf4j;

@Slf4j
final class RedshiftObjectWithColumnsReaderSql {

    private RedshiftObjectWithColumnsReaderSql() {
    }

    /**
     * Returns one row per object kind present, with columns object_type and cnt. Kinds 'r' and 'p'
     * both fall to ELSE, so 3 'r' and 2 'p' relations plus 1 view yield BASE TABLE 5 and VIEW 1.
     * Kinds that are absent give no row rather than a zero. The GROUP BY repeats the CASE
     * expression instead of the alias, so the two copies must be edited together.
     */
    public static String getObjectWithColumnsCountQuery(DbObjectFqn schemaFqn, UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
            .append("SELECT").nwLine("    CASE")
            .nwLine("        WHEN c.relkind = 'v' THEN 'VIEW'")
            .nwLine("        WHEN c.relkind = 'm' THEN 'MATERIALIZED VIEW'")
            .nwLine("        ELSE 'BASE TABLE'")
            .nwLine("    END")
                .as("object_type")
            .nwLine("    , count(*)")
                .as("cnt")
            .nwLine("FROM")
            .nwLine("    pg_class c")
            .nwLine("    INNER JOIN pg_namespace s")
            .nwLine("        ON c.relnamespace = s.oid")
            .nwLine("WHERE")
            .nwLine("    s.nspname = ")
                .literal(schemaFqn)
            .nwLine("    AND c.relkind IN ('v', 'm', 'r', 'p')")
            .nwLine("GROUP BY")
            .nwLine("    CASE")
            .nwLine("        WHEN c.relkind = 'v' THEN 'VIEW'")
            .nwLine("        WHEN c.relkind = 'm' THEN 'MATERIALIZED VIEW'")
            .nwLine("        ELSE 'BASE TABLE'")
            .nwLine("    END")
            .toString();
    }

    /**
     * The database filter uses the DATABASES component of the schema FQN, and the schema filter
     * uses the FQN itself, so the FQN must carry a database part.
     */
    public static String getMaterializedViewCountQuery(DbObjectFqn schemaFqn, UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
            .append("SELECT")
            .nwLine("    count(*)")
                .as("cnt")
            .nwLine("FROM")
            .nwLine("    stv_mv_info mv_view")
            .nwLine("WHERE")
            .nwLine("    mv_view.db_name = ")
                .literal(schemaFqn.getObjectNameOrThrow(EntityCategory.DATABASES))
            .nwLine("    AND mv_view.schema = ")
                .literal(schemaFqn)
            .toString();
    }

    /**
     * Without readOptions only relname is selected. With it, description is added for every
     * category, reldiststyle for table categories only, and source plus is_no_schema_binding for
     * view categories only. The description join keeps pg_description rows whose classoid is the
     * oid of the pg_class catalog entry and whose objsubid is 0, which picks the object comment
     * and not column comments. ORDER BY relname is emitted only for lists.
     */
    public static String getNonMvSql(RedshiftFqnList fqnList, EntityCategory category, boolean readOptions,
                                      UnaryOperator<String> escapeValue) {
        boolean isTable = category.is(EntityCategory.TABLE_CATEGORIES);
        boolean isView = category.is(EntityCategory.VIEW_CATEGORIES);

        // pg_get_late_binding_view_cols() returns records, so it needs the column definition list.
        // SELECT DISTINCT view_name gives one row per view, so the LEFT JOIN cannot multiply
        // pg_class rows. is_no_schema_binding is therefore true exactly when the view appears in
        // that set.
        return new PostgresPlatformScriptBuilder(escapeValue)
            .append("SELECT")
            .nwLine("    c.relname")
            ._if(readOptions)
            .nwLine("    , dsc.description")
                .nwLine("    , c.reldiststyle", isTable)
                .nwLine("    , v.definition AS source", isView)
                .nwLine("    , (lbv.view_name IS NOT NULL) AS is_no_schema_binding", isView)
            ._endIf()
            .nwLine("FROM")
            .nwLine("    pg_class c")
            .nwLine("    INNER JOIN pg_namespace s")
            .nwLine("        ON c.relnamespace = s.oid")

            ._if(readOptions)
            .nwLine("    INNER JOIN pg_class cls_dsc")
            .nwLine("        ON cls_dsc.relname = 'pg_class'")
            .nwLine("    LEFT JOIN pg_description dsc")
            .nwLine("        ON dsc.objoid = c.oid")
            .nwLine("        AND dsc.classoid = cls_dsc.oid")
            .nwLine("        AND dsc.objsubid = 0")

                .nwLine("    LEFT JOIN pg_views v", isView)
                .nwLine("        ON v.viewname = c.relname", isView)
                .nwLine("        AND v.schemaname = s.nspname", isView)
            ._endIf()

            ._if(isView && readOptions)
            .nwLine("    LEFT JOIN (")
            .nwLine("        SELECT DISTINCT")
            .nwLine("            view_name")
            .nwLine("        FROM")
            .nwLine("            pg_get_late_binding_view_cols() cols(")
            .nwLine("                schema_name name")
            .nwLine("                , view_name name")
            .nwLine("                , column_name name")
            .nwLine("                , column_type character varying")
            .nwLine("                , column_position integer")
            .nwLine("            )")
            .nwLine("         WHERE")
            .nwLine("              schema_name = ").literal(fqnList.getSchemaFqn())
                .nwLine(sb1 -> MetadataSqlUtil.appendNameFilter(sb1, "              AND view_name",
                    fqnList.getObjectNames()))
            .nwLine("    ) lbv")
            .nwLine("         ON lbv.view_name = c.relname")
            ._endIf()
            .nwLine("WHERE")
            .nwLine("    s.nspname = ")
                .literal(fqnList.getSchemaFqn())
                .nwLine(sb -> MetadataSqlUtil.appendNameFilter(sb, "    AND c.relname", fqnList.getObjectNames()))
            .nwLnFm("    AND c.relkind IN (%s)", PostgresPlatformObjectWithColumnsReaderSql.getRelKinds(category))
            .nwLine("ORDER BY", fqnList.isList())
                .nwLine("    c.relname", fqnList.isList())
                .toString();
    }

    /**
     * A null list gives null, not SQL, so callers must check before running it. readProperties
     * adds staleness, owner, state and the auto rewrite and refresh flags. No ORDER BY is emitted.
     */
    public static String getMaterializedViewListQuery(RedshiftFqnList mvFqns, boolean readProperties,
                                                       UnaryOperator<String> escapeValue) {
        if (mvFqns == null) {
            return null;
        }

        return new PostgresPlatformScriptBuilder(escapeValue)
            .append("SELECT")
            .nwLine("    name")
            ._if(readProperties)
            .nwLine("    , is_stale")
            .nwLine("    , owner_user_name")
            .nwLine("    , state")
            .nwLine("    , autorewrite")
            .nwLine("    , autorefresh")
            ._endIf()
            .nwLine("FROM")
            .nwLine("    stv_mv_info mv_view")
            .nwLine("WHERE")
            .nwLine("    mv_view.db_name = ")
                .literal(mvFqns.getSchemaFqn().getObjectNameOrThrow(EntityCategory.DATABASES))
            .nwLine("    AND mv_view.schema = ")
                .literal(mvFqns.getSchemaFqn())
            .nwLine(sb1 -> MetadataSqlUtil.appendNameFilter(sb1, "    AND name", mvFqns.getObjectNames()))
            .toString();
    }
}
