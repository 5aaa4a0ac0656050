/*
 * Serves as the Oracle metadata reader facade. Almost every public read method builds a fresh
 * context from the provider container's current data provider, the abort source, the call and a
 * lazy application-info supplier, then hands it to a dedicated static reader. Many results are
 * sorted and passed through the observer before they are returned. The provider container is
 * created in the constructor and handles connection and container switching. Several methods
 * change its options or container before reading, so every later read uses whichever provider is
 * current at that moment. Per-instance fields cache NLS parameters, vector-info presence,
 * application info and column lists; they are filled on first use, and nothing in this class
 * resets them.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader;

import static com.quabevel.pro.platform.api.infrastructure.reader.Messages.getUnsupportedCategoryOnReadingObjectsInBatchMessage;
import static com.quabevel.pro.platform.api.infrastructure.reader.Messages.getUnsupportedCategoryOnReadingSingleObjectMessage;
import static com.quabevel.pro.platform.api.model.DbObjectUtil.castToDbObjectList;
import static com.quabevel.pro.platform.api.model.DbObjectUtil.getListPathOrThrow;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.AGGREGATE_FUNCTION_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.ALL_TABLE_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.MATERIALIZED_VIEW_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTION_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SEQUENCE_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURE_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTION_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_PARTITIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEW_CATEGORIES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ALL_DATABASE_LINK_CATEGORIES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ALL_ORACLE_SYNONYM_CATEGORIES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.INDEX_PARTITIONS;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.INDEX_SUBPARTITIONS;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.OBJECT_WITH_COLUMNS_CATEGORIES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ORACLE_ALL_SCHEMA_CATEGORIES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ORACLE_MULTITENANT_DATABASE_CATEGORIES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.TABLE_SUBPARTITIONS;
import static com.quabevel.pro.platform.oracle.core.OraclePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.platform.oracle.core.OraclePlatformInfo.ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.OracleMultitenantStructureReader.toTopLevelStructure;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.ColumnReadingOptions.READ_ALL_COLUMNS_WITHOUT_PARTITION_POSITIONS;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.ReadColumnsForObjectListMode.DEFAULT;
import static com.google.common.collect.Lists.partition;
import static java.util.function.Function.identity;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.dbtree.cache.ServerObjectCache;
import com.quabevel.pro.platform.api.infrastructure.GroupedFqnReader;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReaderDataProviderContainer;
import com.quabevel.pro.platform.api.infrastructure.reader.ObjectWithSelectedComponents;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqnResult;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.MetadataReaderObserver;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.infrastructure.reader.DbObjectComponentCache;
import com.quabevel.pro.platform.infrastructure.reader.FqnsToQuery;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInstance;
import com.quabevel.pro.platform.oracle.core.identifier.OracleIdentifierUtil;
import com.quabevel.pro.platform.oracle.core.model.database.OracleDatabase;
import com.quabevel.pro.platform.oracle.core.model.databaselink.OracleDatabaseLink;
import com.quabevel.pro.platform.oracle.core.model.library.OracleLibrary;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleMultitenantNode;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleMultitenantNodeProperties;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleMultitenantTopLevelStructure;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplication;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationDatabaseStatus;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationPatch;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationVersion;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleDatabaseApplicationStatus;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleMaterializedView;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleTable;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleView;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumn;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleForeignKey;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleTableConstraints;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.OracleIndex;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleIndexPartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleIndexSubpartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleTablePartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleTableSubpartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleTableSubpartitionTemplate;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleTableKind;
import com.quabevel.pro.platform.oracle.core.model.operator.OracleOperator;
import com.quabevel.pro.platform.oracle.core.model.oraclepackage.OraclePackage;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleAggregateFunction;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleScalarFunction;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleStoredProcedure;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleTableFunction;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleSchema;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleSchemaProperties;
import com.quabevel.pro.platform.oracle.core.model.sequence.OracleSequence;
import com.quabevel.pro.platform.oracle.core.model.server.OracleServer;
import com.quabevel.pro.platform.oracle.core.model.server.OracleServerComponent;
import com.quabevel.pro.platform.oracle.core.model.synonym.OracleSynonym;
import com.quabevel.pro.platform.oracle.core.model.type.OracleType;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.count.OracleObjectCountReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.database.OracleDatabaseReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.dblink.OracleDatabaseLinkReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.library.OracleLibraryReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.OracleContainerSetter;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.OracleMultitenantStructureReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.OracleServerPropertiesReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleApplicationDatabaseStatusReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleApplicationPatchReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleApplicationReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleApplicationVersionReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationReaderUtil;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.ReadOracleObjectApplicationInfo;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.ColumnReadingOptions;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.OracleColumnReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.OracleIndexReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.OracleObjectWithColumnsReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.OracleTablePartitionReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.OracleVectorInfoReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.ReadColumnsForObjectListMode;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.constraint.OracleConstraintReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.operator.OracleOperatorReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.oraclepackage.OraclePackageReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.routine.OracleRoutineReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.schema.OracleSchemaReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.sequence.OracleSequenceReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.server.OracleServerPropertyReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.synonym.OracleSynonymReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.type.OracleTypeReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleFqnList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

/**
 * Nothing here locks. The lazily filled fields are checked for null and then assigned, so two
 * concurrent first calls could each run the underlying query, and the last assignment wins.
 */
@Slf4j
public class OracleMetadataReaderImpl implements OracleMetadataReader {

  /**
   * This is the largest number of FQNs sent to one batched reader call in readByFqns and
   * cacheComponentsBeforeGeneratingScript. Guava's partition splits, for example, 1,201 FQNs into
   * batches of 500, 500 and 201, and keeps their order.
   */
  private static final int BATCH_SIZE = 500;

  /**
   * This label is passed to OracleFqnList.getOracleFqnListForObjects when the FQN list for
   * readForeignKeysForTables is built.
   */
  private static final String OPERATION_INDEXING_FOREIGN_KEYS = "Indexing foreign keys";

  private final OraclePlatformInstance platformInstance;
  /**
   * This is null when the five-argument constructor is used. It is passed on unchanged to every
   * reader, container setter and context this class creates.
   */
  private final AbortedSource abortedSource;
  /**
   * It receives the server object built by readServer, so it holds the result of the most recent
   * readServer call.
   */
  private final ServerObjectCache serverObjectCache;

  /**
   * The constructor creates it with this reader and getOverrides. Every read takes its data
   * provider from here, and the container-switching methods change its options.
   */
  private final MetadataReaderDataProviderContainer providerContainer;

