/*
 * Reads Oracle schema (database user) metadata through a DataProvider by running SQL against
 * ALL_USERS and DBA_USERS and turning result rows into OracleSchema and OracleSchemaProperties
 * objects. Callers pass either an OracleMetadataReaderContext or a provider with an AbortedSource,
 * and every query is handed that abort source. The list and single-schema reads share one query
 * builder and one row mapper, so both place a schema under SYSTEM_SCHEMAS or SCHEMAS from its
 * ORACLE_MAINTAINED flag. Properties come from a separate SELECT * query whose optional columns
 * fall back to null when absent, and status text columns are mapped to enums, logging any unknown
 * value.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.schema;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleAccountStatus;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleSchema;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleSchemaProperties;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleUserAuthenticationType;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectNameOrThrow;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_SCHEMAS;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readOracleBoolean;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readOracleBooleanOrThrow;

/**
 * Stateless holder of static read methods; the Lombok-generated logger is used only to report
 * account status and authentication type values the switches do not recognise.
 */
@Slf4j
public final class OracleSchemaReader {

    /**
     * Groups ALL_USERS by ORACLE_MAINTAINED, so the result has one row per distinct flag value,
     * each with its user count in CNT.
     */
    private static final String QUERY_SCHEMA_COUNT = """
            SELECT
                ORACLE_MAINTAINED
                , count(*) AS CNT
            FROM
                ALL_USERS
            GROUP BY
                ORACLE_MAINTAINED""";

    /**
     * The %s sits inside single quotes and is filled by readSchemaProperties with the escaped,
     * unquoted schema name; SELECT * means the column set follows the server's DBA_USERS view,
     * which toSchemaProperties tolerates by reading most columns only if present.
     */
    private static final String QUERY_SCHEMA_PROPERTIES = """
            SELECT
                *
            FROM
                DBA_USERS
            WHERE
                USERNAME = '%s'""";

    /**
     * Not instantiable; all access goes through the static methods.
     */
    private OracleSchemaReader() {
    }

    /**
     * Each group row becomes one map entry keyed by category, e.g. rows (Y, 35) and (N, 4) give
     * {SYSTEM_SCHEMAS=35, SCHEMAS=4}; a category with no users is absent rather than zero, and if
     * two rows resolved to the same category Collectors.toMap would throw IllegalStateException.
     */
    public static Map<EntityCategory, Integer> readSchemaCount(OracleMetadataReaderContext context) {
        return context.getProvider().getSingleResultRows(QUERY_SCHEMA_COUNT, context.getAbortedSource()).stream()
                .collect(Collectors.toMap(
                        row -> readOracleBooleanOrThrow(row, "ORACLE_MAINTAINED") ? SYSTEM_SCHEMAS : SCHEMAS,
                        row -> ((BigDecimal) row.getByName("CNT")).intValue()
                ));
    }

    /**
     * Convenience overload that unpacks provider and abort source from the context.
     */
    public static List<OracleSchema> readSchemas(DbObjectFqn containerFqn, OracleMetadataReaderContext context) {
        return readSchemas(containerFqn, context.getProvider(), context.getAbortedSource());
    }

    public static List<OracleSchema> readSchemas(
            DbObjectFqn containerFqn,
            DataProvider provider,
            AbortedSource abortedSource
    ) {
        // The quoter turns each USERNAME value into a DbObjectName in toSchema.
        var quoter = provider.getOrCreateAndCacheSqlQuoter();
        // Passing a null name selects the ORDER BY branch of getSchemaQuery, so all visible users
        // come back sorted by USERNAME, each becoming a child of containerFqn.
        return provider.getSingleResultRows(getSchemaQuery(null, provider.getSqlProcessor()::escapeValue), abortedSource)
                .stream().map(row -> toSchema(containerFqn, row, quoter)).toList();
    }

    public static Optional<OracleSchema> readSchema(DbObjectFqn schemaFqn, OracleMetadataReaderContext context) {
        // PUBLIC is answered without touching the database, since it is not looked up in ALL_USERS
        // here.
        if (schemaFqn.isObject(OracleEntityCategories.PUBLIC)) {
            return Optional.of(createPublic(schemaFqn));
        } else {
            // Filters ALL_USERS by the requested name; the Optional is empty when no such user
            // exists, and the given schemaFqn is kept as the result's fqn by toSchema.
            return context.getProvider()
                    .getSingleRow(getSchemaQuery(schemaFqn.getObjectNameOrThrow(), context.getEscapeValue()), context.getAbortedSource())
                    .map(row -> toSchema(schemaFqn, row, context.getQuoter()));
        }
    }

