/*
 * Builds PostgreSQL catalog queries, as SQL text, that read table constraints and the columns on
 * the far side of foreign keys. Each public method fixes the constraint types and passes WHERE and
 * ORDER BY fragments, as callbacks on a ScriptBuilder, to one of two shared templates.
 * getConstraintQuery returns full constraint rows, and getOtherTableColumnForTableQuery returns
 * the columns of related tables. Filters take the schema from the FQN list's schema FQN and the
 * table names from its FQN list, and literals pass through the given escapeValue. The
 * supported-feature set only switches optional parts of the constraint query.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.util.PostgresPlatformFqnList;

import java.util.Set;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

final class PostgresPlatformConstraintReaderSql {
    /**
     * Codes of pg_constraint.contype: primary key, unique, foreign key, check and exclusion; rows
     * with any other code are not returned. The string is spliced verbatim into the IN list of
     * getConstraintQuery, so it must stay a comma-separated list of quoted single-character codes.
     */
    private static final String CONSTRAINT_TYPES_ALL = "'p', 'u', 'f', 'c', 'x'";
    /**
     * Same IN-list form as above, restricting getConstraintQuery to foreign keys.
     */
    private static final String CONSTRAINT_TYPES_FK = "'f'";

    private PostgresPlatformConstraintReaderSql() {
    }

    /**
     * Returns constraints owned by the listed tables plus constraints on other tables that point
     * at them. A row is kept if the constraint's schema (n) and table (pgc) match the list, or if
     * the referenced table's schema (rtn) and name (rt) do. Because rt and rtn are left-joined and
     * are null for non-foreign-key constraints, those rows can only pass through the first branch.
     * Ordering starts with the schema because referencing tables may sit in other schemas.
     */
    public static String getAllTableConstraintsWithReferencedByQuery(
            PostgresPlatformFqnList fqnList,
            UnaryOperator<String> escapeValue,
            Set<PostgresPlatformMetadataFeature> supportedFeatures) {
        return PostgresPlatformConstraintReaderSql.getConstraintQuery(CONSTRAINT_TYPES_ALL,
                sb -> sb
                        .append("    AND (")
                        .nwLine("        n.nspname = ").literal(fqnList.getSchemaFqn())
                        .nwLine(sb1 -> MetadataSqlUtil.appendNameFilterWithFqns(sb1, "        AND pgc.relname",
                                fqnList.getFqns()))
                        .nwLine("        OR")
                        .nwLine("        rtn.nspname = ").literal(fqnList.getSchemaFqn())
                        .nwLine(sb1 -> MetadataSqlUtil.appendNameFilterWithFqns(sb1, "        AND rt.relname",
                                fqnList.getFqns()))
                        .nwLine("    )")
                ,
                sb -> sb
                        .append("ORDER BY")
                        .nwLine("    n.nspname")
                        .nwLine("    , pgc.relname")
                        .nwLine("    , c.contype")
                        .nwLine("    , c.conname")
                ,
                supportedFeatures, escapeValue);
    }

    /**
     * Returns only constraints owned by the listed tables. Every row then shares one schema, so
     * ordering starts at the table name, followed by the type code and the constraint name.
     */
    public static String getAllTableConstraintsWithoutReferencedByQuery(
            final PostgresPlatformFqnList tableFqns,
            final UnaryOperator<String> escapeValue,
            Set<PostgresPlatformMetadataFeature> supportedFeatures) {
        return PostgresPlatformConstraintReaderSql.getConstraintQuery(
                PostgresPlatformConstraintReaderSql.CONSTRAINT_TYPES_ALL,
                sb -> sb
                        .append("    AND n.nspname = ").literal(tableFqns.getSchemaFqn())
                        .nwLine(sb1 -> MetadataSqlUtil.appendNameFilterWithFqns(sb1, "    AND pgc.relname",
                                tableFqns.getFqns()))
                ,
                sb -> sb
                        .append("ORDER BY")
                        .nwLine("    pgc.relname")
                        .nwLine("    , c.contype")
                        .nwLine("    , c.conname")
                ,
                supportedFeatures, escapeValue);
    }

    /**
     * Uses the same owner filter as the method above but keeps only foreign keys, so ordering
     * needs just the table and constraint names.
     */
    public static String getTableListForeignKeysQuery(
            final PostgresPlatformFqnList tableFqns,
            final UnaryOperator<String> escapeValue,
            Set<PostgresPlatformMetadataFeature> supportedFeatures) {
        return PostgresPlatformConstraintReaderSql.getConstraintQuery(
                PostgresPlatformConstraintReaderSql.CONSTRAINT_TYPES_FK,
                sb -> sb
                        .append("    AND n.nspname = ").literal(tableFqns.getSchemaFqn())
                        .nwLine(sb1 -> MetadataSqlUtil.appendNameFilterWithFqns(sb1, "    AND pgc.relname",
                                tableFqns.getFqns()))
                ,
                sb -> sb
                        .append("ORDER BY")
                        .nwLine("    pgc.relname")
                        .nwLine("    , c.conname")
                ,
                supportedFeatures, escapeValue);
    }

    /**
     * For each foreign key that links a listed table with a table outside the list, in either
     * direction, returns that outside table's schema, name and key columns. The first callback is
     * the predicate "the owning table is not in the list". The second keeps rows where exactly one
     * side of the key is listed. Example with tables a and b in schema s: a key on x.c that
     * references s.a makes the predicate true, so x, c and the conkey columns of c come back. A
     * key on s.a that references y.d gives y, d and the confkey columns.
     */
    public static String getOtherTableColumnForTablesWithReferencedByQuery(
            final PostgresPlatformFqnList tableFqns,
            final UnaryOperator<String> escapeValue) {
        return PostgresPlatformConstraintReaderSql.getOtherTableColumnForTableQuery(
                sb -> sb
                        .append("(").append("n.nspname != ")
                        .literal(tableFqns.getSchemaFqn())
                        .accept(sb1 -> MetadataSqlUtil.appendNegativeNameFilterWithFqns(sb1,
                                " OR pgc.relname", tableFqns.getFqns()))
                        .append(")")
                ,
                sb -> sb
                        .append("    AND (")
                        .nwLine("        n.nspname = ").literal(tableFqns.getSchemaFqn())
                        .nwLine(sb1 -> MetadataSqlUtil.appendNameFilterWithFqns(sb1, "        AND pgc.relname ",
                                tableFqns.getFqns()))
                        .nwLine("        AND (")
                        .nwLine("            rtn.nspname != ").literal(tableFqns.getSchemaFqn())
                        .nwLine("            OR")
                        .nwLine(sb1 -> MetadataSqlUtil.appendNegativeNameFilterWithFqns(sb1,
                                "            rt.relname", tableFqns.getFqns()))
                        .nwLine("        )")
                        .nwLine("        OR")
                        .nwLine("        rtn.nspname = ").literal(tableFqns.getSchemaFqn())
                        .nwLine(sb1 -> MetadataSqlUtil.appendNameFilterWithFqns(sb1, "        AND rt.relname",
                                tableFqns.getFqns()))
                        .nwLine("        AND (")
                        .nwLine("            n.nspname != ").literal(tableFqns.getSchemaFqn())
                        .nwLine("            OR")
                        .nwLine(sb1 -> MetadataSqlUtil.appendNegativeNameFilterWithFqns(sb1,
                                "            pgc.relName", tableFqns.getFqns()))
                        .nwLine("        )")
                        .nwLine("    )")
                , escapeValue);
    }

    /**
     * Keeps only foreign keys owned by the listed tables whose referenced table lies outside the
     * list. Keys on other tables that point at the list are not returned. With the owner
     * restricted to the list, the shared predicate selects the referenced table's schema, name and
     * confkey columns.
     */
    public static String getOtherTableColumnForTablesWithoutReferencedByQuery(
            final PostgresPlatformFqnList tableFqns,
            final UnaryOperator<String> escapeValue) {
        return PostgresPlatformConstraintReaderSql.getOtherTableColumnForTableQuery(
                sb -> sb
                        .append("(").append("n.nspname != ")
                        .literal(tableFqns.getSchemaFqn())
                        .accept(sb1 -> MetadataSqlUtil.appendNegativeNameFilterWithFqns(sb1, " OR pgc.relname",
                                tableFqns.getFqns()))
                        .append(")")
                ,
                sb -> sb
                        .append("    AND n.nspname = ").literal(tableFqns.getSchemaFqn())
                        .nwLine(sb1 -> MetadataSqlUtil.appendNameFilterWithFqns(sb1, "    AND pgc.relname ",
                                tableFqns.getFqns()))
                        .nwLine("    AND (")
                        .nwLine("        rtn.nspname != ").literal(tableFqns.getSchemaFqn())
                        .nwLine("        OR")
                        .nwLine(sb1 -> MetadataSqlUtil.appendNegativeNameFilterWithFqns(sb1, "        rt.relname",
                                tableFqns.getFqns()))
                        .nwLine("    )")
                , escapeValue);
    }

    /**
     * The predicate callback is emitted four times: in the two CASE output columns, in the
     * pg_attribute join condition and in the choice between conkey and confkey. It must therefore
     * append identical text on every call, so that all four places agree on which side of the key
     * is reported.
     */
    private static String getOtherTableColumnForTableQuery(
            final Consumer<ScriptBuilder> isReferencedBySupplier,
            final Consumer<ScriptBuilder> extraWhereSupplier,
            final UnaryOperator<String> escapeValue) {
        // Both tables and their schemas are inner-joined, which fits the fixed contype 'f' filter,
        // since only foreign keys have a referenced relation. Columns are matched by attnum
        // against the chosen key array. DISTINCT drops repeats when one column takes part in
        // several foreign keys. The extra WHERE callback follows the contype line and must begin
        // with AND.
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT DISTINCT")
                .nwLine("    CASE WHEN ").accept(isReferencedBySupplier).append(" THEN n.nspname ELSE rtn.nspname END").as("relschema")
                .nwLine("    , CASE WHEN ").accept(isReferencedBySupplier).append(" THEN pgc.relname ELSE rt.relname END").as("relname")
                .nwLine("    , pga.attnum")
                .nwLine("    , pga.attname")
                .nwLine("FROM")
                .nwLine("    pg_constraint c")
                .nwLine("    INNER JOIN pg_namespace n")
                .nwLine("        ON n.oid = c.connamespace")
                .nwLine("    INNER JOIN pg_class pgc")
                .nwLine("        ON c.conrelid = pgc.oid")
                .nwLine("    INNER JOIN pg_class rt")
                .nwLine("        ON c.confrelid = rt.oid")
                .nwLine("    INNER JOIN pg_namespace rtn")
                .nwLine("        ON rt.relnamespace = rtn.oid")
                .nwLine("    INNER JOIN pg_attribute pga")
                .nwLine("        ON pga.attrelid = CASE WHEN ").accept(isReferencedBySupplier).append(" THEN c.conrelid ELSE c.confrelid END")
                .nwLine("        AND pga.attnum = ANY (")
                .nwLine("            CASE WHEN ").accept(isReferencedBySupplier).append(" THEN c.conkey ELSE c.confkey END")
                .nwLine("        )")
                .nwLine("WHERE")
                .nwLine("    c.contype = ").literal("f")
                .nwLine(extraWhereSupplier)
                .toString();
    }

    /**
     * Builds the full constraint listing. The constraintTypes string goes into the IN list as-is,
     * the extra WHERE callback must start with AND, and the ORDER BY callback follows it. The
     * cls_dsc join supplies the oid of the pg_constraint catalog, so pg_description is matched
     * only against constraint comments and not against other objects with the same oid. The
     * referenced table, its schema, the comment and the index are left-joined, so check, unique
     * and primary-key rows still appear, with nulls in those columns.
     */
    static String getConstraintQuery(
            final String constraintTypes,
            final Consumer<ScriptBuilder> extraWhereSupplier,
            final Consumer<ScriptBuilder> orderBySupplier,
            final Set<PostgresPlatformMetadataFeature> supportedFeatures,
            final UnaryOperator<String> escapeValue) {
        // The result columns carry the aliases set here, for example condeferrable as deferrable
        // and confdeltype as ondelete. i.tablespace is selected only with INDEX_TABLESPACE. With
        // CONSTRAINT_INDEX, the backing index is found through c.conindid and that index's own
        // schema. Without it, pg_indexes is matched on an index name equal to the constraint name
        // in the constraint's schema. pg_get_constraintdef is called with its pretty-print flag
        // set.
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    c.conname").as("name")
                .nwLine("    , n.nspname").as("nspname")
                .nwLine("    , dsc.description")
                .nwLine("    , c.contype")
                .nwLine("    , pgc.relname")
                .nwLine("    , pgc.relkind")
                .nwLine("    , c.conkey")
                .nwLine("    , c.condeferrable").as("deferrable")
                .nwLine("    , c.condeferred").as("initially_deferred")
                .nwLine("    , i.indexdef")
                .nwLine("    , i.tablespace", supportedFeatures.contains(PostgresPlatformMetadataFeature.INDEX_TABLESPACE))
                .nwLine("    , rt.relname").as("refrelname")
                .nwLine("    , rt.relkind").as("refrelkind")
                .nwLine("    , rtn.nspname").as("refrelschema")
                .nwLine("    , c.confkey")
                .nwLine("    , c.confupdtype").as("onupdate")
                .nwLine("    , c.confdeltype").as("ondelete")
                .nwLine("    , c.confmatchtype")
                .nwLine("    , pg_get_constraintdef(c.oid, true)").as("definition")
                .nwLine("FROM")
                .nwLine("    pg_constraint c")
                .nwLine("    INNER JOIN pg_class cls_dsc")
                .nwLine("        ON cls_dsc.relname = 'pg_constraint'")
                .nwLine("    INNER JOIN pg_namespace n")
                .nwLine("        ON n.oid = c.connamespace")
                .nwLine("    INNER JOIN pg_class pgc")
                .nwLine("        ON c.conrelid = pgc.oid")
                .nwLine("    LEFT JOIN pg_class rt")
                .nwLine("        ON c.confrelid = rt.oid")
                .nwLine("    LEFT JOIN pg_namespace rtn")
                .nwLine("        ON rt.relnamespace = rtn.oid")
                .nwLine("    LEFT JOIN pg_description dsc")
                .nwLine("        ON dsc.objoid = c.oid")
                .nwLine("        AND dsc.classoid = cls_dsc.oid")
                .nwLine("    LEFT JOIN pg_class indc\n"
                        + "        ON indc.oid = c.conindid\n"
                        + "    LEFT JOIN pg_namespace indn\n"
                        + "        ON indn.oid = indc.relnamespace\n"
                        + "    LEFT JOIN pg_indexes i\n"
                        + "        ON i.schemaname = indn.nspname AND\n"
                        + "           i.tablename = pgc.relname AND\n"
                        + "           i.indexname = indc.relname",
                        supportedFeatures.contains(PostgresPlatformMetadataFeature.CONSTRAINT_INDEX),
                        "    LEFT JOIN pg_indexes i\n"
                                + "        ON i.schemaname = n.nspname AND\n"
                                + "           i.tablename = pgc.relname AND\n"
                                + "           i.indexname = c.conname")
                .nwLine("WHERE")
                .nwLnFm("    c.contype in (%s)", constraintTypes)
                .nwLine(extraWhereSupplier)
                .nwLine(orderBySupplier)
                .toString();
    }
}
