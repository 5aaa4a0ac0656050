/*
 * Runs queries over a JDBC connection for the generic platform, on top of AbstractDataProvider.
 * Results flow through a result provider that uses the generic statement processors. A database or
 * schema override is first applied to the live connection as catalog or schema, then recorded in
 * GenericConnectionInfo. Closing rolls back any open transaction before the base class closes.
 */
package com.quabevel.pro.generic.jdbc;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.AbstractDataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.BasePlatformResultProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Connection;
import java.sql.SQLException;
import java.time.ZonedDateTime;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericDataProvider extends AbstractDataProvider {

  private static final Logger log = LoggerFactory.getLogger(GenericDataProvider.class);

  private static final String OPERATION_ROLLBACK_CONNECTION = "Rollback all unfinished transactions before "
      + "connection close";

  public GenericDataProvider(final GenericConnectionInfo connectionInfo,
                             final Connection connection, final SqlProcessor sqlProcessor,
                             final Function<DataProvider, SqlQuoter> quoterSupplier) {
    // The same connection and SQL processor are shared with the result provider, so statements and
    // results use one session.
    super(connectionInfo, connection, sqlProcessor,
        new BasePlatformResultProvider(connection, new GenericStatementProcessorProvider(sqlProcessor)), quoterSupplier);
  }

  @Override
  public GenericConnectionInfo getConnectionInfo() {
    // The cast holds because the constructor accepts only a GenericConnectionInfo.
    return (GenericConnectionInfo) super.getConnectionInfo();
  }

  @Override
  public ConnectedProduct getProduct() {
    return getConnectionInfo().getProduct();
  }

  @Override
  protected void applyConnectionOverride(String name, Object value) {
    // A root-entity override is fully handled here and is not passed to the base class.
    if (applyRootEntityOverride(name, value)) {
      return;
    }

    super.applyConnectionOverride(name, value);
  }

  /**
   * Matches only the current root category's override name. A value that normalizes to null is
   * dropped, yet still counts as handled. The JDBC call runs before the connection info is
   * updated, so a failure leaves the info unchanged.
   */
  private boolean applyRootEntityOverride(String name, Object value) {
    final RootEntityCategory rootEntityCategory = getConnectionInfo().getRootEntityCategory();
    if (name.equals(rootEntityCategory.getOverrideName())) {
      value = ValueUtils.normalizeValue(value);
      if (value != null) {
        if (rootEntityCategory == RootEntityCategory.DATABASE) {
          setDatabase((String) value);
        } else if (rootEntityCategory == RootEntityCategory.SCHEMA) {
          setSchema((String) value);
        }

        getConnectionInfo().applyOverride(name, value);
      }
      return true;
    }
    return false;
  }

  /**
   * Maps the database override onto the JDBC catalog and turns SQLException into
   * DataProviderException.
   */
  protected void setDatabase(String database) {
    try {
      getConnection().setCatalog(database);
    } catch (SQLException ex) {
      throw new DataProviderException(ex);
    }
  }

  /**
   * Maps the schema override onto the JDBC schema, with the same exception wrapping.
   */
  protected void setSchema(String schema) {
    try {
      getConnection().setSchema(schema);
    } catch (SQLException ex) {
      throw new DataProviderException(ex);
    }
  }


  @Override
  public void close() {
    final ZonedDateTime start = ZonedDateTime.now();
    try {
      final Connection connection = getConnection();
      // A rollback is needed only when a live connection has auto-commit off, where work may still
      // be uncommitted.
      if (connection != null && !connection.isClosed() && !connection.getAutoCommit()) {
        connection.rollback();
        CommonUtils.logSuccess(log, OPERATION_ROLLBACK_CONNECTION, start);
      }
    } catch (SQLException ex) {
      // The failure is logged with its start time and rethrown wrapped, so super.close() is not
      // reached on this path.
      CommonUtils.logException(log, ex, OPERATION_ROLLBACK_CONNECTION, start);
      throw new DataProviderException(ex);
    }
    super.close();
  }


}