  private final MetadataReaderCall call;
  /**
   * Every observer callback goes through it: single objects, children lists and index refresh. The
   * constructor also gives it the normalizer supplier.
   */
  private final MetadataReaderObserver notifier;

  /**
   * It holds column lists per object FQN under TABLE_COLUMNS. It is shared by readObjectColumns,
   * readColumnsForObjectsWithColumns and the column lookups in readByFqns, so columns loaded by
   * one path are served from the cache by the others.
   */
  private final DbObjectComponentCache componentCache = new DbObjectComponentCache();

  /**
   * This stays null until the first call to getOrReadAndCacheNlsSessionParameters.
   */
  private NlsSessionParameters nlsSessionParameters;
  /**
   * It is a boxed Boolean, so null means the vector-info check has not run yet. After the first
   * column read it holds the answer for the rest of this instance's life.
   */
  private Boolean readVectorInfo;

  /**
   * It is filled by the first call to the supplier that getMetadataReaderContext hands to every
   * context. If reading it fails, it falls back to a fixed value.
   */
  private ReadOracleObjectApplicationInfo readOracleObjectApplicationInfo;

  /**
   * This field is not final. setConnectedDatabaseName replaces it. Container switching, the
   * database selection fallback and readByFqns compare against its current value.
   */
  private DbObjectName connectedDatabaseName;

  public OracleMetadataReaderImpl(
      final OraclePlatformInstance platformInstance,
      final ServerObjectCache serverObjectCache,
      final MetadataReaderCall call,
      final MetadataReaderObserver notifier,
      final DbObjectName connectedDatabaseName) {
    // Delegates to the full constructor with a null abort source.
    this(platformInstance, null, serverObjectCache, call, notifier, connectedDatabaseName);
  }

  public OracleMetadataReaderImpl(
      final OraclePlatformInstance platformInstance,
      final AbortedSource abortedSource,
      final ServerObjectCache serverObjectCache,
      final MetadataReaderCall call,
      final MetadataReaderObserver notifier,
      final DbObjectName connectedDatabaseName) {
    this.platformInstance = platformInstance;
    this.abortedSource = abortedSource;
    this.serverObjectCache = serverObjectCache;
    // The container receives a reference to this reader and the getOverrides method before call
    // and notifier are assigned below. Any use of those fields during the container's own
    // construction would see them unset.
    this.providerContainer =
        new MetadataReaderDataProviderContainer(
            platformInstance, this::getOverrides, this);
    this.call = call;
    this.notifier = notifier;
    // The notifier gets a supplier rather than a normalizer. The normalizer is therefore resolved
    // only when the notifier asks for it, through whichever data provider is current at that time.
    this.notifier.setNormalizerSupplier(this::getSqlIdentifierNormalizerOrThrow);
    this.connectedDatabaseName = connectedDatabaseName;
  }

  @Override
  public void triggerIndexRefresh() {
    // Forwards to the notifier. This class keeps no index state of its own.
    notifier.triggerIndexRefresh();
  }

  @Override
  public void closeConnection() {
    // Delegates with USE_CACHED_CONNECTIONS as the desired options. The same call is used by
    // resetProviderForContainer when the target is the connected database itself.
    providerContainer.closeConnectionIfWrongDataProviderOptions(
        DataProviderCreationOptions.USE_CACHED_CONNECTIONS);
  }

  @Override
  public void setProviderForRootContainer() {
    // This is the root-container case of the method below, with OracleDatabaseReader.CDB_ROOT as
    // the container name.
    setProviderForContainerIfNotConnectedByDefault(OracleDatabaseReader.CDB_ROOT);
  }

  @Override
  public void setProviderForContainerIfNotConnectedByDefault(final DbObjectName containerName) {
    // The setter receives a callback that applies the options it chooses to the provider container
    // and returns the container's current provider. The switch therefore happens inside the
    // container, and every read afterwards uses the new provider.
    OracleContainerSetter.setContainerIfNotConnectedTo(
        containerName,
        connectedDatabaseName,
        options -> {
          providerContainer.closeConnectionIfWrongDataProviderOptions(options);
          return providerContainer.getCurrentDataProvider();
        },
        abortedSource);
  }

  @Override
  public void resetProviderForContainer(final DbObjectName containerName) {
    // the connected database itself: go back to cached connections instead of switching container
    if (OracleIdentifierUtil.normalizeOracleDatabaseToCompare(containerName)
        .equals(OracleIdentifierUtil.normalizeOracleDatabaseToCompare(connectedDatabaseName))) {
      providerContainer.closeConnectionIfWrongDataProviderOptions(
          DataProviderCreationOptions.USE_CACHED_CONNECTIONS);

    } else {
      // Same switch as setProviderForContainerIfNotConnectedByDefault, used when the target
      // differs from the connected database.
      OracleContainerSetter.setContainerIfNotConnectedTo(
          containerName,
          connectedDatabaseName,
          options -> {
            providerContainer.closeConnectionIfWrongDataProviderOptions(options);
            return providerContainer.getCurrentDataProvider();
          },
          abortedSource);
    }
  }

  @Override
  public <T, M extends MetadataReader> T connectWithThrowingAnyExceptionAndRead(
      final Function<M, T> runnable) {
    // Pure delegation. Connection handling and exception behavior are decided by the provider
    // container.
    return providerContainer.connectWithThrowingAnyExceptionAndRead(runnable);
  }

  @Override
  public <M extends MetadataReader> void connectWithThrowingAnyExceptionAndRun(
      final DbObjectFqn fqn, final Consumer<M> runnable) {
    // Pure delegation to the provider container for the connection chosen by fqn.
    providerContainer.connectWithThrowingAnyExceptionAndRun(fqn, runnable);
  }

  @Override
  public <T, M extends MetadataReader> T connectAndRead(
      final DbObjectFqn fqn,
      final Function<Exception, T> connectionExceptionProcessor,
      final Function<M, T> reader) {
    // Connection failures are turned into a result by connectionExceptionProcessor inside the
    // container, not here.
    return providerContainer.connectAndRead(fqn, connectionExceptionProcessor, reader);
  }

  @Override
  public <R extends DbObjectFqnResult> List<R> groupByReadingContextAndRead(
      final Collection<DbObjectFqn> fqns, final GroupedFqnReader<R> reader) {
    // The first key function groups FQNs by their database fragment, and the second by database
    // plus non-public schema fragment. For example, FQNs under two schemas of one database fall
    // into one group by the first key and two groups by the second.
    return providerContainer.groupByConnectionAndQueryContextAndRead(
        fqns,
        reader,
        fqn -> fqn.getFragment(ORACLE_DATABASE_CATEGORY_LIST),
        fqn -> fqn.getFragment(
            ORACLE_DATABASE_CATEGORY_LIST, ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST));
  }

