/*
 * Serves BigQuery metadata reads (server version, projects, datasets, tables and views, columns,
 * partitions, keys, routines and models) by handing each query to static reader helpers along with
 * a MetadataReaderContext built from the current data provider. Most list results pass through
 * sortDbObjects and then through the MetadataReaderObserver, and callers receive the list the
 * observer returns. Column lists live in a per-instance component cache, so single, batched and
 * pre-script column reads share results, and the observer is told about an object's columns when
 * they are loaded into the cache. Lookups by fqn dispatch on entity category, with batch lookups
 * split into chunks of 500. Connection overrides for each context come from getOverrides.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader;

import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.dbtree.cache.ServerObjectCache;
import com.quabevel.pro.platform.api.infrastructure.GroupedFqnReader;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReaderDataProviderContainer;
import com.quabevel.pro.platform.api.infrastructure.reader.ObjectWithSelectedComponents;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectUtil;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqnResult;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInfo;
import com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInstance;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryDataset;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryProject;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryServer;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModel;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelTrainingRun;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryColumn;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryExternalTable;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryMaterializedView;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryPartitionValue;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryTable;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryView;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryForeignKey;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryPrimaryKey;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryReferencedBy;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryTablePrimaryAndForeignKeys;
import com.quabevel.pro.platform.bigquery.core.model.routine.BigQueryScalarFunction;
import com.quabevel.pro.platform.bigquery.core.model.routine.BigQueryStoredProcedure;
import com.quabevel.pro.platform.bigquery.core.model.routine.BigQueryTableFunction;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.model.BigQueryModelReader;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns.BigQueryColumnReader;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns.BigQueryObjectWithColumnsReader;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns.BigQueryPartitionReader;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns.constraint.BigQueryConstraintReader;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.routine.BigQueryRoutineReader;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.MetadataReaderObserver;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.infrastructure.reader.DbObjectComponentCache;
import com.quabevel.pro.platform.infrastructure.reader.FqnsToQuery;
import com.google.common.collect.Lists;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance owns its own column cache and is bound to one MetadataReaderCall and one observer.
 * The constructor gives the observer a normalizer supplier that points back into this reader.
 */
public class BigQueryMetadataReaderImpl implements BigQueryMetadataReader {

  private static final Logger log = LoggerFactory.getLogger(BigQueryMetadataReaderImpl.class);
  /**
   * Upper bound on fqns per batch, used both when reading objects by fqns and when pre-caching
   * columns before a script is generated.
   */
  private static final int BATCH_SIZE = 500;
  private final BigQueryPlatformInstance platformInstance;
  /**
   * May be null when the four-argument constructor is used. It is passed unchanged into every
   * MetadataReaderContext.
   */
  private AbortedSource abortedSource;
  private final ServerObjectCache serverObjectCache;
  /**
   * Keyed by object fqn and component category, and only TABLE_COLUMNS is stored here. Entries are
   * never evicted, so the cache lasts as long as this reader.
   */
  private final DbObjectComponentCache componentCache = new DbObjectComponentCache();
  /**
   * Unquoted project names taken from the "additionalprojects" advanced parameter.
   * isInPublicProject matches against them with exact, case-sensitive string comparison.
   */
  private final List<String> unquotedAdditionalProjects;
  private final MetadataReaderDataProviderContainer providerContainer;
  private final MetadataReaderCall call;
  private final MetadataReaderObserver notifier;

  public BigQueryMetadataReaderImpl(
      BigQueryPlatformInstance platformInstance,
      ServerObjectCache serverObjectCache,
      MetadataReaderCall call,
      MetadataReaderObserver notifier) {
    // Delegates with a null AbortedSource, so contexts built by this reader carry no abort source.
    this(platformInstance, null, serverObjectCache, call, notifier);
  }

  public BigQueryMetadataReaderImpl(
      BigQueryPlatformInstance platformInstance,
      AbortedSource abortedSource,
      ServerObjectCache serverObjectCache,
      MetadataReaderCall call,
      MetadataReaderObserver notifier) {
    this.platformInstance = platformInstance;
    this.abortedSource = abortedSource;
    this.serverObjectCache = serverObjectCache;

    // Assigned before the provider container receives getOverrides, because getOverrides reads
    // this list through isInPublicProject.
    this.unquotedAdditionalProjects =
        getUnquotedAdditionalProjects(
            platformInstance.getConnectionParameters().getAdvancedParameters());
    this.providerContainer =
        new MetadataReaderDataProviderContainer(platformInstance, this::getOverrides, this);
    this.call = call;
    this.notifier = notifier;
    // Registers a supplier rather than a normalizer, so the observer resolves the normalizer only
    // when it calls the supplier, through the current data provider's quoter.
    this.notifier.setNormalizerSupplier(this::getSqlIdentifierNormalizerOrThrow);
  }

