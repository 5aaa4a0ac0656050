/*
 * Wraps an open DB2 JDBC connection as a data provider that also manages the session's schema and
 * SQL path. Construction wires a result provider from the DB2 statement processors and then issues
 * SET PATH built from the configured schema and user. A schema override runs SET SCHEMA, rebuilds
 * the path, reads the session schema back and fails if it does not match. Closing rolls back open
 * work when autocommit is off and then runs the base close. Plan requests go to a plan retriever,
 * and its text is returned as a single explain message.
 */
package com.quabevel.pro.db2.jdbc;

import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.db2.Db2Platform;
import com.quabevel.pro.db2.explainplan.Db2PlanRetriever;
import com.quabevel.pro.db2.model.Db2Refresher;
import com.quabevel.pro.db2.sql.Db2SqlProcessor;
import com.quabevel.pro.db2.sql.Db2SqlQuoter;
import com.quabevel.pro.db2.sql.Db2UserInputSqlQuoter;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.AbstractDataProviderWithSchema;
import com.quabevel.pro.platform.commonapi.query.execution.BasePlatformResultProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;
import com.quabevel.pro.platform.commonapi.query.execution.MessageKind;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResult;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanDataProviderResultRepresentation;

import java.sql.Connection;
import java.sql.SQLException;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Db2DataProvider extends AbstractDataProviderWithSchema {

    private static final Logger log = LoggerFactory.getLogger(Db2DataProvider.class);
    /**
     * System schemas placed in every SET PATH list, in this order, after the session schema and
     * before the user's schema.
     */
    private static final List<String> SYSTEM_PATH_SCHEMAS = List.of("SYSIBM", "SYSFUN", "SYSPROC", "SYSIBMADM");

    public static final String OPERATION_ROLLBACK_CONNECTION = "Rollback all unfinished transactions before connection close";

    public Db2DataProvider(
            Db2JdbcConnectionInfo connectionInfo,
            Connection connection,
            Db2SqlProcessor sqlProcessor,
            Function<DataProvider, SqlQuoter> quoterSupplier) {
        super(
                connectionInfo,
                connection,
                sqlProcessor,
                new BasePlatformResultProvider(connection, new Db2StatementProcessorProvider(sqlProcessor)),
                quoterSupplier);
        // The path is set at construction so that unqualified routine names resolve against the
        // configured schema from the first query; a failure here is only logged.
        setCurrentPath(connectionInfo.getSchema(), connectionInfo.getUser());
    }

    @Override
    public Db2JdbcConnectionInfo getConnectionInfo() {
        return (Db2JdbcConnectionInfo) super.getConnectionInfo();
    }

    @Override
    protected void setSchema(String schema) {
        // Acts only when the requested schema differs from the configured one after both are
        // normalized for comparison, so asking for the schema already in use does nothing.
        if (!Objects.equals(Db2Refresher.normalizeDb2IdentifierToCompare(schema), Db2Refresher.normalizeDb2IdentifierToCompare(getConnectionInfo().getSchema()))) {
            var quotedSchema = Db2UserInputSqlQuoter.DB2_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(schema);
            var quotedCurrentSchema = Db2UserInputSqlQuoter.DB2_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(getConnectionInfo().getSchema());
            // A failing SET SCHEMA is only logged; the read-back check below decides whether the
            // switch counts as done.
            try {
                executeQuery(List.of(String.format("SET SCHEMA %s", quotedSchema)), null);
            } catch (RuntimeException ex) {
                log.error(ex.getMessage(), ex);
            }
            // The path is rebuilt so that the new schema, not the configured one, heads it.
            setCurrentPath(quotedSchema, getConnectionInfo().getUser());
            try {
                // Reuses quotedCurrentSchema for the value read back from the driver; if that read
                // fails, the variable still holds the quoted configured schema, and that name goes
                // into the thrown message.
                quotedCurrentSchema = ValueUtils.normalizeValue(getConnection().getSchema());
            } catch (SQLException e) {
                log.error(e.getMessage(), e);
                throw new DataProviderException(
                        Messages.getOverrideExceptionMessage(
                                getConnectionInfo().getRootEntityCategory().getEntityCategory().getName(),
                                quotedCurrentSchema,
                                e.getMessage()),
                        e);
            }
            // The read-back value must equal the quoted requested name exactly; any other value is
            // reported as an unsupported switch in an open connection.
            if (!quotedSchema.equals(quotedCurrentSchema)) {
                throw new DataProviderException(
                        Messages.getSwitchingOverrideInOpenConnectionIsNotSupported(
                                EntityCategory.SCHEMAS, Db2Platform.DB2, quotedCurrentSchema));
            }
        }
    }

    private void setCurrentPath(String schema, String user) {
        try {
            executeQuery(List.of(String.format("SET PATH %s", getPathList(schema, user))), null);
        } catch (RuntimeException ex) {
            log.error(ex.getMessage(), ex);
        }
    }

    /**
     * For schema "app" and user "joe", and assuming neither needs quoting, this returns
     * "APP,SYSIBM,SYSFUN,SYSPROC,SYSIBMADM,JOE". A schema equal to a system schema is not put in
     * front, and a user already in the list is not added again. Uppercasing uses the default
     * locale.
     */
    private static String getPathList(String schema, String user) {
        List<String> schemaList = new ArrayList<>();
        if (schema != null) {
            String schemaPath = schema.toUpperCase(Locale.getDefault());
            if (!SYSTEM_PATH_SCHEMAS.contains(schemaPath)) {
                schemaList.add(schemaPath);
            }
        }

        schemaList.addAll(SYSTEM_PATH_SCHEMAS);

        if (user != null) {
            String userSchema = user.toUpperCase(Locale.getDefault());
            if (!schemaList.contains(userSchema)) {
                schemaList.add(userSchema);
            }
        }

        // Each entry is uppercased if it needs no quoting, kept as is if it is already quoted, and
        // otherwise quoted by the path quoter.
        var quoted = schemaList.stream().map(s -> {
            if (!Db2SqlQuoter.PATH_QUOTER.isIdentifierNeedsQuoting(s)) {
                return s.toUpperCase(Locale.getDefault());
            }
            if (Db2SqlQuoter.PATH_QUOTER.isIdentifierQuoted(s)) {
                return s;
            }
            return Db2SqlQuoter.PATH_QUOTER.quoteIdentifier(s);
        }).toList();
        return String.join(",", quoted);
    }

    @Override
    public Db2SqlProcessor getSqlProcessor() {
        return (Db2SqlProcessor) super.getSqlProcessor();
    }

    @Override
    public QueryPlanDataProviderResultRepresentation explainPlan(String query, AbortedSource abortedSource) {
        // The retriever runs on this provider, so explain statements share the session's schema
        // and path.
        final var planReader = new Db2PlanRetriever(query, this, abortedSource, getSqlProcessor(), getOrCreateAndCacheSqlQuoter());

        final var providerResult = ProviderResult.constructMessageResult(
                List.of(new DataProviderMessage(MessageKind.EXPLAIN, planReader.getPlanPresentation())));
        return new QueryPlanDataProviderResultRepresentation(providerResult.getMessages());
    }

    @Override
    public void close() {
        // The rollback runs only when autocommit is off. Any exception, including one from
        // getAutoCommit, is logged with its timing and not rethrown, so super.close always runs.
        Connection connection = getConnection();
        ZonedDateTime start = ZonedDateTime.now();
        try {
            if (connection != null && !connection.getAutoCommit()) {
                connection.rollback();
                CommonUtils.logSuccess(log, OPERATION_ROLLBACK_CONNECTION, start);
            }
        } catch (Exception e) {
            CommonUtils.logException(log, e, OPERATION_ROLLBACK_CONNECTION, start);
        }
        super.close();
    }
}
