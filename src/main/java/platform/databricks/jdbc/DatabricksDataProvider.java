/*
 * Runs queries over a Databricks JDBC connection and switches the session's catalog and schema.
 * Statements go through a BasePlatformResultProvider that uses Databricks statement processors.
 * setDatabase and setSchema quote the name when needed, call the driver's setCatalog or setSchema,
 * and turn a SQLException into a DataProviderException. Explain plans reuse ordinary execution:
 * each result's rows are joined into an explain message. applyOverridesInConstructorIfSpecified
 * applies only the configured schema.
 */
package platform.databricks.jdbc;

import com.quabevel.amp.platformplugin.dataprovider.enums.SetDatabaseContext;
import com.quabevel.pro.common.utils.CommonStringUtils;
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
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResult;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanDataProviderResultRepresentation;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import platform.databricks.DatabricksPlatformInfo;
import platform.databricks.sql.DatabricksUserInputSqlQuoter;

public class DatabricksDataProvider extends AbstractDataProviderWithDatabaseAndSchema {

    public DatabricksDataProvider(final DatabricksJdbcConnectionInfo connectionInfo,
                                  final Connection conn,
                                  final SqlProcessor sqlProcessor,
                                  final Function<DataProvider, SqlQuoter> quoterSupplier) {
        // The result provider runs statements on the same connection and SqlProcessor given to the
        // base class. It asks the Databricks provider for a statement processor for each
        // statement.
        super(connectionInfo, conn, sqlProcessor,
                new BasePlatformResultProvider(conn, new DatabricksStatementProcessorProvider(sqlProcessor)),
                quoterSupplier);
    }

    @Override
    public QueryPlanDataProviderResultRepresentation explainPlan(final String queryString, final AbortedSource abortedSource) {
        // Delegates to the static helper with this provider as the executor and keeps only the
        // resulting messages.
        return new QueryPlanDataProviderResultRepresentation(explainPlan(queryString, this, abortedSource).getMessages());
    }

    @Override
    protected void setDatabase(final String database, final SetDatabaseContext context) {
        // Upon using Databricks JDBC driver, one can use setCatalog to change
        // the current database (also called catalog), catalog needs to be quoted in backticks
        // before changing it
        final String quotedDatabase = DatabricksUserInputSqlQuoter.DATABRICKS_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(database);
        try {
            getConnection().setCatalog(quotedDatabase);
            // The override for the category below the root is cleared, by setting it to null, only
            // in the open-session context. Other contexts leave it in place.
            if (context == SetDatabaseContext.APPLY_OVERRIDE_IN_OPEN_SESSION) {
                getConnectionInfo().applyOverride(DatabricksPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), null);
            }
        } catch (final SQLException e) {
            // The message names the root category, the quoted value (for example `main`) and the
            // driver's text. The SQLException is kept as the cause.
            throw new DataProviderException(Messages.getOverrideExceptionMessage(
                    getConnectionInfo().getRootEntityCategory().getEntityCategory().getName(), quotedDatabase, e.getMessage()), e);
        }
    }

    @Override
    protected void throwResetToDefaultSchemaInOpenedSessionIsNotSupported() {
        throw new DataProviderException(Messages.getResetingSessionToDefaultOverrideIsNotSupported(
                EntityCategory.SCHEMAS.getName(), getConnectionInfo().getPlatform().getName()));
    }

    @Override
    protected void setSchema(final String schema) {
        // Upon using Databricks JDBC driver, one can use setSchema to change
        // the current schema, schemas need to be quoted in backticks
        // before changing them
        final String quotedSchema = DatabricksUserInputSqlQuoter.DATABRICKS_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(schema);
        try {
            getConnection().setSchema(quotedSchema);
        } catch (final SQLException e) {
            // Reports the schema category name and the quoted schema, keeping the driver exception
            // as the cause.
            throw new DataProviderException(Messages.getOverrideExceptionMessage(
                    getConnectionInfo().getSchemaEntityCategory().getEntityCategory().getName(), quotedSchema, e.getMessage()), e);
        }
    }

    @Override
    protected void applyOverridesInConstructorIfSpecified() {
        // A null or empty schema skips the switch. The catalog is not switched here; the
        // connection info passes it to the driver as the ConnCatalog property.
        final String schema = getConnectionInfo().getSchema();
        if (!CommonStringUtils.isNullOrEmpty(schema)) {
            setSchema(schema);
        }
    }

    /**
     * Runs the query text as given. For each result that has a result set, it reads column 0 of
     * every row as a string, joins the rows with newlines and trims the result, giving one EXPLAIN
     * message. Results without a result set add nothing. For example, rows "== Plan ==" and "Scan
     * t" give "== Plan ==\nScan t".
     */
    private static ProviderResult explainPlan(final String queryString, final DataProvider dataProvider, final AbortedSource abortedSource) {
        final List<DataProviderMessage> messages = dataProvider.getProviderResults(queryString, abortedSource, QueryExecutionOptions.EMPTY).stream()
                .flatMap(pr -> pr.getResultSet()
                        .map(rs -> new DataProviderMessage(
                                MessageKind.EXPLAIN,
                                rs.getData().stream()
                                        .map(row -> (String)row.getByIndex(0))
                                        .collect(Collectors.joining("\n")).trim()))
                        .stream())
                .toList();
        return ProviderResult.constructMessageResult(messages);
    }
}