  @Override
  public boolean isInPublicProject(DbObjectFqn fqn) {
    // Returns false when the fqn has no project segment. Otherwise the project's unquoted name
    // must equal one listed entry exactly; for example "Proj" does not match a configured "proj".
    return fqn.getObjectName(BigQueryEntityCategories.PROJECTS)
        .map(project -> unquotedAdditionalProjects.contains(project.getUnquotedName()))
        .orElse(false);
  }

  @Override
  public <T, M extends MetadataReader> T connectWithThrowingAnyExceptionAndRead(
      Function<M, T> runnable) {
    return providerContainer.connectWithThrowingAnyExceptionAndRead(runnable);
  }

  @Override
  public <M extends MetadataReader> void connectWithThrowingAnyExceptionAndRun(
      DbObjectFqn fqn, Consumer<M> runnable) {
    providerContainer.connectWithThrowingAnyExceptionAndRun(fqn, runnable);
  }

  @Override
  public <T, M extends MetadataReader> T connectAndRead(
      DbObjectFqn fqn, Function<Exception, T> connectionExceptionProcessor, Function<M, T> reader) {
    return providerContainer.connectAndRead(fqn, connectionExceptionProcessor, reader);
  }

  @Override
  public <R extends DbObjectFqnResult> List<R> groupByReadingContextAndRead(
      Collection<DbObjectFqn> fqns, GroupedFqnReader<R> reader) {
    // Every fqn maps to EMPTY_FQN as its connection key, so all fqns share one connection group.
    // They are then split by their project-plus-dataset fragment as the query context.
    return providerContainer.groupByConnectionAndQueryContextAndRead(
        fqns,
        reader,
        fqn -> DbObjectFqn.EMPTY_FQN,
        fqn -> fqn.getFragment(BigQueryEntityCategories.PROJECTS, BigQueryEntityCategories.DATASETS));
  }

  @Override
  @SneakyThrows
  public ConnectedProduct getConnectedProduct() {
    // @SneakyThrows lets checked exceptions from the provider propagate without being wrapped or
    // declared.
    return providerContainer.getCurrentDataProvider().getProduct();
  }

  @Override
  @SneakyThrows
  public BigQueryServer readServer() {
    // Both arguments come from the data provider that is current at call time. The JDBC
    // DatabaseMetaData supplies the version parts used below.
    JdbcBaseMetadataReader jdbcMetadataReader =
        new JdbcBaseMetadataReader(
            providerContainer.getCurrentDataProvider().getMetadata(),
            providerContainer.getCurrentDataProvider().getOrCreateAndCacheSqlQuoter());

    // Builds the version from the product version string plus the major and minor numbers, with
    // the remaining two components fixed at 0. For example, major 2 and minor 1 give components 2,
    // 1, 0, 0.
    Version version =
        new Version(
            jdbcMetadataReader.getMetadata().getDatabaseProductVersion(),
            jdbcMetadataReader.getMetadata().getDatabaseMajorVersion(),
            jdbcMetadataReader.getMetadata().getDatabaseMinorVersion(),
            0,
            0);
    BigQueryServer server = new BigQueryServer(version);
    // Stores the server in the shared server cache before returning, so other users of that cache
    // see the freshly read version.
    serverObjectCache.setServer(server);
    return server;
  }

  @Override
  public List<BigQueryProject> readProjects() {
    // A null parent fqn marks projects as root-level children when the observer is notified.
    return onObjectChildrenRead(
        null,
        BigQueryEntityCategories.PROJECTS,
        sortDbObjects(BigQueryProjectReader.readProjects(providerContainer.getCurrentDataProvider())));
  }

  @Override
  public List<BigQueryDataset> readDatasetsForProject(DbObjectFqn projectFqn) {
    return onObjectChildrenRead(
        projectFqn,
        BigQueryEntityCategories.DATASETS,
        sortDbObjects(
            BigQueryDatasetReader.readDatasetsForProject(
                projectFqn, providerContainer.getCurrentDataProvider())));
  }

  // Object + Columns Section of Service
  @Override
  public Map<EntityCategory, Integer> readObjectWithColumnsCount(DbObjectFqn datasetFqn) {
    // Counts are returned as they come and are not reported to the observer, unlike the list reads
    // below.
    return BigQueryObjectWithColumnsReader.readObjectWithColumnsCount(datasetFqn, getMetadataReaderContext());
  }

  @Override
  public List<BigQueryTable> readTablesForDataset(DbObjectFqn datasetFqn) {
    return onObjectChildrenRead(
        datasetFqn,
        EntityCategory.TABLES,
        sortDbObjects(
            BigQueryObjectWithColumnsReader.readTablesForDataset(datasetFqn, getMetadataReaderContext())));
  }

