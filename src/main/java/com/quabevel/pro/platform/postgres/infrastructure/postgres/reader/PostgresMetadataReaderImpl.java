/*
 * Reads PostgreSQL metadata and turns it into model objects: databases, schemas, tables, views,
 * materialized views, columns, constraints, indexes, triggers and four kinds of routines. Most
 * read methods build a fresh MetadataReaderContext from the container's current data provider and
 * hand it to a static reader. The result is sorted and passed through the observer's
 * onObjectChildrenRead before it is returned. State shared across calls is the server in
 * serverObjectCache (read lazily), column lists in componentCache, and a data type name map that
 * is loaded once; a failed load is remembered and not retried. Reads by FQN dispatch on the FQN's
 * category, and batched reads are split into groups of BATCH_SIZE.
 */
package com.quabevel.pro.platform.postgres.infrastructure.postgres.reader;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.AGGREGATE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.AGGREGATE_FUNCTION_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.CHECK_CONSTRAINTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXCLUDE_CONSTRAINTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.INDEXES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.MATERIALIZED_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.MATERIALIZED_VIEW_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.REFERENCED_BY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTION_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTION_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TRIGGERS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.UNIQUE_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEW_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind.DELETE;
import static com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind.DROP;
import static com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind.RENAME;
import static com.quabevel.pro.platform.postgres.base.core.model.server.PostgresPlatformKind.ORIGINAL_POSTGRES;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.CHECK_CONSTRAINT;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.FUNCTION_SECURITY;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.PROC_OUT_ARGUMENT;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.USER_DEFINED_FUNCTIONS;
import static com.quabevel.pro.platform.postgres.core.PostgresPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.platform.postgres.core.PostgresPlatformInfo.ROOT_ENTITY_CATEGORY;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.dbtree.cache.ServerObjectCache;
import com.quabevel.pro.platform.api.infrastructure.GroupedFqnReader;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.infrastructure.reader.Messages;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReaderDataProviderContainer;
import com.quabevel.pro.platform.api.infrastructure.reader.ObjectWithSelectedComponents;
import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectUtil;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqnResult;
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
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.index.PostgresPlatformIndex;
import com.quabevel.pro.platform.postgres.base.core.model.server.PostgresPlatformServerProperties;
import com.quabevel.pro.platform.postgres.base.core.model.server.PostgresPlatformVersion;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformColumnFeature;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.PostgresPlatformServerPropertyReader;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.PostgresPlatformSettingReader;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.datatype.PostgresPlatformDataTypeReader;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.PostgresPlatformConstraintReader;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformCheckConstraintInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformExcludeConstraintInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformForeignKeyInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformPrimaryKeyInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformReferencedByInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformTableConstraintInfos;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformUniqueKeyInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.PostgresPlatformRoutineReader;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.info.PostgresPlatformAggregateFunctionInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.info.PostgresPlatformScalarFunctionInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.info.PostgresPlatformStoredProcedureInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.info.PostgresPlatformTableFunctionInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.version.PostgresPlatformVersionReader;
import com.quabevel.pro.platform.postgres.core.PostgresPlatformInstance;
import com.quabevel.pro.platform.postgres.core.datatype.PostgresDataTypes;
import com.quabevel.pro.platform.postgres.core.model.PostgresDatabase;
import com.quabevel.pro.platform.postgres.core.model.PostgresSchema;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresColumn;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresMaterializedView;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresTable;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresView;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint.PostgresCheckConstraint;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint.PostgresExcludeConstraint;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint.PostgresForeignKey;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint.PostgresPrimaryKey;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint.PostgresReferencedBy;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint.PostgresTableConstraints;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint.PostgresUniqueKey;
import com.quabevel.pro.platform.postgres.core.model.routine.PostgresAggregateFunction;
import com.quabevel.pro.platform.postgres.core.model.routine.PostgresScalarFunction;
import com.quabevel.pro.platform.postgres.core.model.routine.PostgresStoredProcedure;
import com.quabevel.pro.platform.postgres.core.model.routine.PostgresTableFunction;
import com.quabevel.pro.platform.postgres.core.model.server.PostgresServer;
import com.quabevel.pro.platform.postgres.core.model.trigger.PostgresTrigger;
import com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.index.PostgresIndexReader;
import com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.objectwithcolumns.PostgresColumnReader;
import com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.objectwithcolumns.PostgresObjectWithColumnsReader;
import com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.trigger.PostgresTriggerReader;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PostgresMetadataReaderImpl implements PostgresMetadataReader {
    private static final Logger log = LoggerFactory.getLogger(PostgresMetadataReaderImpl.class);
    private static final Version VERSION_OUT_ARGUMENTS = new Version(14, 0, 0, 0);

    /**
     * Upper bound on how many FQNs go into one batched read, both in doReadByFqns and in
     * cacheComponentsBeforeGeneratingScript. Lists.partition splits 1,201 FQNs into batches of
     * 500, 500 and 201.
     */
    private static final int BATCH_SIZE = 500;

    private final PostgresPlatformInstance platformInstance;
    /**
     * Null when the four-argument constructor is used. It is passed unchanged into every
     * MetadataReaderContext that getMetadataReaderContext builds.
     */
    private AbortedSource abortedSource;
    /**
     * Holds the message from the first failed data type name load. While it is non-blank, every
     * later getDataTypeNames call throws it again without querying.
     */
    private String dataTypeNameError;
    /**
     * Map from a numeric type id to a type name, loaded by getDataTypeNames. It is null until the
     * first successful load and is then reused by every routine read for the life of this
     * instance.
     */
    private Map<Long, String> dataTypeNames;
    private final PostgresPlatformDataTypeReader dataTypeReader;
    /**
     * getServer reads the server from this cache first. readServer writes into it, so later calls
     * skip the version and property queries.
     */
    private final ServerObjectCache serverObjectCache;
    /**
     * Cache of column lists keyed by object FQN under TABLE_COLUMNS. readObjectColumns and
     * readColumnsForObjectsWithColumns check it before querying, so a column list is read from the
     * database at most once per object per instance.
     */
    private final DbObjectComponentCache componentCache = new DbObjectComponentCache();

    /**
     * Supplies the current data provider for every context built here. It also runs the
     * connect-and-read calls that this class forwards to it.
     */
    private final MetadataReaderDataProviderContainer providerContainer;
    private final MetadataReaderCall call;
    /**
     * Every read result goes through this observer before it is returned. It must be non-null,
     * because the constructor calls it straight away.
     */
    private final MetadataReaderObserver notifier;

    /**
     * Delegates with a null AbortedSource, so contexts built by this instance carry no abort
     * source.
     */
    public PostgresMetadataReaderImpl(PostgresPlatformInstance platformInstance,
                                      ServerObjectCache serverObjectCache,
                                      MetadataReaderCall call,
                                      MetadataReaderObserver notifier) {
        this(platformInstance, null, serverObjectCache, call, notifier);
    }

    public PostgresMetadataReaderImpl(PostgresPlatformInstance platformInstance,
                                      AbortedSource abortedSource,
                                      ServerObjectCache serverObjectCache,
                                      MetadataReaderCall call,
                                      MetadataReaderObserver notifier) {
        this.platformInstance = platformInstance;
        this.abortedSource = abortedSource;
        this.dataTypeReader = new PostgresPlatformDataTypeReader();
        this.serverObjectCache = serverObjectCache;
        // The container gets getOverrides so it can ask, for a given context FQN, which database
        // and schema settings to apply. It also gets a reference to this reader.
        this.providerContainer = new MetadataReaderDataProviderContainer(platformInstance,
                this::getOverrides, this);
        this.call = call;
        this.notifier = notifier;
        // A method reference is registered rather than a built normalizer. The normalizer is
        // therefore only created when the notifier asks for it, at which point a current data
        // provider must be available.
        this.notifier.setNormalizerSupplier(this::getSqlIdentifierNormalizerOrThrow);
    }

    @Override
    public <T, M extends MetadataReader> T connectWithThrowingAnyExceptionAndRead(Function<M, T> runnable) {
        return providerContainer.connectWithThrowingAnyExceptionAndRead(runnable);
    }

    @Override
    public <M extends MetadataReader> void connectWithThrowingAnyExceptionAndRun(DbObjectFqn fqn, Consumer<M> runnable) {
        providerContainer.connectWithThrowingAnyExceptionAndRun(fqn, runnable);
    }

    @Override
    public <T, M extends MetadataReader> T connectAndRead(DbObjectFqn fqn,
                                                         Function<Exception, T> connectionExceptionProcessor,
                                                         Function<M, T> reader) {
        return providerContainer.connectAndRead(fqn, connectionExceptionProcessor, reader);
    }

    @Override
    public <R extends DbObjectFqnResult> List<R> groupByReadingContextAndRead(
            Collection<DbObjectFqn> fqns, GroupedFqnReader<R> reader) {
        // Two key functions group the FQNs for the container. The first yields the database
        // fragment and the second the database-plus-schema fragment. An FQN such as db1.public.t1
        // is grouped under (db1, db1.public), while an FQN with no schema segment, such as a
        // database, maps to EMPTY_FQN for both keys and lands in one shared group.
        return providerContainer.groupByConnectionAndQueryContextAndRead(fqns, reader,
                fqn -> fqn.containsCategory(SCHEMAS) ?
                        fqn.getFragment(DATABASES) : DbObjectFqn.EMPTY_FQN,
                fqn -> fqn.containsCategory(SCHEMAS) ?
                        fqn.getFragment(DATABASES, SCHEMAS) : DbObjectFqn.EMPTY_FQN
        );
    }

    /**
     * Returns the cached server when there is one. On a miss it queries the server, and readServer
     * caches the result. Callers use it for column features and metadata features, so the first
     * such call may cost extra queries.
     */
    private PostgresServer getServer() {
        PostgresServer server = (PostgresServer) serverObjectCache.getServer();
        if (server == null) {
            server = readServer();
        }
        return server;
    }

    @Override
    @SneakyThrows
    public ConnectedProduct getConnectedProduct() {
        // SneakyThrows lets checked exceptions from getting the data provider or its product
        // propagate without being declared.
        return providerContainer.getCurrentDataProvider().getProduct();
    }

    @Override
    public PostgresServer readServer() {
        // The version is read first because the server properties, the extra metadata features and
        // the PostgresServer constructor all depend on it.
        PostgresPlatformVersion version = new PostgresPlatformVersionReader().readVersion("PostgreSQL",
                        providerContainer.getCurrentDataProvider());

        // Column features are fixed to foreign and partitioned tables. Metadata features depend on
        // the version, and formatting settings are read through the same current data provider.
        PostgresPlatformServerProperties postgresProps = new PostgresPlatformServerPropertyReader()
                .readServerProperties(ORIGINAL_POSTGRES, version, getMetadataReaderContext(),
                        Set.of(PostgresPlatformColumnFeature.FOREIGN_TABLE, PostgresPlatformColumnFeature.PARTITIONED_TABLE),
                        getExtraMetadataFeatures(version.getPostgresVersion()),
                        new PostgresPlatformSettingReader(providerContainer.getCurrentDataProvider())
                                .readFormattingSettings());

        PostgresServer server = new PostgresServer(version.getPlatformVersion(), version.getOriginalVersion(),
                postgresProps);
        // readServer always queries, even when a server is already cached, and it overwrites the
        // cached one. Only getServer avoids the query.
        serverObjectCache.setServer(server);
        return server;
    }

    @Override
    public List<PostgresDatabase> readDatabases() {
        // Databases have no parent object, so the notifier receives a null parent FQN.
        return onObjectChildrenRead(null, DATABASES,
                sortDbObjects(PostgresDatabaseReader.readDatabases(getMetadataReaderContext())));
    }

    @Override
    public List<PostgresSchema> readSchemas(DbObjectFqn databaseFqn) {
        // The database FQN must name an object; getObjectNameOrThrow throws when it does not. The
        // schema list is reported under that database FQN.
        return onObjectChildrenRead(databaseFqn, SCHEMAS,
                sortDbObjects(PostgresSchemaReader.readSchemas(databaseFqn.getObjectNameOrThrow(),
                        getMetadataReaderContext())));
    }

    @Override
    public Map<EntityCategory, Integer> readObjectWithColumnsCount(DbObjectFqn schemaFqn) {
        // The counts per category are returned directly; the notifier is not involved.
        return PostgresObjectWithColumnsReader.readObjectWithColumnsCount(schemaFqn, getMetadataReaderContext());
    }

    @Override
    public List<PostgresTable> readTablesForSchema(DbObjectFqn schemaFqn) {
        // Tables, views and materialized views follow the same pattern: one query for the schema,
        // sort, notify under the matching category, then return what the notifier gives back.
        return onObjectChildrenRead(schemaFqn, TABLES,
                sortDbObjects(PostgresObjectWithColumnsReader.readTablesForSchema(schemaFqn,
                        getMetadataReaderContext())));
    }

    @Override
    public List<PostgresView> readViewsForSchema(DbObjectFqn schemaFqn) {
        return onObjectChildrenRead(schemaFqn, VIEWS,
                sortDbObjects(PostgresObjectWithColumnsReader.readViewsForSchema(schemaFqn,
                        getMetadataReaderContext())));
    }

    @Override
    public List<PostgresMaterializedView> readMaterializedViewsForSchema(DbObjectFqn schemaFqn) {
        return onObjectChildrenRead(schemaFqn, MATERIALIZED_VIEWS,
                sortDbObjects(PostgresObjectWithColumnsReader.readMaterializedViewsForSchema(
                        schemaFqn, getMetadataReaderContext())));
    }

    @Override
    public List<PostgresColumn> readObjectColumns(DbObjectFqn objectFqn) {
        // On a cache hit the cached list is returned and the notifier is not called again. On a
        // miss the columns are queried, sorted, cached and reported. The raw List cast is there
        // because the cache holds generic components, and the returned list is the one before
        // notification.
        return (List) componentCache.getCachedComponents(objectFqn, TABLE_COLUMNS).orElseGet(() -> {
            List<PostgresColumn> columns = sortDbObjects(PostgresColumnReader.readObjectColumns(
                    objectFqn, getServer().getPostgresProperties().getColumnFeatures(),
                    getMetadataReaderContext()));
            componentCache.cacheComponents(objectFqn, TABLE_COLUMNS, columns);
            onObjectChildrenRead(objectFqn, TABLE_COLUMNS, columns);
            return columns;
        });
    }

    @Override
    public PostgresTableConstraints readConstraintsForObjectWithColumns(DbObjectFqn objectFqn,
                                                                        ColumnUtil.GetColumnNameForPosition getColumnNameForPosition,
                                                                        Map<DbObjectName, PostgresPlatformIndex> indexesByName) {
        // The constraint reader gets the system-schema predicate and the server's metadata
        // features. Its info objects are then converted into model constraints by toConstraints.
        PostgresTableConstraints constraints = toConstraints(PostgresPlatformConstraintReader.
                readTableConstraintsWithReferencedBy(objectFqn, getColumnNameForPosition, indexesByName,
                        PostgresSchema::isPostgresSystemSchema,
                        getServer().getPostgresProperties().getMetadataFeatures(), getMetadataReaderContext()));
        // A missing primary key is reported as an empty list. The notifier therefore receives a
        // list for each of the six constraint categories, even when the shared empty constraints
        // object is returned.
        onObjectChildrenRead(objectFqn, PRIMARY_KEYS, constraints.getPrimaryKey() == null ? List.of() :
                List.of(constraints.getPrimaryKey()));
        onObjectChildrenRead(objectFqn, FOREIGN_KEYS, constraints.getForeignKeys());
        onObjectChildrenRead(objectFqn, REFERENCED_BY, constraints.getReferencedBys());
        onObjectChildrenRead(objectFqn, UNIQUE_KEYS, constraints.getUniqueKeys());
        onObjectChildrenRead(objectFqn, CHECK_CONSTRAINTS, constraints.getCheckConstraints());
        onObjectChildrenRead(objectFqn, EXCLUDE_CONSTRAINTS, constraints.getExcludeConstraints());
        return constraints;
    }

    @Override
    public Map<DbObjectFqn, List<PostgresForeignKey>> readForeignKeysForTables(List<DbObjectFqn> tables,
                                                                               ColumnUtil.GetColumnNameForPosition getColumnNameForPosition) {
        // One query covers the whole table list. The converted map may lack tables that have no
        // foreign keys.
        Map<DbObjectFqn, List<PostgresForeignKey>> foreignKeys = toForeignKeys(PostgresPlatformConstraintReader
                .readForeignKeysForTableList(tables, getColumnNameForPosition,
                        PostgresSchema::isPostgresSystemSchema,
                        getServer().getPostgresProperties().getMetadataFeatures(), getMetadataReaderContext()));
        // Every requested table is reported, with an empty list where the map has no entry. The
        // returned map itself still has no entry for such tables.
        tables.forEach(fqn -> onObjectChildrenRead(fqn, FOREIGN_KEYS, foreignKeys.getOrDefault(fqn, List.of())));
        return foreignKeys;
    }

    @Override
    public List<PostgresPlatformIndex> readIndexesForTable(DbObjectFqn tableFqn) {
        // Index reading depends on the server's metadata features, so a server that is not yet
        // cached is read first through getServer.
        return onObjectChildrenRead(tableFqn, INDEXES,
                sortDbObjects(PostgresIndexReader.readIndexesForTable(tableFqn,
                        getServer().getPostgresProperties().getMetadataFeatures(), getMetadataReaderContext())));
    }

    @Override
    public List<PostgresTrigger> readTriggersForTable(DbObjectFqn tableFqn,
                                                      ColumnUtil.GetColumnNameForPosition getColumnByPosition) {
        // The column-position lookup is passed through to the trigger reader, together with the
        // server's metadata features.
        return onObjectChildrenRead(tableFqn, TRIGGERS,
                sortDbObjects(PostgresTriggerReader.readTriggersForTable(tableFqn, getColumnByPosition,
                                getServer().getPostgresProperties().getMetadataFeatures(), getMetadataReaderContext())));
    }

    @Override
    public Map<EntityCategory, Integer> readRoutineCount(DbObjectFqn schemaFqn) {
        // The system-schema flag comes from the schema FQN, so the routine count query can treat
        // system schemas differently.
        return PostgresPlatformRoutineReader.readRoutineCount(schemaFqn,
                PostgresSchema.isPostgresSystemSchema(schemaFqn), getServer().getPostgresProperties().getMetadataFeatures(),
                getMetadataReaderContext());
    }

    @Override
    public List<PostgresStoredProcedure> readStoredProceduresForSchema(DbObjectFqn schemaFqn) {
        // The context is built once inside the supplier. The same context then serves both the
        // data type name load and the routine query. getDataTypeNames can throw here, either with
        // the original error on the first failure or with the remembered message on later calls.
        return onObjectChildrenRead(schemaFqn, STORED_PROCEDURES, queryAndSort(() -> {
            MetadataReaderContext context = getMetadataReaderContext();
            return toStoredProcedures(PostgresPlatformRoutineReader.readStoredProceduresForSchema(schemaFqn,
                    PostgresSchema.isPostgresSystemSchema(schemaFqn),
                    getServer().getPostgresProperties().getMetadataFeatures(),
                    PostgresDataTypes::parseDataType,
                    getDataTypeNames(context), context));
        }));
    }

    @Override
    public List<PostgresScalarFunction> readScalarFunctionsForSchema(DbObjectFqn schemaFqn) {
        // Same pattern as stored procedures, with scalar function infos converted by
        // toScalarFunctions.
        return onObjectChildrenRead(schemaFqn, SCALAR_FUNCTIONS, queryAndSort(() -> {
            MetadataReaderContext context = getMetadataReaderContext();
            return toScalarFunctions(PostgresPlatformRoutineReader.readScalarFunctionsForSchema(schemaFqn,
                    PostgresSchema.isPostgresSystemSchema(schemaFqn),
                    getServer().getPostgresProperties().getMetadataFeatures(),
                    PostgresDataTypes::parseDataType,
                    getDataTypeNames(context), context));
        }));
    }

    @Override
    public List<PostgresTableFunction> readTableFunctionsForSchema(DbObjectFqn schemaFqn) {
        // Same pattern, converting table function infos, whose model objects keep their return
        // columns.
        return onObjectChildrenRead(schemaFqn, TABLE_FUNCTIONS, queryAndSort(() -> {
            MetadataReaderContext context = getMetadataReaderContext();
            return toTableFunctions(PostgresPlatformRoutineReader.readTableFunctionsForSchema(schemaFqn,
                    PostgresSchema.isPostgresSystemSchema(schemaFqn),
                    getServer().getPostgresProperties().getMetadataFeatures(),
                    PostgresDataTypes::parseDataType, getDataTypeNames(context), context));
        }));
    }

    @Override
    public List<PostgresAggregateFunction> readAggregateFunctionsForSchema(DbObjectFqn schemaFqn) {
        // Same pattern, converting aggregate function infos.
        return onObjectChildrenRead(schemaFqn, AGGREGATE_FUNCTIONS, queryAndSort(() -> {
            MetadataReaderContext context = getMetadataReaderContext();
            return toAggregateFunctions(PostgresPlatformRoutineReader.readAggregateFunctionsForSchema(schemaFqn,
                    PostgresSchema.isPostgresSystemSchema(schemaFqn),
                    getServer().getPostgresProperties().getMetadataFeatures(),
                    PostgresDataTypes::parseDataType,
                    getDataTypeNames(context), context));
        }));
    }

    @Override
    public Map<DbObjectFqn, List<PostgresColumn>> readColumnsForObjectsWithColumns(List<DbObjectFqn> objectFqns) {
        // Only FQNs whose columns are not yet cached are queried, and all of them go in one
        // batched reader call.
        FqnsToQuery fqnsToQuery = componentCache.getFqnsToQuery(objectFqns, TABLE_COLUMNS);
        if (!fqnsToQuery.isEmpty()) {
            Map<DbObjectFqn, List<PostgresColumn>> columnsToCache = PostgresColumnReader
                    .readColumnsForObjectList(fqnsToQuery.getFqns(),
                            getServer().getPostgresProperties().getColumnFeatures(), getMetadataReaderContext());
            // Each queried FQN is cached, with an empty list when the reader returned nothing for
            // it. This keeps later lookups from querying again and keeps
            // getCachedComponentsOrThrow below from failing. Only newly read objects are reported
            // to the notifier.
            fqnsToQuery.getFqns().forEach(fqn -> {
                List<PostgresColumn> columns = columnsToCache.getOrDefault(fqn, List.of());
                componentCache.cacheComponents(fqn, TABLE_COLUMNS, columns);
                onObjectChildrenRead(fqn, TABLE_COLUMNS, columns);
            });
        }
        // The result follows the input order through a LinkedHashMap, and a repeated FQN keeps its
        // first entry. For [A, B, A] with A already cached, only B is queried and the result has
        // the keys A then B.
        return objectFqns.stream()
                .collect(Collectors.toMap(Function.identity(),
                        fqn -> (List) componentCache.getCachedComponentsOrThrow(fqn, TABLE_COLUMNS),
                        (e1, e2) -> e1, LinkedHashMap::new));
    }

    @Override
    public SqlIdentifierNormalizer getSqlIdentifierNormalizerOrThrow() {
        // The normalizer is cached on the platform instance. The quoter is only requested from the
        // current data provider when no normalizer has been cached yet.
        return platformInstance.getOrCreateAndCacheSqlIdentifierNormalizer(() ->
                providerContainer.getCurrentDataProvider().getOrCreateAndCacheSqlQuoter());
    }

    @Override
    public Optional<DbObject> readByFqn(DbObjectFqn fqn) {
        // The notifier is told about the read even when nothing was found, and then it receives
        // null.
        Optional<DbObject> object = doReadByFqn(fqn);
        onObjectRead(fqn, object.orElse(null));
        return object;
    }

    @Override
    public List<DbObject> readByFqns(Collection<DbObjectFqn> fqns) {
        // Whatever the notifier returns for the batch is the result of this call.
        return onObjectsRead(fqns, doReadByFqns(fqns));
    }

    @Override
    public void cacheComponentsBeforeGeneratingScript(List<ObjectWithSelectedComponents> objectsWithSelectedComponents,
                                                      SqlKind sqlKind) {
        // For these SQL kinds the method returns before any column query is made.
        if (sqlKind == DELETE || sqlKind == RENAME || sqlKind == DROP) {
            return;
        }
        // Only objects with no selected components get their parent's columns loaded into
        // componentCache, in batches of BATCH_SIZE. For example, 1,200 such objects lead to three
        // loads of 500, 500 and 200 FQNs.
        Lists.partition(objectsWithSelectedComponents.stream()
                        .filter(o -> o.selectedComponents().isEmpty())
                        .map(o -> o.parent().getFqn())
                        .toList(), BATCH_SIZE)
                .forEach(this::readColumnsForObjectsWithColumns);
    }

    @Override
    public void triggerIndexRefresh() {
        notifier.triggerIndexRefresh();
    }

    /**
     * Loads all columns of the parent, reusing the cache when possible, and picks the first whose
     * name matches exactly with equals. The FQN must have a parent and a name; the OrThrow getters
     * throw otherwise.
     */
    private Optional<PostgresColumn> readColumnByFqn(DbObjectFqn columnFqn) {
        DbObjectFqn parentFqn = columnFqn.getParentFqnOrThrow();
        String columnName = columnFqn.getNameOrThrow();
        return readObjectColumns(parentFqn).stream()
                .filter(c -> c.getName().equals(columnName))
                .findFirst();
    }

    private List<PostgresColumn> readColumnsByFqns(List<DbObjectFqn> fqns) {
        // The distinct parents are preloaded in one batch so that each readColumnByFqn call below
        // is served from componentCache instead of querying one parent at a time.
        readColumnsForObjectsWithColumns(fqns.stream()
                .map(DbObjectFqn::getParentFqnOrThrow)
                .distinct()
                .toList());
        // Columns that are not found are dropped, so the result can be shorter than the input
        // list.
        return fqns.stream()
                .map(this::readColumnByFqn)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .toList();
    }

    /**
     * Loads the type name map at most once per instance. A failure blocks all later attempts
     * instead of retrying.
     */
    private Map<Long, String> getDataTypeNames(MetadataReaderContext context) {
        if (!isBlank(dataTypeNameError)) {
            throw new QuabevelRuntimeException(dataTypeNameError);
        }

        // A null map means no successful load yet. After the first success every call returns the
        // same map.
        if (dataTypeNames == null) {
            try {
                dataTypeNames = dataTypeReader.readDataTypeNames(context);
            }
            catch (Exception e) {
                // The message is recorded before rethrowing, which makes the check at the top of
                // this method fail on every later call.
                dataTypeNameError = e.getMessage();
                // The original exception is rethrown on this first call. Only later calls see the
                // message wrapped in QuabevelRuntimeException.
                throw e;
            }
        }

        return dataTypeNames;
    }

    private Optional<PostgresDatabase> readDatabaseByFqn(DbObjectFqn fqn) {
        return PostgresDatabaseReader.readDatabase(fqn, getMetadataReaderContext());
    }

    private Optional<PostgresSchema> readSchemaByFqn(DbObjectFqn schemaFqn) {
        return PostgresSchemaReader.readSchema(schemaFqn, getMetadataReaderContext());
    }

    private Optional<PostgresTable> readTableByFqn(DbObjectFqn tableFqn) {
        return PostgresObjectWithColumnsReader.readTable(tableFqn, getMetadataReaderContext());
    }

    private List<PostgresDatabase> readDatabasesByFqns(List<DbObjectFqn> databaseFqns) {
        return PostgresDatabaseReader.readDatabasesByFqn(databaseFqns, getMetadataReaderContext());
    }

    private List<PostgresTable> readTablesByFqns(List<DbObjectFqn> tableFqns) {
        return PostgresObjectWithColumnsReader.readTablesByFqns(tableFqns, getMetadataReaderContext());
    }

    private Optional<PostgresView> readViewByFqn(DbObjectFqn viewFqn) {
        return PostgresObjectWithColumnsReader.readView(viewFqn, getMetadataReaderContext());
    }

    private List<PostgresView> readViewsByFqns(List<DbObjectFqn> viewFqns) {
        return PostgresObjectWithColumnsReader.readViewsByFqns(viewFqns, getMetadataReaderContext());
    }

    private Optional<PostgresMaterializedView> readMaterializedViewByFqn(DbObjectFqn materializedViewFqn) {
        return PostgresObjectWithColumnsReader.readMaterializedView(materializedViewFqn, getMetadataReaderContext());
    }

    private List<PostgresMaterializedView> readMaterializedViewsByFqns(List<DbObjectFqn> materializedViewFqns) {
        return PostgresObjectWithColumnsReader.readMaterializedViewsByFqns(materializedViewFqns, getMetadataReaderContext());
    }

    /**
     * Single-routine reads follow the list pattern: one context, the system-schema flag from the
     * routine FQN, the metadata features and the data type names. The info found is then mapped to
     * the model object.
     */
    private Optional<PostgresStoredProcedure> readStoredProcedureByFqn(DbObjectFqn procedureFqn) {
        MetadataReaderContext context = getMetadataReaderContext();
        return PostgresPlatformRoutineReader.readStoredProcedure(procedureFqn,
                        PostgresSchema.isPostgresSystemSchema(procedureFqn),
                        getServer().getPostgresProperties().getMetadataFeatures(),
                        PostgresDataTypes::parseDataType,
                        getDataTypeNames(context), context)
                .map(PostgresMetadataReaderImpl::toStoredProcedure);
    }

    /**
     * Same as the stored procedure read, mapped with toScalarFunction.
     */
    private Optional<PostgresScalarFunction> readScalarFunctionByFqn(DbObjectFqn functionFqn) {
        MetadataReaderContext context = getMetadataReaderContext();
        return PostgresPlatformRoutineReader.readScalarFunction(functionFqn,
                        PostgresSchema.isPostgresSystemSchema(functionFqn),
                        getServer().getPostgresProperties().getMetadataFeatures(),
                        PostgresDataTypes::parseDataType,
                        getDataTypeNames(context), context)
                .map(PostgresMetadataReaderImpl::toScalarFunction);
    }

    /**
     * Same pattern, mapped with toTableFunction.
     */
    private Optional<PostgresTableFunction> readTableFunctionByFqn(DbObjectFqn functionFqn) {
        MetadataReaderContext context = getMetadataReaderContext();
        return PostgresPlatformRoutineReader.readTableFunction(functionFqn,
                        PostgresSchema.isPostgresSystemSchema(functionFqn),
                        getServer().getPostgresProperties().getMetadataFeatures(),
                        PostgresDataTypes::parseDataType,
                        getDataTypeNames(context), context)
                .map(PostgresMetadataReaderImpl::toTableFunction);
    }

    /**
     * Same pattern, mapped with toAggregateFunction.
     */
    private Optional<PostgresAggregateFunction> readAggregateFunctionByFqn(DbObjectFqn functionFqn) {
        MetadataReaderContext context = getMetadataReaderContext();
        return PostgresPlatformRoutineReader.readAggregateFunction(functionFqn,
                        PostgresSchema.isPostgresSystemSchema(functionFqn),
                        getServer().getPostgresProperties().getMetadataFeatures(),
                        PostgresDataTypes::parseDataType,
                        getDataTypeNames(context), context)
                .map(PostgresMetadataReaderImpl::toAggregateFunction);
    }

    /**
     * When the context FQN names a database, the root category is overridden with that database's
     * name and the next-to-root entry is cleared. Otherwise only the clear is sent. For
     * db1.public.t the result is {root: db1, next-to-root: null}. A HashMap is used because Map.of
     * rejects null values.
     */
    private Map<String, Object> getOverrides(DbObjectFqn contextFqn) {
        return contextFqn.getObjectName(DATABASES)
                .map(database -> {
                    Map<String, Object> result = new HashMap<>();
                    result.put(ROOT_ENTITY_CATEGORY.getOverrideName(), database.getName());
                    result.put(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), null);
                    return result;
                }).orElseGet(PostgresMetadataReaderImpl::getClearSchemaOverride);
    }

    /**
     * A map whose single entry sets the next-to-root override to null.
     */
    private static Map<String, Object> getClearSchemaOverride() {
        Map<String, Object> result = new HashMap<>();
        result.put(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), null);
        return result;
    }

    /**
     * A new context is built on every call, so it always wraps whichever data provider is current
     * at that moment, along with the aborted source and the call.
     */
    private MetadataReaderContext getMetadataReaderContext() {
        return new MetadataReaderContext(
                providerContainer.getCurrentDataProvider(), abortedSource, call);
    }

    private <O extends DbObject> List<O> onObjectsRead(Collection<DbObjectFqn> fqns, List<O> objects) {
        return notifier.onObjectsRead(fqns, objects);
    }

    private DbObject onObjectRead(DbObjectFqn fqn, DbObject object) {
        return notifier.onObjectRead(fqn, object);
    }

    /**
     * Thin wrappers over the notifier. Callers that return their result pass on whatever the
     * notifier returns instead of the list they gave it.
     */
    private <O extends DbObject> List<O> onObjectChildrenRead(DbObjectFqn parent, EntityCategory category,
            List<O> objects) {
        return notifier.onObjectChildrenRead(parent, category, objects);
    }

    /**
     * The categories are tested in order and the first match decides the reader.
     * flatMap(Optional::of) widens each specific Optional to Optional<DbObject>. A category that
     * matches no branch throws.
     */
    private Optional<DbObject> doReadByFqn(DbObjectFqn fqn) {
        if (fqn.isObject(DATABASES)) {
            return readDatabaseByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(SCHEMAS)) {
            return readSchemaByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(TABLE_CATEGORIES)) {
            return readTableByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(VIEW_CATEGORIES)) {
            return readViewByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(MATERIALIZED_VIEW_CATEGORIES)) {
            return readMaterializedViewByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(TABLE_COLUMNS)) {
            return readColumnByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(STORED_PROCEDURES)) {
            return readStoredProcedureByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(SCALAR_FUNCTION_CATEGORIES)) {
            return readScalarFunctionByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(TABLE_FUNCTION_CATEGORIES)) {
            return readTableFunctionByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(AGGREGATE_FUNCTION_CATEGORIES)) {
            return readAggregateFunctionByFqn(fqn).flatMap(Optional::of);
        }
        throw new QuabevelRuntimeException(
                Messages.getUnsupportedCategoryOnReadingSingleObjectMessage(fqn.getCategoryOrThrow()));
    }

    /**
     * The category path is computed once from the whole collection and reused for every batch. The
     * batch results are concatenated in input batch order.
     */
    private List<DbObject> doReadByFqns(Collection<DbObjectFqn> fqns) {
        List<EntityCategory> categoryPath = DbObjectUtil.getListPathOrThrow(fqns);
        return Lists.partition(new ArrayList<>(fqns), BATCH_SIZE).stream()
                .flatMap(fqnBatch -> doReadByFqns(fqnBatch, categoryPath).stream())
                .toList();
    }

    private List<DbObject> doReadByFqns(List<DbObjectFqn> fqns, List<EntityCategory> categoryPath) {

        // The last element of the path decides the reader. Batched reads support only databases,
        // tables, views, materialized views and columns. Schemas and routines, which single reads
        // handle, throw here.
        EntityCategory category = categoryPath.get(categoryPath.size() - 1);
        if (category.is(DATABASES)) {
            return DbObjectUtil.castToDbObjectList(readDatabasesByFqns(fqns));
        } else if (category.is(TABLE_CATEGORIES)) {
            return DbObjectUtil.castToDbObjectList(readTablesByFqns(fqns));
        } else if (category.is(VIEW_CATEGORIES)) {
            return DbObjectUtil.castToDbObjectList(readViewsByFqns(fqns));
        } else if (category.is(MATERIALIZED_VIEW_CATEGORIES)) {
            return DbObjectUtil.castToDbObjectList(readMaterializedViewsByFqns(fqns));
        } else if (category == TABLE_COLUMNS) {
            return DbObjectUtil.castToDbObjectList(readColumnsByFqns(fqns));
        }
        throw new QuabevelRuntimeException(
                Messages.getUnsupportedCategoryOnReadingObjectsInBatchMessage(category));
    }

    /**
     * Every version gets four base features, and version 14 or later adds a fifth. A copy into a
     * HashSet is made because Set.of is immutable and cannot take the added feature.
     */
    private static Set<PostgresPlatformMetadataFeature> getExtraMetadataFeatures(Version postgresVersion) {
        HashSet<PostgresPlatformMetadataFeature> features = new HashSet<>(Set.of(
                CHECK_CONSTRAINT, PostgresPlatformMetadataFeature.TRIGGERS, USER_DEFINED_FUNCTIONS, FUNCTION_SECURITY));

        if (postgresVersion.greaterOrEqual(VERSION_OUT_ARGUMENTS)) {
            features.add(PROC_OUT_ARGUMENT);
        }

        return features;
    }

    /**
     * Empty infos map to the shared empty constants object; otherwise each kind of constraint is
     * converted separately.
     */
    private static PostgresTableConstraints toConstraints(PostgresPlatformTableConstraintInfos infos) {
        return infos.isEmpty() ? PostgresTableConstraints.EMPTY_TABLE_CONSTRAINTS :
                new PostgresTableConstraints(toPrimaryKey(infos.getPrimaryKey()),
                        toForeignKeys(infos.getForeignKeys()),
                        toReferencedBys(infos.getReferencedBys()),
                        toUniqueKeys(infos.getUniqueKeys()),
                        toCheckConstraints(infos.getCheckConstraints()),
                        toExcludeConstraints(infos.getExcludeConstraints()));
    }

    private static List<PostgresForeignKey> toForeignKeys(List<PostgresPlatformForeignKeyInfo> infos) {
        return infos.stream().map(PostgresMetadataReaderImpl::toForeignKey)
                .toList();
    }

    /**
     * The keys are kept as they are and each value list is converted. Collectors.toMap builds a
     * HashMap, so the entry order is not guaranteed.
     */
    private static Map<DbObjectFqn, List<PostgresForeignKey>> toForeignKeys(Map<DbObjectFqn,
            List<PostgresPlatformForeignKeyInfo>> infos) {
        return infos.entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, entry -> toForeignKeys(entry.getValue())));
    }

    private static List<PostgresReferencedBy> toReferencedBys(List<PostgresPlatformReferencedByInfo> infos) {
        return infos.stream().map(PostgresMetadataReaderImpl::toReferencedBy)
                .toList();
    }

    private static List<PostgresUniqueKey> toUniqueKeys(List<PostgresPlatformUniqueKeyInfo> infos) {
        return infos.stream().map(PostgresMetadataReaderImpl::toUniqueKey)
                .toList();
    }

    private static List<PostgresCheckConstraint> toCheckConstraints(List<PostgresPlatformCheckConstraintInfo> infos) {
        return infos.stream().map(PostgresMetadataReaderImpl::toCheckConstraint)
                .toList();
    }

    private static List<PostgresExcludeConstraint> toExcludeConstraints(List<PostgresPlatformExcludeConstraintInfo> infos) {
        return infos.stream().map(PostgresMetadataReaderImpl::toExcludeConstraint)
                .toList();
    }

    private static List<PostgresStoredProcedure> toStoredProcedures(List<PostgresPlatformStoredProcedureInfo> infos) {
        return infos.stream().map(PostgresMetadataReaderImpl::toStoredProcedure)
                .toList();
    }

    private static List<PostgresScalarFunction> toScalarFunctions(List<PostgresPlatformScalarFunctionInfo> infos) {
        return infos.stream().map(PostgresMetadataReaderImpl::toScalarFunction)
                .toList();
    }

    private static List<PostgresTableFunction> toTableFunctions(List<PostgresPlatformTableFunctionInfo> infos) {
        return infos.stream().map(PostgresMetadataReaderImpl::toTableFunction)
                .toList();
    }

    private static List<PostgresAggregateFunction> toAggregateFunctions(List<PostgresPlatformAggregateFunctionInfo> infos) {
        return infos.stream().map(PostgresMetadataReaderImpl::toAggregateFunction)
                .toList();
    }

    // conversions
    private static PostgresPrimaryKey toPrimaryKey(PostgresPlatformPrimaryKeyInfo info) {
        // A table without a primary key yields null. readConstraintsForObjectWithColumns turns
        // that null into an empty list when it notifies.
        return info == null ? null : new PostgresPrimaryKey(info.getFqn(), info.getColumns(), info.getProperties());
    }

    private static PostgresForeignKey toForeignKey(PostgresPlatformForeignKeyInfo info) {
        // Copies the constraint's own FQN and columns along with the referenced table FQN and the
        // referenced columns, keeping both column lists in the order the info gives them.
        return new PostgresForeignKey(info.getFqn(), info.getReferencedTableFqn(), info.getColumns(),
                info.getReferencedColumns(), info.getProperties());
    }

    private static PostgresReferencedBy toReferencedBy(PostgresPlatformReferencedByInfo info) {
        // The mirror of toForeignKey: it keeps the FQN and columns of the table that references
        // this one, together with this table's columns.
        return new PostgresReferencedBy(info.getFqn(), info.getReferencedByTableFqn(), info.getColumns(),
                info.getReferencedByColumns(), info.getProperties());
    }

    private static PostgresUniqueKey toUniqueKey(PostgresPlatformUniqueKeyInfo info) {
        return new PostgresUniqueKey(info.getFqn(), info.getColumns(), info.getProperties());
    }

    private static PostgresCheckConstraint toCheckConstraint(PostgresPlatformCheckConstraintInfo info) {
        return new PostgresCheckConstraint(info.getFqn(), info.getColumns(), info.getProperties());
    }

    private static PostgresExcludeConstraint toExcludeConstraint(PostgresPlatformExcludeConstraintInfo info) {
        return new PostgresExcludeConstraint(info.getFqn(), info.getColumns(), info.getProperties());
    }

    private static PostgresStoredProcedure toStoredProcedure(PostgresPlatformStoredProcedureInfo info) {
        // Routine conversions copy the FQN, description, properties and arguments. Functions also
        // copy their return type or return columns.
        return new PostgresStoredProcedure(info.getFqn(), info.getDescription(),
                info.getProperties(), info.getArguments());
    }

    private static PostgresScalarFunction toScalarFunction(PostgresPlatformScalarFunctionInfo info) {
        return new PostgresScalarFunction(info.getFqn(), info.getDescription(),
                info.getProperties(), info.getArguments(), info.getReturnType());
    }

    private static PostgresTableFunction toTableFunction(PostgresPlatformTableFunctionInfo info) {
        return new PostgresTableFunction(info.getFqn(), info.getDescription(),
                info.getProperties(), info.getArguments(), info.getReturnColumns());
    }

    private static PostgresAggregateFunction toAggregateFunction(PostgresPlatformAggregateFunctionInfo info) {
        return new PostgresAggregateFunction(info.getFqn(), info.getDescription(),
                info.getProperties(), info.getArguments(), info.getReturnType());
    }
}
