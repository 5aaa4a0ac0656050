/*
 * Reads the on-disk sizes of Redshift databases, schemas and tables. It builds SQL over the system
 * catalog and stv_blocklist, then runs that SQL through the context's provider. Each public method
 * either reads every entry at its level or narrows the query to one named object and takes the
 * first value. Every path ends in one row mapper that turns the result rows into a map from object
 * name to byte count. Schema and table queries share one template, filled by three callbacks for
 * the select column, the filter and the grouping.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;

import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public final class RedshiftEntitySizeReader {

    private RedshiftEntitySizeReader() {
    }

    /**
     * Passing null to the private overload leaves out the WHERE clause, so the map holds every
     * database that has blocks.
     */
    public static Map<DbObjectName, Long> getDatabaseSizes(MetadataReaderContext context) {
        return getDatabaseSizes(null, context);
    }

    /**
     * The filter on the name plus GROUP BY on datname yields at most one row, so findFirst returns
     * that size, or an empty Optional when the database has no blocks.
     */
    public static Optional<Long> getDatabaseSize(DbObjectFqn databaseFqn, MetadataReaderContext context) {
        return getDatabaseSizes(databaseFqn, context).values().stream().findFirst();
    }

    /**
     * With a null FQN the query has no name filter and skips schemas matched by the pg_temp_
     * pattern instead.
     */
    public static Map<DbObjectName, Long> getSchemaSizes(MetadataReaderContext context) {
        return getObjectSizes(getSchemaSizeQuery(null, context.getEscapeValue()), context);
    }

    public static Optional<Long> getSchemaSize(DbObjectFqn schemaFqn, MetadataReaderContext context) {
        return getObjectSizes(getSchemaSizeQuery(schemaFqn, context.getEscapeValue()), context).values().stream().findFirst();
    }

    /**
     * Lists table sizes within one schema; the null object FQN makes the query drop tables
     * excluded by excludeAutogeneratedTables.
     */
    public static Map<DbObjectName, Long> getObjectSizes(DbObjectFqn schemaFqn, MetadataReaderContext context) {
        return RedshiftEntitySizeReader.getObjectSizes(schemaFqn, null, context);
    }

    /**
     * Takes the schema from the object's parent, so an FQN without a parent throws before any
     * query runs.
     */
    public static Optional<Long> getObjectSize(DbObjectFqn objectFqn, MetadataReaderContext context) {
        return getObjectSizes(objectFqn.getParentFqnOrThrow(), objectFqn, context).values().stream().findFirst();
    }

    private static Map<DbObjectName, Long> getDatabaseSizes(DbObjectFqn databaseFqn, MetadataReaderContext context) {
        return getObjectSizes(getDatabaseSizeQuery(databaseFqn, context.getEscapeValue()), context);
    }

    private static Map<DbObjectName, Long> getObjectSizes(DbObjectFqn schemaFqn, DbObjectFqn objectFqn, MetadataReaderContext context) {
        return getObjectSizes(getObjectSizeQuery(schemaFqn, objectFqn, context.getEscapeValue()), context);
    }

    /**
     * Rows whose bytes column is null are dropped before collecting. Names are read from
     * object_name through the context's quoter, and Collectors.toMap throws IllegalStateException
     * if two rows give the same name. The bytes value is cast straight to Long, so any other
     * numeric type from the driver would raise ClassCastException.
     */
    private static Map<DbObjectName, Long> getObjectSizes(String query, final MetadataReaderContext context) {
        return context.getProvider().getSingleResultRows(query, context.getAbortedSource()).stream()
                .filter(row -> row.getByName("bytes") != null)
                .collect(Collectors.toMap(row -> DbObjectNameUtil.readDbObjectNameOrThrow(row, "object_name", context.getQuoter()),
                        row -> (Long) row.getByName("bytes")));
    }

    /**
     * Joins stv_tbl_perm to pg_database and to stv_blocklist on both table id and slice. With a
     * given FQN the _if block adds the WHERE on the name; otherwise every database is grouped by
     * name. For example, 3 counted blocks give 3 * 1048576 = 3145728 bytes.
     */
    private static String getDatabaseSizeQuery(DbObjectFqn databaseFqn, UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT").nwLine("    trim(db.datname)").as("object_name")
                .nwLine("    , count(bl.blocknum) * 1048576").as("bytes")
                .nwLine("FROM")
                .nwLine("    pg_catalog.stv_tbl_perm p")
                .nwLine("    INNER JOIN pg_catalog.pg_database db")
                .nwLine("        ON p.db_id = db.oid")
                .nwLine("    INNER JOIN pg_catalog.stv_blocklist bl")
                .nwLine("        ON bl.tbl = p.id")
                .nwLine("        AND bl.slice = p.slice")._if(databaseFqn != null)
                .nwLine("WHERE")
                .nwLine("    db.datname = ").literal(databaseFqn)._endIf()
                .nwLine("GROUP BY")
                .nwLine("    db.datname")
                .toString();
    }

    /**
     * excludeAutogeneratedTables is attached after _endIf, so it applies in both branches; its
     * leading AND relies on the name or pg_temp_ condition that comes before it.
     */
    private static String getSchemaSizeQuery(DbObjectFqn schemaFqn, UnaryOperator<String> escapeValue) {

        return getSizeQuery(sb -> sb.append("    trim(n.nspname)").as("object_name"),
                sb -> sb._if(schemaFqn != null)
                        .append("    n.nspname = ").literal(schemaFqn)
                        ._else()
                        .append("    lower(n.nspname) NOT LIKE 'pg_temp_%%'")
                        ._endIf()
                        .accept(RedshiftEntitySizeReader::excludeAutogeneratedTables),
                sb -> sb.append("GROUP BY").nwLine("    n.nspname"),
                escapeValue
        );
    }

    private static String getObjectSizeQuery(DbObjectFqn schemaFqn, DbObjectFqn objectFqn, UnaryOperator<String> escapeValue) {
        return getSizeQuery(sb -> sb.append("    trim(c.relname)").as("object_name"),
                sb -> sb.append("    n.nspname = ").literal(schemaFqn)
                        ._if(objectFqn != null)
                        .nwLine("    AND c.relname = ").literal(objectFqn)
                        ._else()
                        .accept(RedshiftEntitySizeReader::excludeAutogeneratedTables)
                        ._endIf(),
                sb -> sb.append("GROUP BY").nwLine("    c.relname"),
                escapeValue
        );
    }

    /**
     * Starts with AND, so callers must place it after another condition. It leaves out every
     * object that has a pg_depend row with deptype 'i'.
     */
    private static void excludeAutogeneratedTables(ScriptBuilder sb) {
        sb.nwLine("    AND c.oid NOT IN (")
                .nwLine("        SELECT DISTINCT")
                .nwLine("            dep.objid -- exclude autogenerated tables")
                .nwLine("        FROM")
                .nwLine("            pg_catalog.pg_depend dep")
                .nwLine("        WHERE")
                .nwLine("            dep.deptype = ").literal("i")
                .nwLine("    )");
    }

    // Size is the block count times the 1 MB block size.
    private static String getSizeQuery(Consumer<ScriptBuilder> headerProvider,
                                       Consumer<ScriptBuilder> conditionProvider,
                                       Consumer<ScriptBuilder> groupByProvider,
                                       UnaryOperator<String> escapeValue) {
        // The caller's condition comes first after WHERE, and then relkind 'r' limits rows to
        // ordinary tables. Blocks join to tables by oid alone, without the slice match used in the
        // database query.
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT").nwLine(headerProvider)
                .nwLine("    , count(bl.blocknum) * 1048576").as("bytes")
                .nwLine("FROM")
                .nwLine("    pg_catalog.pg_class c")
                .nwLine("    INNER JOIN pg_catalog.pg_namespace n")
                .nwLine("        ON n.oid = c.relnamespace")
                .nwLine("    INNER JOIN pg_catalog.stv_blocklist bl")
                .nwLine("        ON bl.tbl = c.oid")
                .nwLine("WHERE").nwLine(conditionProvider)
                .nwLine("    AND c.relkind = 'r'")
                .nwLine(groupByProvider)
                .toString();
    }
}
