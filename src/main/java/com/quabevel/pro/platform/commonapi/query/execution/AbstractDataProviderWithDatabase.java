/*
 * Adds support for the root-entity override by switching the JDBC catalog. applyConnectionOverride
 * tries the database override first and passes any other name to the base, which rejects it. A
 * blank value falls back to the configured default database, and with no default the reset is
 * refused. Otherwise the catalog is set, and only then is the override recorded in the connection
 * info.
 */
package com.quabevel.pro.platform.commonapi.query.execution;

import com.quabevel.amp.platformplugin.dataprovider.enums.SetDatabaseContext;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionWithDatabaseInfo;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The type Stateful Data provider for the session entry */
public abstract class AbstractDataProviderWithDatabase extends AbstractDataProvider {

  private static final Logger log = LoggerFactory.getLogger(AbstractDataProviderWithDatabase.class);

  /**
   * Instantiates a new Abstract data provider.
   *
   * @param connection the connection
   * @param sqlProcessor the sql processor
   */
  public AbstractDataProviderWithDatabase(
      ProviderConnectionWithDatabaseInfo connectionInfo,
      Connection connection,
      SqlProcessor sqlProcessor,
      PlatformResultProvider resultProvider,
      Function<DataProvider, SqlQuoter> quoterSupplier) {
    super(connectionInfo, connection, sqlProcessor, resultProvider, quoterSupplier);
  }

  @Override
  public ProviderConnectionWithDatabaseInfo getConnectionInfo() {
    // The cast relies on the stored info being the database-aware type that this constructor
    // requires.
    return (ProviderConnectionWithDatabaseInfo) super.getConnectionInfo();
  }

  @Override
  protected void applyConnectionOverride(String name, Object value) {
    if (applyDatabaseOverride(name, value)) {
      return;
    }

    super.applyConnectionOverride(name, value);
  }

  /**
   * Hook for what counts as no database; it can receive null when no default exists.
   */
  protected boolean isBlankDatabase(String name) {
    return CommonStringUtils.isBlank(name);
  }

  private boolean applyDatabaseOverride(String name, Object value) {
    if (name.equals(getConnectionInfo().getRootEntityCategory().getOverrideName())) {
      // The value is cast to String before normalizing, so a non-String value fails here.
      var normalizedValue = ValueUtils.normalizeValue((String) value);

      if (CommonStringUtils.isBlank(normalizedValue)) {
        normalizedValue = getConnectionInfo().getDefaultDatabase().orElse(null);
      }

      if (isBlankDatabase(normalizedValue)) {
        throw new DataProviderException(
            com.quabevel.pro.platform.commonapi.Messages.getResetingSessionToDefaultOverrideIsNotSupported(
                getConnectionInfo().getRootEntityCategory().getEntityCategory().getName(), getConnectionInfo().getPlatform().getName()));
      } else {
        // The catalog is switched before the info is updated, so if setCatalog fails the stored
        // parameter still holds the old value, which is what rollback compares against.
        setDatabase(normalizedValue, SetDatabaseContext.APPLY_OVERRIDE_IN_OPEN_SESSION);
        getConnectionInfo().applyOverride(name, normalizedValue);
      }
      return true;
    }
    return false;
  }

  protected void setDatabase(String database, SetDatabaseContext context) {
    // Quotes are removed so setCatalog receives the bare identifier.
    var unquotedDatabase = getOrCreateAndCacheSqlQuoter().unquoteIdentifierIfQuoted(database);
    try {
      getConnection().setCatalog(unquotedDatabase);
    } catch (SQLException e) {
      // The SQLException is logged, then wrapped with the entity name, the unquoted name and the
      // driver message.
      log.error(e.getMessage(), e);
      throw new DataProviderException(
          com.quabevel.pro.platform.commonapi.Messages.getOverrideExceptionMessage(
              getConnectionInfo().getRootEntityCategory().getEntityCategory().getName(), unquotedDatabase, e.getMessage()),
         e);
    }
  }
}
