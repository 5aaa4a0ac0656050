/*
 * Adds a schema override on top of the database-aware provider: the schema name is checked first,
 * and other names fall through to the database handling and then the base rejection. A blank value
 * falls back to the default schema. With no default, a subclass hook reports the refusal;
 * otherwise setSchema runs and the value is then recorded. Subclasses provide both setSchema and
 * the refusal hook.
 */
package com.quabevel.pro.platform.commonapi.query.execution;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithDatabaseAndSchemaInfo;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Connection;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The type Data provider that supports work in the catalog/schema mode */
public abstract class AbstractDataProviderWithDatabaseAndSchema
    extends AbstractDataProviderWithDatabase {

  private static final Logger log =
      LoggerFactory.getLogger(AbstractDataProviderWithDatabaseAndSchema.class);

  /**
   * Instantiates a new Abstract data provider.
   *
   * @param connectionInfo the connection info
   * @param connection the connection
   * @param sqlProcessor the sql processor
   */
  protected AbstractDataProviderWithDatabaseAndSchema(
      AbstractConnectionWithDatabaseAndSchemaInfo connectionInfo,
      Connection connection,
      SqlProcessor sqlProcessor,
      PlatformResultProvider resultProvider,
      Function<DataProvider, SqlQuoter> quoterProvider) {
    super(connectionInfo, connection, sqlProcessor, resultProvider, quoterProvider);
    }

  @Override
  public AbstractConnectionWithDatabaseAndSchemaInfo getConnectionInfo() {
    return (AbstractConnectionWithDatabaseAndSchemaInfo) super.getConnectionInfo();
  }

  @Override
  protected void applyConnectionOverride(String name, Object value) {
    if (applySchemaOverride(name, value)) {
      return;
    }

    super.applyConnectionOverride(name, value);
  }

  private boolean applySchemaOverride(String name, Object value) {
    if (name.equals(getConnectionInfo().getSchemaEntityCategory().getOverrideName())) {
      // A non-String value fails this cast.
      var normalizedValue = ValueUtils.normalizeValue((String) value);

      if (CommonStringUtils.isBlank(normalizedValue)) {
        normalizedValue = getConnectionInfo().getDefaultSchema().orElse(null);
      }

      if (CommonStringUtils.isBlank(normalizedValue)) {
        // If the hook returns instead of throwing, true is still returned and nothing is set or
        // recorded.
        throwResetToDefaultSchemaInOpenedSessionIsNotSupported();
      } else {
        setSchema(normalizedValue);
        // Recorded only after setSchema returns, so a failing setSchema leaves the stored value
        // for rollback.
        getConnectionInfo().applyOverride(name, normalizedValue);
      }
      return true;
    }
    return false;
  }

  protected abstract void throwResetToDefaultSchemaInOpenedSessionIsNotSupported();

  /**
   * Receives the normalized, non-blank value as given, without the unquoting that setDatabase
   * applies.
   */
  protected abstract void setSchema(String schema);
}
