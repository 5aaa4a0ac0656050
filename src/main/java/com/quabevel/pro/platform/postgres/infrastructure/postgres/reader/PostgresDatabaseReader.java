/*
 * Reads databases from the Postgres catalog table pg_database and turns each row into a
 * PostgresDatabase that carries its quoted and raw name, its comment and its owner's name. All
 * three public methods share one SELECT and differ only in the WHERE clause appended to it: every
 * database except template0 in name order, a list of names, or a single name. Each method sends
 * its SQL through the context's provider together with the abort source, treats a missing result
 * set as no rows, and maps rows with toDatabase using the context's quoter.
 */
package com.quabevel.pro.platform.postgres.infrastructure.postgres.reader;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.core.model.PostgresDatabase;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PostgresDatabaseReader {

    private static final Logger log = LoggerFactory.getLogger(PostgresDatabaseReader.class);

    /**
     * The join to pg_class on relname 'pg_database' supplies the class oid that selects this
     * database's entry in pg_shdescription. Both that join and the pg_user join are LEFT joins, so
     * databases with no comment or no matching user still appear, with a null description or
     * owner.
     */
    private static final String QUERY = """
            SELECT
                d.oid AS id
                , d.datname AS db_name
                , u.usename AS db_owner
                , dsc.description
            FROM
                pg_catalog.pg_database AS d
                INNER JOIN pg_catalog.pg_class cls_dsc
                    ON cls_dsc.relname = 'pg_database'
                LEFT JOIN pg_catalog.pg_shdescription dsc
                    ON dsc.objoid = d.oid
                    AND dsc.classoid = cls_dsc.oid
                LEFT JOIN pg_catalog.pg_user AS u
                    ON u.usesysid = d.datdba""";

    /**
     * Each WHERE fragment begins with an empty line, so appending it to QUERY puts WHERE on a new
     * line instead of joining it to the last ON clause.
     */
    private static final String WHERE_AND_ORDER_BY_DATABASES = """
            
            WHERE
                d.datname != 'template0'
            ORDER BY
                d.datname""";

    /**
     * %s receives names that are already escaped and joined with ',' so the outer quotes close
     * each literal; the names a and b give IN ('a','b').
     */
    private static final String WHERE_DATABASES_BY_FQNS = """
            
            WHERE
                d.datname IN ('%s')""";

    private static final String WHERE_DATABASE = """
            
            WHERE
                d.datname = '%s'""";

    private static final String QUERY_DATABASES = QUERY + WHERE_AND_ORDER_BY_DATABASES;

    private static final String QUERY_DATABASES_BY_FQNS = QUERY + WHERE_DATABASES_BY_FQNS;

    private static final String QUERY_DATABASE = QUERY + WHERE_DATABASE;

    private PostgresDatabaseReader() {
        // NOP
    }

    public static List<PostgresDatabase> readDatabases(final MetadataReaderContext context) {
        return context.getProvider().getSingleProviderResult(QUERY_DATABASES, context.getAbortedSource())
                .getResultSet()
                .map(ProviderResultSet::getData).orElseGet(List::of).stream()
                .map(row -> toDatabase(row, context.getQuoter()))
                .toList();
    }

    public static List<PostgresDatabase> readDatabasesByFqn(final List<DbObjectFqn> databaseFqns,
                                                      final MetadataReaderContext context) {

        // Every name goes through the context's escape function before joining, because the names
        // are spliced straight into the SQL string literal.
        String sql = QUERY_DATABASES_BY_FQNS.formatted(
                databaseFqns.stream()
                        .map(fqn -> context.getEscapeValue().apply(fqn.getUnquotedNameOrThrow()))
                        .collect(Collectors.joining("','"))
        );

        // This query has no ORDER BY, so the rows come back in whatever order the server returns
        // them.
        return context.getProvider().getSingleProviderResult(sql, context.getAbortedSource())
                .getResultSet()
                .map(ProviderResultSet::getData).orElseGet(List::of).stream()
                .map(row -> toDatabase(row, context.getQuoter()))
                .toList();
    }

    public static Optional<PostgresDatabase> readDatabase(final DbObjectFqn databaseFqn,
                                                          final MetadataReaderContext context) {
        String escapedDatabaseName = context.escapeValue(databaseFqn.getUnquotedNameOrThrow());
        String sql = QUERY_DATABASE.formatted(escapedDatabaseName);
        // findFirst gives an empty Optional when there is no result set or no row. Database names
        // are unique in Postgres, so a match yields at most one row.
        return context.getProvider().getSingleProviderResult(sql, context.getAbortedSource())
                .getResultSet()
                .map(ProviderResultSet::getData).orElseGet(List::of).stream()
                .map(row -> toDatabase(row, context.getQuoter()))
                .findFirst();
    }

    /**
     * The raw db_name is kept as the unquoted name and quoteIdentifier produces the quoted form.
     * description and owner can be null because of the LEFT JOINs.
     */
    private static PostgresDatabase toDatabase(final ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        var unquotedName = (String)row.getByName("db_name");
        var description = (String)row.getByName("description");
        var owner = (String)row.getByName("db_owner");

        return new PostgresDatabase(PostgresDatabase.fqn(
                new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName)),
                description, owner
        );
    }
}