  /** Reads the NLS session parameters once and caches them. */
  @Override
  public NlsSessionParameters getOrReadAndCacheNlsSessionParameters() {
    if (nlsSessionParameters == null) {
      // The parameters are read through whichever provider is current at the first call. A
      // container switched afterwards still sees these cached values.
      nlsSessionParameters =
          OracleServerPropertiesReader.readNlsSessionParameters(
              providerContainer.getCurrentDataProvider(), abortedSource);
    }
    return nlsSessionParameters;
  }

  @Override
  @SneakyThrows
  public ConnectedProduct getConnectedProduct() {
    return providerContainer.getCurrentDataProvider().getProduct();
  }

  @Override
  public boolean readIsMultitenant() {
    // Not cached: every call queries again, including each call made by readDatabasesForSelection.
    return OracleServerPropertyReader.readIsMultitenant(providerContainer.getCurrentDataProvider(), abortedSource);
  }

  @Override
  public OracleServer readServer() {
    // Version and properties are read through two separate getCurrentDataProvider calls on the
    // same container.
    final OracleServer server =
        OracleServer.builder()
            .version(
                OracleServerPropertyReader.readVersion(providerContainer.getCurrentDataProvider(), abortedSource))
            .properties(
                OracleServerPropertyReader.readProperties(providerContainer.getCurrentDataProvider(), abortedSource))
            .build();

    // The server is stored in the shared cache before it is returned, so the cache holds the
    // latest server read.
    serverObjectCache.setServer(server);

    return server;
  }

  @Override
  public List<OracleServerComponent> readServerComponents() {
    return OracleServerPropertyReader.readComponents(getMetadataReaderContext());
  }

  @Override
  public OracleMultitenantTopLevelStructure readMultitenantTopLevelStructureFromCdbRoot() {
    // All containers are read from the current provider, which callers are expected to have
    // pointed at the CDB root.
    final List<OracleMultitenantNode> containers =
        OracleMultitenantStructureReader.readAllDatabases(getMetadataReaderContext());
    // The flat list is reported as DATABASES children of a null parent before it is folded into
    // the top-level structure, so the observer sees every container and not the structure.
    onObjectChildrenRead(null, EntityCategory.DATABASES, containers);
    return toTopLevelStructure(containers);
  }

  @Override
  public List<OracleMultitenantNode> readDatabasesForSelection() {
    final List<OracleMultitenantNode> databases;
    if (readIsMultitenant()) {
      // In this callback null options mean "use the current provider as is". Only non-null options
      // are applied to the container before it returns its provider.
      databases =
          OracleMultitenantStructureReader
              .readDatabasesForSelection(
                  connectedDatabaseName,
                  options -> {
                    if (options != null) {
                      providerContainer.closeConnectionIfWrongDataProviderOptions(options);
                    }
                    return providerContainer.getCurrentDataProvider();
                  },
                  abortedSource);
    } else {
      // On a non-multitenant server the only selectable database is a synthetic node for the
      // connected database name, with DATABASES category, a null third argument and empty
      // properties.
      databases = List.of(
          new OracleMultitenantNode(
              DATABASES, connectedDatabaseName, null,
              OracleMultitenantNodeProperties.builder().build()));
    }

    // Both branches report their list as DATABASES children of a null parent, the same shape
    // readMultitenantTopLevelStructureFromCdbRoot and resetIndex use.
    onObjectChildrenRead(null, EntityCategory.DATABASES, databases);

    return databases;
  }

  @Override
  public Optional<OracleMultitenantNode> readCurrentDatabase(DbObjectName name) {
    // Returned without an observer call, unlike the other single-node reads below.
    return OracleMultitenantStructureReader.readCurrentDatabase(
        name, getMetadataReaderContext()
    );
  }

  @Override
  public List<OracleMultitenantNode> readApplicationRootContainers() {
    final List<OracleMultitenantNode> containers =
        OracleMultitenantStructureReader.readApplicationContainers(
            connectedDatabaseName, getMetadataReaderContext());

    // Each container is reported on its own through onObjectRead under its own FQN, not as a
    // children list.
    return onMultitenantNodesRead(containers);
  }

  @Override
  public List<OracleMultitenantNode> readApplicationRootClones(
      final DbObjectName applicationRootName) {
    // Clones are returned without any observer call. The same holds for readApplicationRootClone
    // below.
    return OracleMultitenantStructureReader.readApplicationRootClones(
        applicationRootName, getMetadataReaderContext());
  }

  @Override
  public Optional<OracleMultitenantNode> readApplicationRootClone(
      final DbObjectName applicationRootName, final DbObjectName applicationRootCloneName) {
    return OracleMultitenantStructureReader.readApplicationRootClone(
        applicationRootName, applicationRootCloneName, getMetadataReaderContext());
  }

  @Override
  public Optional<OracleMultitenantNode> readApplicationRootContainer(final DbObjectFqn fqn) {
    // The optional result is reported as well. An empty result reaches the observer as a null
    // object for fqn.
    return onMultitenantNodeRead(
        fqn, OracleMultitenantStructureReader.readApplicationContainer(
            fqn, getMetadataReaderContext()));
  }

  @Override
  public List<OracleMultitenantNode> readApplicationPluggableDatabases(
      final DbObjectName applicationContainerName) {
    final List<OracleMultitenantNode> pdbs =
        OracleMultitenantStructureReader.readApplicationPluggableDatabases(
            applicationContainerName, getMetadataReaderContext());

    // Reported node by node, like readApplicationRootContainers.
    return onMultitenantNodesRead(pdbs);
  }

  @Override
  public List<OracleMultitenantNode> readPluggableDatabases() {
    return onMultitenantNodesRead(
        OracleMultitenantStructureReader.readPluggableDatabases(getMetadataReaderContext()));
  }

  @Override
  public Optional<OracleMultitenantNode> readTopLevelDatabase(final DbObjectFqn fqn) {
    return onMultitenantNodeRead(
        fqn, OracleMultitenantStructureReader.readTopLevelDatabase(fqn, getMetadataReaderContext()));
  }

  @Override
  public Optional<OracleMultitenantNode> readApplicationDatabase(final DbObjectFqn fqn) {
    return onMultitenantNodeRead(
        fqn,
        OracleMultitenantStructureReader.readApplicationDatabase(fqn, getMetadataReaderContext()));
  }

  // Oracle applications

  @Override
  public List<OracleApplication> readApplications(final DbObjectFqn applicationRootFqn) {
    // The application readers below all take the context built from the current provider. None of
    // them notifies the observer.
    return OracleApplicationReader.readApplicationsForCurrentApplicationRoot(
        applicationRootFqn, getMetadataReaderContext());
  }

