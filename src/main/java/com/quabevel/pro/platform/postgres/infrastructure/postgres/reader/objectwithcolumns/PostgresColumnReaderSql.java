/*
 * Generates the SQL that lists columns of relations in one schema from the Postgres catalogs. An
 * inner query joins pg_attribute to pg_class, pg_namespace and pg_type, resolves domain columns to
 * their base type and modifier, and takes interval_type and datetime_precision from
 * information_schema.columns. The outer query passes the resolved type id and modifier to the
 * information_schema helper functions to get character length, numeric precision, radix and scale.
 * Feature flags switch the partition-rule join and filter on or off, and widen the relkind list
 * with foreign and partitioned tables. Every alias matches a name PostgresColumnReader reads from
 * each row.
 */
package com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.objectwithcolumns;

import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformColumnFeature;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.util.PostgresPlatformFqnList;

import java.util.Set;
import java.util.function.UnaryOperator;

/**
 * Package-private, stateless holder for the column query text.
 */
final class PostgresColumnReaderSql {

    private PostgresColumnReaderSql() {
    }

    /**
     * The FQN list supplies the schema, emitted as a literal through the builder created with
     * escapeValue. It also supplies the optional relname filter, which is added only when hasFqns
     * is true, so without FQNs every matching relation in the schema is read. Finally, isList
     * decides whether rows are ordered by relname before attnum, which keeps each object's columns
     * together. The features set only switches SQL fragments on or off.
     */
    public static String getObjectColumnsQuery(
            final PostgresPlatformFqnList tableFqnList,
            final Set<PostgresPlatformColumnFeature> features,
            final UnaryOperator<String> escapeValue) {

        // For a domain, the base type id and modifier replace the column's own values, so lengths
        // come from the underlying type. Array types report their internal typname, and other
        // types use FORMAT_TYPE without a modifier. A column counts as non-nullable when either
        // the column or its domain is NOT NULL. Positive attnum keeps user columns only, dropped
        // columns and other sessions' temp schemas are skipped, and with PARTITION_RULE any
        // relation listed as a partition child is excluded. The information_schema.columns join is
        // a LEFT JOIN, so columns it does not match still appear with null interval fields.
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    object_name")
                .nwLine("    , object_kind")
                .nwLine("    , name")
                .nwLine("    , position")
                .nwLine("    , description")
                .nwLine("    , default_value")
                .nwLine("    , is_nullable")
                .nwLine("    , data_type")
                .nwLine("    , information_schema._PG_CHAR_MAX_LENGTH(truetypid, truetypmod) character_maximum_length")
                .nwLine("    , information_schema._PG_NUMERIC_PRECISION(truetypid, truetypmod) numeric_precision")
                .nwLine("    , information_schema._PG_NUMERIC_PRECISION_RADIX(truetypid, truetypmod) precision_radix")
                .nwLine("    , information_schema._PG_NUMERIC_SCALE(truetypid, truetypmod) numeric_scale")

                .nwLine("    , domain_schema")
                .nwLine("    , domain_name")

                .nwLine("    , LOWER(interval_type) interval_type")
                .nwLine("    , datetime_precision")

                .nwLine("FROM (")
                .nwLine("SELECT")

                .nwLine("    c.relname").as("object_name")
                .nwLine("    , c.relkind").as("object_kind")
                .nwLine("    , a.attname").as("name")
                .nwLine("    , a.attnum").as("position")
                .nwLine("    , col_description(c.oid, a.attnum)").as("description")
                .nwLine("    , PG_GET_EXPR(ad.adbin, ad.adrelid)").as("default_value")
                .nwLine("    , NOT (a.attnotnull OR (t.typtype = 'd' AND t.typnotnull))").as("is_nullable")
                .nwLine("    , CASE")
                .nwLine("          WHEN (t.typtype = 'd')")
                .nwLine("              THEN t.typbasetype")
                .nwLine("              ELSE a.atttypid")
                .nwLine("      END").as("truetypid")

                .nwLine("    , CASE")
                .nwLine("          WHEN (t.typtype = 'd')")
                .nwLine("              THEN t.typtypmod")
                .nwLine("              ELSE a.atttypmod")
                .nwLine("      END").as("truetypmod")

                .nwLine("    , CASE")

                .nwLine("          WHEN t.typtype = 'd'")
                .nwLine("          THEN CASE")
                .nwLine("                 WHEN bt.typelem <> 0 AND bt.typlen = -1 THEN bt.typname")
                .nwLine("                 ELSE FORMAT_TYPE(t.typbasetype, NULL::INTEGER)")
                .nwLine("               END")
                .nwLine("          ELSE CASE")
                .nwLine("                 WHEN t.typelem <> 0 AND t.typlen = -1 THEN t.typname")
                .nwLine("                 ELSE FORMAT_TYPE(a.atttypid, NULL::INTEGER)")
                .nwLine("               END")
                .nwLine("        END").as("data_type")

                .nwLine("    , CASE")
                .nwLine("          WHEN t.typtype = 'd' THEN nt.nspname")
                .nwLine("          ELSE NULL")
                .nwLine("      END").as("domain_schema")
                .nwLine("    , CASE")
                .nwLine("          WHEN t.typtype = 'd' THEN t.typname")
                .nwLine("          ELSE NULL")
                .nwLine("      END").as("domain_name")

                .nwLine("    , col.interval_type")
                .nwLine("    , col.datetime_precision")

                .nwLine("FROM")
                .nwLine("    pg_attribute a")
                .nwLine("    LEFT JOIN pg_attrdef ad ON ad.adrelid = a.attrelid AND ad.adnum = a.attnum")
                .nwLine("    INNER JOIN pg_class c ON c.oid = a.attrelid")
                .nwLine("    INNER JOIN pg_namespace nc ON c.relnamespace = nc.oid")

                .nwLine("    INNER JOIN pg_type t ON t.oid = a.atttypid")
                .nwLine("    INNER JOIN pg_namespace nt ON nt.oid = t.typnamespace")
                .nwLine("    LEFT JOIN pg_type bt ON t.typtype = 'd' AND bt.oid = t.typbasetype")
                .nwLine("    LEFT JOIN pg_namespace nbt ON nbt.oid = bt.typnamespace")

                .nwLine("    LEFT JOIN pg_catalog.pg_partition_rule pr ON c.oid = pr.parchildrelid", features.contains(PostgresPlatformColumnFeature.PARTITION_RULE))
                .nwLine("    LEFT JOIN information_schema.columns col")
                .nwLine("        ON col.table_schema = nc.nspname")
                .nwLine("        AND col.table_name = c.relname")
                .nwLine("        AND col.ordinal_position = a.attnum")

                .nwLine("WHERE")
                .nwLine("    nc.nspname = ").literal(tableFqnList.getSchemaFqn())

                .nwLine(sb -> MetadataSqlUtil.appendNameFilter(sb, "    AND c.relname"
                        , tableFqnList.getObjectNames()), tableFqnList.hasFqns())

                .nwLine("    AND a.attnum > 0")
                .nwLine("    AND NOT a.attisdropped")
                .nwLine("    AND pr.parchildrelid IS NULL", features.contains(PostgresPlatformColumnFeature.PARTITION_RULE))
                .nwLine("    AND NOT PG_IS_OTHER_TEMP_SCHEMA(nc.oid)")

                .nwLine("    AND lower(c.relkind) IN ('r', 'm', 'v'").append(", 'f'", features.contains(PostgresPlatformColumnFeature.FOREIGN_TABLE))
                .append(", 'p'", features.contains(PostgresPlatformColumnFeature.PARTITIONED_TABLE)).append(")")

                .nwLine("ORDER BY")
                .nwLine("    c.relname", tableFqnList.isList())
                .nwLine("    ").append(", ", tableFqnList.isList()).append("a.attnum")
                .nwLine(") a").toString();
    }

}