    public static Optional<OracleSchemaProperties> readSchemaProperties(
            DbObjectFqn schemaFqn,
            OracleMetadataReaderContext context
    ) {
        // Uses the unquoted name, escaped through the context, because it is spliced into a string
        // literal; an empty Optional means DBA_USERS returned no row for it.
        return context.getProvider()
                .getSingleRow(QUERY_SCHEMA_PROPERTIES.formatted(context.escapeValue(schemaFqn.getUnquotedNameOrThrow())), context.getAbortedSource())
                .map(OracleSchemaReader::toSchemaProperties);
    }

    /**
     * Builds either the full listing (schemaName null, ordered by USERNAME) or a single-user
     * lookup where the name is emitted as an escaped literal via the builder's escapeValue.
     */
    private static String getSchemaQuery(DbObjectName schemaName, UnaryOperator<String> escapeValue) {
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT").nwLine("    USERNAME").nwLine("    , ORACLE_MAINTAINED")
                .nwLine("FROM").nwLine("    ALL_USERS")
                ._if(schemaName == null)
                .nwLine("ORDER BY").nwLine("    USERNAME")
                ._else()
                .nwLine("WHERE").nwLine("    USERNAME = ").literal(schemaName)
                ._endIf().toString();
    }

    /**
     * contextFqn is either a container (list read) or the schema fqn itself (single read), and the
     * category test below tells the two apart.
     */
    private static OracleSchema toSchema(
            DbObjectFqn contextFqn, ProviderResultSet.ProviderResultRow row, SqlQuoter quoter
    ) {
        var schemaName = readDbObjectNameOrThrow(row, "USERNAME", quoter);
        // If contextFqn already names a non-public schema it is reused as is; otherwise a child
        // fqn is built under it, with ORACLE_MAINTAINED = true placing it in SYSTEM_SCHEMAS and
        // false in SCHEMAS.
        var schemaFqn = contextFqn.isObject(OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES) ?
                contextFqn : OracleSchema.fqn(contextFqn, schemaName,
                readOracleBooleanOrThrow(row, "ORACLE_MAINTAINED") ? SYSTEM_SCHEMAS : SCHEMAS
        );

        return new OracleSchema(schemaFqn);
    }

    /**
     * Argument order must match the OracleSchemaProperties constructor; every column uses a
     * present-or-null read, so a server whose DBA_USERS lacks a column (for example
     * LOCAL_TEMP_TABLESPACE) still yields an object with that field null.
     */
    private static OracleSchemaProperties toSchemaProperties(ProviderResultSet.ProviderResultRow row) {
        return new OracleSchemaProperties(
                readAccountStatus(row)
                , row.readIfColumnPresentOrElse("LOCK_DATE", null)
                , row.readIfColumnPresentOrElse("EXPIRY_DATE", null)
                , row.readIfColumnPresentOrElse("DEFAULT_TABLESPACE", null)
                , row.readIfColumnPresentOrElse("TEMPORARY_TABLESPACE", null)
                , row.readIfColumnPresentOrElse("LOCAL_TEMP_TABLESPACE", null)
                , row.readIfColumnPresentOrElse("CREATED", null)
                , row.readIfColumnPresentOrElse("PROFILE", null)
                , row.readIfColumnPresentOrElse("INITIAL_RSRC_CONSUMER_GROUP", null)
                , row.readIfColumnPresentOrElse("EXTERNAL_NAME", null)
                , row.readIfColumnPresentOrElse("PASSWORD_VERSIONS", null)
                , readOracleBoolean(row, "EDITIONS_ENABLED")
                , readAuthenticationType(row)
                , readOracleBoolean(row, "PROXY_ONLY_CONNECT")
                , readOracleBoolean(row, "COMMON")
                , row.readIfColumnPresentOrElse("LAST_LOGIN", null)
                , readOracleBoolean(row, "ORACLE_MAINTAINED")
                , readOracleBoolean(row, "INHERITED")
                , row.readIfColumnPresentOrElse("DEFAULT_COLLATION", null)
                , readOracleBoolean(row, "IMPLICIT")
                , readOracleBoolean(row, "ALL_SHARD")
                , readOracleBoolean(row, "EXTERNAL_SHARD")
                , row.readIfColumnPresentOrElse("PASSWORD_CHANGE_DATE", null)
                , readOracleBoolean(row, "MANDATORY_PROFILE_VIOLATION")
        );
    }

