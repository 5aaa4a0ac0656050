/*
 * Reads the platform's catalog metadata, such as databases, schemas, tables, routines, stages,
 * shares, users, roles, columns and keys, and passes most results through a MetadataReaderObserver
 * before returning them. Each read builds a fresh MetadataReaderContext from the container's
 * current data provider, the abort source and the call, then delegates to a per-kind static reader
 * class. List reads usually go through queryAndSort and then onObjectChildrenRead, and the caller
 * receives the list the observer returns. Single and batch lookups by FQN dispatch on the entity
 * category; batches are cut into chunks of BATCH_SIZE first.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader;

import static com.quabevel.pro.platform.api.model.DbObjectUtil.castToDbObjectList;
import static com.quabevel.pro.platform.api.model.DbObjectUtil.getListCategoryOrThrow;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXTERNAL_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.ROLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SEQUENCES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.UNIQUE_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.USERS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEWS;
import static com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories.EXTERNAL_STAGES;
import static com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories.FILE_FORMATS;
import static com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories.ICEBERG_TABLES;
import static com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories.INBOUND_SHARES;
import static com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories.INTERNAL_STAGES;
import static com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories.OUTBOUND_SHARES;
import static com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories.STORAGE_INTEGRATIONS;
import static com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories.TASKS;
import static com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories.WAREHOUSES;
import static com.quabevel.pro.platform.iceberg.core.IcebergPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.platform.iceberg.core.IcebergPlatformInfo.ROOT_ENTITY_CATEGORY;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.GroupedFqnReader;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReaderDataProviderContainer;
import com.quabevel.pro.platform.api.infrastructure.reader.ObjectWithSelectedComponents;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqnResult;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.MetadataReaderObserver;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInstance;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDatabase;
import com.quabevel.pro.platform.iceberg.core.model.IcebergMetadataReader;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSchema;
import com.quabevel.pro.platform.iceberg.core.model.IcebergServer;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeExternalTable;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeIcebergTable;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeSequence;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeTable;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeView;
import com.quabevel.pro.platform.iceberg.core.model.IcebergWarehouse;
import com.quabevel.pro.platform.iceberg.core.model.column.IcebergColumn;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergForeignKey;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergPrimaryKey;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergUniqueKey;
import com.quabevel.pro.platform.iceberg.core.model.fileformat.IcebergSnowflakeFileFormat;
import com.quabevel.pro.platform.iceberg.core.model.role.IcebergSnowflakeRole;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeScalarFunction;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeStoredProcedure;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeSystemScalarFunction;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeTableFunction;
import com.quabevel.pro.platform.iceberg.core.model.share.IcebergSnowflakeInboundShare;
import com.quabevel.pro.platform.iceberg.core.model.share.IcebergSnowflakeOutboundShare;
import com.quabevel.pro.platform.iceberg.core.model.stage.IcebergSnowflakeExternalStage;
import com.quabevel.pro.platform.iceberg.core.model.stage.IcebergSnowflakeInternalStage;
import com.quabevel.pro.platform.iceberg.core.model.storageintegration.IcebergSnowflakeStorageIntegration;
import com.quabevel.pro.platform.iceberg.core.model.task.IcebergSnowflakeTask;
import com.quabevel.pro.platform.iceberg.core.model.user.IcebergSnowflakeUser;
import com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.constraint.IcebergForeignKeysReader;
import com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.constraint.IcebergPrimaryKeysReader;
import com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.constraint.IcebergUniqueKeysReader;
import com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.routine.IcebergSnowflakeRoutineReader;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance is bound to a single platform instance, observer and call. Every metadata query
 * goes through the data provider that providerContainer reports as current at that moment, so the
 * reader holds no connection or query results of its own.
 */
public class IcebergMetadataReaderImpl implements IcebergMetadataReader {

  private static final Logger log = LoggerFactory.getLogger(IcebergMetadataReaderImpl.class);

  /**
   * Maximum number of FQNs handed to one category-specific batch read in doReadByFqns. For
   * example, 1,201 FQNs become chunks of 500, 500 and 201, which are read one after another and
   * concatenated in that order.
   */
  private static final int BATCH_SIZE = 500;

  private final IcebergPlatformInstance platformInstance;
  private final AbortedSource abortedSource;
  /**
   * Source of the current data provider for every MetadataReaderContext and for the product,
   * version and SQL quoter lookups. The connect and group methods also forward to it.
   */
  private final MetadataReaderDataProviderContainer providerContainer;
  /**
   * Every onObject* helper returns what this observer returns, so callers see the observer's list
   * rather than the raw reader output.
   */
  private final MetadataReaderObserver notifier;
  private final MetadataReaderCall call;

  public IcebergMetadataReaderImpl(
      IcebergPlatformInstance platformInstance,
      AbortedSource abortedSource,
      MetadataReaderObserver notifier,
      MetadataReaderCall call) {
    this.platformInstance = platformInstance;
    // The container receives this before abortedSource, notifier and call are assigned below, so
    // those fields are still null at this point. Keep that in mind if code is added here that
    // could call back into the reader. getOverrides is handed over as a callback and is not run at
    // this point.
    this.providerContainer = new MetadataReaderDataProviderContainer(
        platformInstance,
        this::getOverrides,
        this);
    this.abortedSource = abortedSource;
    this.notifier = notifier;
    // A method reference is passed, not a normalizer, so the normalizer and the data provider
    // behind it are only resolved when the observer invokes the supplier.
    this.notifier.setNormalizerSupplier(this::getSqlIdentifierNormalizerOrThrow);
    this.call = call;
  }

