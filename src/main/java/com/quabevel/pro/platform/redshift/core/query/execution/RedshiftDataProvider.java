/*
 * Runs queries over one Redshift connection, adding Redshift rules for database and schema
 * overrides, closing and explain-plan parsing on top of the shared database-and-schema provider. A
 * database override is accepted only when it names the connected database. A schema override sets
 * the search path, and it first enables case-sensitive identifiers when the name has uppercase
 * letters. Failures while setting the search path are logged and rethrown as DataProviderException
 * with a translated message. Explain output comes from the Postgres-platform helper and is then
 * parsed into a Redshift query-plan representation.
 */
package com.quabevel.pro.platform.redshift.core.query.execution;

import com.quabevel.amp.platformplugin.dataprovider.enums.SetDatabaseContext;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.AbstractDataProviderWithDatabaseAndSchema;
import com.quabevel.pro.platform.commonapi.query.execution.BasePlatformResultProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;
import com.quabevel.pro.platform.commonapi.query.execution.QueryAborter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResult;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanDataProviderResultRepresentation;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanRepresentation;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlan;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanMapper;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanParserService;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.postgres.base.core.query.queryplan.PostgresPlatformExplainPlanUtils;
import com.quabevel.pro.platform.redshift.core.connection.info.RedshiftJdbcConnectionInfo;
import com.quabevel.pro.platform.redshift.core.query.execution.reader.RedshiftStatementProcessorProvider;
import com.quabevel.pro.platform.redshift.core.queryplan.RedshiftExplainPlanParserService;

import java.sql.Connection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;

import lombok.extern.slf4j.Slf4j;

import static com.quabevel.pro.platform.commonapi.Messages.getOverrideExceptionMessage;
import static com.quabevel.pro.platform.commonapi.Messages.getResetingSessionToDefaultOverrideIsNotSupported;
import static com.quabevel.pro.platform.commonapi.Messages.getSwitchingOverrideInOpenConnectionIsNotSupported;
import static com.quabevel.pro.platform.postgres.base.core.query.queryplan.PostgresPlatformExplainPlanUtils.explainPostgresPlatformPlan;
import static com.quabevel.pro.platform.redshift.core.identifier.RedshiftIdentifierUtil.normalizeRedshiftDatabaseIdentifierToCompare;
import static com.quabevel.pro.platform.redshift.core.identifier.RedshiftUserInputSqlQuoter.REDSHIFT_INPUT_SQL_QUOTER;
import static com.quabevel.pro.platform.redshift.core.query.execution.Messages.EXTERNAL_SCHEMAS_CANNOT_BE_SELECTED;
import static java.util.Locale.ENGLISH;

@Slf4j
public class RedshiftDataProvider extends AbstractDataProviderWithDatabaseAndSchema {

    /**
     * Format for the search-path statement, where %s receives the already quoted schema name.
     */
    private static final String SET_SEARCH_PATH = "SET SEARCH_PATH TO %s";
    private static final String LABEL_SEARTCH_PATH = "search path";
    /**
     * Both fragments must appear in an error message for it to be reported as the external-schema
     * message.
     */
    private static final String MSG_EXTERNAL_SCHEMA = "external schema";
    private static final String MSG_CANNOT_BE_SET_IN_SEARCH_PATH = "cannot be set in search_path";
    private static final String ENABLE_CASE_SENSITIVE_IDENTIFIER = "SET ENABLE_CASE_SENSITIVE_IDENTIFIER TO TRUE";
    /**
     * Runs deferred closes when the connection is not cached, and is also handed to the statement
     * processor provider.
     */
    private final ExecutorService executorService;
    private final boolean useCachedConnection;
    private final QueryPlanParserService explainPlanParserService;

    public RedshiftDataProvider(RedshiftJdbcConnectionInfo connectionInfo, Connection connection,
                                SqlProcessor sqlProcessor, Function<DataProvider, SqlQuoter> quoterSupplier,
                                ExecutorService executorService, DataProviderCreationOptions options,
                                QueryAborter queryAborter) {
        // The result provider works on the same connection and uses a Redshift statement processor
        // that shares the executor service.
        super(connectionInfo, connection, sqlProcessor,
                new BasePlatformResultProvider(connection,
                        new RedshiftStatementProcessorProvider(sqlProcessor, executorService), queryAborter),
                quoterSupplier);
        this.executorService = executorService;
        this.useCachedConnection = options.isUseCachedConnection();
        this.explainPlanParserService = new RedshiftExplainPlanParserService();
    }