  @Override
  public List<BigQueryView> readViewsForDataset(DbObjectFqn datasetFqn) {
    return onObjectChildrenRead(
        datasetFqn,
        EntityCategory.VIEWS,
        sortDbObjects(
            BigQueryObjectWithColumnsReader.readViewsForDataset(datasetFqn, getMetadataReaderContext())));
  }

  @Override
  public List<BigQueryMaterializedView> readMaterializedViewsForDataset(DbObjectFqn datasetFqn) {
    return onObjectChildrenRead(
        datasetFqn,
        EntityCategory.MATERIALIZED_VIEWS,
        sortDbObjects(
            BigQueryObjectWithColumnsReader.readMaterializedViewsForDataset(datasetFqn, getMetadataReaderContext())));
  }

  @Override
  public List<BigQueryExternalTable> readExternalTablesForDataset(DbObjectFqn datasetFqn) {
    return onObjectChildrenRead(
        datasetFqn,
        EntityCategory.EXTERNAL_TABLES,
        sortDbObjects(
            BigQueryObjectWithColumnsReader.readExternalTablesForDataset(datasetFqn, getMetadataReaderContext())));
  }

  @Override
  public List<BigQueryColumn> readObjectColumns(DbObjectFqn objectFqn) {
    // On a cache hit the stored list is returned without notifying the observer again. Only a miss
    // reads from BigQuery, caches the columns and notifies.
    return componentCache
        .<List<BigQueryColumn>>getCachedComponents(objectFqn, EntityCategory.TABLE_COLUMNS)
        .orElseGet(
            () -> {
              List<BigQueryColumn> columns = BigQueryColumnReader.readObjectColumns(objectFqn, getMetadataReaderContext());
              // Cache before notifying, so an observer that calls back into readObjectColumns hits
              // the cache instead of re-reading.
              componentCache.cacheComponents(objectFqn, EntityCategory.TABLE_COLUMNS, columns);
              onObjectChildrenRead(objectFqn, EntityCategory.TABLE_COLUMNS, columns);
              return columns;
            });
  }

  @Override
  public Map<DbObjectFqn, List<BigQueryColumn>> readColumnsForObjectsWithColumns(
      List<DbObjectFqn> objectFqns) {
    // Splits the request into fqns whose columns are not yet cached. If all are cached, no query
    // is sent.
    FqnsToQuery fqnsToQuery = componentCache.getFqnsToQuery(objectFqns, EntityCategory.TABLE_COLUMNS);
    if (!fqnsToQuery.isEmpty()) {

      // getDatasetFqn requires every uncached fqn to share one dataset parent and throws
      // otherwise. The non-empty check above keeps it from getting an empty list.
      Map<DbObjectName, List<BigQueryColumn>> columnsToCache =
          BigQueryColumnReader.readColumnsForObjectList(
              getDatasetFqn(fqnsToQuery.getFqns(), "reading of columns in batch"),
              fqnsToQuery.getFqns(),
              getMetadataReaderContext());

      fqnsToQuery.getFqns().forEach(fqn -> {
            // Objects the batch query returned no columns for are cached with an empty list, so
            // getCachedComponentsOrThrow below finds an entry for every requested fqn.
            List<BigQueryColumn> columns = columnsToCache.getOrDefault(fqn.getObjectNameOrThrow(), List.of());
            componentCache.cacheComponents(fqn, EntityCategory.TABLE_COLUMNS, columns);
            onObjectChildrenRead(fqn, EntityCategory.TABLE_COLUMNS, columns);
          });
    }

    // Keeps the input order through LinkedHashMap. A duplicate fqn keeps its first entry; both
    // would hold the same cached list anyway.
    return objectFqns.stream()
        .collect(
            Collectors.toMap(
                Function.identity(),
                fqn -> componentCache.getCachedComponentsOrThrow(fqn, EntityCategory.TABLE_COLUMNS),
                (e1, e2) -> e1,
            LinkedHashMap::new));
  }

  @Override
  public List<BigQueryPartitionValue> readPartitionValuesForObjectWithColumns(DbObjectFqn tableFqn) {
    return onObjectChildrenRead(
        tableFqn,
        EntityCategory.TABLE_PARTITIONS,
        BigQueryPartitionReader.readPartitionValues(tableFqn, getMetadataReaderContext()));
  }

