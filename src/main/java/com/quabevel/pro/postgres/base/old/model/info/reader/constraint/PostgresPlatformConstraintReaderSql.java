/*
 * Builds PostgreSQL catalog queries as plain SQL text for reading constraint metadata. getSql
 * assembles one SELECT over pg_constraint and its related catalogs, and the two public wrappers
 * add a WHERE condition for one table or a whole schema plus a matching ORDER BY.
 * getOtherTableColumnSql assembles a second query of the same kind. For foreign keys that cross
 * between the given table or schema and somewhere else, it lists the key columns on the far side.
 * Names are placed inside quoted literals after passing through the caller's escapeValue, and some
 * columns and joins vary with supportedFeatures.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.constraint;

import com.quabevel.amp.platformplugin.util.MetadataReaderSqlUtils;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;

import java.util.Set;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

public final class PostgresPlatformConstraintReaderSql {

    /**
     * Sorting by table name first keeps each table's constraints together; within a table, rows
     * sort by constraint type code and then by name.
     */
    private static final String ORDER_BY_SCHEMA =
    "\nORDER BY" +
    "\n    pgc.relname" +
    "\n    , c.contype" +
    "\n    , c.conname";

    /**
     * Only one table is read, so the table name is left out of the sort.
     */
    private static final String ORDER_BY_TABLE =
    "\nORDER BY" +
    "\n    c.contype" +
    "\n    , c.conname";

    /**
     * %1$s is the schema and %2$s the table, each used twice; a row matches when the constraint is
     * on the table or, through the rt/rtn joins, is a foreign key referencing it.
     */
    private static final String CONDITION_TABLE =
    "    (n.nspname = '%1$s' AND pgc.relname = '%2$s' OR rtn.nspname = '%1$s' AND rt.relname = '%2$s')";

    /**
     * Matches constraints on tables in the schema and foreign keys that reference a table in it.
     */
    private static final String CONDITION_SCHEMA =
    "    (n.nspname = '%1$s' OR rtn.nspname = '%1$s')";

    /**
     * Keeps foreign keys between the given table and a different table, in either direction; each
     * branch requires the other end not to be the same table, so self-references give no rows.
     */
    private static final String CONDITION_TABLE_EXTRA_COLUMN =
    "    (" +
    "\n        (n.nspname = '%1$s' AND pgc.relname = '%2$s' AND (rtn.nspname != '%1$s' OR rt.relname != '%2$s'))" +
    "\n        OR" +
    "\n        (rtn.nspname = '%1$s' AND rt.relname = '%2$s'AND (n.nspname != '%1$s' OR pgc.relname != '%2$s'))" +
    "\n    )";

    /**
     * True when the constraint is owned by another table, meaning the given table is the
     * referenced end and the owning table is the far side.
     */
    private static final String CONDITION_TABLE_EXTRA_COLUMN_IS_REFERENCED_BY =
    "(n.nspname != '%1$s' OR pgc.relname != '%2$s')";

    /**
     * Schema form: foreign keys with exactly one end inside the schema.
     */
    private static final String CONDITION_SCHEMA_EXTRA_COLUMN =
    "    (" +
    "\n        n.nspname = '%1$s' AND rtn.nspname != '%1$s'" +
    "\n        OR" +
    "\n        rtn.nspname = '%1$s' AND n.nspname != '%1$s'" +
    "\n    )";

    /**
     * True when the owning table is outside the schema, so it is the far side.
     */
    private static final String CONDITION_SCHEMA_EXTRA_COLUMN_IS_REFERENCED_BY =
    "n.nspname != '%1$s'";

    private PostgresPlatformConstraintReaderSql() {
    }

    /**
     * Constraints of one table plus foreign keys from elsewhere pointing at it. Example: schema
     * sales and table orders give (n.nspname = 'sales' AND pgc.relname = 'orders' OR rtn.nspname =
     * 'sales' AND rt.relname = 'orders') when escapeValue leaves those names as they are.
     */
    public static String getTableConstraintsSql(final String unquotedTable, final String unquotedSchema,
                                                final UnaryOperator<String> escapeValue,
                                                final Set<PostgresPlatformMetadataFeature> supportedFeatures) {
        return getSql(
                supportedFeatures,
                sb -> sb.append(String.format(
                        CONDITION_TABLE,
                        escapeValue.apply(unquotedSchema), escapeValue.apply(unquotedTable))),
                sb -> sb.append(ORDER_BY_TABLE));
    }

    /**
     * Same query for every table in a schema, sorted so each table's rows are adjacent.
     */
    public static String getSchemaTableConstraintsSql(final String unquotedSchema,
                                                      final UnaryOperator<String> escapeValue,
                                                      final Set<PostgresPlatformMetadataFeature> supportedFeatures) {
        return getSql(
                supportedFeatures,
                sb -> sb.append(String.format(
                        CONDITION_SCHEMA,
                        escapeValue.apply(unquotedSchema))),
                sb -> sb.append(ORDER_BY_SCHEMA));
    }

    /**
     * For one table, lists the columns of the tables at the other end of its cross-table foreign
     * keys.
     */
    public static String getOtherTableColumnSql(final String unquotedSchema, final String unquotedEntity,
                                                final UnaryOperator<String> escapeValue) {
        return getOtherTableColumnSql(
                sb -> sb.append(String.format(
                        CONDITION_TABLE_EXTRA_COLUMN_IS_REFERENCED_BY,
                        escapeValue.apply(unquotedSchema), escapeValue.apply(unquotedEntity))),
                sb -> sb.append(String.format(
                        CONDITION_TABLE_EXTRA_COLUMN,
                        escapeValue.apply(unquotedSchema), escapeValue.apply(unquotedEntity))));
    }

    /**
     * Schema form: the columns at the outside end of foreign keys that cross the schema boundary.
     */
    public static String getOtherTableColumnSql(final String unquotedSchema,
                                                final UnaryOperator<String> escapeValue) {
        return getOtherTableColumnSql(
                sb -> sb.append(String.format(
                        CONDITION_SCHEMA_EXTRA_COLUMN_IS_REFERENCED_BY,
                        escapeValue.apply(unquotedSchema))),
                sb -> sb.append(String.format(
                        CONDITION_SCHEMA_EXTRA_COLUMN,
                        escapeValue.apply(unquotedSchema))));
    }

    /**
     * The isReferencedBy condition is written four times: into both output CASEs and both join
     * CASEs. That way every choice flips together. When it holds, the owning table's schema, name
     * and conkey columns are used; otherwise the referenced table's schema, name and confkey
     * columns are used.
     */
    static String getOtherTableColumnSql(final Consumer<StringBuilder> isReferencedBySupplier,
                                         final Consumer<StringBuilder> extraWhereSupplier) {
        final StringBuilder sb = new StringBuilder();
        // DISTINCT collapses a column that appears in several foreign keys into one row.
        sb.append("SELECT DISTINCT")
                .append("\n    ")
                .append("CASE WHEN ");
        isReferencedBySupplier.accept(sb);
        sb.append(" THEN n.nspname ELSE rtn.nspname END relschema")
                .append("\n    , CASE WHEN ");
        isReferencedBySupplier.accept(sb);
        // rt and rtn can be inner joins here because only contype 'f' rows are kept, and those
        // always have a referenced table.
        sb.append(" THEN pgc.relname ELSE rt.relname END relname")
                .append("\n    , pga.attnum")
                .append("\n    , pga.attname")
                .append("\nFROM")
                .append("\n    pg_constraint c")
                .append("\n    INNER JOIN pg_namespace n")
                .append("\n        ON n.oid = c.connamespace")
                .append("\n    INNER JOIN pg_class pgc")
                .append("\n        ON c.conrelid = pgc.oid")
                .append("\n    INNER JOIN pg_class rt")
                .append("\n        ON c.confrelid = rt.oid")
                .append("\n    INNER JOIN pg_namespace rtn")
                .append("\n        ON rt.relnamespace = rtn.oid")
                .append("\n    INNER JOIN pg_attribute pga")
                .append("\n        ON pga.attrelid = CASE WHEN ");
        isReferencedBySupplier.accept(sb);
        sb.append(" THEN c.conrelid ELSE c.confrelid END AND")
                .append("\n           pga.attnum = ANY (CASE WHEN ");
        isReferencedBySupplier.accept(sb);
        sb.append(" THEN c.conkey ELSE c.confkey END)")
                .append("\nWHERE")
                .append("\n    c.contype = 'f' AND\n");
        // The text so far ends with AND, so the supplier must append a complete condition.
        extraWhereSupplier.accept(sb);
        return sb.toString();
    }

    /**
     * Writes the fixed column list, joins and contype filter, then lets extraWhereSupplier and
     * orderBySupplier append to the same builder in that order.
     */
    static String getSql(final Set<PostgresPlatformMetadataFeature> supportedFeatures,
                         final Consumer<StringBuilder> extraWhereSupplier,
                         final Consumer<StringBuilder> orderBySupplier) {
        final StringBuilder sb = new StringBuilder();
        // These aliases, such as name, deferrable, initially_deferred, refrelname, refrelschema,
        // onupdate, ondelete and definition, are the column names in the result.
        sb.append("SELECT")
                .append("\n    c.conname as name")
                .append("\n    , n.nspname nspname")
                .append("\n    , dsc.description")
                .append("\n    , c.contype")
                .append("\n    , pgc.relname")
                .append("\n    , c.conkey")
                .append("\n    , c.condeferrable as deferrable")
                .append("\n    , c.condeferred initially_deferred")
                .append("\n    , i.indexdef");
        // The tablespace column goes through ifSupported with INDEX_TABLESPACE, so whether the
        // result has it depends on supportedFeatures.
        MetadataReaderSqlUtils.ifSupported("\n    , i.tablespace", PostgresPlatformMetadataFeature.INDEX_TABLESPACE,
                supportedFeatures, sb);
        // Joining pg_class on relname 'pg_constraint' yields the catalog oid that pg_description
        // stores as classoid, so only comments on constraints attach. rt, rtn and dsc are LEFT
        // joins because non-foreign-key constraints have no referenced table and many constraints
        // have no comment.
        sb.append("\n    , rt.relname refrelname")
                .append("\n    , rtn.nspname refrelschema")
                .append("\n    , c.confkey")
                .append("\n    , c.confupdtype onupdate")
                .append("\n    , c.confdeltype ondelete")
                .append("\n    , c.confmatchtype")
                .append("\n    , pg_get_constraintdef(c.oid, true) definition")
                .append("\nFROM")
                .append("\n    pg_constraint c")
                .append("\n    INNER JOIN pg_class cls_dsc")
                .append("\n        ON cls_dsc.relname = 'pg_constraint'")
                .append("\n    INNER JOIN pg_namespace n")
                .append("\n        ON n.oid = c.connamespace")
                .append("\n    INNER JOIN pg_class pgc")
                .append("\n        ON c.conrelid = pgc.oid")
                .append("\n    LEFT JOIN pg_class rt")
                .append("\n        ON c.confrelid = rt.oid")
                .append("\n    LEFT JOIN pg_namespace rtn")
                .append("\n        ON rt.relnamespace = rtn.oid")
                .append("\n    LEFT JOIN pg_description dsc")
                .append("\n        ON dsc.objoid = c.oid")
                .append("\n        AND dsc.classoid = cls_dsc.oid\n");
        // Newer servers expose the backing index of a constraint via conindid
        MetadataReaderSqlUtils.ifSupported(
                "    LEFT JOIN pg_class indc" +
                "\n        ON indc.oid = c.conindid" +
                "\n    LEFT JOIN pg_namespace indn" +
                "\n        ON indn.oid = indc.relnamespace" +
                "\n    LEFT JOIN pg_indexes i" +
                "\n        ON i.schemaname = indn.nspname AND" +
                "\n           i.tablename = pgc.relname AND" +
                "\n           i.indexname = indc.relname" +
                "\n",
                "    LEFT JOIN pg_indexes i" +
                "\n        ON i.schemaname = n.nspname AND" +
                "\n           i.tablename = pgc.relname AND" +
                "\n           i.indexname = c.conname" +
                "\n",
                PostgresPlatformMetadataFeature.CONSTRAINT_INDEX, supportedFeatures, sb);
        // The name-based pg_indexes join finds an index only when it carries the constraint's
        // name, unlike the conindid variant. Both are LEFT joins, so constraints without an index
        // still appear, with a null indexdef. The contype codes kept are primary key, unique,
        // foreign key, check and exclusion.
        sb.append("WHERE")
                .append("\n    c.contype in ('p', 'u', 'f', 'c', 'x') AND\n");
        if (extraWhereSupplier != null) {
            extraWhereSupplier.accept(sb);
        }
        if (orderBySupplier != null) {
            orderBySupplier.accept(sb);
        }
        return sb.toString();
    }
}
