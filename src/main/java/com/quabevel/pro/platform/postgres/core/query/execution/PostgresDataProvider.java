/*
 * Runs queries against a Postgres connection through the shared database-and-schema provider base.
 * It wires in a result provider that builds Postgres statement processors. Schema overrides become
 * a SET SEARCH_PATH statement run on the open session. A database override is accepted only when
 * it names the database already connected, and resetting the schema to the default always fails.
 * Explain-plan requests go to the Postgres explain utilities, which receive this provider and a
 * way to read the server version.
 */
package com.quabevel.pro.platform.postgres.core.query.execution;

import com.quabevel.amp.platformplugin.dataprovider.enums.SetDatabaseContext;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithDatabaseAndSchemaInfo;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.AbstractDataProviderWithDatabaseAndSchema;
import com.quabevel.pro.platform.commonapi.query.execution.BasePlatformResultProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResult;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanDataProviderResultRepresentation;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.postgres.base.core.query.queryplan.PostgresPlatformExplainPlanUtils;
import com.quabevel.pro.platform.postgres.core.query.execution.reader.PostgresStatementProcessorProvider;

import java.sql.Connection;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import lombok.extern.slf4j.Slf4j;

import static com.quabevel.pro.platform.commonapi.Messages.getOverrideExceptionMessage;
import static com.quabevel.pro.platform.commonapi.Messages.getResetingSessionToDefaultOverrideIsNotSupported;
import static com.quabevel.pro.platform.commonapi.Messages.getSwitchingOverrideInOpenConnectionIsNotSupported;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.postgres.core.identifier.PostgresIdentifierUtil.normalizePostgresDatabaseIdentifierToCompare;
import static com.quabevel.pro.platform.postgres.core.identifier.PostgresUserInputSqlQuoter.POSTGRES_INPUT_SQL_QUOTER;

/**
 * PostgresSQL {@link DataProvider} implementation.
 */
@Slf4j
public class PostgresDataProvider extends AbstractDataProviderWithDatabaseAndSchema {
    /**
     * Filled with the already quoted schema identifier by setSchema.
     */
    private static final String SET_SEARCH_PATH = "SET SEARCH_PATH TO %s";
    private static final String LABEL_SEARTCH_PATH = "search path";

    /**
     * The result provider is built here from the same connection and SQL processor, so every
     * statement it runs gets a Postgres statement processor.
     */
    public PostgresDataProvider(AbstractConnectionWithDatabaseAndSchemaInfo connectionInfo,
                                Connection connection,
                                SqlProcessor sqlProcessor,
                                Function<DataProvider, SqlQuoter> quoterProvider) {
        super(connectionInfo,
                connection,
                sqlProcessor,
                new BasePlatformResultProvider(
                        connection,
                        new PostgresStatementProcessorProvider(sqlProcessor)
                ),
                quoterProvider);
    }

    @Override
    public AbstractConnectionWithDatabaseAndSchemaInfo getConnectionInfo() {
        return super.getConnectionInfo();
    }

    /**
     * Hands the query, this provider, the abort source and the version reader to the explain
     * utility. Only the messages of the returned result are kept in the representation.
     */
    @Override
    public QueryPlanDataProviderResultRepresentation explainPlan(String query, AbortedSource abortedSource) {
        ProviderResult providerResult = PostgresPlatformExplainPlanUtils.explainPostgresPlatformPlanWithTunedQuery(query, this, abortedSource, this::readPostgresVersion);
        return new QueryPlanDataProviderResultRepresentation(providerResult.getMessages());
    }

    /**
     * Nothing is executed here. If both names normalize to the same value, the call simply
     * returns; any other name throws, because the database of an open connection is never
     * switched.
     */
    @Override
    protected void setDatabase(String database, SetDatabaseContext context) {
        if (!Objects.equals(
                normalizePostgresDatabaseIdentifierToCompare(database),
                normalizePostgresDatabaseIdentifierToCompare(getConnectionInfo().getDatabase()))) {
            throw new DataProviderException(getSwitchingOverrideInOpenConnectionIsNotSupported(
                    DATABASES,
                    getConnectionInfo().getPlatform(),
                    getConnectionInfo().getDatabase()));
        }
    }

    /**
     * Quotes the schema unless it is already quoted, then runs it as the search path. Any failure
     * is logged and rethrown as a DataProviderException whose message names the schema entity
     * category and the quoted schema.
     */
    @Override
    protected void setSchema(String schema) {
        String quotedSchema = POSTGRES_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(schema);

        try {
            executeQuery(List.of(SET_SEARCH_PATH.formatted(quotedSchema)), null);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new DataProviderException(
                    getOverrideExceptionMessage(
                            getConnectionInfo().getSchemaEntityCategory().getEntityCategory().getName(),
                            quotedSchema,
                            e.getMessage()),
                    e);
        }
    }

    /**
     * Always throws, using a message that names the search path and the platform.
     */
    @Override
    protected void throwResetToDefaultSchemaInOpenedSessionIsNotSupported() {
        throw new DataProviderException(getResetingSessionToDefaultOverrideIsNotSupported(
                LABEL_SEARTCH_PATH,
                SCHEMAS.getName(),
                getConnectionInfo().getPlatform().getName()));
    }

    /**
     * Applies only the schema from the connection info, and only when it is neither null nor
     * empty. A database is not applied here.
     */
    @Override
    protected void applyOverridesInConstructorIfSpecified() {
        String schema = this.getConnectionInfo().getSchema();
        if (!CommonStringUtils.isNullOrEmpty(schema)) {
            this.setSchema(schema);
        }
    }

    /**
     * Adapts the utility call to the method-reference shape that explainPlan passes along.
     */
    private Version readPostgresVersion(DataProvider provider, AbortedSource context) {
        return PostgresPlatformExplainPlanUtils.readPostgresVersion(provider, context);
    }
}