  @Override
  public BigQueryTablePrimaryAndForeignKeys readTablePrimaryAndForeignKeys(DbObjectFqn tableFqn) {
    BigQueryTablePrimaryAndForeignKeys result =
        BigQueryConstraintReader.readTablePrimaryAndForeignKeys(tableFqn, getMetadataReaderContext());
    // A missing primary key is reported as an empty child list, so the observer still learns that
    // the table has no primary key.
    onObjectChildrenRead(tableFqn, EntityCategory.PRIMARY_KEYS,
        result.primaryKey() == null ? List.of() : List.of(result.primaryKey()));
    onObjectChildrenRead(tableFqn, EntityCategory.FOREIGN_KEYS, result.foreignKeys());
    return result;
  }

  @Override
  public List<BigQueryReferencedBy> readTableReferencedBys(DbObjectFqn tableFqn) {
    return onObjectChildrenRead(
        tableFqn,
        EntityCategory.REFERENCED_BY,
        BigQueryConstraintReader.readTableReferencedBys(tableFqn, getMetadataReaderContext()));
  }

  @Override
  public List<BigQueryForeignKey> readForeignKeysForTableList(List<DbObjectFqn> tables) {
    List<BigQueryForeignKey> foreignKeys =
        BigQueryConstraintReader.readTableListForeignKeys(tables, getMetadataReaderContext());
    // Groups the flat result by each key's parent fqn, which is its owning table.
    Map<DbObjectFqn, List<BigQueryForeignKey>> foreignKeysByTable =
        foreignKeys.stream().collect(Collectors.groupingBy(fk -> fk.getFqn().getParentFqnOrThrow()));
    // Every requested table is reported, with an empty list when it has no foreign keys. For
    // example, tables A and B with keys only on A notify A with its keys and B with an empty list.
    // The caller still gets the flat, ungrouped list.
    tables.forEach(
        tableFqn ->
            onObjectChildrenRead(
                tableFqn,
                EntityCategory.FOREIGN_KEYS,
                foreignKeysByTable.getOrDefault(tableFqn, List.of())));
    return foreignKeys;
  }

  @Override
  public Map<EntityCategory, Integer> readRoutineCount(DbObjectFqn datasetFqn) {
    return BigQueryRoutineReader.readRoutineCount(datasetFqn, getMetadataReaderContext());
  }

  @Override
  public List<BigQueryStoredProcedure> readStoredProceduresForDataset(DbObjectFqn datasetFqn) {
    return onObjectChildrenRead(
        datasetFqn,
        EntityCategory.STORED_PROCEDURES,
        sortDbObjects(
            BigQueryRoutineReader.readProceduresForDataset(datasetFqn, getMetadataReaderContext())));
  }

  @Override
  public List<BigQueryScalarFunction> readScalarFunctionsForDataset(DbObjectFqn datasetFqn) {
    return onObjectChildrenRead(
        datasetFqn,
        EntityCategory.SCALAR_FUNCTIONS,
        sortDbObjects(
            BigQueryRoutineReader.readScalarFunctionsForDataset(datasetFqn, getMetadataReaderContext())));
  }

  @Override
  public List<BigQueryTableFunction> readTableFunctionsForDataset(DbObjectFqn datasetFqn) {
    return onObjectChildrenRead(
        datasetFqn,
        EntityCategory.TABLE_FUNCTIONS,
        sortDbObjects(
            BigQueryRoutineReader.readTableFunctionsForDataset(datasetFqn, getMetadataReaderContext())));
  }

  @Override
  public Integer readModelCount(DbObjectFqn datasetFqn) {
    // Model reads also take the platform's cloud metadata provider as well as the reader context.
    return BigQueryModelReader.readModelCount(datasetFqn, getMetadataReaderContext(), platformInstance.getCloudMetadataProvider());
  }

  @Override
  public List<BigQueryModel> readModelsForDataset(DbObjectFqn datasetFqn) {
    return sortDbObjects(
        BigQueryModelReader.readModelsForDataset(datasetFqn, getMetadataReaderContext(), platformInstance.getCloudMetadataProvider()));
  }

  @Override
  public Optional<List<ZonedDateTime>> readTrainingRunList(DbObjectFqn modelFqn) {
    return BigQueryModelReader.readTrainingRunList(modelFqn, getMetadataReaderContext(), platformInstance.getCloudMetadataProvider());
  }

  @Override
  public Optional<BigQueryModelTrainingRun> readTrainingRun(DbObjectFqn modelFqn, ZonedDateTime runStartTime) {
    return BigQueryModelReader.readTrainingRun(modelFqn, runStartTime, getMetadataReaderContext(), platformInstance.getCloudMetadataProvider());
  }

  @Override
  public SqlIdentifierNormalizer getSqlIdentifierNormalizerOrThrow() {
    // The platform instance owns and caches the normalizer. The quoter supplier is only consulted
    // through that call.
    return platformInstance.getOrCreateAndCacheSqlIdentifierNormalizer(
        () -> providerContainer.getCurrentDataProvider().getOrCreateAndCacheSqlQuoter());
  }