  /**
   * This method and the next two forward unchanged to providerContainer; this class adds no
   * connection handling of its own.
   */
  @Override
  public <T, M extends MetadataReader> T connectWithThrowingAnyExceptionAndRead(Function<M, T> reader) {
    return providerContainer.connectWithThrowingAnyExceptionAndRead(reader);
  }

  @Override
  public <M extends MetadataReader> void connectWithThrowingAnyExceptionAndRun(
      DbObjectFqn fqn, Consumer<M> consumer) {
    providerContainer.connectWithThrowingAnyExceptionAndRun(fqn, consumer);
  }

  @Override
  public <T, M extends MetadataReader> T connectAndRead(
      DbObjectFqn objectFqn, Function<Exception, T> connectionExceptionProcessor, Function<M, T> reader) {
    return providerContainer.connectAndRead(objectFqn, connectionExceptionProcessor, reader);
  }

  @Override
  public <R extends DbObjectFqnResult> List<R> groupByReadingContextAndRead(
      Collection<DbObjectFqn> fqns, GroupedFqnReader<R> reader) {
    // The first key function groups by the database fragment and the second by database plus
    // schema, but only for FQNs that contain a schema. All other FQNs, such as databases,
    // warehouses or users, map to EMPTY_FQN and fall into one shared group. Example: DB1.S1.T1 and
    // DB1.S2.T2 share the first key DB1 but get the different second keys DB1.S1 and DB1.S2.
    return providerContainer.groupByConnectionAndQueryContextAndRead(
        fqns,
        reader,
        fqn -> fqn.containsCategory(EntityCategory.SCHEMAS) ?
            fqn.getFragment(EntityCategory.DATABASES) : DbObjectFqn.EMPTY_FQN,
        fqn -> fqn.containsCategory(EntityCategory.SCHEMAS) ?
            fqn.getFragment(EntityCategory.DATABASES, EntityCategory.SCHEMAS) : DbObjectFqn.EMPTY_FQN);
  }

  @Override
  @SneakyThrows
  public ConnectedProduct getConnectedProduct() {
    return providerContainer.getCurrentDataProvider().getProduct();
  }

  @Override
  @SneakyThrows
  public IcebergServer readServer() {
    // The version comes from the product version string reported by the current data provider's
    // metadata, so it reflects whatever provider is current when this runs.
    var connectedDatabaseProductVersion =
        Version.parse(providerContainer.getCurrentDataProvider().getMetadata().getDatabaseProductVersion());
    return new IcebergServer(connectedDatabaseProductVersion);
  }

  @Override
  public Integer readSystemScalarFunctionCount() {
    // The count is returned directly and is not reported to the observer, unlike the list reads
    // below.
    return IcebergSnowflakeRoutineReader.readSystemScalarFunctionCount(getMetadataReaderContext());
  }

  @Override
  public List<IcebergSnowflakeSystemScalarFunction> readSystemScalarFunctions() {
    // A null parent marks top-level categories that do not belong to any database or schema; the
    // same applies to warehouses, databases, shares, users, roles and storage integrations.
    return onObjectChildrenRead(
        null, EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
        queryAndSort(() -> IcebergSnowflakeRoutineReader.readSystemScalarFunctions(getMetadataReaderContext())));
  }

  @Override
  public List<IcebergWarehouse> readWarehouses() {
    return onObjectChildrenRead(
        null, IcebergEntityCategories.WAREHOUSES,
        queryAndSort(() -> IcebergWarehouseReader.readWarehouses(getMetadataReaderContext())));
  }

  @Override
  public List<IcebergDatabase> readDatabases() {
    return onObjectChildrenRead(
        null, EntityCategory.DATABASES,
        queryAndSort(() -> IcebergDatabaseReader.readDatabases(getMetadataReaderContext())));
  }

  @Override
  public List<IcebergSchema> readSchemasForDatabase(DbObjectFqn databaseFqn) {
    return onObjectChildrenRead(
        databaseFqn, EntityCategory.SCHEMAS,
        queryAndSort(() -> IcebergSchemaReader.readSchemas(databaseFqn.getObjectNameOrThrow(), getMetadataReaderContext())));
  }

  @Override
  public List<IcebergSnowflakeTable> readTablesForSchema(DbObjectFqn schemaFqn) {
    return onObjectChildrenRead(
        schemaFqn, EntityCategory.TABLES,
        queryAndSort(() -> IcebergTablesReader.readTablesForSchema(schemaFqn, getMetadataReaderContext())));
  }

  @Override
  public List<IcebergSnowflakeIcebergTable> readIcebergTablesForSchema(DbObjectFqn schemaFqn) {
    return onObjectChildrenRead(
        schemaFqn, IcebergEntityCategories.ICEBERG_TABLES,
        queryAndSort(() -> IcebergTablesReader.readIcebergTablesForSchema(schemaFqn, getMetadataReaderContext())));
  }

  @Override
  public List<IcebergSnowflakeExternalTable> readExternalTablesForSchema(DbObjectFqn schemaFqn) {
    return onObjectChildrenRead(
        schemaFqn, EntityCategory.EXTERNAL_TABLES,
        queryAndSort(() -> IcebergTablesReader.readExternalTablesForSchema(schemaFqn, getMetadataReaderContext())));
  }