    @Override
    public void close() {
        // With a cached connection the close runs on the calling thread. Otherwise it is submitted
        // to the executor and this method returns at once, so any failure stays in the discarded
        // future and never reaches the caller.
        if (useCachedConnection) {
            super.close();
        } else {
            CompletableFuture.runAsync(super::close, executorService);
        }
    }

    @Override
    protected void setDatabase(final String database, final SetDatabaseContext setDatabaseContext) {
        // A database switch on an open connection passes silently when both names normalize to the
        // same value and is rejected otherwise; no statement is executed in either case.
        if (!Objects.equals(normalizeRedshiftDatabaseIdentifierToCompare(database),
                normalizeRedshiftDatabaseIdentifierToCompare(getConnectionInfo().getDatabase()))) {
            throw new DataProviderException(getSwitchingOverrideInOpenConnectionIsNotSupported(EntityCategory.DATABASES,
                    getConnectionInfo().getPlatform(), getConnectionInfo().getDatabase()));
        }

    }

    @Override
    protected void setSchema(final String schema) {
        String quotedSchema = REDSHIFT_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(schema);
        try {
            // A quoted name that changes when lowercased contains uppercase letters, so
            // case-sensitive identifiers are enabled before the search path is set; an
            // all-lowercase name such as sales skips that statement.
            if (!quotedSchema.equals(quotedSchema.toLowerCase())) {
                executeQuery(List.of(ENABLE_CASE_SENSITIVE_IDENTIFIER), null);
            }
            executeQuery(List.of(SET_SEARCH_PATH.formatted(quotedSchema)), null);
        } catch (Exception e) {
            // A failure from either statement is logged and then wrapped with a message naming the
            // schema category and the quoted value, or with the fixed external-schema message when
            // the server text matches.
            log.error(e.getMessage(), e);
            throw new DataProviderException(
                    translateSearchPathErrorMessage(getConnectionInfo().getSchemaEntityCategory().getEntityCategory().getName(), quotedSchema, e),
                    e);
        }
    }

    @Override
    public QueryPlanDataProviderResultRepresentation explainPlan(String query, AbortedSource abortedSource) {
        ProviderResult baseResult = explainPostgresPlatformPlan(query, this, abortedSource);
        // The stream copy yields an unmodifiable list, which both outcomes below share.
        List<DataProviderMessage> messages = baseResult.getMessages().stream()
                .toList();
        try {
            QueryPlan parserPlan = explainPlanParserService.parse(messages);
            QueryPlanRepresentation queryPlanRepresentation = QueryPlanMapper.map(parserPlan);
            return new QueryPlanDataProviderResultRepresentation(messages, queryPlanRepresentation);
        } catch (Exception e) {
            log.error("[explainPlan] error occurred while parsing query plan.", e);
            return new QueryPlanDataProviderResultRepresentation(messages, e.getMessage());
        }
    }

    @Override
    protected void throwResetToDefaultSchemaInOpenedSessionIsNotSupported() {
        throw new DataProviderException(getResetingSessionToDefaultOverrideIsNotSupported(LABEL_SEARTCH_PATH,
                EntityCategory.SCHEMAS.getName(), getConnectionInfo().getPlatform().getName()));
    }

    @Override
    protected void applyOverridesInConstructorIfSpecified() {
        String schema = getConnectionInfo().getSchema();
        // Only a non-null, non-empty configured schema triggers the search-path override;
        // otherwise no statement is run.
        if (!CommonStringUtils.isNullOrEmpty(schema)) {
            setSchema(schema);
        }
    }

    private Version readPostgresVersion(DataProvider dataProvider, AbortedSource abortedSource) {
        return PostgresPlatformExplainPlanUtils.readPostgresVersion(dataProvider, abortedSource);
    }

    private static String translateSearchPathErrorMessage(String overrideToWhat, String overrideValue, Exception e) {
        if (isExternalSchemaCannotBeSetInSearchPathMessage(e.getMessage())) {
            return EXTERNAL_SCHEMAS_CANNOT_BE_SELECTED;
        }
        return getOverrideExceptionMessage(overrideToWhat, overrideValue, e.getMessage());
    }

    private static boolean isExternalSchemaCannotBeSetInSearchPathMessage(String message) {
        // Only the first fragment is matched case-insensitively, so "External Schema x cannot be
        // set in search_path" matches but "External schema x Cannot Be Set In Search_Path" does
        // not.
        return message != null
                && message.toLowerCase(ENGLISH).contains(MSG_EXTERNAL_SCHEMA)
                && message.contains(MSG_CANNOT_BE_SET_IN_SEARCH_PATH);
    }
}