  @Override
  public Optional<DbObject> readByFqn(DbObjectFqn fqn) {
    // The observer is notified even when nothing is found, receiving null in place of the object.
    Optional<DbObject> result = doReadByFqn(fqn);
    onObjectRead(fqn, result.orElse(null));
    return result;
  }

  @Override
  public List<DbObject> readByFqns(Collection<DbObjectFqn> fqns) {
    // Batch reads report all requested fqns together with the objects found. The observer's
    // returned list is what the caller gets.
    return onObjectsRead(fqns, doReadByFqns(fqns));
  }

  @Override
  public void cacheComponentsBeforeGeneratingScript(
      List<ObjectWithSelectedComponents> objectsWithSelectedComponents, SqlKind sqlKind) {
    // Open-in-tab, delete and DDL scripts skip column pre-caching. Every other SQL kind pre-loads
    // the columns of each selected object's parent.
    if (sqlKind == SqlKind.OPEN_IN_TAB || sqlKind == SqlKind.DELETE || SqlKind.isDdl(sqlKind)) {
      return;
    }
    // caching columns
    Lists.partition(
            objectsWithSelectedComponents.stream().map(o -> o.parent().getFqn()).toList(),
            BATCH_SIZE)
        .forEach(this::readColumnsForObjectsWithColumns);
  }

  @Override
  public void triggerIndexRefresh() {
    notifier.triggerIndexRefresh();
  }

  private Optional<BigQueryColumn> readColumnByFqn(DbObjectFqn columnFqn) {
    // Loads or reuses the whole column list of the parent object, then returns the first column
    // whose name equals the fqn's name. Absence yields an empty Optional, not an exception.
    return readObjectColumns(columnFqn.getParentFqnOrThrow()).stream()
        .filter(c -> c.getName().equals(columnFqn.getNameOrThrow()))
        .findFirst();
  }

  private Optional<BigQueryProject> readProjectByFqn(DbObjectFqn fqn) {
    return BigQueryProjectReader.readProject(fqn, providerContainer.getCurrentDataProvider());
  }

  private Optional<BigQueryDataset> readDatasetByFqn(DbObjectFqn schemaFqn) {
    // Dataset lookup goes straight to the data provider and also takes the cloud metadata
    // provider, rather than going through a MetadataReaderContext.
    return BigQueryDatasetReader.readDataset(schemaFqn, providerContainer.getCurrentDataProvider(), platformInstance.getCloudMetadataProvider());
  }

  private Optional<BigQueryTable> readTableByFqn(DbObjectFqn tableFqn) {
    return BigQueryObjectWithColumnsReader.readTable(tableFqn, getMetadataReaderContext());
  }

  private List<BigQueryTable> readTablesByFqns(List<DbObjectFqn> fqns) {
    return BigQueryObjectWithColumnsReader.readTablesByFqns(fqns, getMetadataReaderContext());
  }

  private Optional<BigQueryView> readViewByFqn(DbObjectFqn viewFqn) {
    return BigQueryObjectWithColumnsReader.readView(viewFqn, getMetadataReaderContext());
  }

  private List<BigQueryView> readViewsByFqns(List<DbObjectFqn> fqns) {
    return BigQueryObjectWithColumnsReader.readViewsByFqns(fqns, getMetadataReaderContext());
  }

  private Optional<BigQueryMaterializedView> readMaterializedViewByFqn(DbObjectFqn viewFqn) {
    return BigQueryObjectWithColumnsReader.readMaterializedView(viewFqn, getMetadataReaderContext());
  }

  private List<BigQueryMaterializedView> readMaterializedViewsByFqns(List<DbObjectFqn> fqns) {
    return BigQueryObjectWithColumnsReader.readMaterializedViewsByFqns(fqns, getMetadataReaderContext());
  }

  private Optional<BigQueryExternalTable> readExternalTableByFqn(DbObjectFqn viewFqn) {
    return BigQueryObjectWithColumnsReader.readExternalTable(viewFqn, getMetadataReaderContext());
  }

  private List<BigQueryExternalTable> readExternalTablesByFqns(List<DbObjectFqn> fqns) {
    return BigQueryObjectWithColumnsReader.readExternalTablesByFqns(fqns, getMetadataReaderContext());
  }

  private Optional<BigQueryPartitionValue> readPartitionValueByFqn(DbObjectFqn partitionValueFqn) {
    // Reads a single partition value. Partitions are handled only for single-fqn reads; the batch
    // dispatch does not cover this category.
    return BigQueryPartitionReader.readPartitionValueWithExceptions(partitionValueFqn, getMetadataReaderContext());
  }

  private Optional<BigQueryStoredProcedure> readProcedureByFqn(DbObjectFqn procedureFqn) {
    return BigQueryRoutineReader.readStoredProcedure(procedureFqn, getMetadataReaderContext());
  }