  @Override
  public List<IcebergSnowflakeView> readViewsForSchema(DbObjectFqn schemaFqn) {
    // The same view query serves both cases. Only the category reported to the observer changes,
    // to SYSTEM_VIEWS when IcebergSchema.isSystemSchema accepts the schema FQN, and to VIEWS
    // otherwise.
    return onObjectChildrenRead(
        schemaFqn, IcebergSchema.isSystemSchema(schemaFqn) ? EntityCategory.SYSTEM_VIEWS : EntityCategory.VIEWS,
        queryAndSort(() -> IcebergTablesReader.readViewsForSchema(schemaFqn, getMetadataReaderContext())));
  }

  @Override
  public List<IcebergSnowflakeStoredProcedure> readStoredProceduresForSchema(DbObjectFqn schemaFqn) {
    return onObjectChildrenRead(
        schemaFqn, EntityCategory.STORED_PROCEDURES,
        queryAndSort(() -> IcebergSnowflakeRoutineReader.readStoredProceduresForSchema(schemaFqn, getMetadataReaderContext())));
  }

  @Override
  public List<IcebergSnowflakeScalarFunction> readScalarFunctionsForSchema(DbObjectFqn schemaFqn) {
    return onObjectChildrenRead(
        schemaFqn, EntityCategory.SCALAR_FUNCTIONS,
        queryAndSort(() -> IcebergSnowflakeRoutineReader.readScalarFunctionsForSchema(schemaFqn, getMetadataReaderContext())));
  }

  @Override
  public List<IcebergSnowflakeTableFunction> readTableFunctionsForSchema(DbObjectFqn schemaFqn) {
    return onObjectChildrenRead(
        schemaFqn, EntityCategory.TABLE_FUNCTIONS,
        queryAndSort(() -> IcebergSnowflakeRoutineReader.readTableFunctionsForSchema(schemaFqn, getMetadataReaderContext())));
  }

  @Override
  public Map<EntityCategory, Integer> readStageCountForSchema(DbObjectFqn schemaFqn) {
    // Returns counts keyed by category, which lets one call cover more than one stage category.
    // Nothing here is reported to the observer.
    return IcebergSnowflakeStageReader.readStageCount(schemaFqn, getMetadataReaderContext());
  }

  @Override
  public List<IcebergSnowflakeExternalStage> readExternalStagesForSchema(DbObjectFqn schemaFqn) {
    return onObjectChildrenRead(
        schemaFqn, IcebergEntityCategories.EXTERNAL_STAGES,
        queryAndSort(() -> IcebergSnowflakeStageReader.readExternalStages(schemaFqn, getMetadataReaderContext())));
  }

  @Override
  public List<IcebergSnowflakeInternalStage> readInternalStagesForSchema(DbObjectFqn schemaFqn) {
    return onObjectChildrenRead(
        schemaFqn, IcebergEntityCategories.INTERNAL_STAGES,
        queryAndSort(() -> IcebergSnowflakeStageReader.readInternalStages(schemaFqn, getMetadataReaderContext())));
  }

  @Override
  public List<IcebergSnowflakeFileFormat> readFileFormatsForSchema(DbObjectFqn schemaFqn) {
    return onObjectChildrenRead(
        schemaFqn, IcebergEntityCategories.FILE_FORMATS,
        queryAndSort(() -> IcebergSnowflakeFileFormatReader.readFileFormatsForSchema(schemaFqn, getMetadataReaderContext())));
  }

  @Override
  public List<IcebergSnowflakeSequence> readSequencesForSchema(DbObjectFqn schemaFqn) {
    return onObjectChildrenRead(
        schemaFqn, EntityCategory.SEQUENCES,
        queryAndSort(() -> IcebergSnowflakeSequenceReader.readSequencesForSchema(schemaFqn, getMetadataReaderContext())));
  }

  @Override
  public List<IcebergSnowflakeTask> readTasksForSchema(DbObjectFqn schemaFqn) {
    return onObjectChildrenRead(
        schemaFqn, IcebergEntityCategories.TASKS,
        queryAndSort(() -> IcebergSnowflakeTaskReader.readTasksForSchema(schemaFqn, getMetadataReaderContext())));
  }

  @Override
  public Map<EntityCategory, Integer> readShareCount() {
    // Share counts per category, returned without sorting or observer notification.
    return IcebergSnowflakeShareReader.readShareCount(getMetadataReaderContext());
  }

  @Override
  public List<IcebergSnowflakeOutboundShare> readOutboundShares() {
    return onObjectChildrenRead(
        null, IcebergEntityCategories.OUTBOUND_SHARES,
        queryAndSort(() -> IcebergSnowflakeShareReader.readOutboundShares(getMetadataReaderContext())));
  }

  @Override
  public List<IcebergSnowflakeInboundShare> readInboundShares() {
    return onObjectChildrenRead(
        null, IcebergEntityCategories.INBOUND_SHARES,
        queryAndSort(() -> IcebergSnowflakeShareReader.readInboundShares(getMetadataReaderContext())));
  }

  @Override
  public List<IcebergSnowflakeUser> readUsers() {
    return onObjectChildrenRead(
        null, EntityCategory.USERS,
        queryAndSort(() -> IcebergSnowflakeUserReader.readUsers(getMetadataReaderContext())));
  }

