/*
 * Runs Trino queries over a JDBC connection and keeps the session's catalog and schema in line
 * with the connection info. The catalog is switched through Connection.setCatalog. The schema is
 * switched by running a USE statement, which is refused when no catalog is configured. Explain
 * output is collected as EXPLAIN messages, parsed and mapped to a plan representation. If that
 * fails, the raw messages are returned together with the error text.
 */
package platform.trino.jdbc;

import com.quabevel.amp.platformplugin.dataprovider.enums.SetDatabaseContext;
import com.quabevel.pro.common.utils.CommonStringUtils;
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
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanRepresentation;
import com.quabevel.pro.platform.commonapi.queryplan.QuabevelExplainPlanParserException;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlan;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanMapper;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanParserService;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.trino.TrinoPlatformInfo;
import platform.trino.queryplan.TrinoExplainPlanParserService;
import platform.trino.sql.TrinoSqlQuoter;
import platform.trino.sql.TrinoUserInputSqlQuoter;

/**
 * Trino data provider.
 */

public class TrinoDataProvider extends AbstractDataProviderWithDatabaseAndSchema {

    private static final Logger log = LoggerFactory.getLogger(TrinoDataProvider.class);

    private static final String QUERY_USE = "USE %s";

    /**
     * One parser instance per provider, used by the public explainPlan to turn EXPLAIN output into
     * a QueryPlan.
     */
    private final QueryPlanParserService explainPlanParserService = new TrinoExplainPlanParserService();

    public TrinoDataProvider(TrinoJdbcConnectionInfo connectionInfo,
                               Connection connection,
                               SqlProcessor sqlProcessor,
                               Function<DataProvider, SqlQuoter> quoterSupplier) {

        super(connectionInfo, connection, sqlProcessor,
                new BasePlatformResultProvider(connection, new TrinoStatementProcessorProvider(sqlProcessor)),
                quoterSupplier);

    }

    @Override
    protected void setDatabase(String database, SetDatabaseContext context) {

        // The catalog may arrive quoted; it is unquoted before being passed to setCatalog, and the
        // unquoted form is also what error messages report.
        String unquotedDatabase = TrinoSqlQuoter.unquoteTrinoIdentifierIfQuoted(database);
        try {
            getConnection().setCatalog(unquotedDatabase);
            // When the catalog changes in an already open session, the override named by
            // NEXT_TO_ROOT_ENTITY_CATEGORY is set to null; during connection initialization it is
            // left unchanged.
            if (context == SetDatabaseContext.APPLY_OVERRIDE_IN_OPEN_SESSION) {
                getConnectionInfo().applyOverride(TrinoPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(),
                        null);
            }
        } catch (SQLException e) {
            // An SQLException is logged, then rethrown as a DataProviderException whose message is
            // built from the root entity category name, the catalog and the SQL error text.
            log.error(e.getMessage(), e);
            throw new DataProviderException(
                    com.quabevel.pro.platform.commonapi.Messages.getOverrideExceptionMessage(
                            getConnectionInfo().getRootEntityCategory().getEntityCategory().getName(),
                            unquotedDatabase,
                            e.getMessage()
                    )
            );
        }

    }

    /**
     * Resetting an opened session to its default schema is not supported; this always throws,
     * naming the schemas category and the platform.
     */
    @Override
    protected void throwResetToDefaultSchemaInOpenedSessionIsNotSupported() {
        throw new DataProviderException(
                com.quabevel.pro.platform.commonapi.Messages.getResetingSessionToDefaultOverrideIsNotSupported(
                        EntityCategory.SCHEMAS.getName(),
                        getConnectionInfo().getPlatform().getName()
                )
        );
    }