    /**
     * A missing or blank ACCOUNT_STATUS column yields null rather than an enum value, so callers
     * must handle null as "unknown/not reported".
     */
    private static OracleAccountStatus readAccountStatus(ProviderResultSet.ProviderResultRow row) {
        String status = row.readIfColumnPresentOrElse("ACCOUNT_STATUS", "");
        if (isBlank(status)) {
            return null;
        }
        // Matching is on the exact server text, so combined states map one-to-one, e.g.
        // "EXPIRED(GRACE) & LOCKED" gives EXPIRED_GRACE_AND_LOCKED; any spacing or case difference
        // falls to the default branch.
        return switch (status) {
            case "OPEN" -> OracleAccountStatus.OPEN;
            case "EXPIRED" -> OracleAccountStatus.EXPIRED;
            case "EXPIRED(GRACE)" -> OracleAccountStatus.EXPIRED_GRACE;
            case "LOCKED" -> OracleAccountStatus.LOCKED;
            case "LOCKED(TIMED)" -> OracleAccountStatus.LOCKED_TIMED;
            case "EXPIRED & LOCKED" -> OracleAccountStatus.EXPIRED_AND_LOCKED;
            case "EXPIRED(GRACE) & LOCKED" -> OracleAccountStatus.EXPIRED_GRACE_AND_LOCKED;
            case "EXPIRED & LOCKED(TIMED)" -> OracleAccountStatus.EXPIRED_AND_LOCKED_TIMED;
            case "EXPIRED(GRACE) & LOCKED(TIMED)" -> OracleAccountStatus.EXPIRED_GRACE_AND_LOCKED_TIMED;
            case "OPEN & IN ROLLOVER" -> OracleAccountStatus.OPEN_AND_IN_ROLLOVER;
            case "EXPIRED & IN ROLLOVER" -> OracleAccountStatus.EXPIRED_AND_IN_ROLLOVER;
            case "LOCKED & IN ROLLOVER" -> OracleAccountStatus.LOCKED_AND_IN_ROLLOVER;
            case "EXPIRED & LOCKED & IN ROLLOVER" -> OracleAccountStatus.EXPIRED_AND_LOCKED_IN_ROLLOVER;
            case "LOCKED(TIMED) & IN ROLLOVER" -> OracleAccountStatus.LOCKED_TIMED_AND_IN_ROLLOVER;
            case "EXPIRED & LOCKED(TIMED) & IN ROL" -> OracleAccountStatus.EXPIRED_AND_LOCKED_TIMED_AND_IN_ROL;
            // Unknown values are logged and returned as UNRECOGNIZED instead of failing, so one
            // unexpected status does not abort reading the schema's properties.
            default -> {
                log.error("Unrecognized account status: %s".formatted(status));
                yield OracleAccountStatus.UNRECOGNIZED;
            }
        };
    }

    /**
     * Same contract as readAccountStatus: absent or blank gives null, the four listed texts map
     * directly, and anything else is logged and becomes UNRECOGNIZED.
     */
    private static OracleUserAuthenticationType readAuthenticationType(ProviderResultSet.ProviderResultRow row) {
        String type = row.readIfColumnPresentOrElse("AUTHENTICATION_TYPE", "");
        if (isBlank(type)) {
            return null;
        }
        return switch (type) {
            case "NONE" -> OracleUserAuthenticationType.NONE;
            case "EXTERNAL" -> OracleUserAuthenticationType.EXTERNAL;
            case "GLOBAL" -> OracleUserAuthenticationType.GLOBAL;
            case "PASSWORD" -> OracleUserAuthenticationType.PASSWORD;
            default -> {
                log.error("Unrecognized user authentication type: %s".formatted(type));
                yield OracleUserAuthenticationType.UNRECOGNIZED;
            }
        };
    }

    /**
     * Builds the PUBLIC schema object directly from the given fqn; readSchema uses it in place of
     * a query.
     */
    public static OracleSchema createPublic(DbObjectFqn schemaFqn) {
        return new OracleSchema(schemaFqn);
    }

}