  @Override
  public List<IcebergSnowflakeRole> readRoles() {
    return onObjectChildrenRead(
        null, EntityCategory.ROLES,
        queryAndSort(() -> IcebergSnowflakeRoleReader.readRoles(getMetadataReaderContext())));
  }

  @Override
  public List<IcebergSnowflakeStorageIntegration> readStorageIntegrations() {
    return onObjectChildrenRead(
        null, IcebergEntityCategories.STORAGE_INTEGRATIONS,
        queryAndSort(() -> IcebergSnowflakeStorageIntegrationReader.readStorageIntegrations(getMetadataReaderContext())));
  }

  @Override
  public List<IcebergColumn> readColumnsForTable(DbObjectFqn tableFqn) {
    return onObjectChildrenRead(
        tableFqn, EntityCategory.TABLE_COLUMNS,
        queryAndSort(() -> IcebergColumnReader.readTableColumns(tableFqn, getMetadataReaderContext())));
  }

  @Override
  public IcebergPrimaryKey readPrimaryKeyForTable(final DbObjectFqn tableFqn) {
    // A single object per table, so there is no queryAndSort and no onObjectChildrenRead call;
    // whatever the key reader returns is handed back as is.
    return IcebergPrimaryKeysReader.readPrimaryKeyForTable(tableFqn, getMetadataReaderContext());
  }

  @Override
  public List<IcebergUniqueKey> readUniqueKeysForTable(final DbObjectFqn tableFqn) {
    // Unique and foreign keys go through queryAndSort but are not reported to the observer, unlike
    // columns.
    return queryAndSort(() -> IcebergUniqueKeysReader.readUniqueKeysForTable(tableFqn, getMetadataReaderContext()));
  }

  @Override
  public List<IcebergForeignKey> readForeignKeysForTable(final DbObjectFqn tableFqn) {
    return queryAndSort(() -> IcebergForeignKeysReader.readForeignKeysForTable(tableFqn, getMetadataReaderContext()));
  }

  @Override
  public Map<DbObjectFqn, List<IcebergColumn>> readColumnsForDbObjects(List<DbObjectFqn> dbObjectFqns) {
    // All requested objects' columns are fetched in one batched reader call rather than one call
    // per table.
    var columnsByFqn = IcebergColumnReader.readColumnsForDbObjectList(dbObjectFqns, getMetadataReaderContext());

    // Every requested FQN is reported, including ones with no columns in the result, which are
    // reported with an empty list so the observer also records objects without columns. A
    // duplicated FQN is reported once per occurrence.
    dbObjectFqns.forEach(
        dbObjectFqn -> onObjectChildrenRead(
            dbObjectFqn, EntityCategory.TABLE_COLUMNS, columnsByFqn.getOrDefault(dbObjectFqn, List.of())));

    // A LinkedHashMap keeps the caller's FQN order. The merge function keeps the first value for a
    // duplicated FQN; both values come from the same map lookup, so they are equal. Note that the
    // returned lists are the reader's lists, not the ones onObjectChildrenRead returned.
    return dbObjectFqns.stream()
        .collect(Collectors.toMap(
            dbObjectFqn -> dbObjectFqn,
            dbObjectFqn -> columnsByFqn.getOrDefault(dbObjectFqn, List.of()),
            (e1, e2) -> e1, LinkedHashMap::new));
  }

  @Override
  public SqlIdentifierNormalizer getSqlIdentifierNormalizerOrThrow() {
    // The quoter supplier is handed to the platform instance and only asks the current data
    // provider for its quoter when the platform instance invokes it.
    return platformInstance.getOrCreateAndCacheSqlIdentifierNormalizer(
        () -> providerContainer.getCurrentDataProvider().getOrCreateAndCacheSqlQuoter());
  }

  @Override
  public Optional<DbObject> readByFqn(DbObjectFqn fqn) {
    // doReadByFqn can yield null if a per-kind reader returns null. The observer is still notified
    // with that null, and ofNullable then turns it into an empty Optional. The value returned is
    // the object as read; the observer's return value is not used here.
    var object = doReadByFqn(fqn);
    onObjectRead(fqn, object);
    return Optional.ofNullable(object);
  }

  @Override
  public List<DbObject> readByFqns(Collection<DbObjectFqn> fqns) {
    // The observer receives the requested FQNs together with all objects read and decides the
    // returned list.
    return onObjectsRead(fqns, doReadByFqns(fqns));
  }

  @Override
  public boolean isComponentFqn(DbObjectFqn fqn) {
    // Columns and the three key kinds are treated as components of a table rather than standalone
    // objects.
    return fqn.isObject(EntityCategory.TABLE_COLUMNS,
        EntityCategory.PRIMARY_KEYS,
        EntityCategory.UNIQUE_KEYS,
        EntityCategory.FOREIGN_KEYS);
  }

  @Override
  public void cacheComponentsBeforeGeneratingScript(
      List<ObjectWithSelectedComponents> objectsWithSelectedComponents, SqlKind sqlKind) {
    // nothing is pre-read for this platform
  }

  @Override
  public void triggerIndexRefresh() {
    notifier.triggerIndexRefresh();
  }

