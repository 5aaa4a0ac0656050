/*
 * Runs queries against a Greenplum connection and applies database and schema overrides to the
 * open session. The constructor gives the base class a result provider built over the same
 * connection with a GreenplumStatementProcessorProvider, so statements run through the Greenplum
 * statement processors. A database override is accepted only when it normalizes to the name
 * already connected. A schema override is applied by issuing SET SEARCH_PATH through executeQuery.
 * Plan explanation goes to the shared Postgres-platform helper, and
 * applyOverridesInConstructorIfSpecified sets the schema from the connection info when one is
 * configured.
 */
package com.quabevel.pro.greenplum.jdbc;

import com.quabevel.amp.platformplugin.dataprovider.enums.SetDatabaseContext;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.greenplum.sql.GreenplumUserInputSqlQuoter;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.AbstractDataProviderWithDatabaseAndSchema;
import com.quabevel.pro.platform.commonapi.query.execution.BasePlatformResultProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResult;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanDataProviderResultRepresentation;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformExplainPlanUtils;

import java.sql.Connection;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GreenplumDataProvider extends AbstractDataProviderWithDatabaseAndSchema {
    private static final Logger log = LoggerFactory.getLogger(GreenplumDataProvider.class);

    /**
     * The %s receives the schema as returned by quoteIdentifierIfNotQuoted in setSchema, not the
     * raw input.
     */
    private static final String SET_SEARCH_PATH = "SET SEARCH_PATH TO %s";
    /**
     * Names the session setting in the message raised when a reset to the default schema is
     * refused.
     */
    private static final String LABEL_SEARTCH_PATH = "search path";

    public GreenplumDataProvider(GreenplumJdbcConnectionInfo connectionInfo, Connection connection, SqlProcessor sqlProcessor, Function<DataProvider, SqlQuoter> quoterSupplier) {
        super(
                connectionInfo,
                connection,
                sqlProcessor,
                new BasePlatformResultProvider(connection, new GreenplumStatementProcessorProvider(sqlProcessor)),
                quoterSupplier
        );
    }

    @Override
    protected void setDatabase(String database, SetDatabaseContext context) {
        // Both names are normalized with postgres as the fallback, so a null or empty name on
        // either side compares equal to postgres. For example, requesting null while connected to
        // database postgres passes. Any remaining difference cannot be applied to an open
        // connection and raises DataProviderException. An equal name leaves the session untouched.
        if (!Objects.equals(GreenplumJdbcConnectionInfo.normalizeGreenplumIdentifierToCompare(database, "postgres"),
                GreenplumJdbcConnectionInfo.normalizeGreenplumIdentifierToCompare(getConnectionInfo().getDatabase(), "postgres"))) {
            throw new DataProviderException(com.quabevel.pro.platform.commonapi.Messages.getSwitchingOverrideInOpenConnectionIsNotSupported(
                    EntityCategory.DATABASES,
                    getConnectionInfo().getPlatform(),
                    getConnectionInfo().getDatabase()));
        }
    }

    @Override
    protected void setSchema(String schema) {
        // The quoted form is used both in the SET statement and in the error message, so the two
        // always show the same text.
        final String quotedSchema = GreenplumUserInputSqlQuoter.GREENPLUM_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(schema);
        try {
            // Runs through the provider's own executeQuery, so the search path changes for the
            // current session only.
            executeQuery(List.of(SET_SEARCH_PATH.formatted(quotedSchema)), null);
        } catch (Exception e) {
            // Any failure is logged with its stack trace, then rethrown with the original
            // exception kept as the cause.
            log.error(e.getMessage(), e);
            // The message names the schema entity category, the quoted schema and the original
            // error text.
            throw new DataProviderException(com.quabevel.pro.platform.commonapi.Messages.getOverrideExceptionMessage(getConnectionInfo().getSchemaEntityCategory().getEntityCategory().getName(), quotedSchema, e.getMessage()), e);
        }
    }

    @Override
    public QueryPlanDataProviderResultRepresentation explainPlan(String query, AbortedSource abortedSource) {
        // The shared helper runs the explain using this provider; only the messages of its result
        // reach the returned representation.
        ProviderResult result = PostgresPlatformExplainPlanUtils.explainPostgresPlatformPlan(query, this, abortedSource);
        return new QueryPlanDataProviderResultRepresentation(result.getMessages());
    }

    @Override
    protected void throwResetToDefaultSchemaInOpenedSessionIsNotSupported() {
        // Resetting the search path to a default schema on an open session is always refused. The
        // message is built from the search path label, the schemas category and the platform name.
        throw new DataProviderException(com.quabevel.pro.platform.commonapi.Messages.getResetingSessionToDefaultOverrideIsNotSupported(
                LABEL_SEARTCH_PATH, EntityCategory.SCHEMAS.getName(), getConnectionInfo().getPlatform().getName()));
    }

    @Override
    protected void applyOverridesInConstructorIfSpecified() {
        String schema = getConnectionInfo().getSchema();
        // A null or empty schema in the connection info skips the override and issues no SET
        // statement.
        if (!CommonStringUtils.isNullOrEmpty(schema)) {
            setSchema(schema);
        }
    }
}
