/*
 * Runs Athena queries over an open JDBC connection by plugging an Athena statement processor into
 * the base result provider. A database change goes to the JDBC catalog. A schema change is refused
 * with a not-supported message unless it names the schema the connection already uses.
 */
package platform.athena.jdbc;

import com.quabevel.amp.platformplugin.dataprovider.enums.SetDatabaseContext;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.AbstractDataProviderWithDatabaseAndSchema;
import com.quabevel.pro.platform.commonapi.query.execution.BasePlatformResultProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Objects;
import java.util.function.Function;

import platform.athena.AthenaEntityCategories;
import platform.athena.AthenaPlatformInfo;

public class AthenaDataProvider extends AbstractDataProviderWithDatabaseAndSchema {

    public AthenaDataProvider(AthenaJdbcConnectionInfo connectionInfo, Connection connection, SqlProcessor sqlProcessor, Function<DataProvider, SqlQuoter> quoterSupplier) {
        // Statements run through AthenaStatementProcessorProvider, which builds one
        // AthenaStatementProcessor per statement with this same SqlProcessor.
        super(connectionInfo,
                connection,
                sqlProcessor,
                new BasePlatformResultProvider(connection, new AthenaStatementProcessorProvider(sqlProcessor)),
                quoterSupplier);
    }

    @Override
    public AthenaJdbcConnectionInfo getConnectionInfo() {
        // The cast relies on the constructor passing an AthenaJdbcConnectionInfo to the
        // superclass.
        return (AthenaJdbcConnectionInfo) super.getConnectionInfo();
    }

    /**
     * Left empty, so no override is applied to the connection during construction.
     */
    @Override
    protected void applyOverridesInConstructorIfSpecified() {
    }

    @Override
    protected void setDatabase(String value, SetDatabaseContext context) {
        try {
            // The database maps to the JDBC catalog, and a SQLException is rethrown as
            // DataProviderException.
            this.getConnection().setCatalog(value);
        } catch (SQLException ex) {
            throw new DataProviderException(ex);
        }
    }

    /**
     * Raised when a reset to the default schema is requested in an open session; the message names
     * both Athena entity categories and the platform.
     */
    @Override
    protected void throwResetToDefaultSchemaInOpenedSessionIsNotSupported() {
        throw new DataProviderException(Messages.getResetingSessionToDefaultOverrideIsNotSupported(
                AthenaPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory().getName(),
                AthenaEntityCategories.ATHENA_DATABASES.getName(),
                getConnectionInfo().getPlatform().getName()));
    }

    /**
     * Both names are normalized the same way: null or empty becomes "default", and anything else
     * is passed through AthenaSqlQuoter.unquoteAthenaIdentifierIfQuoted and lowercased. So a null
     * request against an empty current schema passes, and only a real difference throws.
     */
    @Override
    protected void setSchema(String value) {
        // Switching the database in an opened Athena connection is not supported.
        if (!Objects.equals(
                AthenaJdbcConnectionInfo.normalizeAthenaIdentifierToCompare(value, "default"),
                AthenaJdbcConnectionInfo.normalizeAthenaIdentifierToCompare(this.getConnectionInfo().getSchema(), "default"))) {
            throw new DataProviderException(Messages.getSwitchingOverrideInOpenConnectionIsNotSupported(AthenaEntityCategories.ATHENA_DATABASES,
                    getConnectionInfo().getPlatform(),
                    getConnectionInfo().getSchema()));
        }
    }
}