    @Override
    protected void setSchema(String schema) {

        // The schema is quoted unless it is already quoted, and that quoted form is what goes into
        // the USE statement and into error messages.
        String quotedSchema = TrinoUserInputSqlQuoter.TRINO_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(schema);
        try {
            // USE needs a catalog in the connection info; a blank one raises the fixed message,
            // which the catch below then wraps like any other failure.
            if (CommonStringUtils.isBlank(getConnectionInfo().getDatabase())) {
                throw new DataProviderException(Messages.IT_IS_NOT_POSSIBLE_TO_SET_SCHEMA_WITHOUT_DATABASE);
            } else {
                executeQuery(QUERY_USE.formatted(quotedSchema), null);
            }
        } catch (Exception e) {
            // Any failure, including the blank-catalog case, is logged and rethrown with the
            // schema category name and the quoted schema in the message, and the cause attached.
            log.error(e.getMessage(), e);

            throw new DataProviderException(com.quabevel.pro.platform.commonapi.Messages.getOverrideExceptionMessage(
                    getConnectionInfo().getSchemaEntityCategory().getEntityCategory().getName(),
                    quotedSchema,
                    e.getMessage()),
                    e);
        }
    }

    @Override
    protected void applyOverridesInConstructorIfSpecified() {
        // The catalog is applied before the schema, so the USE statement runs against the newly
        // set catalog; either step is skipped when its value is blank.
        String database = getConnectionInfo().getDatabase();
        if (!CommonStringUtils.isBlank(database)) {
            setDatabase(database, SetDatabaseContext.CONNECTION_INITIALIZATION);
        }
        String schema = getConnectionInfo().getSchema();
        if (!CommonStringUtils.isBlank(schema)) {
            setSchema(schema);
        }
    }

    /**
     * Runs the query to get EXPLAIN messages, then tries to parse them into a structured plan. The
     * result carries either the plan plus one message of its raw text, or the original messages
     * plus the error text.
     */
    @Override
    public QueryPlanDataProviderResultRepresentation explainPlan(String query, AbortedSource abortedSource) {

        List<DataProviderMessage> messages = explainPlan(query, this, abortedSource).getMessages();
        try {

            QueryPlan parserPlan = explainPlanParserService.parse(messages);
            QueryPlanRepresentation queryPlanRepresentation = QueryPlanMapper.map(parserPlan);

            // Only the first message is kept, with its kind preserved and its text replaced by the
            // mapped plan's raw form; an empty list raises the empty-output exception, which the
            // catch turns into an error result.
            DataProviderMessage updatedMessage = messages.stream().findFirst()
                    .map(message -> new DataProviderMessage(message.kind(), queryPlanRepresentation.raw()))
                    .orElseThrow(QuabevelExplainPlanParserException::emptyOutput);

            messages = Collections.singletonList(updatedMessage);

            return new QueryPlanDataProviderResultRepresentation(messages, queryPlanRepresentation);

        } catch (Exception e) {
            // Parsing or mapping failures are logged and returned rather than thrown, so the
            // caller still sees the unparsed EXPLAIN text.
            log.error("[explainPlan] error occurred while parsing query plan.", e);
            return new QueryPlanDataProviderResultRepresentation(messages, e.getMessage());
        }
    }

    /**
     * Executes the query with empty options and turns each result that has a result set into one
     * EXPLAIN message. The first column of every row is cast to String, the rows are joined with
     * newlines, and the text is trimmed. For example, rows "A" and " B" become "A\n B". Results
     * without a result set contribute nothing.
     */
    private static ProviderResult explainPlan(String query,
                                              DataProvider provider,
                                              AbortedSource abortedSource) {

        List<DataProviderMessage> messages = provider
                .getProviderResults(query, abortedSource, QueryExecutionOptions.EMPTY)
                .stream()
                .flatMap(result -> result.getResultSet()
                        .map(rs -> new DataProviderMessage(
                                        MessageKind.EXPLAIN,
                                        rs.getData()
                                                .stream()
                                                .map(r -> (String) r.getByIndex(0))
                                                .collect(Collectors.joining("\n"))
                                                .trim()
                                )
                        ).stream()
                )
                .toList();

        return ProviderResult.constructMessageResult(messages);
    }

}