  private DbObject doReadByFqn(DbObjectFqn fqn) {
    // getCategoryOrThrow fails before any query for an FQN without a category. The chain below
    // then picks exactly one reader by category; views and system views share one reader.
    var category = fqn.getCategoryOrThrow();

    if (category == DATABASES) {
      return getDatabaseByFqn(fqn);
    }
    if (category == SCHEMAS) {
      return getSchemaByFqn(fqn);
    }
    if (category == EXTERNAL_TABLES) {
      return IcebergTablesReader.readExternalTable(fqn, getMetadataReaderContext());
    }
    if (category == ICEBERG_TABLES) {
      return IcebergTablesReader.readIcebergTable(fqn, getMetadataReaderContext());
    }
    if (category == TABLES) {
      return IcebergTablesReader.readTable(fqn, getMetadataReaderContext());
    }
    if (category == VIEWS || category == SYSTEM_VIEWS) {
      return IcebergTablesReader.readView(fqn, getMetadataReaderContext());
    }
    if (category == SEQUENCES) {
      return IcebergSnowflakeSequenceReader.readSequence(fqn, getMetadataReaderContext());
    }
    if (category == STORED_PROCEDURES) {
      return IcebergSnowflakeRoutineReader.readStoredProcedure(fqn, getMetadataReaderContext());
    }
    if (category == SCALAR_FUNCTIONS) {
      return IcebergSnowflakeRoutineReader.readScalarFunction(fqn, getMetadataReaderContext());
    }
    if (category == TABLE_FUNCTIONS) {
      return IcebergSnowflakeRoutineReader.readTableFunction(fqn, getMetadataReaderContext());
    }
    if (category == INTERNAL_STAGES) {
      return IcebergSnowflakeStageReader.readInternalStage(fqn, getMetadataReaderContext());
    }
    if (category == EXTERNAL_STAGES) {
      return IcebergSnowflakeStageReader.readExternalStage(fqn, getMetadataReaderContext());
    }
    if (category == FILE_FORMATS) {
      return IcebergSnowflakeFileFormatReader.readFileFormat(fqn, getMetadataReaderContext());
    }
    if (category == TASKS) {
      return IcebergSnowflakeTaskReader.readTask(fqn, getMetadataReaderContext());
    }
    if (category == OUTBOUND_SHARES) {
      return IcebergSnowflakeShareReader.readOutboundShare(fqn, getMetadataReaderContext());
    }
    if (category == INBOUND_SHARES) {
      return IcebergSnowflakeShareReader.readInboundShare(fqn, getMetadataReaderContext());
    }
    if (category == USERS) {
      return IcebergSnowflakeUserReader.readUser(fqn, getMetadataReaderContext());
    }
    if (category == ROLES) {
      return IcebergSnowflakeRoleReader.readRole(fqn, getMetadataReaderContext());
    }
    if (category == STORAGE_INTEGRATIONS) {
      return IcebergSnowflakeStorageIntegrationReader.readStorageIntegration(fqn, getMetadataReaderContext());
    }
    if (category == WAREHOUSES) {
      return IcebergWarehouseReader.readWarehouse(fqn, getMetadataReaderContext());
    }
    if (category == SYSTEM_SCALAR_FUNCTIONS) {
      return IcebergSnowflakeRoutineReader.readSystemScalarFunction(fqn, getMetadataReaderContext());
    }
    // Columns have no single-column query; getColumnByFqn reads the whole parent table's columns
    // and picks one by name.
    if (category == TABLE_COLUMNS) {
      return getColumnByFqn(fqn);
    }
    if (category == PRIMARY_KEYS) {
      return IcebergPrimaryKeysReader.readPrimaryKey(fqn, getMetadataReaderContext());
    }
    if (category == UNIQUE_KEYS) {
      return IcebergUniqueKeysReader.readUniqueKey(fqn, getMetadataReaderContext());
    }
    if (category == FOREIGN_KEYS) {
      return IcebergForeignKeysReader.readForeignKey(fqn, getMetadataReaderContext());
    }
    // Reached by any category not matched above, for example one that only the batch path or
    // another platform handles.
    throw new QuabevelRuntimeException("object category is not supported: %s".formatted(category));
  }

  private List<DbObject> doReadByFqns(Collection<DbObjectFqn> fqns) {
    // getListCategoryOrThrow yields one category that is then used for every chunk, so all FQNs in
    // the call are read with the same reader. The collection is copied into an ArrayList because
    // Lists.partition needs a List; the partitions are consecutive sublists, so the output keeps
    // the input order chunk by chunk.
    var category = getListCategoryOrThrow(fqns);
    return Lists.partition(new ArrayList<>(fqns), BATCH_SIZE).stream()
        .flatMap(fqnBatch -> doReadByFqns(fqnBatch, category).stream())
        .toList();
  }