  private List<BigQueryStoredProcedure> readProceduresByFqns(List<DbObjectFqn> fqns) {
    return BigQueryRoutineReader.readProceduresByFqns(fqns, getMetadataReaderContext());
  }

  private Optional<BigQueryScalarFunction> readScalarFunctionByFqn(DbObjectFqn functionFqn) {
    return BigQueryRoutineReader.readScalarFunction(functionFqn, getMetadataReaderContext());
  }

  private List<BigQueryScalarFunction> readScalarFunctionsByFqns(List<DbObjectFqn> fqns) {
    return BigQueryRoutineReader.readScalarFunctionsByFqns(fqns, getMetadataReaderContext());
  }

  private Optional<BigQueryTableFunction> readTableFunctionByFqn(DbObjectFqn functionFqn) {
    return BigQueryRoutineReader.readTableFunction(functionFqn, getMetadataReaderContext());
  }

  private List<BigQueryTableFunction> readTableFunctionsByFqns(List<DbObjectFqn> fqns) {
    return BigQueryRoutineReader.readTableFunctionsByFqns(fqns, getMetadataReaderContext());
  }

  private Optional<BigQueryPrimaryKey> readPrimaryKeyByFqn(DbObjectFqn primaryKeyFqn) {
    return BigQueryConstraintReader.readPrimaryKey(primaryKeyFqn, getMetadataReaderContext());
  }

  private List<BigQueryPrimaryKey> readPrimaryKeysByFqns(List<DbObjectFqn> primaryKeyFqns) {
    return BigQueryConstraintReader.readPrimaryKeys(primaryKeyFqns, getMetadataReaderContext());
  }

  private Optional<BigQueryForeignKey> readForeignKeyByFqn(DbObjectFqn foreignKeyFqn) {
    return BigQueryConstraintReader.readForeignKey(foreignKeyFqn, getMetadataReaderContext());
  }

  private List<BigQueryForeignKey> readForeignKeysByFqns(List<DbObjectFqn> foreignKeyFqns) {
    return BigQueryConstraintReader.readForeignKeysByFqns(foreignKeyFqns, getMetadataReaderContext());
  }

  private Optional<BigQueryReferencedBy> readReferencedByFqn(DbObjectFqn referencedByFqn) {
    return BigQueryConstraintReader.readReferencedBy(referencedByFqn, getMetadataReaderContext());
  }

  private Optional<BigQueryModel> readModelByFqn(DbObjectFqn modelFqn) {
    return BigQueryModelReader.readModel(modelFqn, getMetadataReaderContext(), platformInstance.getCloudMetadataProvider());
  }

  private List<BigQueryModel> readModelsByFqns(List<DbObjectFqn> modelFqns) {
    return BigQueryModelReader.readModelsByFqns(modelFqns, getMetadataReaderContext(), platformInstance.getCloudMetadataProvider());
  }

  private List<BigQueryReferencedBy> readReferencedBysByFqns(List<DbObjectFqn> referencedByFqns) {
    return BigQueryConstraintReader.readReferencedBysByFqns(referencedByFqns, getMetadataReaderContext());
  }

