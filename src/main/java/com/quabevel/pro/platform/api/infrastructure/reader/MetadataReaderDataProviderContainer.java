package com.quabevel.pro.platform.api.infrastructure.reader;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.GroupedFqnReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqnResult;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqnUtil;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.jdbi.v3.core.ConnectionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the data provider connection that a metadata reader uses while a connection block is open.
 * The data provider is created lazily on first access and closed when the block ends.
 * <p>
 * The following  major methods are introduced:
 * {@link #connectWithThrowingAnyExceptionAndRead(Function)} {@link #connectAndRead(DbObjectFqn, Function, Function)} and
 * {@link #groupByConnectionAndQueryContextAndRead(Collection, GroupedFqnReader, UnaryOperator, UnaryOperator)}.
 */
public class MetadataReaderDataProviderContainer {
  private static final Logger log = LoggerFactory.getLogger(MetadataReaderDataProviderContainer.class);

  private final PlatformInstance platformInstance;
  private final Function<DbObjectFqn, Map<String, Object>> overridesSupplier;
  private final MetadataReader metadataReader;
  /**
   * Non-null only while a connection block is open; this is what marks a block as open.
   */
  private Supplier<DataProvider> currentProviderSupplier;
  /**
   * Created on first use inside a block, so a block that never reads opens no connection.
   */
  private DataProvider currentProvider;
  /**
   * Applied to every provider created from now on; changing it through the setter does not close
   * an already open provider.
   */
  private DataProviderCreationOptions dataProviderOptions = DataProviderCreationOptions.USE_CACHED_CONNECTIONS;

  /**
   * Constructor to initialise the necessary parameters.
   *
   * @param platformInstance the platform instance that creates the data providers
   * @param overridesSupplier the function to supply the connection parameter overrides from a given FQN
   * @param metadataReader the underlying real metadata reader functionality
   */
  public MetadataReaderDataProviderContainer(
      PlatformInstance platformInstance,
      Function<DbObjectFqn, Map<String, Object>> overridesSupplier,
      MetadataReader metadataReader
  ) {
    this.platformInstance = platformInstance;
    this.overridesSupplier = overridesSupplier;
    this.metadataReader = metadataReader;
  }

  /**
   * Create a data provider to connect to the default metadata schema and run the given reader against it.
   *
   * @param reader the reader function that runs against the default metadata schema
   * @param <T> the returned object type
   * @param <M> metadata reader type
   * @return the read object
   * @throws QuabevelRuntimeException if a connection block is already open, or wrapping the
   * {@link SQLException} thrown when the data provider cannot be created.
   */
  public <T, M extends MetadataReader> T connectWithThrowingAnyExceptionAndRead(Function<M, T> reader) {
    // Only the supplier is registered here; the provider is created when the reader first asks for
    // it, and creation errors surface then.
    initializeConnectionBlock(() -> {
      try {
        // The empty FQN selects the overrides for the default metadata connection.
        return platformInstance.createDataProvider(overridesSupplier.apply(DbObjectFqn.EMPTY_FQN), dataProviderOptions);
      } catch (SQLException e) {
        throw new QuabevelRuntimeException(e.getMessage(), e);
      }
    });

    try {
      // Unchecked cast: the caller's reader type must match the real metadata reader type, or a
      // ClassCastException is thrown inside the block.
      return reader.apply(((M) metadataReader));
    } finally {
      // Always closes the block, so a failing reader does not leave the container locked against
      // new blocks.
      closeConnectionBlock();
    }
  }

  /**
   * Run given reader against the configured metadata reader without a return value
   *
   * @param runner the reader function that runs a function against the default metadata reader
   * @param <M> metadata reader type
   * @throws QuabevelRuntimeException if a connection block is already open, or wrapping the
   * {@link SQLException} thrown when the data provider cannot be created.
   */
  public <M extends MetadataReader> void connectWithThrowingAnyExceptionAndRun(DbObjectFqn fqn, Consumer<M> runner) {
    initializeConnectionBlock(() -> {
      try {
        return platformInstance.createDataProvider(overridesSupplier.apply(fqn), dataProviderOptions);
      } catch (SQLException e) {
        throw new QuabevelRuntimeException(e.getMessage(), e);
      }
    });

    try {
      runner.accept(((M) metadataReader));
    } finally {
      closeConnectionBlock();
    }
  }

  /**
   * Run given reader against the given FQN path.
   * <p>
   * Nested metadata reader connections are not supported; an exception is thrown if a connection block is
   * already open.
   *
   * @param fqn the FQN to get the connection parameter overrides from
   * @param reader the reader function that runs against the metadata object at the specified FQN
   * @param connectionExceptionProcessor the exception processor for any connection reader exception
   * @param <T> the returned object type
   * @param <M> metadata reader type
   * @return the read object
   * @throws QuabevelRuntimeException if a connection block is already open, or wrapping the
   *     {@link SQLException} thrown when the data provider cannot be created. Exceptions thrown by the connection
   *     exception processor are not re-processed.
   */
  public <T, M extends MetadataReader> T connectAndRead(
      DbObjectFqn fqn,
      Function<Exception, T> connectionExceptionProcessor,
      Function<M, T> reader
  ) {
    initializeConnectionBlock(() -> {
      try {
        return platformInstance.createDataProvider(overridesSupplier.apply(fqn), dataProviderOptions);
      } catch (SQLException e) {
        throw new QuabevelRuntimeException(e.getMessage(), e);
      }
    });

    // The connection block is closed before the connection exception is processed.
    try {
      // The inner finally closes the block first, so the exception processor runs with no open
      // connection and may open a new block itself.
      try {
        return reader.apply(((M) metadataReader));
      } finally {
        closeConnectionBlock();
      }
    } catch (ConnectionException e) {
      return connectionExceptionProcessor.apply(e);
    }
  }

  /**
   * Group the FQNs by the metadata FQN, like root DB/Schema and by the parent or grand-parent FQNs.
   *
   * @param fqns the FQNs to read
   * @param reader the reader function that reads a list of FQNs and reports one of the reading result items
   *     for each given FQN
   * @param <R> the type of result object contains FQN and the read object (or error)
   * @return the list of reading results one for each given FQN in the same order
   */
  public <R extends DbObjectFqnResult> List<R> groupByConnectionAndQueryContextAndRead(
      Collection<DbObjectFqn> fqns,
      GroupedFqnReader<R> reader,
      UnaryOperator<DbObjectFqn> connectionGroupingKeyProvider,
      UnaryOperator<DbObjectFqn> readingGroupingKeyProvider
  ) {
    var results = new ArrayList<R>();

    // LinkedHashMap keeps first-seen key order, so connections are opened in the order of the
    // given FQNs; an empty collection opens no connection.
    var groupedByConnectionFqns = fqns.stream()
        .collect(Collectors.groupingBy(connectionGroupingKeyProvider,
            LinkedHashMap::new,
            Collectors.toList()));
    groupedByConnectionFqns.forEach((connectionFqn, groupedByConnectionFqnList) -> {
      // Initialize a new metadata connection to connectionFqn
      initializeConnectionBlock(() -> {
        try {
          return platformInstance.createDataProvider(overridesSupplier.apply(connectionFqn), dataProviderOptions);
        } catch (SQLException e) {
          throw new QuabevelRuntimeException(e.getMessage(), e);
        }
      });

      try {
        // Within one connection, FQNs are further split by reading context, and the reader is
        // called once per context group.
        groupedByConnectionFqnList.stream()
            .collect(Collectors.groupingBy(readingGroupingKeyProvider,
                LinkedHashMap::new,
                Collectors.toList()))
            .values()
            .forEach(groupedByContextIdFqns -> {
              results.addAll(reader.read(groupedByContextIdFqns, metadataReader));
            });
      } finally {
        closeConnectionBlock();
      }
    });

    // Preserve the FQN order that is given originally.
    return DbObjectFqnUtil.reorderDbObjectFqnResults(results, fqns);
  }


  /**
   * Retrieve the data provider of the currently open connection block, creating it on first access.
   *
   * @return the metadata reading data provider of the currently open connection block.
   */
  public DataProvider getCurrentDataProvider() {
    // Throws if no block is open; inside a block the first call creates and caches the provider.
    if (currentProvider == null) {
      if (currentProviderSupplier == null) {
        throw new QuabevelRuntimeException(Messages.METADATA_READER_CONNECTION_IS_NOT_INITIATED);
      }
      currentProvider = currentProviderSupplier.get();
    }

    return currentProvider;
  }

  /**
   * Close connection if data provider options are changed
   */
  public void closeConnectionIfWrongDataProviderOptions(DataProviderCreationOptions newDataProviderOptions) {
    // Same options leave the open provider alone, so calling this repeatedly does not reconnect.
    if (newDataProviderOptions.equals(dataProviderOptions)) {
      return;
    }

    // The provider is closed but the block stays open, so the next access creates a provider with
    // the new options.
    closeCurrentProvider();
    dataProviderOptions = newDataProviderOptions;
  }

  private void initializeConnectionBlock(Supplier<DataProvider> providerSupplier) {
    if (currentProviderSupplier != null) {
      throw new QuabevelRuntimeException(Messages.NESTED_METADATA_READER_CONNECTIONS);
    }
    currentProviderSupplier = providerSupplier;
  }

  private void closeConnectionBlock() {
    // The supplier is cleared before closing, so the block counts as closed even if closing the
    // provider fails.
    currentProviderSupplier = null;
    closeCurrentProvider();
  }

  private void closeCurrentProvider() {
    if (currentProvider != null) {
      // Close failures are only logged, so closing a block never throws, and the reference is
      // dropped either way.
      try {
        currentProvider.close();
      } catch (Exception e) {
        log.error(e.getMessage(), e);
      }
      currentProvider = null;
    }
  }

  public void setDataProviderOptions(final DataProviderCreationOptions dataProviderOptions) {
    this.dataProviderOptions = dataProviderOptions;
  }
}