  private List<DbObject> doReadByFqns(List<DbObjectFqn> fqns, EntityCategory category) {
    // Dispatch mirrors doReadByFqn, but several kinds use list-and-filter helpers here instead of
    // per-FQN reads. SYSTEM_SCALAR_FUNCTIONS is readable one at a time above but has no branch
    // here, so a batch of them reaches the exception at the end.
    if (category == WAREHOUSES) {
      return castToDbObjectList(readWarehousesByFqns(fqns));
    }
    else if (category == DATABASES) {
      return castToDbObjectList(readDatabasesByFqns(fqns));
    }
    else if (category == SCHEMAS) {
      return castToDbObjectList(readSchemasByFqns(fqns));
    }
    else if (category == TABLES) {
      return castToDbObjectList(readTablesByFqns(fqns));
    }
    else if (category == EXTERNAL_TABLES) {
      return castToDbObjectList(readExternalTablesByFqns(fqns));
    }
    else if (category == ICEBERG_TABLES) {
      return castToDbObjectList(readIcebergTablesByFqns(fqns));
    }
    else if (category == VIEWS || category == SYSTEM_VIEWS) {
      return castToDbObjectList(readViewsByFqns(fqns));
    }
    else if (category == STORED_PROCEDURES) {
      return castToDbObjectList(readStoredProceduresByFqns(fqns));
    }
    else if (category == SCALAR_FUNCTIONS) {
      return castToDbObjectList(readScalarFunctionsByFqns(fqns));
    }
    else if (category == TABLE_FUNCTIONS) {
      return castToDbObjectList(readTableFunctionsByFqns(fqns));
    }
    else if (category == INTERNAL_STAGES) {
      return castToDbObjectList(readInternalStagesByFqns(fqns));
    }
    else if (category == EXTERNAL_STAGES) {
      return castToDbObjectList(readExternalStagesByFqns(fqns));
    }
    else if (category == OUTBOUND_SHARES) {
      return castToDbObjectList(readOutboundSharesByFqns(fqns));
    }
    else if (category == INBOUND_SHARES) {
      return castToDbObjectList(readInboundSharesByFqns(fqns));
    }
    else if (category == USERS) {
      return castToDbObjectList(readUsersByFqns(fqns));
    }
    else if (category == ROLES) {
      return castToDbObjectList(readRolesByFqns(fqns));
    }
    else if (category == STORAGE_INTEGRATIONS) {
      return castToDbObjectList(readStorageIntegrationsByFqns(fqns));
    }
    else if (category == EntityCategory.SEQUENCES) {
      return castToDbObjectList(readSequencesByFqns(fqns));
    }
    else if (category == IcebergEntityCategories.FILE_FORMATS) {
      return castToDbObjectList(readFileFormatsByFqns(fqns));
    }
    else if (category == IcebergEntityCategories.TASKS) {
      return castToDbObjectList(readTasksByFqns(fqns));
    }
    else if (category == EntityCategory.TABLE_COLUMNS) {
      return castToDbObjectList(readColumnsByFqns(fqns));
    }
    else if (category == EntityCategory.PRIMARY_KEYS) {
      return castToDbObjectList(readPrimaryKeysByFqns(fqns));
    }
    else if (category == EntityCategory.UNIQUE_KEYS) {
      return castToDbObjectList(readUniqueKeysByFqns(fqns));
    }
    else if (category == EntityCategory.FOREIGN_KEYS) {
      return castToDbObjectList(readForeignKeysByFqns(fqns));
    }
    else {
      throw new QuabevelRuntimeException(
          com.quabevel.pro.platform.api.infrastructure.reader.Messages.getUnsupportedCategoryOnReadingObjectsInBatchMessage(category));
    }
  }

  /**
   * Thin wrappers that keep every observer call in one place; each returns what the observer
   * returns.
   */
  private DbObject onObjectRead(DbObjectFqn fqn, DbObject object) {
    return notifier.onObjectRead(fqn, object);
  }

  private <O extends DbObject> List<O> onObjectsRead(Collection<DbObjectFqn> fqns, List<O> objects) {
    return notifier.onObjectsRead(fqns, objects);
  }

  private <O extends DbObject> List<O> onObjectChildrenRead(
      DbObjectFqn parent, EntityCategory category, List<O> objects) {
    return notifier.onObjectChildrenRead(parent, category, objects);
  }

  /**
   * The column name is matched with exact, case-sensitive equals against each column's name.
   * Because the lookup goes through readColumnsForTable, the whole table's columns are also
   * reported to the observer as children of the parent table. If no column matches, an exception
   * naming the requested FQN is thrown.
   */
  private DbObject getColumnByFqn(DbObjectFqn columnFqn) {
    var parentFqn = columnFqn.getParentFqnOrThrow();
    var columnName = columnFqn.getObjectNameOrThrow();

    return readColumnsForTable(parentFqn).stream()
        .filter(c -> c.getName().equals(columnName.getName()))
        .findFirst()
        .orElseThrow(() -> new QuabevelRuntimeException("Column not found: " + columnFqn));
  }

  private IcebergDatabase getDatabaseByFqn(final DbObjectFqn fqn) {
    return IcebergDatabaseReader.readDatabase(fqn, getMetadataReaderContext());
  }

  private IcebergSchema getSchemaByFqn(final DbObjectFqn schemaFqn) {
    return IcebergSchemaReader.readSchema(schemaFqn, getMetadataReaderContext());
  }

  private List<IcebergSnowflakeTable> readTablesByFqns(List<DbObjectFqn> tableFqns) {
    // One reader call per FQN, with the output in input order. A null result stays in the list,
    // because Stream.toList accepts nulls; only databases and schemas filter nulls out below.
    return tableFqns.stream()
        .map(fqn -> IcebergTablesReader.readTable(fqn, getMetadataReaderContext()))
        .toList();
  }

  private List<IcebergSnowflakeExternalTable> readExternalTablesByFqns(List<DbObjectFqn> externalTableFqns) {
    return externalTableFqns.stream()
        .map(fqn -> IcebergTablesReader.readExternalTable(fqn, getMetadataReaderContext()))
        .toList();
  }

  private List<IcebergSnowflakeIcebergTable> readIcebergTablesByFqns(List<DbObjectFqn> icebergTableFqns) {
    return icebergTableFqns.stream()
        .map(fqn -> IcebergTablesReader.readIcebergTable(fqn, getMetadataReaderContext()))
        .toList();
  }