  @Override
  public int readApplicationCount(final DbObjectFqn applicationRootFqn) {
    return OracleApplicationReader.readApplicationCountForCurrentApplicationRoot(
        getMetadataReaderContext());
  }

  @Override
  public Optional<OracleApplication> readApplication(final DbObjectFqn applcationFqn) {
    return OracleApplicationReader.readApplication(applcationFqn, getMetadataReaderContext());
  }

  @Override
  public List<OracleApplicationVersion> readApplicationVersions(final DbObjectFqn applicationFqn) {
    return OracleApplicationVersionReader.readApplicationVersions(
        applicationFqn, getMetadataReaderContext());
  }

  @Override
  public Optional<OracleApplicationVersion> readApplicationVersion(
      final DbObjectFqn applcationVersionFqn) {
    return OracleApplicationVersionReader.readApplicationVersion(
        applcationVersionFqn, getMetadataReaderContext());
  }

  @Override
  public List<OracleApplicationPatch> readApplicationPatches(final DbObjectFqn applicationFqn) {
    return OracleApplicationPatchReader.readApplicationPatches(
        applicationFqn, getMetadataReaderContext());
  }

  @Override
  public Optional<OracleApplicationPatch> readApplicationPatch(
      final DbObjectFqn applcationPatchFqn) {
    return OracleApplicationPatchReader.readApplicationPatch(
        applcationPatchFqn, getMetadataReaderContext());
  }

  @Override
  public List<OracleApplicationDatabaseStatus> readApplicationDatabaseStatuses(
      final DbObjectFqn applicationFqn) {
    return OracleApplicationDatabaseStatusReader.readApplicationDatabaseStatuses(
        applicationFqn, getMetadataReaderContext());
  }

  @Override
  public Optional<OracleApplicationDatabaseStatus> readApplicationDatabaseStatus(
      final DbObjectFqn applcationFqn, final DbObjectName databaseName) {
    return OracleApplicationDatabaseStatusReader.readApplicationDatabaseStatus(
        applcationFqn, databaseName, getMetadataReaderContext());
  }

  @Override
  public List<OracleDatabaseApplicationStatus> readDatabaseApplicationStatuses(
      final DbObjectFqn databaseFqn) {
    return OracleApplicationDatabaseStatusReader.readDatabaseApplicationStatuses(
        databaseFqn, getMetadataReaderContext());
  }

  @Override
  public Optional<OracleDatabaseApplicationStatus> readDatabaseApplicationStatus(
      final DbObjectFqn databaseFqn, final DbObjectName applicationName) {
    return OracleApplicationDatabaseStatusReader.readDatabaseApplicationStatus(
        databaseFqn, applicationName, getMetadataReaderContext());
  }

  @Override
  public OracleDatabase readDatabase(final DbObjectFqn databaseFqn, final boolean isMultitenant) {
    return OracleDatabaseReader.readDatabase(isMultitenant, getMetadataReaderContext());
  }

  @Override
  public Map<EntityCategory, Integer> readSchemaCount() {
    // Returns counts keyed by schema category, read through a fresh context.
    return OracleSchemaReader.readSchemaCount(getMetadataReaderContext());
  }

  @Override
  public List<OracleSchema> readSchemas(final DbObjectFqn containerFqn, final EntityCategory category) {
    // The observer receives the full sorted schema list under SCHEMAS before the category filter
    // runs. A null category keeps every schema. With a category given, the caller gets only the
    // schemas whose category is identical to it.
    return onObjectChildrenRead(
        containerFqn,
        EntityCategory.SCHEMAS,
        sortDbObjects(OracleSchemaReader.readSchemas(containerFqn, getMetadataReaderContext())))
            .stream()
            .filter(sch -> category == null || sch.getCategory() == category)
            .toList();
  }

  @Override
  public Optional<OracleSchemaProperties> readSchemaProperties(DbObjectFqn schemaFqn) {
    return OracleSchemaReader.readSchemaProperties(
        schemaFqn, getMetadataReaderContext()
    );
  }

  @Override
  public void resetIndex(DbObjectName container, EntityCategory category) {
    // Reports a single synthetic node with the given category and container name as a DATABASES
    // child of a null parent. This replaces what the observer holds for that level with one node.
    onObjectChildrenRead(
        null,
        EntityCategory.DATABASES,
        List.of(new OracleMultitenantNode(
            category, container, null, OracleMultitenantNodeProperties.builder().build()
        ))
    );
  }

  @Override
  public Map<EntityCategory, Integer> readSchemaObjectCount(final DbObjectFqn schemaFqn) {
    // Counts per entity category for one schema, with no observer call.
    return OracleObjectCountReader.readObjectCount(schemaFqn, getMetadataReaderContext());
  }

  @Override
  public List<OracleTable> readTablesForSchema(final DbObjectFqn schemaFqn, final OracleTableKind kind) {
    // EXTERNAL maps to EXTERNAL_TABLES. Every other kind, null included, is reported under TABLES.
    return onObjectChildrenRead(
        schemaFqn,
        kind == OracleTableKind.EXTERNAL ? EntityCategory.EXTERNAL_TABLES : EntityCategory.TABLES,
        sortDbObjects(
            OracleObjectWithColumnsReader.readTablesForSchema(
                schemaFqn, kind, getMetadataReaderContext())));
  }

  @Override
  public List<OracleView> readViewsForSchema(final DbObjectFqn schemaFqn) {
    // Sorted views are reported as VIEWS children of the schema and then returned.
    return onObjectChildrenRead(
        schemaFqn,
        EntityCategory.VIEWS,
        sortDbObjects(OracleObjectWithColumnsReader.readViewsForSchema(
            schemaFqn, getMetadataReaderContext())));
  }

  @Override
  public List<OracleMaterializedView> readMaterializedViewsForSchema(final DbObjectFqn schemaFqn) {
    return onObjectChildrenRead(
        schemaFqn,
        EntityCategory.MATERIALIZED_VIEWS,
        sortDbObjects(OracleObjectWithColumnsReader.readMaterializedViews(
            schemaFqn, getMetadataReaderContext())));
  }

  @Override
  public List<OracleStoredProcedure> readStoredProceduresForSchema(final DbObjectFqn schemaFqn) {
    // The routine reads below follow the same pattern: read, sort, report under the matching
    // category, then return what the observer gives back.
    return onObjectChildrenRead(
        schemaFqn,
        EntityCategory.STORED_PROCEDURES,
        sortDbObjects(
            OracleRoutineReader.readStoredProcedures(schemaFqn, getMetadataReaderContext())));
  }

