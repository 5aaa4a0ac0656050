/*
 * Runs Iceberg queries over a JDBC connection and switches the session context with USE statements
 * for database, schema, role and warehouse. Role and warehouse overrides are handled here, and any
 * other override name goes to the base class. When the initial overrides are applied, the
 * configured database comes before the schema. A database named "nodb", in any case, counts as
 * blank. Explain plans are read from the first row of a single result and parsed into a QueryPlan;
 * a parse failure is returned as error text instead of being thrown.
 */
package com.quabevel.pro.platform.iceberg.core.jdbc;

import com.quabevel.amp.platformplugin.dataprovider.enums.SetDatabaseContext;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.AbstractDataProviderWithDatabaseAndSchema;
import com.quabevel.pro.platform.commonapi.query.execution.BasePlatformResultProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;
import com.quabevel.pro.platform.commonapi.query.execution.MessageKind;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResult;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanDataProviderResultRepresentation;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanRepresentation;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlan;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanMapper;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanParserService;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInfo;
import com.quabevel.pro.platform.iceberg.core.identifier.IcebergUserInputSqlQuoter;
import com.quabevel.pro.platform.iceberg.core.queryplan.IcebergExplainPlanParserService;

import java.sql.Connection;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IcebergDataProvider extends AbstractDataProviderWithDatabaseAndSchema {
    private static final Logger LOG = LoggerFactory.getLogger(IcebergDataProvider.class);
    private static final String QUERY_USE_DATABASE = "USE DATABASE %s";
    private static final String QUERY_SET_SEARCH_PATH = "ALTER SESSION SET SEARCH_PATH = '$current'";
    private static final String QUERY_USE_SCHEMA = "USE SCHEMA %s";
    private static final String QUERY_USE_ROLE = "USE ROLE %s";
    private static final String QUERY_USE_WAREHOUSE = "USE WAREHOUSE %s";

    /**
     * Parses the plan text that EXPLAIN returns. One instance per provider is reused by every
     * explainPlan call.
     */
    private final QueryPlanParserService explainPlanParserService = new IcebergExplainPlanParserService();

    public IcebergDataProvider(
            IcebergJdbcConnectionInfo connectionInfo,
            Connection connection,
            SqlProcessor sqlProcessor,
            Function<DataProvider, SqlQuoter> sqlQuoterSupplier) {
        super(
                connectionInfo,
                connection,
                sqlProcessor,
                new BasePlatformResultProvider(
                        connection, new IcebergStatementProcessorProvider(sqlProcessor)),
                sqlQuoterSupplier);
    }

    @Override
    protected void applyConnectionOverride(String overrideName, Object overrideValue) {
        // Each helper returns true only when it handled the override, so at most one branch runs
        // and any unmatched name reaches the base class.
        if (applySnowflakeOverride("role", EntityCategory.ROLES.getName(), QUERY_USE_ROLE, overrideName, overrideValue)) {
            return;
        }

        if (applySnowflakeOverride(
                "warehouse", IcebergEntityCategories.WAREHOUSES.getName(), QUERY_USE_WAREHOUSE, overrideName, overrideValue)) {
            return;
        }

        super.applyConnectionOverride(overrideName, overrideValue);
    }

    @Override
    protected void throwResetToDefaultSchemaInOpenedSessionIsNotSupported() {
        // Thrown when the schema is reset in an open session; the message names the schema
        // category and the platform.
        throw new DataProviderException(
                Messages.getResetingSessionToDefaultOverrideIsNotSupported(
                        EntityCategory.SCHEMAS.getName(), getConnectionInfo().getPlatform().getName()));
    }

    @Override
    protected void setSchema(final String schema) {
        String quotedSchema = IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(schema);
        try {
            // Each call sets the search path first and then runs USE SCHEMA. A failure in either
            // statement is rewrapped with the quoted schema name and the original message.
            executeQuery(List.of(QUERY_SET_SEARCH_PATH), null);
            executeQuery(List.of(String.format(QUERY_USE_SCHEMA, quotedSchema)), null);
        } catch (Exception e) {
            throw new DataProviderException(
                    Messages.getOverrideExceptionMessage(
                            getConnectionInfo().getSchemaEntityCategory().getEntityCategory().getName(),
                            quotedSchema,
                            e.getMessage()),
                    e);
        }
    }

    @Override
    protected boolean isBlankDatabase(String database) {
        // Adds "nodb", compared in lower case, to the base class's idea of blank, matching the
        // value IcebergIdentifierUtil uses for an empty database. For example, "NoDB" counts as
        // blank.
        return super.isBlankDatabase(database) || "nodb".equals(database.toLowerCase(Locale.ENGLISH));
    }

    @Override
    protected boolean overrideValueEquals(
            final String overrideName, final Object newValue, final Object currentValue) {
        // For the root category's override, two blank database values count as equal, e.g. "nodb"
        // and "". The casts assume both values are strings.
        if (overrideName.equals(getConnectionInfo().getRootEntityCategory().getOverrideName())
                && isBlankDatabase((String) newValue)
                && isBlankDatabase((String) currentValue)) {
            return true;
        }

        return super.overrideValueEquals(overrideName, newValue, currentValue);
    }

    @Override
    protected void setDatabase(String database, SetDatabaseContext context) {
        String quotedDatabase = IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(database);
        try {
            executeQuery(List.of(String.format(QUERY_USE_DATABASE, quotedDatabase)), null);

            // The schema override, the category next to the root, is reset to null only when the
            // database changes in an open session. During connection initialization, the
            // configured schema is applied afterwards instead.
            if (context == SetDatabaseContext.APPLY_OVERRIDE_IN_OPEN_SESSION) {
                getConnectionInfo()
                        .applyOverride(IcebergPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), null);
            }
        } catch (Exception e) {
            // Unlike setSchema, this failure is logged before it is rewrapped with the database
            // category and the quoted name.
            LOG.error(e.getMessage(), e);
            throw new DataProviderException(
                    Messages.getOverrideExceptionMessage(
                            getConnectionInfo().getRootEntityCategory().getEntityCategory().getName(),
                            quotedDatabase,
                            e.getMessage()),
                    e);
        }
    }

    @Override
    protected void applyOverridesInConstructorIfSpecified() {
        // The database is applied before the schema. A blank value skips its step, and for the
        // database that includes "nodb".
        String database = ValueUtils.normalizeValue(getConnectionInfo().getDatabase());
        if (!isBlankDatabase(database)) {
            setDatabase(database, SetDatabaseContext.CONNECTION_INITIALIZATION);
        }

        String schema = ValueUtils.normalizeValue(getConnectionInfo().getSchema());
        if (!CommonStringUtils.isBlank(schema)) {
            setSchema(schema);
        }
    }

    private boolean applySnowflakeOverride(
            String overridePurpose,
            String purposeDisplayName,
            String applySql,
            String overrideName,
            Object overrideValue) {
        // Handles one named override. A blank value throws, because resetting the session to its
        // default is not supported. Otherwise the value is quoted if needed and the USE statement
        // is run; the new value is recorded in the connection info only after that statement
        // succeeds.
        if (overrideName.equals(overridePurpose)) {
            String value = (String) ValueUtils.normalizeValue(overrideValue);
            if (CommonStringUtils.isBlank(value)) {
                throw new DataProviderException(
                        Messages.getResetingSessionToDefaultOverrideIsNotSupported(
                                purposeDisplayName, getConnectionInfo().getPlatform().getName()));
            }

            // For example, the role analyst with applySql "USE ROLE %s" runs USE ROLE analyst
            // unless the quoter decides the name needs quoting. The value recorded afterwards is
            // the unquoted one.
            String quotedValue = IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(value);
            executeQuery(List.of(String.format(applySql, quotedValue)), null);

            getConnectionInfo().applyOverride(overrideName, value);
            return true;
        }
        return false;
    }

    @Override
    public QueryPlanDataProviderResultRepresentation explainPlan(
            String queryWithExplainPrefix, AbortedSource abortedSource) {
        // Only the first column of the first row is used, and it is trimmed. An empty result makes
        // orElseThrow raise NoSuchElementException before any parsing happens.
        Collection<ProviderResultSet.ProviderResultRow> data =
                getSingleResultRows(queryWithExplainPrefix, abortedSource);

        ProviderResult messageResult =
                ProviderResult.constructMessageResult(
                        List.of(
                                new DataProviderMessage(
                                        MessageKind.EXPLAIN,
                                        data.stream()
                                                .findFirst()
                                                .map(r -> ((String) r.getByIndex(0)).trim())
                                                .orElseThrow())));

        List<DataProviderMessage> messages = messageResult.getMessages();

        // Parse and mapping errors are logged and returned as a representation holding the raw
        // messages and the error text, so callers still get the plan text.
        try {
            QueryPlan parserPlan = explainPlanParserService.parse(messages);
            QueryPlanRepresentation queryPlanRepresentation = QueryPlanMapper.map(parserPlan);
            return new QueryPlanDataProviderResultRepresentation(messages, queryPlanRepresentation);
        } catch (Exception e) {
            LOG.error("[explainPlan] error occurred while parsing query plan.", e);

            return new QueryPlanDataProviderResultRepresentation(messages, e.getMessage());
        }
    }
}
