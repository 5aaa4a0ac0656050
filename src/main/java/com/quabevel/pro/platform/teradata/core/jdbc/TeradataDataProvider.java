/*
 * Teradata data provider: the constructor wires a TeradataResultProvider, built with Teradata
 * statement processors, into the shared base and then applies the connection's autocommit setting.
 * Switching the default database runs a DATABASE statement with the user-supplied name quoted. Any
 * failure is wrapped in DataProviderException. overrideValueEquals treats two names as equal when
 * they match after normalization by TeradataIdentifierUtil.
 */
package com.quabevel.pro.platform.teradata.core.jdbc;

import com.quabevel.amp.platformplugin.dataprovider.enums.SetDatabaseContext;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.AbstractDataProviderWithDatabase;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.teradata.core.connection.info.TeradataJdbcConnectionInfo;
import com.quabevel.pro.platform.teradata.core.identifier.TeradataIdentifierUtil;
import com.quabevel.pro.platform.teradata.core.identifier.TeradataUserInputSqlQuoter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TeradataDataProvider extends AbstractDataProviderWithDatabase {
    private static final Logger log = LoggerFactory.getLogger(TeradataDataProvider.class);

    private static final String QUERY_DATABASE = "DATABASE %s";

    public TeradataDataProvider(final TeradataJdbcConnectionInfo connectionInfo,
                                final Connection connection,
                                final SqlProcessor sqlProcessor,
                                final Function<DataProvider, SqlQuoter> sqlQuoterFunction) throws SQLException {
        // The result provider is given this same Connection, so autocommit changes it makes for
        // sentinels act on this provider's connection too.
        super(connectionInfo, connection, sqlProcessor,
                new TeradataResultProvider(connection, new TeradataStatementProcessorProvider(sqlProcessor)),
                sqlQuoterFunction);
        // Runs after super because Java requires the super call first; it sets the JDBC
        // connection's autocommit mode from the connection info rather than leaving the driver
        // default.
        connection.setAutoCommit(connectionInfo.isAutocommit());
    }

    @Override
    public TeradataJdbcConnectionInfo getConnectionInfo() {
        return (TeradataJdbcConnectionInfo) super.getConnectionInfo();
    }

    @Override
    protected void setDatabase(final String database, final SetDatabaseContext setDatabaseContext) {
        // database is a raw user input, so it must be quoted as identifier before use in SQL statement
        final String quoted = TeradataUserInputSqlQuoter.TERADATA_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(database);
        // Any exception from running the statement is logged and rethrown as
        // DataProviderException. Its message names the entity category and the quoted name, so
        // callers deal with a single exception type.
        try {
            // The name is inserted into the format string only after quoteIdentifierIfNotQuoted,
            // never raw.
            executeQuery(List.of(QUERY_DATABASE.formatted(quoted)), null);
        } catch (final Exception ex) {
            log.error(ex.getMessage(), ex);
            throw new DataProviderException(
                    Messages.getOverrideExceptionMessage(
                            getConnectionInfo().getRootEntityCategory().getEntityCategory().getName(),
                            quoted,
                            ex.getMessage()),
                    ex
            );
        }
    }

    @Override
    protected boolean overrideValueEquals(final String overrideName, final Object newValue, final Object currentValue) {
        // Both values are cast to String, so a non-String value throws ClassCastException. Case is
        // ignored via toLowerCase(Locale.ENGLISH), so "Sales" and "SALES" compare equal; null and
        // "   " both normalize to "" and also compare equal.
        return TeradataIdentifierUtil.normalizeTeradataIdentifierToCompare((String) newValue)
                .equals(TeradataIdentifierUtil.normalizeTeradataIdentifierToCompare((String) currentValue));
    }
}