  @Override
  public List<OracleScalarFunction> readScalarFunctionsForSchema(final DbObjectFqn schemaFqn) {
    return onObjectChildrenRead(
        schemaFqn,
        EntityCategory.SCALAR_FUNCTIONS,
        sortDbObjects(OracleRoutineReader.readScalarFunctions(schemaFqn, getMetadataReaderContext())));
  }

  @Override
  public List<OracleAggregateFunction> readAggregateFunctionsForSchema(final DbObjectFqn schemaFqn) {
    return onObjectChildrenRead(
        schemaFqn,
        EntityCategory.AGGREGATE_FUNCTIONS,
        sortDbObjects(
            OracleRoutineReader.readAggregateFunctions(schemaFqn, getMetadataReaderContext())));
  }

  @Override
  public List<OracleTableFunction> readTableFunctionsForSchema(final DbObjectFqn schemaFqn) {
    return onObjectChildrenRead(
        schemaFqn,
        EntityCategory.TABLE_FUNCTIONS,
        sortDbObjects(
            OracleRoutineReader.readTableFunctions(schemaFqn, getMetadataReaderContext())));
  }

  @Override
  public List<OracleOperator> readOperatorsForSchema(final DbObjectFqn schemaFqn) {
    // From here to readDatabaseLinksForSchema the lists are only sorted. Unlike tables, views and
    // routines, they are not passed to the observer.
    return sortDbObjects(OracleOperatorReader.readOperators(schemaFqn, getMetadataReaderContext()));
  }

  @Override
  public List<OraclePackage> readPackagesForSchema(final DbObjectFqn schemaFqn) {
    return sortDbObjects(OraclePackageReader.readPackages(schemaFqn, getMetadataReaderContext()));
  }

  @Override
  public List<OracleType> readTypesForSchema(final DbObjectFqn schemaFqn) {
    return sortDbObjects(OracleTypeReader.readTypes(schemaFqn, getMetadataReaderContext()));
  }

  @Override
  public List<OracleLibrary> readLibrariesForSchema(final DbObjectFqn schemaFqn) {
    return sortDbObjects(OracleLibraryReader.readLibraries(schemaFqn, getMetadataReaderContext()));
  }

  @Override
  public List<OracleSequence> readSequencesForSchema(final DbObjectFqn schemaFqn) {
    return sortDbObjects(OracleSequenceReader.readSequences(schemaFqn, getMetadataReaderContext()));
  }

  @Override
  public List<OracleSynonym> readSynonymsForSchema(final DbObjectFqn schemaFqn, final EntityCategory category) {
    // The category parameter is handed straight to the synonym reader, which decides what it
    // selects.
    return sortDbObjects(OracleSynonymReader.readSynonyms(schemaFqn, category, getMetadataReaderContext()));
  }

  @Override
  public List<OracleDatabaseLink> readDatabaseLinksForSchema(final DbObjectFqn schemaFqn) {
    return sortDbObjects(OracleDatabaseLinkReader.readDbLinks(schemaFqn, getMetadataReaderContext()));
  }

  @Override
  public List<OracleColumn> readObjectColumns(final DbObjectFqn objectFqn, final ColumnReadingOptions options) {
    // The raw List cast bridges the cache's generic component type to OracleColumn. On a cache
    // hit, options are not used, so the list reflects the options of whichever call first loaded
    // this object's columns.
    return (List) componentCache
        .getCachedComponents(objectFqn, TABLE_COLUMNS)
        .orElseGet(
            () -> {
              // On a miss the column reader gets the cached vector-info flag and the NLS length
              // semantics. Either one may trigger its own one-time query first.
              final List<OracleColumn> columns =
                  OracleColumnReader.readObjectColumns(objectFqn,
                      options,
                      getCachedReadVectorInfoOrReadAndCache(),
                      getOrReadAndCacheNlsSessionParameters().lengthSemantics(),
                      getMetadataReaderContext());
              // The columns are cached before they are reported, so an observer that reads columns
              // again for this object gets the cached list instead of a second query.
              componentCache.cacheComponents(objectFqn, TABLE_COLUMNS, columns);
              onObjectChildrenRead(objectFqn, TABLE_COLUMNS, columns);
              return columns;
            });
  }

  @Override
  public OracleTableConstraints readTableConstraints(final DbObjectFqn tableFqn) {
    final OracleTableConstraints result =
        OracleConstraintReader.readTableConstraints(tableFqn, getMetadataReaderContext());

    // Only the foreign keys are reported, under FOREIGN_KEYS. The other constraints in the result
    // stay with the caller.
    onObjectChildrenRead(tableFqn, FOREIGN_KEYS, result.foreignKeys());

    return result;
  }

  @Override
  public OracleTableConstraints readViewConstraints(final DbObjectFqn tableFqn) {
    // View constraints are returned without any observer call.
    return OracleConstraintReader.readViewConstraints(tableFqn, getMetadataReaderContext());
  }

  @Override
  public Map<DbObjectFqn, List<OracleForeignKey>> readForeignKeysForTables(final List<DbObjectFqn> parentFqns) {
    final Map<DbObjectFqn, List<OracleForeignKey>> foreignKeys =
        OracleConstraintReader.readForeignKeys(
            OracleFqnList.getOracleFqnListForObjects(parentFqns, OPERATION_INDEXING_FOREIGN_KEYS),
            getMetadataReaderContext());

    // Every requested parent is reported, and parents missing from the map get an empty list. The
    // returned map itself is not padded, so callers may find no entry for such a parent.
    parentFqns.forEach(
        fqn -> onObjectChildrenRead(
            fqn, FOREIGN_KEYS, foreignKeys.getOrDefault(fqn, List.of())));

    return foreignKeys;
  }

  @Override
  public List<OracleTableSubpartitionTemplate> readTableSubpartitionTemplates(final DbObjectFqn tableFqn) {
    // The partition and index methods below delegate directly and return without any observer
    // call.
    return OracleTablePartitionReader.readTableSubpartitionTemplates(
        tableFqn, getMetadataReaderContext());
  }

  @Override
  public int readTablePartitionCount(final DbObjectFqn tableFqn) {
    return OracleTablePartitionReader.readTablePartitionCount(tableFqn, getMetadataReaderContext());
  }

  @Override
  public List<OracleTablePartition> readTablePartitions(final DbObjectFqn tableFqn) {
    return OracleTablePartitionReader.readTablePartitions(tableFqn, getMetadataReaderContext());
  }

  @Override
  public List<OracleTableSubpartition> readTableSubpartitions(final DbObjectFqn partitionFqn) {
    return OracleTablePartitionReader.readTableSubpartitions(
        partitionFqn, getMetadataReaderContext());
  }

