/*
 * For platforms whose root entity is a schema, the root-category override is applied through
 * setSchema. A blank value falls back to the default schema, and with no default it throws an
 * error naming the entity and platform. Other names go to the base, which rejects them, and the
 * value is recorded in the connection info only after setSchema succeeds.
 */
package com.quabevel.pro.platform.commonapi.query.execution;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionWithSchemaInfo;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Connection;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The type Stateful Data provider with supporting schema */
public abstract class AbstractDataProviderWithSchema extends AbstractDataProvider {

  private static final Logger log = LoggerFactory.getLogger(AbstractDataProviderWithSchema.class);

  /**
   * Instantiates a new Abstract data provider.
   *
   * @param connection the connection
   * @param sqlProcessor the sql processor
   */
  public AbstractDataProviderWithSchema(
      ProviderConnectionWithSchemaInfo connectionInfo,
      Connection connection,
      SqlProcessor sqlProcessor,
      PlatformResultProvider resultProvider,
      Function<DataProvider, SqlQuoter> quoterSupplier) {
    super(connectionInfo, connection, sqlProcessor, resultProvider, quoterSupplier);
  }

  @Override
  public ProviderConnectionWithSchemaInfo getConnectionInfo() {
    return (ProviderConnectionWithSchemaInfo) super.getConnectionInfo();
  }

  @Override
  protected void applyConnectionOverride(String name, Object value) {
    if (applySchemaOverride(name, value)) {
      return;
    }

    super.applyConnectionOverride(name, value);
  }

  private boolean applySchemaOverride(String name, Object value) {
    if (name.equals(getConnectionInfo().getRootEntityCategory().getOverrideName())) {
      // Unlike the database variant, the value is normalized before any cast; the String cast
      // happens only when setSchema is called.
      var normalizedValue = ValueUtils.normalizeValue(value);

      if (CommonStringUtils.isBlank(normalizedValue)) {
        normalizedValue = getConnectionInfo().getDefaultSchema().orElse(null);
      }

      if (CommonStringUtils.isBlank(normalizedValue)) {
        throw new DataProviderException(com.quabevel.pro.platform.commonapi.Messages.getResetingSessionToDefaultOverrideIsNotSupported(
            getConnectionInfo().getRootEntityCategory().getEntityCategory().getName(), getConnectionInfo().getPlatform().getName()));
      } else {
        setSchema((String) normalizedValue);
        // Runs only after setSchema returns, so a failed switch leaves the stored value unchanged
        // for rollback.
        getConnectionInfo().applyOverride(name, normalizedValue);
      }
      return true;
    }

    return false;
  }

  /**
   * Receives the normalized, non-blank value with no unquoting applied here.
   */
  protected abstract void setSchema(String schema);
}
