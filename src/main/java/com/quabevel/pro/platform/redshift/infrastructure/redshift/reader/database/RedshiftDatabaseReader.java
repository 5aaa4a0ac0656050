/*
 * Lists Redshift databases with their owner and a category that separates local databases from
 * shared ones. Every public entry point funnels into readDatabasesByFqns. That method first makes
 * sure the options know whether data sharing is supported, then builds one of two SQL queries,
 * runs it once and maps each row to a RedshiftDatabase. The data-sharing query reads each
 * database's type and can exclude shared databases, while the other query labels every row as
 * local. A non-empty fqn list narrows the query by name.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.database;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
import com.quabevel.pro.platform.redshift.core.model.RedshiftDatabase;
import com.quabevel.pro.platform.redshift.core.model.server.RedshiftServerFeature;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.RedshiftServerPropertiesReader;

import java.util.List;
import java.util.Optional;
import java.util.function.UnaryOperator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RedshiftDatabaseReader {
    private static final Logger log = LoggerFactory.getLogger(RedshiftDatabaseReader.class);
    // Location
    private static final String LOCATION_LOCAL = "local";
    private static final String LOCATION_SHARED = "shared";
    private static final String LOCATION_SHARED_VIA_CATALOG = "shared via data catalog";
    /**
     * Expands to the SQL list 'shared','shared via data catalog', which the NOT IN clause uses to
     * drop shared databases.
     */
    private static final String SHARED_DATABASE_TYPES = "'%s','%s'".formatted(LOCATION_SHARED,
            LOCATION_SHARED_VIA_CATALOG);

    private RedshiftDatabaseReader() {
    }

    /**
     * An empty fqn list adds no name filter, so every database the query sees is returned, subject
     * only to the shared-database option.
     */
    public static List<RedshiftDatabase> readDatabases(DatabaseReadingOptions options, MetadataReaderContext context) {
        return readDatabasesByFqns(List.of(), options, context);
    }

    public static List<RedshiftDatabase> readDatabasesByFqns(List<DbObjectFqn> databaseFqns,
            DatabaseReadingOptions options, MetadataReaderContext context) {
        // Must run before the query is built: getDatabaseQuery unboxes getDataSharingSupported,
        // which would throw NullPointerException while it is still null. This call may change the
        // passed options.
        ensureDataSharingSupportedIsSet(options, context);

        return context.getProvider()
                .getSingleResultRows(
                        getDatabaseQuery(databaseFqns, options, context.getEscapeValue()),
                        context.getAbortedSource())
                .stream()
                .map(row -> toDatabase(row, context.getQuoter()))
                .toList();
    }

    /**
     * With a single fqn the query has no ORDER BY; findFirst gives an empty Optional when no
     * database matches.
     */
    public static Optional<RedshiftDatabase> readDatabase(DbObjectFqn databaseFqn,
            DatabaseReadingOptions options, MetadataReaderContext context) {
        return readDatabasesByFqns(List.of(databaseFqn), options, context)
                .stream()
                .findFirst();
    }

    /**
     * The owner comes from a LEFT JOIN on pg_user, so it is null when no user matches datdba. The
     * category decides which kind of fqn is built.
     */
    private static RedshiftDatabase toDatabase(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        return new RedshiftDatabase(
                RedshiftDatabase.fqn(DbObjectNameUtil.readDbObjectNameOrThrow(row, "db_name", quoter),
                        readDatabaseCategory(row)),
                (String) row.getByName("db_owner"));
    }

    private static void ensureDataSharingSupportedIsSet(DatabaseReadingOptions options,
            MetadataReaderContext context) {
        // Only a null value triggers the feature query. The answer is stored back into the
        // options, so later reads with the same object skip that query.
        if (options.getDataSharingSupported() == null) {
            options.setDataSharingSupported(RedshiftServerPropertiesReader
                    .readServerFeaturesInstalled(context)
                    .contains(RedshiftServerFeature.DATA_SHARES));
        }
    }

    private static EntityCategory readDatabaseCategory(ProviderResultSet.ProviderResultRow row) {
        String category = (String) row.getByName("location");
        // A null location throws NullPointerException in the switch. Any value other than the
        // three known ones raises QuabevelRuntimeException.
        return switch (category) {
            case LOCATION_LOCAL -> EntityCategory.DATABASES;
            // Both shared forms map to one category. The no-sharing query always yields 'local',
            // so its rows always become DATABASES.
            case LOCATION_SHARED,
                    LOCATION_SHARED_VIA_CATALOG -> RedshiftEntityCategories.SHARED_DATABASES;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(category, "Database category"));
        };
    }

    private static String getDatabaseQuery(List<DbObjectFqn> fqns, DatabaseReadingOptions options,
            UnaryOperator<String> escapeValue) {
        return options.getDataSharingSupported()
                ? getDatabaseQueryWithSharing(fqns, options.isIncludeSharedDatabases(), escapeValue)
                : getDatabaseQueryWithNoSharing(fqns, escapeValue);
    }

    /**
     * The INNER JOIN keeps only databases that also appear in svv_redshift_databases. WHERE is
     * added when names are filtered or shared databases are excluded. With no fqns and shared
     * databases excluded, the condition is just rd.database_type NOT IN ('shared','shared via data
     * catalog'), with no AND. With two fqns, that condition follows the name filter as AND, and
     * ORDER BY d.datname is added. With exactly one fqn, ORDER BY is left out.
     */
    private static String getDatabaseQueryWithSharing(List<DbObjectFqn> fqns, boolean isIncludeSharedDatabases,
            UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    d.datname db_name")
                .nwLine("    , u.usename db_owner")
                .nwLine("    , rd.database_type")
                .as("location")
                .nwLine("FROM")
                .nwLine("    pg_catalog.pg_database d")
                .nwLine("    LEFT JOIN pg_catalog.pg_user u")
                .nwLine("        ON u.usesysid = d.datdba")
                .nwLine("    INNER JOIN svv_redshift_databases rd")
                .nwLine("        ON d.datname = rd.database_name")
                .nwLine("WHERE", !fqns.isEmpty() || !isIncludeSharedDatabases)
                .nwLine(sb -> MetadataSqlUtil.appendNameFilterWithFqns(sb, "    d.datname", fqns))
                ._if(!isIncludeSharedDatabases)
                .nwLine("    ")
                .append("AND ", !fqns.isEmpty())
                .append("rd.database_type NOT IN (")
                .append(SHARED_DATABASE_TYPES)
                .append(")")
                ._endIf()
                ._if(fqns.size() != 1)
                .nwLine("ORDER BY")
                .nwLine("    d.datname")
                ._endIf()
                .toString();
    }

    /**
     * Every row gets the literal 'local' as its location, so there is no shared filter here. The
     * pg_class row named pg_database supplies the class oid that limits pg_description to comments
     * on databases. Both LEFT JOINs keep databases that lack a comment or a matching owner.
     */
    private static String getDatabaseQueryWithNoSharing(List<DbObjectFqn> fqns, UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    d.datname db_name")
                .nwLine("    , dsc.description")
                .nwLine("    , u.usename db_owner")
                .nwLine("    , 'local'")
                .as("location")
                .nwLine("FROM")
                .nwLine("    pg_catalog.pg_database d")
                .nwLine("    INNER JOIN pg_catalog.pg_class cls_dsc")
                .nwLine("        ON cls_dsc.relname = 'pg_database'")
                .nwLine("    LEFT JOIN pg_catalog.pg_description dsc")
                .nwLine("        ON dsc.objoid = d.oid")
                .nwLine("        AND dsc.classoid = cls_dsc.oid")
                .nwLine("    LEFT JOIN pg_catalog.pg_user u")
                .nwLine("        ON u.usesysid = d.datdba")
                ._if(!fqns.isEmpty())
                .nwLine("WHERE")
                .nwLine(sb -> MetadataSqlUtil.appendNameFilterWithFqns(sb, "    d.datname", fqns))
                ._endIf()
                ._if(fqns.size() != 1)
                .nwLine("ORDER BY")
                .nwLine("    d.datname")
                ._endIf()
                .toString();
    }
}