  @Override
  public List<OracleIndex> readIndexes(final DbObjectFqn tableFqn) {
    return OracleIndexReader.readIndexes(tableFqn, getMetadataReaderContext());
  }

  @Override
  public Map<DbObjectFqn, Integer> readIndexPartitionCounts(final DbObjectFqn tableFqn) {
    return OracleIndexReader.readIndexPartitionCounts(tableFqn, getMetadataReaderContext());
  }

  @Override
  public List<OracleIndexPartition> readIndexPartitions(final DbObjectFqn indexFqn) {
    return OracleIndexReader.readIndexPartitions(indexFqn, getMetadataReaderContext());
  }

  @Override
  public List<OracleIndexSubpartition> readIndexSubpartitions(final DbObjectFqn indexPartitionFqn) {
    return OracleIndexReader.readIndexSubpartitions(indexPartitionFqn, getMetadataReaderContext());
  }

  @Override
  public Map<DbObjectFqn, List<OracleColumn>> readColumnsForObjectsWithColumns(
      final List<DbObjectFqn> objectFqns, final ReadColumnsForObjectListMode mode) {
    // This returns only the FQNs whose columns are not yet in componentCache. When every object is
    // cached, no query runs at all.
    final FqnsToQuery fqnsToQuery =
        componentCache.getFqnsToQuery(objectFqns, TABLE_COLUMNS);

    if (!fqnsToQuery.isEmpty()) {
      // Only the uncached FQNs selected by ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES are sent to the
      // reader, in one batched call. The column count queries are not repeated per object.
      final Map<DbObjectFqn, List<OracleColumn>> columnsToCache =
          OracleColumnReader.readColumnsForObjectList(
              fqnsToQuery.getFqnsWithCategory(ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES),
              getCachedReadVectorInfoOrReadAndCache(),
              mode,
              getOrReadAndCacheNlsSessionParameters().lengthSemantics(),
              getMetadataReaderContext());

      // Every uncached FQN is cached and reported, including those not sent to the query. They get
      // an empty list. For example, with A already cached, B selected and C not selected: only B
      // is queried, B is cached with its columns, and C is cached with an empty list.
      fqnsToQuery
          .getFqns()
          .forEach(
              fqn -> {
                final List<OracleColumn> columns = columnsToCache.getOrDefault(fqn, List.of());
                componentCache.cacheComponents(fqn, TABLE_COLUMNS, columns);
                onObjectChildrenRead(fqn, TABLE_COLUMNS, columns);
              });
    }

    // This only works because the block above cached every uncached FQN, so
    // getCachedComponentsOrThrow finds them all. The LinkedHashMap keeps input order, and a
    // duplicated FQN keeps its first entry.
    return objectFqns
        .stream()
        .collect(
            Collectors.toMap(
                identity(),
                fqn -> (List) componentCache.getCachedComponentsOrThrow(fqn, TABLE_COLUMNS),
                (e1, e2) -> e1,
                LinkedHashMap::new));
  }

  /**
   * This ignores contextFqn and always returns both override names mapped to null. A HashMap is
   * needed because Map.of rejects null values.
   */
  private Map<String, Object> getOverrides(final DbObjectFqn contextFqn) {
    final HashMap<String, Object> result = new HashMap<>();
    result.put(ROOT_ENTITY_CATEGORY.getOverrideName(), null);
    result.put(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), null);

