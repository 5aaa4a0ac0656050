/*
 * Holds an immutable set of four flags that control how a data provider is created. Lombok
 * supplies the getters and value-based equals and hashCode. Two option objects with the same flags
 * are therefore equal, whether they come from a preset or the constructor. The presets name common
 * combinations. Only TRY_CONNECT_WITH_RUNNING_SCRIPT sets tryConnect, and only
 * USE_CACHED_CONNECTIONS sets useCachedConnection.
 */
package com.quabevel.pro.platform.commonapi.query.execution;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
public class DataProviderCreationOptions {

  /**
   * Empty options
   */
  public static final DataProviderCreationOptions EMPTY_PROVIDER_CREATION_OPTIONS
      = new DataProviderCreationOptions(false, false, false, false);

  /**
   * Use cached connections
   */
  public static final DataProviderCreationOptions USE_CACHED_CONNECTIONS
      = new DataProviderCreationOptions(true, false, false, false);

  /**
   * Run script with abort with query
   */
  public static final DataProviderCreationOptions RUN_SCRIPT_WITH_ABORT_WITH_QUERY
      = new DataProviderCreationOptions(false, true, false, true);

  /**
   * Run script without abort with query
   */
  public static final DataProviderCreationOptions RUN_SCRIPT_WITHOUT_ABORT_WITH_QUERY
      = new DataProviderCreationOptions(false, true, false, false);

  /**
   * Try connect with running the connection script
   */
  public static final DataProviderCreationOptions TRY_CONNECT_WITH_RUNNING_SCRIPT
      = new DataProviderCreationOptions(false, true, true, false);

  private final boolean useCachedConnection;
  private final boolean runConnectionScript;
  private final boolean tryConnect;
  private final boolean abortWithQuery;

  /**
   * The argument order follows the fields, so RUN_SCRIPT_WITH_ABORT_WITH_QUERY is
   * runConnectionScript plus abortWithQuery.
   */
  public DataProviderCreationOptions(final boolean useCachedConnection, final boolean runConnectionScript,
                                     final boolean tryConnect, final boolean abortWithQuery) {
    this.useCachedConnection = useCachedConnection;
    this.runConnectionScript = runConnectionScript;
    this.tryConnect = tryConnect;
    this.abortWithQuery = abortWithQuery;
  }
}
