/*
 * Runs queries against a Netezza connection and adapts the generic data provider to Netezza.
 * Statements go through the base result provider with a Netezza statement processor. Plan requests
 * are split into statements, and the first message of each result is cleaned up into an EXPLAIN
 * message. Database overrides are only accepted when the requested name matches the connected one
 * after Netezza identifier normalization. Schema overrides, by contrast, are applied on the open
 * JDBC connection through Connection.setSchema.
 */
package platforms.netezza.jdbc;

import com.quabevel.amp.platformplugin.dataprovider.enums.SetDatabaseContext;
import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlScript;
import com.quabevel.lexer.api.sql.SqlStatement;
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
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderBaseResult;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanDataProviderResultRepresentation;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.NetezzaPlatform;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.common.utils.CommonStringUtils.isNullOrEmpty;
import static platforms.netezza.NetezzaPlatformInfo.DEFAULT_DATABASE_ENTITY_NAME;
import static platforms.netezza.sql.NetezzaUserInputSqlQuoter.NETEZZA_INPUT_SQL_QUOTER;

public class NetezzaDataProvider extends AbstractDataProviderWithDatabaseAndSchema {
    private static final Logger log = LoggerFactory.getLogger(NetezzaDataProvider.class);
    /**
     * While nothing has yet been kept, plan lines starting with this prefix are treated as a
     * header and dropped by normalizePlanMessage.
     */
    private static final String PREFIX_NOTICE = "NOTICE: ";


    /**
     * The same connection and SQL processor are handed to the result provider created here, so
     * statement execution runs on this provider's session.
     */
    public NetezzaDataProvider(NetezzaJdbcConnectionInfo connectionInfo,
                               Connection connection,
                               SqlProcessor sqlProcessor,
                               Function<DataProvider, SqlQuoter> quoterProvider) {
        super(connectionInfo,
                connection,
                sqlProcessor,
                new BasePlatformResultProvider(connection,
                        new NetezzaStatementProcessorProvider(sqlProcessor)),
                quoterProvider);
    }

    @Override
    public QueryPlanDataProviderResultRepresentation explainPlan(String query, AbortedSource abortedSource) {
        // Splitting lets each statement of a multi-statement script be explained separately. Only
        // the first message of each result is kept and normalized, and results that end up blank
        // are dropped from the returned plan.
        SqlScript script = getSqlProcessor()
                .parseWithSplit(query, true, SqlParserOptions.EMPTY_PARSER_OPTIONS);

        ArrayList<ProviderBaseResult> results = new ArrayList<>();

        for (String sql : script.getStatements().stream().map(SqlStatement::getSql).toList()) {
            results.add(getSingleProviderResult(sql, abortedSource));
        }

        ProviderBaseResult messages = ProviderBaseResult.constructMessageResult(
                results.stream()
                        .map(result -> new DataProviderMessage(
                                MessageKind.EXPLAIN,
                                normalizePlanMessage(result.getMessages().get(0).message())))
                        .filter(pm -> !isBlank(pm.message()))
                        .toList());

        return new QueryPlanDataProviderResultRepresentation(messages.getMessages());
    }

    @Override
    protected void setDatabase(String database, SetDatabaseContext context) {
        // Both names are normalized before comparing, with an empty or null name standing for the
        // default database entity. If the quoter reports that sales needs no quoting, sales and
        // SALES both become SALES, so asking for the connected database is a no-op rather than an
        // error.
        if (!Objects.equals(NetezzaJdbcConnectionInfo.normalizeNetezzaIdentifierToCompare(
                            database, DEFAULT_DATABASE_ENTITY_NAME),
                NetezzaJdbcConnectionInfo.normalizeNetezzaIdentifierToCompare(
                        getConnectionInfo().getDatabase(), DEFAULT_DATABASE_ENTITY_NAME))) {

            throw new DataProviderException(
                    Messages.getSwitchingOverrideInOpenConnectionIsNotSupported(
                            EntityCategory.DATABASES,
                            NetezzaPlatform.NETEZZA,
                            getConnectionInfo().getDatabase()));
        }
    }

    /**
     * Runs while the provider is being constructed and applies the schema from the connection
     * settings. An empty or null schema leaves the driver's default in place, and a driver failure
     * is rethrown unchecked with its message.
     */
    @Override
    protected void applyOverridesInConstructorIfSpecified() {
        String schema = getConnectionInfo().getSchema();

        if (!isNullOrEmpty(schema)) {
            String quotedSchema = getOrCreateAndCacheSqlQuoter().quoteIdentifierIfNotQuoted(schema);

            try {
                getConnection().setSchema(quotedSchema);
            } catch (SQLException e) {
                throw new DataProviderException(e.getMessage(), e);
            }
        }
    }

    @Override
    protected void throwResetToDefaultSchemaInOpenedSessionIsNotSupported() {
        throw new DataProviderException(
                Messages.getResetingSessionToDefaultOverrideIsNotSupported(
                        EntityCategory.SCHEMAS.getName(),
                        getConnectionInfo().getPlatform().getName()));
    }

    /**
     * Runtime schema override. The name is quoted with the user-input quoter unless it is already
     * quoted. A failure is reported with the schema category name, the quoted value and the driver
     * message.
     */
    @Override
    protected void setSchema(String schema) {
        String quotedSchema =
                NETEZZA_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(schema);

        try {
            getConnection().setSchema(quotedSchema);
        } catch (SQLException e) {
            throw new DataProviderException(
                    Messages.getOverrideExceptionMessage(
                            getConnectionInfo().getSchemaEntityCategory()
                                    .getEntityCategory()
                                    .getName(),
                            quotedSchema,
                            e.getMessage()),
                    e);
        }
    }

    /**
     * Cleans an explain message. Notice-prefixed lines and blank lines are skipped until the first
     * line is kept, runs of blank lines collapse to one, and the result is trimmed. For example,
     * lines "NOTICE: QUERY PLAN:", "", "Node A", "", "", "Node B" become Node A, one blank line,
     * Node B.
     */
    private String normalizePlanMessage(String message) {
        // Null or blank input is returned unchanged, so the caller's blank filter removes it.
        if (isBlank(message)) {
            return message;
        }

        StringBuilder sb = new StringBuilder();

        // Starting as true makes blank lines before the first kept line disappear.
        boolean isPrevLineEmpty = true;

        for (String line : message.lines().toList()) {
            if (isTitleToOmit(sb, line)) {
                continue;
            }

            if (isBlank(line)) {
                if (isPrevLineEmpty) {
                    continue;
                } else {
                    isPrevLineEmpty = true;
                }
            } else {
                isPrevLineEmpty = false;
            }

            // Separators go only between kept lines, so the output never starts with a newline.
            if (sb.length() > 0) {
                sb.append("\n");
            }

            sb.append(line);
        }

        // trim removes a trailing blank line that the collapsing step can leave behind.
        return sb.toString().trim();
    }

    /**
     * True only while the builder is still empty, so a NOTICE line after real content is kept.
     */
    private static boolean isTitleToOmit(StringBuilder sb, String line) {
        return sb.length() == 0 && line.startsWith(PREFIX_NOTICE);
    }
}