    return result;
  }

  @Override
  public SqlIdentifierNormalizer getSqlIdentifierNormalizerOrThrow() {
    // The quoter supplier is passed lazily, so the current data provider is touched only if the
    // platform instance invokes it to build a normalizer.
    return platformInstance.getOrCreateAndCacheSqlIdentifierNormalizer(
        () -> providerContainer.getCurrentDataProvider().getOrCreateAndCacheSqlQuoter());
  }

  @Override
  public Optional<DbObject> readByFqn(final DbObjectFqn fqn) {
    // Single reads are dispatched by category in doReadByFqn. The observer receives null when
    // nothing was found, so absence is reported too.
    final Optional<DbObject> object = doReadByFqn(fqn);
    onObjectRead(fqn, object.orElse(null));
    return object;
  }

  @Override
  public List<DbObject> readByFqns(final Collection<DbObjectFqn> fqns) {
    // Only the first FQN's parent database name decides the switch, so all FQNs are taken to share
    // one container.
    fqns
        .stream()
        .findFirst()
        .flatMap(
            fqn -> fqn.getParentFqn().flatMap(parentFqn -> parentFqn.getObjectName(ORACLE_MULTITENANT_DATABASE_CATEGORIES)))
        .ifPresent(
            containerName -> {
              // When the container differs from the connected database, the options are cleared
              // and the root entity override is set to the container name. Nothing in this method
              // switches back afterwards.
              if (!containerName.equals(connectedDatabaseName)) {
                providerContainer.setDataProviderOptions(
                    DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS);
                providerContainer
                    .getCurrentDataProvider()
                    .applyConnectionOverrides(
                        Map.of(ROOT_ENTITY_CATEGORY.getOverrideName(), containerName.getName()));
              }
            });

    // The category path comes from the whole collection, and its last element picks the batch
    // reader in doReadByFqns.
    final List<EntityCategory> categoryPath = getListPathOrThrow(fqns);

    // Batches run one after another and their results are concatenated in batch order. Batch
    // results are not passed to onObjectsRead here.
    return partition(new ArrayList<>(fqns), BATCH_SIZE)
        .stream()
        .flatMap(fqnBatch -> doReadByFqns(fqnBatch, categoryPath).stream())
        .toList();
  }

  @Override
  public void cacheComponentsBeforeGeneratingScript(
      final List<ObjectWithSelectedComponents> objectsWithSelectedComponents,
      final SqlKind sqlKind) {
    // These statement kinds need no columns for their scripts, so nothing is preloaded.
    if (sqlKind == SqlKind.DELETE || sqlKind == SqlKind.RENAME || sqlKind == SqlKind.DROP) {
      return;
    }

    // The reads below matter for the cache they fill. Later readObjectColumns calls for these
    // objects during script generation hit componentCache instead of querying one by one.
    final LinkedHashMap<DbObjectFqn, List<OracleColumn>> columnsByFqn = new LinkedHashMap<>();
    partition(
            objectsWithSelectedComponents
                .stream()
                .filter(parentWithSelection -> needColumnsForScript(parentWithSelection, sqlKind))
                .map(ObjectWithSelectedComponents::parentFqn)
                .toList(),
            BATCH_SIZE)
        .forEach(fqns -> columnsByFqn.putAll(readColumnsForObjectsWithColumns(fqns, DEFAULT)));
  }

  private List<DbObject> doReadByFqns(
      final List<DbObjectFqn> fqns, final List<EntityCategory> categoryPath) {
    // Only the last category of the path is inspected, so every FQN in the batch is treated as
    // that category.
    final EntityCategory category = categoryPath.get(categoryPath.size() - 1);
    if (category.is(ALL_TABLE_CATEGORIES)) {
      return castToDbObjectList(readTablesByFqns(fqns));
    } else if (category.is(VIEW_CATEGORIES)) {
      return castToDbObjectList(readViewsByFqns(fqns));
    } else if (category.is(MATERIALIZED_VIEW_CATEGORIES)) {
      return castToDbObjectList(readMaterializedViewsByFqns(fqns));
    } else if (category == TABLE_COLUMNS) {
      return castToDbObjectList(readColumnsByFqns(fqns));
    }
    // Any other category throws, including those doReadByFqn supports for single reads.
    throw new QuabevelRuntimeException(getUnsupportedCategoryOnReadingObjectsInBatchMessage(category));
  }

  private List<OracleTable> readTablesByFqns(final List<DbObjectFqn> tableFqns) {
    return OracleObjectWithColumnsReader.readTablesByFqns(tableFqns, getMetadataReaderContext());
  }

  private List<OracleView> readViewsByFqns(final List<DbObjectFqn> viewFqns) {
    return OracleObjectWithColumnsReader.readViewsByFqns(viewFqns, getMetadataReaderContext());
  }

  private List<OracleMaterializedView> readMaterializedViewsByFqns(
      final List<DbObjectFqn> viewFqns) {
    return OracleObjectWithColumnsReader.readMaterializedViewsByFqns(
        viewFqns, getMetadataReaderContext());
  }

  private List<OracleColumn> readColumnsByFqns(final List<DbObjectFqn> fqns) {
    // Parent FQNs are deduplicated and their columns loaded in one batched call first. This lets
    // each readColumnByFqn below hit the cache. For example, three column FQNs in two tables cause
    // one read for two tables.
    readColumnsForObjectsWithColumns(
        fqns.stream().map(DbObjectFqn::getParentFqnOrThrow).distinct().toList(), DEFAULT);
    // Columns that cannot be found are dropped, so the result can be shorter than the input and no
    // longer lines up with it by index.
    return fqns.stream()
        .map(this::readColumnByFqn)
        .filter(Optional::isPresent)
        .map(Optional::get)
        .toList();
  }

  private Optional<OracleColumn> readColumnByFqn(final DbObjectFqn columnFqn) {
    final DbObjectFqn parentFqn = columnFqn.getParentFqnOrThrow();
    final String columnName = columnFqn.getNameOrThrow();
    // The lookup goes through readObjectColumns, which returns the cached list when one exists, so
    // the options here matter only on a cache miss. Names are matched with exact String equals.
    return readObjectColumns(parentFqn, READ_ALL_COLUMNS_WITHOUT_PARTITION_POSITIONS)
        .stream()
        .filter(c -> c.getName().equals(columnName))
        .findFirst();
  }

  // Observer calls

  private <O extends DbObject> List<O> onObjectsRead(
      final Collection<DbObjectFqn> fqns, final List<O> objects) {
    return notifier.onObjectsRead(fqns, objects);
  }

  private DbObject onObjectRead(final DbObjectFqn fqn, final DbObject object) {
    // Callers return what the notifier returns rather than what they passed in, so the observer
    // decides the final value.
    return notifier.onObjectRead(fqn, object);
  }

  private <O extends DbObject> List<O> onObjectChildrenRead(
      final DbObjectFqn parent, final EntityCategory category, final List<O> objects) {
    // Callers return the observer's list, so any filtering or replacement the observer does
    // becomes the method's result.
    return notifier.onObjectChildrenRead(parent, category, objects);
  }

  private Optional<DbObject> doReadByFqn(final DbObjectFqn fqn) {
    // The checks run in this order and the first matching category wins. The flatMap(Optional::of)
    // calls widen each typed Optional to Optional<DbObject>.
    if (fqn.isObject(ORACLE_ALL_SCHEMA_CATEGORIES)) {
      return readSchemaByFqn(fqn).flatMap(Optional::of);
    } else if (fqn.isObject(ALL_TABLE_CATEGORIES)) {
      return readTableByFqn(fqn).flatMap(Optional::of);
    } else if (fqn.isObject(VIEW_CATEGORIES)) {
      return readViewByFqn(fqn).flatMap(Optional::of);
    } else if (fqn.isObject(MATERIALIZED_VIEW_CATEGORIES)) {
      return readMaterializedViewByFqn(fqn).flatMap(Optional::of);
    } else if (fqn.isObject(STORED_PROCEDURE_CATEGORIES)) {
      return readStoredProcedureByFqn(fqn).flatMap(Optional::of);
    } else if (fqn.isObject(SCALAR_FUNCTION_CATEGORIES)) {
      return readScalarFunctionByFqn(fqn).flatMap(Optional::of);
    } else if (fqn.isObject(AGGREGATE_FUNCTION_CATEGORIES)) {
      return readAggregateFunctionByFqn(fqn).flatMap(Optional::of);
    } else if (fqn.isObject(TABLE_FUNCTION_CATEGORIES)) {
      return readTableFunctionByFqn(fqn).flatMap(Optional::of);
    } else if (fqn.isObject(SEQUENCE_CATEGORIES)) {
      return readSequenceByFqn(fqn).flatMap(Optional::of);
    } else if (fqn.isObject(ALL_ORACLE_SYNONYM_CATEGORIES)) {
      return readSynonymByFqn(fqn).flatMap(Optional::of);
    } else if (fqn.isObject(ALL_DATABASE_LINK_CATEGORIES)) {
      return readDatabaseLinkByFqn(fqn).flatMap(Optional::of);
    } else if (fqn.isObject(TABLE_PARTITIONS)) {
      return readTablePartitionByFqn(fqn).flatMap(Optional::of);
    } else if (fqn.isObject(TABLE_SUBPARTITIONS)) {
      return readTableSubpartitionByFqn(fqn).flatMap(Optional::of);
    } else if (fqn.isObject(INDEX_PARTITIONS)) {
      return readIndexPartitionByFqn(fqn).flatMap(Optional::of);
    } else if (fqn.isObject(INDEX_SUBPARTITIONS)) {
      return readIndexSubpartitionByFqn(fqn).flatMap(Optional::of);
    }

    // Anything not matched above throws, naming the category from getCategoryOrThrow.
    throw new QuabevelRuntimeException(getUnsupportedCategoryOnReadingSingleObjectMessage(fqn.getCategoryOrThrow()));
  }

  private Optional<OracleSchema> readSchemaByFqn(final DbObjectFqn schemaFqn) {
    return OracleSchemaReader.readSchema(schemaFqn, getMetadataReaderContext());
  }

  private Optional<OracleTable> readTableByFqn(final DbObjectFqn tableFqn) {
    return OracleObjectWithColumnsReader.readTable(tableFqn, getMetadataReaderContext());
  }

  private Optional<OracleView> readViewByFqn(final DbObjectFqn viewFqn) {
    return OracleObjectWithColumnsReader.readView(viewFqn, getMetadataReaderContext());
  }

  private Optional<OracleMaterializedView> readMaterializedViewByFqn(final DbObjectFqn viewFqn) {
    return OracleObjectWithColumnsReader.readMaterializedView(viewFqn, getMetadataReaderContext());
  }

  private Optional<OracleStoredProcedure> readStoredProcedureByFqn(
      final DbObjectFqn procedureFqn) {
    return OracleRoutineReader.readStoredProcedure(procedureFqn, getMetadataReaderContext());
  }

  private Optional<OracleScalarFunction> readScalarFunctionByFqn(final DbObjectFqn functionFqn) {
    return OracleRoutineReader.readScalarFunction(functionFqn, getMetadataReaderContext());
  }

  private Optional<OracleAggregateFunction> readAggregateFunctionByFqn(
      final DbObjectFqn functionFqn) {
    return OracleRoutineReader.readAggregateFunction(functionFqn, getMetadataReaderContext());
  }

  private Optional<OracleTableFunction> readTableFunctionByFqn(final DbObjectFqn functionFqn) {
    return OracleRoutineReader.readTableFunction(functionFqn, getMetadataReaderContext());
  }

  private Optional<OracleSequence> readSequenceByFqn(final DbObjectFqn sequenceFqn) {
    return OracleSequenceReader.readSequence(sequenceFqn, getMetadataReaderContext());
  }

  private Optional<OracleSynonym> readSynonymByFqn(final DbObjectFqn synonymFqn) {
    return OracleSynonymReader.readSynonym(synonymFqn, getMetadataReaderContext());
  }

  private Optional<OracleDatabaseLink> readDatabaseLinkByFqn(final DbObjectFqn databaseLinkFqn) {
    return OracleDatabaseLinkReader.readDatabaseLink(databaseLinkFqn, getMetadataReaderContext());
  }

  private Optional<OracleTablePartition> readTablePartitionByFqn(
      final DbObjectFqn tablePartitionFqn) {
    return OracleTablePartitionReader.readTablePartition(
        tablePartitionFqn, getMetadataReaderContext());
  }

  private Optional<OracleTableSubpartition> readTableSubpartitionByFqn(
      final DbObjectFqn tableSubpartitionFqn) {
    return OracleTablePartitionReader.readTableSubpartition(
        tableSubpartitionFqn, getMetadataReaderContext());
  }

  private Optional<OracleIndexPartition> readIndexPartitionByFqn(
      final DbObjectFqn indexPartitionFqn) {
    return OracleIndexReader.readIndexPartition(indexPartitionFqn, getMetadataReaderContext());
  }

  private Optional<OracleIndexSubpartition> readIndexSubpartitionByFqn(
      final DbObjectFqn indexSubpartitionFqn) {
    return OracleIndexReader.readIndexSubpartition(indexSubpartitionFqn, getMetadataReaderContext());
  }

  private Optional<OracleMultitenantNode> onMultitenantNodeRead(
      final DbObjectFqn databaseFqn, final Optional<OracleMultitenantNode> node) {
    // An empty node reaches the observer as null for databaseFqn, matching readByFqn's handling of
    // absent objects.
    onObjectRead(databaseFqn, node.orElse(null));
    return node;
  }

  private List<OracleMultitenantNode> onMultitenantNodesRead(
      final List<OracleMultitenantNode> nodes) {
    // Each node is reported under its own FQN, so no parent FQN is needed.
    nodes.forEach(node -> onObjectRead(node.getFqn(), node));
    return nodes;
  }

  private OracleMetadataReaderContext getMetadataReaderContext() {
    // A new context is built on every call, capturing the provider current at that moment, so
    // reads after a container switch use the new provider. The application-info supplier is a
    // method reference and runs only if a reader asks for it.
    return new OracleMetadataReaderContext(providerContainer.getCurrentDataProvider(), abortedSource, call,
        this::getCachedReadOracleObjectApplicationInfoOrReadAndCache);
  }

  private static boolean needColumnsForScript(
      final ObjectWithSelectedComponents parentWithSelection, final SqlKind sqlKind) {
    // This is true only for objects in column-bearing categories. Example: ALTER on a table with
    // no selected components gives true, CREATE gives false, and a non-empty selection gives
    // false.
    if (!parentWithSelection.parentFqn().isObject(OBJECT_WITH_COLUMNS_CATEGORIES)) {
      return false;
    } else if (sqlKind == SqlKind.CREATE) {
      return false;
    }

    return parentWithSelection.selectedComponents().isEmpty();
  }

  private boolean getCachedReadVectorInfoOrReadAndCache() {
    // The first call runs the vector-info query through a fresh context. Later calls unbox the
    // cached answer.
    if (readVectorInfo == null) {
      readVectorInfo =
          OracleVectorInfoReader.readVectorInfoExists(getMetadataReaderContext());
    }
    return readVectorInfo;
  }

  private ReadOracleObjectApplicationInfo getCachedReadOracleObjectApplicationInfoOrReadAndCache() {
    if (readOracleObjectApplicationInfo == null) {
      try {
        // The application info is read once through the current provider and kept for the rest of
        // this instance's life.
        readOracleObjectApplicationInfo = OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo(
            providerContainer.getCurrentDataProvider(),
            abortedSource
        );
      } catch (Exception e) {
        // Any failure is logged and replaced by ALL_OBJECT_APPLICATION_INFO. That value is cached
        // too, so the read is not retried on later calls.
        log.error(e.getMessage(), e);
        readOracleObjectApplicationInfo = OracleObjectApplicationReaderUtil.ALL_OBJECT_APPLICATION_INFO;
      }
    }

    return readOracleObjectApplicationInfo;
  }

  @Override
  public AbortedSource getAbortedSource() {
    // This may be null when the five-argument constructor was used.
    return abortedSource;
  }

  @Override
  public DbObjectName getConnectedDatabaseName() {
    return connectedDatabaseName;
  }

  @Override
  public void setConnectedDatabaseName(final DbObjectName connectedDatabaseName) {
    // This only replaces the name used in later comparisons. It does not switch the provider or
    // clear any cached NLS, vector, application or column data.
    this.connectedDatabaseName = connectedDatabaseName;
  }
}