  /**
   * Public projects, fqns with a project segment and fqns without one all produce a new map
   * holding null under the next-to-root category's override name.
   */
  private Map<String, Object> getOverrides(DbObjectFqn contextFqn) {
    if (isInPublicProject(contextFqn)) {
      return getClearDatasetOverride();
    }

    return contextFqn
        .getObjectName(BigQueryEntityCategories.PROJECTS)
        .map(
            project -> {
              Map<String, Object> result = new HashMap<>();
              result.put(BigQueryPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), null);
              return result;
            })
        .orElseGet(BigQueryMetadataReaderImpl::getClearDatasetOverride);
  }

  /**
   * Returns a new mutable HashMap on each call, so callers may change it without affecting others.
   */
  private static Map<String, Object> getClearDatasetOverride() {
    Map<String, Object> result = new HashMap<>();
    result.put(BigQueryPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), null);
    return result;
  }

  private static List<String> getUnquotedAdditionalProjects(
      LinkedHashMap<String, Object> advancedParameters) {
    // Returns an empty list when the map is null or has no matching key. Only the first key
    // matching "additionalprojects" (ignoring case) is used, in the map's insertion order. For
    // example, "p1, p2 ,p3" becomes [p1, p2, p3]. A value that is not a String throws
    // ClassCastException.
    return Optional.ofNullable(advancedParameters)
        .map(
            ap ->
                ap.entrySet().stream()
                    .filter(e -> "additionalprojects".equalsIgnoreCase(e.getKey()))
                    .map(
                        e ->
                            Arrays.stream(((String) e.getValue()).split(","))
                                .map(String::trim)
                                .toList())
                    .findFirst()
                    .orElse(List.of()))
        .orElse(List.of());
  }

  private static DbObjectFqn getDatasetFqn(List<DbObjectFqn> fqns, String operation) {
    // Collects the distinct parent fqns. For example, two tables in dataset d1 and one in d2 give
    // two parents and trigger the first exception.
    List<DbObjectFqn> parentFqns =
        fqns.stream().map(DbObjectFqn::getParentFqnOrThrow).distinct().toList();
    if (parentFqns.size() > 1) {
      throw new QuabevelRuntimeException(
          com.quabevel.pro.platform.api.infrastructure.reader.Messages.getMoreThanOneParentObjectInBatchReadingOperation(
              operation, BigQueryEntityCategories.DATASETS));
    }
    // The list holds exactly one parent at this point, as long as the input was non-empty. An
    // empty input fails here with an index exception.
    DbObjectFqn parentFqn = parentFqns.get(0);
    // The single shared parent must itself be a dataset. Columns of objects whose parent is any
    // other category are rejected.
    if (parentFqn.getCategoryOrThrow() != BigQueryEntityCategories.DATASETS) {
      throw new QuabevelRuntimeException(
          com.quabevel.pro.platform.api.infrastructure.reader.Messages.getInvalidParentInBatchReadingOperation(
              operation, parentFqn.getCategoryOrThrow(), BigQueryEntityCategories.DATASETS));
    }
    return parentFqn;
  }

  private MetadataReaderContext getMetadataReaderContext() {
    // A new context is built on each call, so each read uses whichever data provider is current at
    // that moment.
    return new MetadataReaderContext(
        providerContainer.getCurrentDataProvider(),
        abortedSource,
        call);
  }

  private Optional<DbObject> doReadByFqn(DbObjectFqn fqn) {
    // Checked in a fixed order, and the first category the fqn matches wins. An fqn matching none
    // of the categories, including the server, throws below.
    if (fqn.isObject(BigQueryEntityCategories.PROJECTS)) {
      // flatMap(Optional::of) widens Optional<BigQueryProject> to Optional<DbObject> without
      // changing whether a value is present.
      return readProjectByFqn(fqn).flatMap(Optional::of);
    }

    if (fqn.isObject(BigQueryEntityCategories.DATASETS)) {
      return readDatasetByFqn(fqn).flatMap(Optional::of);
    }

    if (fqn.isObject(EntityCategory.TABLES)) {
      return readTableByFqn(fqn).flatMap(Optional::of);
    }

    if (fqn.isObject(EntityCategory.VIEWS)) {
      return readViewByFqn(fqn).flatMap(Optional::of);
    }

    if (fqn.isObject(EntityCategory.MATERIALIZED_VIEWS)) {
      return readMaterializedViewByFqn(fqn).flatMap(Optional::of);
    }

    if (fqn.isObject(EntityCategory.EXTERNAL_TABLES)) {
      return readExternalTableByFqn(fqn).flatMap(Optional::of);
    }

    if (fqn.isObject(EntityCategory.TABLE_COLUMNS)) {
      // Column lookups go through the column cache, so repeated single-column reads for one table
      // cost one column query.
      return readColumnByFqn(fqn).flatMap(Optional::of);
    }

    if (fqn.isObject(EntityCategory.TABLE_PARTITIONS)) {
      return readPartitionValueByFqn(fqn).flatMap(Optional::of);
    }

    if (fqn.isObject(EntityCategory.STORED_PROCEDURES)) {
      return readProcedureByFqn(fqn).flatMap(Optional::of);
    }

    if (fqn.isObject(EntityCategory.SCALAR_FUNCTIONS)) {
      return readScalarFunctionByFqn(fqn).flatMap(Optional::of);
    }

    if (fqn.isObject(EntityCategory.TABLE_FUNCTIONS)) {
      return readTableFunctionByFqn(fqn).flatMap(Optional::of);
    }

    if (fqn.isObject(EntityCategory.PRIMARY_KEYS)) {
      return readPrimaryKeyByFqn(fqn).flatMap(Optional::of);
    }

    if (fqn.isObject(EntityCategory.FOREIGN_KEYS)) {
      return readForeignKeyByFqn(fqn).flatMap(Optional::of);
    }

    if (fqn.isObject(EntityCategory.REFERENCED_BY)) {
      return readReferencedByFqn(fqn).flatMap(Optional::of);
    }

    if (fqn.isObject(BigQueryEntityCategories.MODELS)) {
      return readModelByFqn(fqn).flatMap(Optional::of);
    }

    throw new QuabevelRuntimeException(
        com.quabevel.pro.platform.api.infrastructure.reader.Messages.getUnsupportedCategoryOnReadingSingleObjectMessage(
            fqn.getCategoryOrThrow()));
  }

  private List<DbObject> doReadByFqns(Collection<DbObjectFqn> fqns) {
    // One category path is derived for the whole collection, and its last element selects the
    // reader for every batch.
    List<EntityCategory> categoryPath = DbObjectUtil.getListPathOrThrow(fqns);
    // Copies the collection into a list so Guava can partition it into chunks of at most 500. For
    // example, 1001 fqns run as batches of 500, 500 and 1, and the results are concatenated in
    // batch order.
    return Lists.partition(new ArrayList<>(fqns), BATCH_SIZE).stream()
        .flatMap(fqnBatch -> doReadByFqns(fqnBatch, categoryPath).stream())
        .toList();
  }

  private List<DbObject> doReadByFqns(List<DbObjectFqn> fqns, List<EntityCategory> categoryPath) {
    // Uses the last category in the path, which is the category of the requested objects
    // themselves.
    EntityCategory category = categoryPath.get(categoryPath.size() - 1);
    if (category == EntityCategory.TABLES) {
      return DbObjectUtil.castToDbObjectList(readTablesByFqns(fqns));
    }

    if (category == EntityCategory.VIEWS) {
      return DbObjectUtil.castToDbObjectList(readViewsByFqns(fqns));
    }

    if (category == EntityCategory.MATERIALIZED_VIEWS) {
      return DbObjectUtil.castToDbObjectList(readMaterializedViewsByFqns(fqns));
    }

    if (category == EntityCategory.EXTERNAL_TABLES) {
      return DbObjectUtil.castToDbObjectList(readExternalTablesByFqns(fqns));
    }

    if (category == EntityCategory.TABLE_COLUMNS) {
      // Columns use the cache-backed path rather than a dedicated batch query.
      return DbObjectUtil.castToDbObjectList(readColumnsByFqns(fqns));
    }

    if (category == EntityCategory.STORED_PROCEDURES) {
      return DbObjectUtil.castToDbObjectList(readProceduresByFqns(fqns));
    }

    if (category == EntityCategory.SCALAR_FUNCTIONS) {
      return DbObjectUtil.castToDbObjectList(readScalarFunctionsByFqns(fqns));
    }

    if (category == EntityCategory.TABLE_FUNCTIONS) {
      return DbObjectUtil.castToDbObjectList(readTableFunctionsByFqns(fqns));
    }

    if (category == EntityCategory.PRIMARY_KEYS) {
      return DbObjectUtil.castToDbObjectList(readPrimaryKeysByFqns(fqns));
    }

    if (category == EntityCategory.FOREIGN_KEYS) {
      return DbObjectUtil.castToDbObjectList(readForeignKeysByFqns(fqns));
    }

    if (category == EntityCategory.REFERENCED_BY) {
      return DbObjectUtil.castToDbObjectList(readReferencedBysByFqns(fqns));
    }

    if (category == BigQueryEntityCategories.MODELS) {
      return DbObjectUtil.castToDbObjectList(readModelsByFqns(fqns));
    }

    // Projects, datasets and partition values have no batch reader here and reach this exception.
    throw new QuabevelRuntimeException(
        com.quabevel.pro.platform.api.infrastructure.reader.Messages.getUnsupportedCategoryOnReadingObjectsInBatchMessage(
            category));
  }

  private List<BigQueryColumn> readColumnsByFqns(List<DbObjectFqn> fqns) {
    // Fills the column cache for all distinct parent tables first, so the per-column lookups below
    // are cache hits. The parents must share one dataset.
    readColumnsForObjectsWithColumns(
        fqns.stream().map(DbObjectFqn::getParentFqnOrThrow).distinct().toList());

    // Columns that are not found are dropped, so the result may be shorter than the input and is
    // not matched to it by position.
    return fqns.stream().map(this::readColumnByFqn).filter(Optional::isPresent).map(Optional::get).toList();
  }

  private <O extends DbObject> List<O> onObjectsRead(
      Collection<DbObjectFqn> fqns, List<O> objects) {
    // Returns the observer's list, so whatever the observer returns replaces the objects that were
    // read.
    return notifier.onObjectsRead(fqns, objects);
  }

  private DbObject onObjectRead(DbObjectFqn fqn, DbObject object) {
    // Accepts a null object when a single lookup found nothing.
    return notifier.onObjectRead(fqn, object);
  }

  private <O extends DbObject> List<O> onObjectChildrenRead(
      DbObjectFqn parent, EntityCategory category, List<O> objects) {
    // Every list read that reports children returns this value, so callers receive the observer's
    // list rather than the raw reader output.
    return notifier.onObjectChildrenRead(parent, category, objects);
  }
}