  private List<IcebergSnowflakeView> readViewsByFqns(List<DbObjectFqn> viewFqns) {
    return viewFqns.stream()
        .map(fqn -> IcebergTablesReader.readView(fqn, getMetadataReaderContext()))
        .toList();
  }

  private List<IcebergSnowflakeStoredProcedure> readStoredProceduresByFqns(List<DbObjectFqn> procedureFqns) {
    return procedureFqns.stream()
        .map(fqn -> IcebergSnowflakeRoutineReader.readStoredProcedure(fqn, getMetadataReaderContext()))
        .toList();
  }

  private List<IcebergSnowflakeScalarFunction> readScalarFunctionsByFqns(List<DbObjectFqn> functionFqns) {
    return functionFqns.stream()
        .map(fqn -> IcebergSnowflakeRoutineReader.readScalarFunction(fqn, getMetadataReaderContext()))
        .toList();
  }

  private List<IcebergSnowflakeTableFunction> readTableFunctionsByFqns(List<DbObjectFqn> functionFqns) {
    return functionFqns.stream()
        .map(fqn -> IcebergSnowflakeRoutineReader.readTableFunction(fqn, getMetadataReaderContext()))
        .toList();
  }

  private List<IcebergSnowflakeExternalStage> readExternalStagesByFqns(List<DbObjectFqn> stageFqns) {
    return stageFqns.stream()
        .map(fqn -> IcebergSnowflakeStageReader.readExternalStage(fqn, getMetadataReaderContext()))
        .toList();
  }

  private List<IcebergSnowflakeInternalStage> readInternalStagesByFqns(List<DbObjectFqn> stageFqns) {
    return stageFqns.stream()
        .map(fqn -> IcebergSnowflakeStageReader.readInternalStage(fqn, getMetadataReaderContext()))
        .toList();
  }

  private List<IcebergSnowflakeOutboundShare> readOutboundSharesByFqns(List<DbObjectFqn> shareFqns) {
    // All outbound shares are read once per batch and kept only if their FQN is in the request, so
    // requested shares that do not exist are simply absent. The result follows the reader's order,
    // not the request's, and List.contains makes each check linear in the batch size, which is at
    // most 500.
    return IcebergSnowflakeShareReader.readOutboundShares(getMetadataReaderContext()).stream()
        .filter(share -> shareFqns.contains(share.getFqn()))
        .toList();
  }

  private List<IcebergSnowflakeInboundShare> readInboundSharesByFqns(List<DbObjectFqn> shareFqns) {
    // Same list-and-filter approach as outbound shares, applied to inbound shares.
    return IcebergSnowflakeShareReader.readInboundShares(getMetadataReaderContext()).stream()
        .filter(share -> shareFqns.contains(share.getFqn()))
        .toList();
  }

  private List<IcebergSnowflakeUser> readUsersByFqns(List<DbObjectFqn> userFqns) {
    // Users, roles, storage integrations and warehouses use the same list-and-filter pattern: one
    // full listing per batch, matched by FQN equality.
    return IcebergSnowflakeUserReader.readUsers(getMetadataReaderContext()).stream()
        .filter(user -> userFqns.contains(user.getFqn()))
        .toList();
  }

  private List<IcebergSnowflakeRole> readRolesByFqns(List<DbObjectFqn> roleFqns) {
    return IcebergSnowflakeRoleReader.readRoles(getMetadataReaderContext()).stream()
        .filter(role -> roleFqns.contains(role.getFqn()))
        .toList();
  }

  private List<IcebergSnowflakeSequence> readSequencesByFqns(List<DbObjectFqn> sequenceFqns) {
    // Per-FQN reads like the table variants; sequences, file formats and tasks keep reader nulls
    // in the result.
    return sequenceFqns.stream()
        .map(fqn -> IcebergSnowflakeSequenceReader.readSequence(fqn, getMetadataReaderContext()))
        .toList();
  }

  private List<IcebergSnowflakeFileFormat> readFileFormatsByFqns(List<DbObjectFqn> fileFormatFqns) {
    return fileFormatFqns.stream()
        .map(fqn -> IcebergSnowflakeFileFormatReader.readFileFormat(fqn, getMetadataReaderContext()))
        .toList();
  }

  private List<IcebergSnowflakeTask> readTasksByFqns(List<DbObjectFqn> taskFqns) {
    return taskFqns.stream()
        .map(fqn -> IcebergSnowflakeTaskReader.readTask(fqn, getMetadataReaderContext()))
        .toList();
  }

  private List<IcebergSnowflakeStorageIntegration> readStorageIntegrationsByFqns(List<DbObjectFqn> storageIntegrationFqns) {
    return IcebergSnowflakeStorageIntegrationReader.readStorageIntegrations(getMetadataReaderContext()).stream()
        .filter(storageIntegration -> storageIntegrationFqns.contains(storageIntegration.getFqn()))
        .toList();
  }

  private List<IcebergWarehouse> readWarehousesByFqns(List<DbObjectFqn> warehouseFqns) {
    return IcebergWarehouseReader.readWarehouses(getMetadataReaderContext()).stream()
        .filter(warehouse -> warehouseFqns.contains(warehouse.getFqn()))
        .toList();
  }

  private List<IcebergDatabase> readDatabasesByFqns(List<DbObjectFqn> databaseFqns) {
    // Nulls from the reader are dropped, so a database that is not found is left out of the result
    // instead of producing a null entry. Schemas below work the same way.
    return databaseFqns.stream()
        .map(fqn -> IcebergDatabaseReader.readDatabase(fqn, getMetadataReaderContext()))
        .filter(Objects::nonNull)
        .toList();
  }

