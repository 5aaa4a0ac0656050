package com.quabevel.pro.platform.postgres.core.identifier;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.core.dbtree.ViewBuilderUtil;
import com.quabevel.pro.platform.postgres.base.core.model.schema.PostgresPlatformSchemaUtils;
import com.quabevel.pro.platform.postgres.core.PostgresPlatformInstance;

import java.util.Locale;

public final class PostgresIdentifierUtil {
    private PostgresIdentifierUtil() {
    }

    /**
     * <p>Used to convert database name in connection properties to form that can be compared with current database name.</p>
     *
     * @param databaseName Connection property database name. Can be {@code null} or empty.
     *
     * @return Unquoted database name as entered by user or {@code "postgres"} if no database name is specified.
     */
    public static String normalizePostgresDatabaseIdentifierToCompare(String databaseName) {
        return CommonStringUtils.isNullOrEmpty(databaseName) ?
                "postgres" :
                PostgresSqlQuoter.unquotePostgresIdentifierIfQuoted(databaseName);
    }

    /**
     * Compares by the raw name text, applying the same rules as for user input.
     */
    public static String normalizePostgresSchemaIdentifierToCompare(DbObjectName schemaName) {
        return normalizePostgresSchemaIdentifierToCompare(schemaName.getName());
    }

    /**
     * <p>Converts user input schema name (e.g. from connection properties form) to form that can be used to compare to DBMS
     * schema name.</p>
     * Quoted names are only unquoted; unquoted names that do not need quoting are lower-cased.
     *
     * @param userInputSchemaName schema name as provided by user (or from form or connection properties).
     *
     * @return Normalized schema name, or the public schema name if no schema name is specified.
     */
    public static String normalizePostgresSchemaIdentifierToCompare(String userInputSchemaName) {
        if (CommonStringUtils.isNullOrEmpty(userInputSchemaName)) {
            return PostgresPlatformSchemaUtils.SCHEMA_PUBLIC.getUnquotedName();
        }
        // Quoted input keeps its case; only unquoted input is a candidate for lower-casing.
        var postgresIdentifierUnquoted = PostgresSqlQuoter.unquotePostgresIdentifierIfQuoted(userInputSchemaName);
        // Lower-cases only when the input was not quoted and is a plain identifier, e.g. MySchema
        // becomes myschema, while "MySchema" stays MySchema and names needing quotes keep their
        // case.
        return postgresIdentifierUnquoted.equals(userInputSchemaName) &&
                !PostgresUserInputSqlQuoter.POSTGRES_INPUT_SQL_QUOTER.isIdentifierNeedsQuoting(postgresIdentifierUnquoted) ?
                postgresIdentifierUnquoted.toLowerCase(Locale.ENGLISH) :
                postgresIdentifierUnquoted;
    }

    /**
     * Postgres variant of ViewBuilderUtil.getNormalizedTargetSchemaNameIfRelevant which specifically uses
     * {@link #normalizePostgresDatabaseIdentifierToCompare(String)} and {@link #normalizePostgresSchemaIdentifierToCompare(String)}.
     */
    public static String getNormalizedPostgresTargetSchemaNameIfRelevant(PostgresPlatformInstance platformInstance, DbObjectName currentDatabase) {
        return ViewBuilderUtil.getNormalizedTargetSchemaNameIfRelevant(platformInstance.getSelectedOrDefaultDatabase(),
                platformInstance.getSelectedOrDefaultSchema(), currentDatabase, PostgresIdentifierUtil::normalizePostgresDatabaseIdentifierToCompare,
                PostgresIdentifierUtil::normalizePostgresSchemaIdentifierToCompare);
    }
}