  private List<IcebergSchema> readSchemasByFqns(List<DbObjectFqn> schemaFqns) {
    return schemaFqns.stream()
        .map(fqn -> IcebergSchemaReader.readSchema(fqn, getMetadataReaderContext()))
        .filter(Objects::nonNull)
        .toList();
  }

  private List<IcebergColumn> readColumnsByFqns(List<DbObjectFqn> columnFqns) {
    // Requested columns are grouped by their parent table, so each table is read once however many
    // of its columns are asked for. Example: T.A, T.B and U.C give two table reads, T and U.
    // groupingBy uses a HashMap, so tables may come out in an order different from the request.
    var columnsByParentTable = columnFqns.stream()
        .collect(Collectors.groupingBy(DbObjectFqn::getParentFqnOrThrow));

    return columnsByParentTable.entrySet().stream()
        .flatMap(entry -> {
          var parentTableFqn = entry.getKey();
          var requestedColumnFqns = entry.getValue();

          // This goes through readColumnsForTable, so each table's full column list is also
          // reported to the observer as that table's children.
          var allColumnsForTable = readColumnsForTable(parentTableFqn);

          // Columns keep the reader's order within a table and are matched by exact name. A
          // requested name with no matching column is skipped without error.
          return allColumnsForTable.stream()
              .filter(column -> requestedColumnFqns.stream()
                  .anyMatch(requestedFqn -> requestedFqn.getObjectNameOrThrow().getName().equals(column.getName())));
        })
        .toList();
  }

  private List<IcebergPrimaryKey> readPrimaryKeysByFqns(List<DbObjectFqn> fqns) {
    // Names are matched without their table. If tables A and B are both in the request and B has a
    // key with the same name as a requested key of A, B's key is returned as well.
    var requestedNames = fqns.stream()
        .map(DbObjectFqn::getNameOrThrow)
        .collect(Collectors.toSet());

    // distinct ensures one primary-key read per table even when several FQNs share a parent. At
    // most one key per table can come back, because each table yields a single object.
    return fqns.stream()
        .map(DbObjectFqn::getParentFqnOrThrow)
        .distinct()
        .map(tableFqn -> IcebergPrimaryKeysReader.readPrimaryKeyForTable(tableFqn, getMetadataReaderContext()))
        .filter(pk -> requestedNames.contains(pk.getFqn().getNameOrThrow()))
        .toList();
  }

  private List<IcebergUniqueKey> readUniqueKeysByFqns(List<DbObjectFqn> fqns) {
    var requestedNames = fqns.stream()
        .map(DbObjectFqn::getNameOrThrow)
        .collect(Collectors.toSet());

    // Same pattern as primary keys, except that each table can yield several unique keys, so
    // flatMap merges them before the name filter.
    return fqns.stream()
        .map(DbObjectFqn::getParentFqnOrThrow)
        .distinct()
        .flatMap(tableFqn -> IcebergUniqueKeysReader.readUniqueKeysForTable(
            tableFqn, getMetadataReaderContext()).stream())
        .filter(uk -> requestedNames.contains(uk.getFqn().getNameOrThrow()))
        .toList();
  }

  private List<IcebergForeignKey> readForeignKeysByFqns(List<DbObjectFqn> fqns) {
    var requestedNames = fqns.stream()
        .map(DbObjectFqn::getNameOrThrow)
        .collect(Collectors.toSet());

    // Same pattern as unique keys, applied to foreign keys: one read per distinct parent table,
    // then filtering by the requested key names.
    return fqns.stream()
        .map(DbObjectFqn::getParentFqnOrThrow)
        .distinct()
        .flatMap(tableFqn -> IcebergForeignKeysReader.readForeignKeysForTable(
            tableFqn, getMetadataReaderContext()).stream())
        .filter(fk -> requestedNames.contains(fk.getFqn().getNameOrThrow()))
        .toList();
  }

  /**
   * Builds the per-context overrides that the container invokes through the callback registered in
   * the constructor. A null context gives an immutable empty map, meaning no overrides.
   */
  private Map<String, Object> getOverrides(DbObjectFqn contextFqn) {
    if (contextFqn == null) {
      return Map.of();
    }

    // A HashMap is used because the next-to-root entry is stored with a null value, which Map.of
    // would reject. Example: for DB1.S1.T1 the map holds ROOT_ENTITY_CATEGORY's override name
    // mapped to "DB1" and NEXT_TO_ROOT_ENTITY_CATEGORY's override name mapped to null.
    HashMap<String, Object> result = new HashMap<>();
    contextFqn.getObjectName(DATABASES)
        .ifPresent(dbName -> result.put(ROOT_ENTITY_CATEGORY.getOverrideName(), dbName.getName()));
    // The next-to-root key is always put, even when the context has no database fragment, in which
    // case the map holds only this null entry.
    result.put(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), null);

    return result;
  }

  /**
   * A new context is built on each call, so it carries whichever data provider is current at that
   * moment. The lambdas passed to queryAndSort therefore pick up the provider when they run, not
   * when they were created.
   */
  private MetadataReaderContext getMetadataReaderContext() {
    return new MetadataReaderContext(
        providerContainer.getCurrentDataProvider(), abortedSource, call);
  }
}
