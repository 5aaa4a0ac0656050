/*
 * Reads Redshift catalog metadata (server, databases, schemas, tables, views, columns,
 * constraints, routines, external and shared objects, data shares, users and groups) by handing
 * each request to a per-kind static reader, together with a MetadataReaderContext built fresh from
 * the current data provider. Most list results are sorted and passed through the notifier's
 * onObjectChildrenRead before they are returned, and single or batch lookups go through
 * onObjectRead or onObjectsRead. Three pieces of state are shared across calls. The server object
 * lives in the server cache and is read lazily the first time a feature check needs it. Columns
 * and constraints are kept in a per-instance component cache. Data type names are loaded once, and
 * a load failure is remembered. Constraint lookups by fqn never query the database, so the table's
 * constraints must have been read first, and script preparation reads columns before constraints
 * because constraint readers resolve column positions through them.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.platform.api.dbtree.cache.ServerObjectCache;
import com.quabevel.pro.platform.api.infrastructure.GroupedFqnReader;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReaderDataProviderContainer;
import com.quabevel.pro.platform.api.infrastructure.reader.ObjectWithSelectedComponents;
import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.api.model.ColumnUtil.GetColumnNameForPosition;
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
import com.quabevel.pro.platform.commonapi.preference.PlatformPluginPreferenceContribution;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.infrastructure.reader.DbObjectComponentCache;
import com.quabevel.pro.platform.infrastructure.reader.FqnsToQuery;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformFunctionProperties;
import com.quabevel.pro.platform.postgres.base.core.model.server.PostgresPlatformVersion;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.datatype.PostgresPlatformDataTypeReader;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.PostgresPlatformConstraintReader;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformForeignKeyInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformPrimaryKeyInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformReferencedByInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformTableConstraintInfos;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info.PostgresPlatformUniqueKeyInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.PostgresPlatformRoutineReader;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.info.PostgresPlatformAggregateFunctionInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.info.PostgresPlatformScalarFunctionInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.info.PostgresPlatformTableFunctionInfo;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.info.RedshiftExternalFunctionProperties;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.version.PostgresPlatformVersionReader;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatformInfo;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatformInstance;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypes;
import com.quabevel.pro.platform.redshift.core.model.Messages;
import com.quabevel.pro.platform.redshift.core.model.RedshiftDatabase;
import com.quabevel.pro.platform.redshift.core.model.RedshiftLibrary;
import com.quabevel.pro.platform.redshift.core.model.datashare.DbObjectNameWithCount;
import com.quabevel.pro.platform.redshift.core.model.datashare.RedshiftInboundDataShare;
import com.quabevel.pro.platform.redshift.core.model.datashare.RedshiftOutboundDataShare;
import com.quabevel.pro.platform.redshift.core.model.datashare.consumer.RedshiftDataShareConsumer;
import com.quabevel.pro.platform.redshift.core.model.datashare.consumer.RedshiftDataShareConsumerKind;
import com.quabevel.pro.platform.redshift.core.model.datashare.grant.RedshiftDataShareGrant;
import com.quabevel.pro.platform.redshift.core.model.datashare.grant.RedshiftGranteeKind;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumn;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.external.RedshiftExternalTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.external.RedshiftExternalTablePartitionValue;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftMaterializedView;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftView;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.constraint.constraint.RedshiftForeignKey;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.constraint.constraint.RedshiftPrimaryKey;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.constraint.constraint.RedshiftReferencedBy;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.constraint.constraint.RedshiftTableConstraints;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.constraint.constraint.RedshiftUniqueKey;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.shared.RedshiftSharedTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.shared.RedshiftSharedView;
import com.quabevel.pro.platform.redshift.core.model.routine.regular.RedshiftAggregateFunction;
import com.quabevel.pro.platform.redshift.core.model.routine.regular.RedshiftScalarFunction;
import com.quabevel.pro.platform.redshift.core.model.routine.regular.RedshiftStoredProcedure;
import com.quabevel.pro.platform.redshift.core.model.routine.regular.RedshiftTableFunction;
import com.quabevel.pro.platform.redshift.core.model.routine.shared.RedshiftSharedScalarFunction;
import com.quabevel.pro.platform.redshift.core.model.schema.RedshiftSchema;
import com.quabevel.pro.platform.redshift.core.model.security.RedshiftUser;
import com.quabevel.pro.platform.redshift.core.model.security.RedshiftUserGroup;
import com.quabevel.pro.platform.redshift.core.model.server.RedshiftServer;
import com.quabevel.pro.platform.redshift.core.model.server.RedshiftServerFeature;
import com.quabevel.pro.platform.redshift.core.model.server.RedshiftServerProperties;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.database.DatabaseReadingOptions;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.database.RedshiftDatabaseReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.datashare.RedshiftDataShareConsumerReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.datashare.RedshiftDataShareGrantReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.datashare.RedshiftDataShareObjectReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.datashare.RedshiftDataShareReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.datashare.RedshiftSharedObjectCountReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.library.RedshiftLibraryReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.external.RedshiftExternalTableColumnReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.external.RedshiftExternalTablePartitionReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.external.RedshiftExternalTableReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.regular.RedshiftObjectColumnReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.regular.RedshiftObjectWithColumnsReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.shared.RedshiftSharedColumnReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.shared.RedshiftSharedObjectWithColumnsReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.routine.regular.RedshiftStoredProcedureReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.routine.shared.RedshiftSharedScalarFunctionReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.schema.RedshiftSchemaReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.security.RedshiftUserGroupReader;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.security.RedshiftUserReader;
import com.quabevel.pro.preference.api.PreferenceService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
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

import static com.quabevel.pro.platform.api.infrastructure.reader.Messages.getUnsupportedCategoryOnReadingObjectsInBatchMessage;
import static com.quabevel.pro.platform.api.infrastructure.reader.Messages.getUnsupportedCategoryOnReadingSingleObjectMessage;
import static com.quabevel.pro.platform.api.model.DbObjectUtil.castToDbObjectList;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.AGGREGATE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXTERNAL_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.LIBRARIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.MATERIALIZED_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.MATERIALIZED_VIEW_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.REFERENCED_BY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTION_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURE_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_TABLE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.UNIQUE_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.USERS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.USER_GROUPS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEW_CATEGORIES;
import static com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories.CATEGORIES_DATABASE_ARRAY;
import static com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories.CATEGORIES_SCHEMA_ARRAY;
import static com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories.CATEGORIES_WITH_COLUMNS_ARRAY;
import static com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories.EXTERNAL_SCHEMAS;
import static com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories.SHARED_SCHEMAS;

/**
 * Implements RedshiftMetadataReader on top of the shared Postgres readers for constraints,
 * routines, data types and versions, converting their info objects into Redshift model objects and
 * adding Redshift-only kinds such as external tables, shared objects and data shares.
 */
public class RedshiftMetadataReaderImpl implements RedshiftMetadataReader {

    private static final Logger log = LoggerFactory.getLogger(RedshiftMetadataReaderImpl.class);

    /**
     * Upper bound on fqns per query in every batched path; Lists.partition splits larger inputs,
     * so 1200 fqns run as batches of 500, 500 and 200.
     */
    private static final int BATCH_SIZE = 500;
    /**
     * Prefix handed to PostgresPlatformVersionReader when the server version is read in
     * readServer.
     */
    private static final String VERSION_PREFIX_REDSHIFT = "Redshift";
    /**
     * Cache key for constraints that include referenced-by entries; getCachedConstraint checks it
     * before the key below.
     */
    private static final String COMPONENT_CACHE_KEY_CONSTRAINTS_WITH_REFERENCED_BY = "Constraints with referenced-bys";
    /**
     * Cache key for constraints read without referenced-by entries; an fqn cached here cannot
     * answer a REFERENCED_BY lookup.
     */
    private static final String COMPONENT_CACHE_KEY_CONSTRAINTS_WITHOUT_REFERENCED_BY = "Constraints without referenced-bys";
    /**
     * Routine language compared case-insensitively in processExternalFunctionProperties; routines
     * in this language have their source text parsed as JSON.
     */
    private static final String LANGUAGE_EXTFUNC = "exfunc";
    /**
     * JSON property names looked up in an external function's source text by readStringValue and
     * readLongValue.
     */
    private static final String EXTERNAL_FUNCTION_PROPERTY_LAMBDA = "lambda";
    private static final String EXTERNAL_FUNCTION_PROPERTY_IAM_ROLE = "iam_role";
    private static final String EXTERNAL_FUNCTION_PROPERTY_RETRY_TIMEOUT = "retry_timeout";
    private static final String EXTERNAL_FUNCTION_PROPERTY_MAX_BATCH_ROWS = "max_batch_rows";
    private static final String EXTERNAL_FUNCTION_PROPERTY_MAX_BATCH_SIZE = "max_batch_size";

    private final RedshiftPlatformInstance platformInstance;
    /**
     * May be null when the five-argument constructor is used; it is passed unchanged into every
     * MetadataReaderContext.
     */
    private AbortedSource abortedSource;
    /**
     * Message of the first failed data type name load; once it is non-blank, getDataTypeNames
     * throws it on every call without querying again.
     */
    private String dataTypeNameError;
    /**
     * Data type names keyed by numeric type id, loaded lazily by getDataTypeNames and kept for the
     * life of this instance; null until the first successful load.
     */
    private Map<Long, String> dataTypeNames;
    private final PostgresPlatformDataTypeReader dataTypeReader;
    private final ServerObjectCache serverObjectCache;
    private final MetadataReaderDataProviderContainer providerContainer;
    private final MetadataReaderCall call;
    private final MetadataReaderObserver notifier;
    private final PreferenceService preferenceService;
    /**
     * Per-instance cache of columns and constraints keyed by object fqn and a component key
     * (TABLE_COLUMNS or one of the two constraint keys); this class only adds entries and never
     * removes them.
     */
    private final DbObjectComponentCache componentCache = new DbObjectComponentCache();
    /**
     * Used only to parse external function source text as a JSON tree; unknown properties are
     * configured not to fail deserialization.
     */
    private final ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);


    /**
     * Convenience constructor that delegates with a null AbortedSource.
     */
    public RedshiftMetadataReaderImpl(RedshiftPlatformInstance platformInstance, ServerObjectCache serverObjectCache,
                                      MetadataReaderCall call, MetadataReaderObserver notifier, PreferenceService preferenceService) {

        this(platformInstance, null, serverObjectCache, call, notifier, preferenceService);
    }

    public RedshiftMetadataReaderImpl(RedshiftPlatformInstance platformInstance, AbortedSource abortedSource,
                                      ServerObjectCache serverObjectCache, MetadataReaderCall call, MetadataReaderObserver notifier,
                                      PreferenceService preferenceService) {
        this.platformInstance = platformInstance;
        this.abortedSource = abortedSource;
        dataTypeReader = new PostgresPlatformDataTypeReader();
        this.serverObjectCache = serverObjectCache;
        // The container calls getOverrides with a context fqn when it connects, so each connection
        // is pointed at the database named in that fqn; this reader is handed over as the reader
        // passed back to connect callbacks.
        providerContainer = new MetadataReaderDataProviderContainer(platformInstance, this::getOverrides, this);
        this.call = call;
        this.notifier = notifier;
        // The normalizer is registered as a method reference, so no connection is opened here; it
        // is resolved only when the notifier first asks for it.
        this.notifier.setNormalizerSupplier(this::getSqlIdentifierNormalizerOrThrow);
        this.preferenceService = preferenceService;
    }

    /**
     * The connect methods delegate to the provider container, which opens the connection and
     * applies the overrides from getOverrides before running the callback.
     */
    @Override
    public <T, M extends MetadataReader> T connectWithThrowingAnyExceptionAndRead(Function<M, T> runnable) {
        return providerContainer.connectWithThrowingAnyExceptionAndRead(runnable);
    }

    @Override
    public <M extends MetadataReader> void connectWithThrowingAnyExceptionAndRun(DbObjectFqn fqn, Consumer<M> runnable) {
        providerContainer.connectWithThrowingAnyExceptionAndRun(fqn, runnable);
    }

    @Override
    public <T, M extends MetadataReader> T connectAndRead(DbObjectFqn fqn, Function<Exception, T> connectionExceptionProcessor,
                                                          Function<M, T> reader) {
        return providerContainer.connectAndRead(fqn, connectionExceptionProcessor, reader);
    }

    @Override
    public <R extends DbObjectFqnResult> List<R> groupByReadingContextAndRead(Collection<DbObjectFqn> fqns,
                                                                              GroupedFqnReader<R> reader) {

        // Passes two grouping functions: the first groups fqns lying below database level by their
        // database fragment, the second groups fqns below schema level by their database and
        // schema fragment. An fqn that is itself a database or schema, or lies outside one, maps
        // to EMPTY_FQN.
        return providerContainer.groupByConnectionAndQueryContextAndRead(fqns, reader, fqn ->
                getGroupingFqn(fqn, RedshiftEntityCategories.CATEGORIES_DATABASE_ARRAY, RedshiftEntityCategories.CATEGORIES_DATABASE),
            fqn -> getGroupingFqn(fqn, RedshiftEntityCategories.CATEGORIES_SCHEMA_ARRAY, RedshiftEntityCategories.CATEGORIES_DATABASE,
                RedshiftEntityCategories.CATEGORIES_SCHEMA));
    }

    @Override
    @SneakyThrows
    public ConnectedProduct getConnectedProduct() {
        // SneakyThrows rethrows checked exceptions from getCurrentDataProvider without declaring
        // them.
        return providerContainer.getCurrentDataProvider().getProduct();
    }

    @Override
    @SneakyThrows
    public RedshiftServer readServer() {
        // Reads the version first because the server properties reader takes the parsed version as
        // input; the built server is then stored in the cache so getServer and the feature checks
        // do not query again.
        PostgresPlatformVersion version = new PostgresPlatformVersionReader().readVersion(VERSION_PREFIX_REDSHIFT,
            providerContainer.getCurrentDataProvider());
        RedshiftServerProperties serverProperties = new RedshiftServerPropertiesReader().readServerProperties(
            version, getMetadataReaderContext());

        RedshiftServer server = new RedshiftServer(
            version.getPlatformVersion(), version.getOriginalVersion(), serverProperties);
        serverObjectCache.setServer(server);
        return server;
    }

    @Override
    public List<RedshiftDatabase> readDatabases() {
        // The data-sharing flag comes from the server features, so this may trigger readServer on
        // first use; databases are notified with a null parent because they are top-level.
        return onObjectChildrenRead(null, EntityCategory.DATABASES,
            sortDbObjects(RedshiftDatabaseReader.readDatabases(
                new DatabaseReadingOptions(isDataSharingSupported(), true), getMetadataReaderContext())));
    }

    @Override
    public List<RedshiftSchema> readSchemas(DbObjectFqn databaseFqn) {
        return onObjectChildrenRead(databaseFqn, EntityCategory.SCHEMAS,
            sortDbObjects(RedshiftSchemaReader.readSchemas(databaseFqn, getMetadataReaderContext())));
    }

    @Override
    public Optional<Map<DbObjectName, Long>> readDatabaseSizes() {
        // Each size read is gated by a user preference and by both STV_TBL_PERM and STV_BLOCKLIST
        // being present; when the gate is closed, no query runs and an empty Optional is returned.
        if (needReadDatabaseSize(getServer().getRedshiftProperties().getFeatures(), preferenceService)) {
            return Optional.of(RedshiftEntitySizeReader.getDatabaseSizes(getMetadataReaderContext()));
        }
        return Optional.empty();
    }

    @Override
    public Optional<Long> readDatabaseSize(DbObjectFqn databaseFqn) {
        if (needReadDatabaseSize(getServer().getRedshiftProperties().getFeatures(), preferenceService)) {
            return RedshiftEntitySizeReader.getDatabaseSize(databaseFqn, getMetadataReaderContext());
        }
        return Optional.empty();
    }

    @Override
    public Optional<Map<DbObjectName, Long>> readSchemaSizes() {
        // Schema sizes are gated by the database-size preference, not the entity-size one.
        if (needReadDatabaseSize(getServer().getRedshiftProperties().getFeatures(), preferenceService)) {
            return Optional.of(RedshiftEntitySizeReader.getSchemaSizes(getMetadataReaderContext()));
        }
        return Optional.empty();
    }

    @Override
    public Optional<Long> readSchemaSize(DbObjectFqn schemaFqn) {
        if (needReadDatabaseSize(getServer().getRedshiftProperties().getFeatures(), preferenceService)) {
            return RedshiftEntitySizeReader.getSchemaSize(schemaFqn, getMetadataReaderContext());
        }
        return Optional.empty();
    }

    @Override
    public Optional<Map<DbObjectName, Long>> readObjectSizes(DbObjectFqn schemaFqn) {
        if (needReadObjectSize(getServer().getRedshiftProperties().getFeatures(), preferenceService)) {
            // ofNullable turns a null map from the size reader into an empty Optional instead of
            // throwing.
            return Optional.ofNullable(RedshiftEntitySizeReader.getObjectSizes(schemaFqn, getMetadataReaderContext()));
        }
        return Optional.empty();
    }

    @Override
    public Optional<Long> readObjectSize(DbObjectFqn objectFqn) {
        if (needReadObjectSize(getServer().getRedshiftProperties().getFeatures(), preferenceService)) {
            return RedshiftEntitySizeReader.getObjectSize(objectFqn, getMetadataReaderContext());
        }
        return Optional.empty();
    }

    @Override
    public List<RedshiftExternalTable> readExternalTables(DbObjectFqn externalSchemaFqn) {
        return onObjectChildrenRead(externalSchemaFqn, EntityCategory.EXTERNAL_TABLES,
            sortDbObjects(RedshiftExternalTableReader.readExternalTables(externalSchemaFqn, getMetadataReaderContext())));
    }

    /**
     * Partition count and partition values are neither cached nor passed to the notifier.
     */
    @Override
    public Integer readExternalTablePartitionCount(DbObjectFqn externalTableFqn) {
        return RedshiftExternalTablePartitionReader.readExternalTablePartitionCount(externalTableFqn, getMetadataReaderContext());
    }

    @Override
    public List<RedshiftExternalTablePartitionValue> readExternalTablePartitions(DbObjectFqn externalTableFqn) {
        return RedshiftExternalTablePartitionReader.readExternalTablePartitionValues(externalTableFqn, getMetadataReaderContext());
    }

    @Override
    public Map<EntityCategory, Integer> readObjectWithColumnsCount(DbObjectFqn schemaFqn) {
        // The STV_MV_INFO feature flag is forwarded, so the count query can adapt to whether that
        // system view exists.
        return RedshiftObjectWithColumnsReader.readObjectWithColumnsCount(schemaFqn, isStvMvInfoAvailable(),
            getMetadataReaderContext());
    }

    @Override
    public List<RedshiftTable> readTablesForSchema(DbObjectFqn schemaFqn) {
        // Tables, views and materialized views of a regular schema are read by one reader, each
        // given the STV_MV_INFO flag; results are sorted before notification.
        return onObjectChildrenRead(schemaFqn, EntityCategory.TABLES,
            sortDbObjects(RedshiftObjectWithColumnsReader.readTablesForSchema(schemaFqn,
                isStvMvInfoAvailable(), getMetadataReaderContext())));
    }

    @Override
    public List<RedshiftView> readViewsForSchema(DbObjectFqn schemaFqn) {
        return onObjectChildrenRead(schemaFqn, EntityCategory.VIEWS,
            sortDbObjects(RedshiftObjectWithColumnsReader.readViewsForSchema(schemaFqn,
                isStvMvInfoAvailable(), getMetadataReaderContext())));
    }

    @Override
    public List<RedshiftMaterializedView> readMaterializedViewsForSchema(DbObjectFqn schemaFqn) {
        return onObjectChildrenRead(schemaFqn, EntityCategory.MATERIALIZED_VIEWS,
            sortDbObjects(RedshiftObjectWithColumnsReader.readMaterializedViewsForSchema(schemaFqn,
                isStvMvInfoAvailable(), getMetadataReaderContext())));
    }

    @Override
    public List<RedshiftColumn> readObjectColumns(DbObjectFqn objectFqn) {
        // On a cache hit, the cached list is returned and the notifier is not called again. On a
        // miss, the reader is chosen by kind: external tables, then tables or views inside a
        // shared schema, then every other object through the regular reader. The sorted result is
        // cached and notified.
        return componentCache.<List<RedshiftColumn>>getCachedComponents(objectFqn, TABLE_COLUMNS).orElseGet(() -> {
            List<RedshiftColumn> columns;
            if (objectFqn.isObject(EXTERNAL_TABLES)) {
                columns = RedshiftExternalTableColumnReader.readExternalTableColumns(objectFqn, getMetadataReaderContext());
            } else if (objectFqn.isObject(TABLES, VIEWS) && objectFqn.containsCategory(SHARED_SCHEMAS)) {
                columns = RedshiftSharedColumnReader.readSharedObjectColumns(objectFqn, getMetadataReaderContext());
            } else {
                // Sets the connection's schema override to the object's schema before the regular
                // column query; a failure is only logged, and the query still runs.
                trySetRegularSchema(objectFqn);
                columns = RedshiftObjectColumnReader.readObjectColumns(objectFqn, getMetadataReaderContext());
            }
            columns = sortDbObjects(columns);
            componentCache.cacheComponents(objectFqn, TABLE_COLUMNS, columns);
            onObjectChildrenRead(objectFqn, TABLE_COLUMNS, columns);
            return columns;
        });
    }

    @Override
    public Map<DbObjectFqn, List<RedshiftColumn>> readColumnsForObjectsWithColumns(List<DbObjectFqn> objectFqns) {
        // Only fqns without cached columns are queried; if all are cached, the whole read step is
        // skipped and the result comes straight from the cache.
        FqnsToQuery fqnsToQuery = componentCache.getFqnsToQuery(objectFqns, TABLE_COLUMNS);
        if (!fqnsToQuery.isEmpty()) {
            MetadataReaderContext context = getMetadataReaderContext();
            // Results of the three readers are merged into one map. External tables are selected
            // by object kind, while shared and regular objects are selected by whether their path
            // contains SHARED_SCHEMAS or SCHEMAS.
            Map<DbObjectFqn, List<RedshiftColumn>> columnsToCache = new HashMap<>(
                RedshiftExternalTableColumnReader.readExternalTableColumnsForTableList(
                    fqnsToQuery.getObjectFqns(EXTERNAL_TABLES), context)
            );
            columnsToCache.putAll(RedshiftSharedColumnReader.readSharedObjectColumnsForObjectList(
                fqnsToQuery.getFqnsWithCategory(SHARED_SCHEMAS), context));
            List<DbObjectFqn> regularSchemaFqns = fqnsToQuery.getFqnsWithCategory(SCHEMAS);
            if (!regularSchemaFqns.isEmpty()) {
                // Only the first regular fqn's schema is applied to the connection, so a batch
                // spanning several schemas runs with that one schema set.
                trySetRegularSchema(regularSchemaFqns.get(0));
                columnsToCache.putAll(RedshiftObjectColumnReader.readColumnsForObjectList(
                    fqnsToQuery.getFqnsWithCategory(SCHEMAS), context));
            }
            // Every queried fqn is cached, and those missing from the results get an empty list.
            // This stops them from being queried again and lets getCachedComponentsOrThrow below
            // succeed for each input.
            fqnsToQuery.getFqns().forEach(fqn -> {
                List<RedshiftColumn> columns = columnsToCache.getOrDefault(fqn, List.of());
                componentCache.cacheComponents(fqn, TABLE_COLUMNS, columns);
                onObjectChildrenRead(fqn, TABLE_COLUMNS, columns);
            });
        }
        // The result follows the input order through LinkedHashMap, mixes newly read and
        // previously cached entries, and keeps the first value when an fqn appears twice.
        return objectFqns.stream().collect(
            Collectors.toMap(Function.identity(),
                fqn -> componentCache.getCachedComponentsOrThrow(fqn, TABLE_COLUMNS),
                (e1, e2) -> e1,
                LinkedHashMap::new)
        );
    }

    @Override
    public RedshiftTableConstraints readConstraintsForObjectWithColumnsWithReferencedBy(DbObjectFqn objectFqn,
                                                                                        GetColumnNameForPosition getColumnNameForPosition) {
        // A single-object read that includes referenced-by entries is cached under its own key.
        // The four constraint kinds are notified separately, and a null primary key is reported as
        // an empty list.
        return componentCache.<RedshiftTableConstraints>getCachedComponents(objectFqn, COMPONENT_CACHE_KEY_CONSTRAINTS_WITH_REFERENCED_BY)
            .orElseGet(() -> {
                RedshiftTableConstraints constraints = toConstraints(
                    PostgresPlatformConstraintReader.readTableConstraintsWithReferencedBy(objectFqn,
                        getColumnNameForPosition,
                        Map.of(), RedshiftSchema::isRedshiftSystemSchema, getPostgresMetadataFeatures(),
                        getMetadataReaderContext()));
                componentCache.cacheComponents(objectFqn, COMPONENT_CACHE_KEY_CONSTRAINTS_WITH_REFERENCED_BY, constraints);
                onObjectChildrenRead(objectFqn, PRIMARY_KEYS, constraints.getPrimaryKey() == null
                    ? List.of()
                    : List.of(constraints.getPrimaryKey()));
                onObjectChildrenRead(objectFqn, FOREIGN_KEYS, constraints.getForeignKeys());
                onObjectChildrenRead(objectFqn, REFERENCED_BY, constraints.getReferencedBys());
                onObjectChildrenRead(objectFqn, UNIQUE_KEYS, constraints.getUniqueKeys());
                return constraints;
            });
    }

    @Override
    public Map<DbObjectFqn, RedshiftTableConstraints> readConstraintsForObjectsWithColumnsWithoutReferencedBys(
        List<DbObjectFqn> objectFqns, GetColumnNameForPosition getColumnNameForPosition) {

        // Filters twice, so an fqn cached under either constraint key is not queried. For example,
        // with A cached without referenced-bys, B cached with them and C not cached, only C is
        // queried.
        FqnsToQuery fqnsToQuery = componentCache.getFqnsToQuery(objectFqns, COMPONENT_CACHE_KEY_CONSTRAINTS_WITHOUT_REFERENCED_BY);
        if (!fqnsToQuery.isEmpty()) {
            fqnsToQuery = componentCache.getFqnsToQuery(fqnsToQuery.getFqns(), COMPONENT_CACHE_KEY_CONSTRAINTS_WITH_REFERENCED_BY);
        }
        if (!fqnsToQuery.isEmpty()) {
            Map<DbObjectFqn, RedshiftTableConstraints> tableConstraintsByFqns = toConstraints(
                PostgresPlatformConstraintReader.readConstraintsForTableListWithoutReferencedBy(fqnsToQuery.getFqns(),
                    getColumnNameForPosition, Map.of(), RedshiftSchema::isRedshiftSystemSchema,
                    getPostgresMetadataFeatures(), getMetadataReaderContext()));
            // Each queried fqn is cached under the without-referenced-by key, falling back to
            // EMPTY_TABLE_CONSTRAINTS when the reader returned nothing for it. REFERENCED_BY is
            // not notified here.
            fqnsToQuery.getFqns().forEach(objectFqn -> {
                RedshiftTableConstraints constraints = tableConstraintsByFqns.getOrDefault(objectFqn,
                    RedshiftTableConstraints.EMPTY_TABLE_CONSTRAINTS);
                componentCache.cacheComponents(objectFqn, COMPONENT_CACHE_KEY_CONSTRAINTS_WITHOUT_REFERENCED_BY, constraints);
                onObjectChildrenRead(objectFqn, PRIMARY_KEYS, constraints.getPrimaryKey() == null
                    ? List.of()
                    : List.of(constraints.getPrimaryKey()));
                onObjectChildrenRead(objectFqn, FOREIGN_KEYS, constraints.getForeignKeys());
                onObjectChildrenRead(objectFqn, UNIQUE_KEYS, constraints.getUniqueKeys());
            });
        }
        // Prefers the without-referenced-by entry and falls back to the with-referenced-by entry,
        // which holds a superset; an fqn in neither throws.
        return objectFqns.stream()
                .collect(Collectors.toMap(
                        Function.identity(),
                        fqn -> componentCache.<RedshiftTableConstraints>getCachedComponents(fqn, COMPONENT_CACHE_KEY_CONSTRAINTS_WITHOUT_REFERENCED_BY)
                                .orElseGet(() ->
                                        componentCache.getCachedComponentsOrThrow(fqn, COMPONENT_CACHE_KEY_CONSTRAINTS_WITH_REFERENCED_BY)),
                        (e1, e2) -> e1,
                        LinkedHashMap::new));
    }

    @Override
    public Map<DbObjectFqn, RedshiftTableConstraints> readConstraintsForObjectsWithColumnsWithReferencedBys(
            List<DbObjectFqn> objectFqns,
            ColumnUtil.GetColumnNameForPosition getColumnNameForPosition) {

        // Only the with-referenced-by key is checked, so fqns cached only without referenced-bys
        // are queried again. Notification here covers primary, foreign and unique keys, while
        // REFERENCED_BY is cached but not notified.
        FqnsToQuery fqnsToQuery = componentCache.getFqnsToQuery(objectFqns, COMPONENT_CACHE_KEY_CONSTRAINTS_WITH_REFERENCED_BY);
        if (!fqnsToQuery.isEmpty()) {
            Map<DbObjectFqn, RedshiftTableConstraints> tableConstraintsByFqns = toConstraints(
                    PostgresPlatformConstraintReader.readConstraintsForTableListWithReferencedBy(fqnsToQuery.getFqns(),
                            getColumnNameForPosition, Map.of(), RedshiftSchema::isRedshiftSystemSchema,
                            getPostgresMetadataFeatures(), getMetadataReaderContext()));
            fqnsToQuery.getFqns().forEach(objectFqn -> {
                RedshiftTableConstraints constraints = tableConstraintsByFqns.getOrDefault(objectFqn,
                        RedshiftTableConstraints.EMPTY_TABLE_CONSTRAINTS);
                componentCache.cacheComponents(objectFqn, COMPONENT_CACHE_KEY_CONSTRAINTS_WITH_REFERENCED_BY, constraints);
                onObjectChildrenRead(objectFqn, PRIMARY_KEYS, constraints.getPrimaryKey() == null
                        ? List.of()
                        : List.of(constraints.getPrimaryKey()));
                onObjectChildrenRead(objectFqn, FOREIGN_KEYS, constraints.getForeignKeys());
                onObjectChildrenRead(objectFqn, UNIQUE_KEYS, constraints.getUniqueKeys());
            });
        }
        return objectFqns.stream()
                .collect(Collectors.toMap(
                        Function.identity(),
                        fqn -> componentCache.getCachedComponentsOrThrow(fqn, COMPONENT_CACHE_KEY_CONSTRAINTS_WITH_REFERENCED_BY),
                        (e1, e2) -> e1,
                        LinkedHashMap::new));
    }

    @Override
    public RedshiftTableConstraints readConstraintsForObjectWithColumnsWithoutReferencedBy(DbObjectFqn objectFqn,
            GetColumnNameForPosition getColumnNameForPosition) {

        // Delegates to the batch path with a one-element list, so single and batch reads share the
        // same cache entries.
        return readConstraintsForObjectsWithColumnsWithoutReferencedBys(List.of(objectFqn), getColumnNameForPosition).get(objectFqn);
    }

    @Override
    public Map<DbObjectFqn, List<RedshiftForeignKey>> readForeignKeysForTables(List<DbObjectFqn> tables,
            ColumnUtil.GetColumnNameForPosition getColumnNameForPosition) {

        // Foreign keys read here are not cached. The returned map holds only the tables present in
        // the reader's result, while every requested table is notified, with an empty list when
        // absent.
        Map<DbObjectFqn, List<RedshiftForeignKey>> foreignKeys = toForeignKeys(
                PostgresPlatformConstraintReader.readForeignKeysForTableList(
                tables, getColumnNameForPosition, RedshiftSchema::isRedshiftSystemSchema,
                    getPostgresMetadataFeatures(), getMetadataReaderContext()));
        tables.forEach(fqn -> onObjectChildrenRead(fqn, FOREIGN_KEYS, foreignKeys.getOrDefault(fqn, List.of())));
        return foreignKeys;
    }

    @Override
    public Map<EntityCategory, Integer> readRoutineCount(DbObjectFqn schemaFqn) {
        // The system-schema flag is computed from the schema fqn and forwarded so the count query
        // can treat system schemas differently.
        return PostgresPlatformRoutineReader.readRoutineCount(schemaFqn,
            RedshiftSchema.isRedshiftSystemSchema(schemaFqn), getPostgresMetadataFeatures(), getMetadataReaderContext());
    }

    @Override
    public List<RedshiftStoredProcedure> readStoredProceduresForSchema(DbObjectFqn schemaFqn) {
        // The context is built inside the supplier, and data type names come through
        // getDataTypeNames, which queries them only on the first call or throws a remembered
        // failure.
        return onObjectChildrenRead(schemaFqn, STORED_PROCEDURES, queryAndSort(() -> {
            MetadataReaderContext context = getMetadataReaderContext();
            return RedshiftStoredProcedureReader.readStoredProceduresForSchema(schemaFqn, getDataTypeNames(context), context);
        }));
    }

    @Override
    public List<RedshiftScalarFunction> readScalarFunctionsForSchema(DbObjectFqn schemaFqn) {
        return onObjectChildrenRead(schemaFqn, SCALAR_FUNCTIONS, queryAndSort(() -> {
            MetadataReaderContext context = getMetadataReaderContext();
            // Scalar functions are converted through toScalarFunction, which rewrites the
            // properties of external functions; table and aggregate functions keep their
            // properties unchanged.
            return toScalarFunctions(PostgresPlatformRoutineReader.readScalarFunctionsForSchema(schemaFqn,
                RedshiftSchema.isRedshiftSystemSchema(schemaFqn), getPostgresMetadataFeatures(), RedshiftDataTypes::parseExistingDataType,
                getDataTypeNames(context), context));
        }));
    }

    @Override
    public List<RedshiftTableFunction> readTableFunctionsForSchema(DbObjectFqn schemaFqn) {
        return onObjectChildrenRead(schemaFqn, TABLE_FUNCTIONS, queryAndSort(() -> {
            MetadataReaderContext context = getMetadataReaderContext();
            return toTableFunctions(PostgresPlatformRoutineReader.readTableFunctionsForSchema(schemaFqn,
                RedshiftSchema.isRedshiftSystemSchema(schemaFqn), getPostgresMetadataFeatures(), RedshiftDataTypes::parseExistingDataType,
                getDataTypeNames(context), context));
        }));
    }

    @Override
    public List<RedshiftAggregateFunction> readAggregateFunctionsForSchema(DbObjectFqn schemaFqn) {
        return onObjectChildrenRead(schemaFqn, AGGREGATE_FUNCTIONS, queryAndSort(() -> {
            MetadataReaderContext context = getMetadataReaderContext();
            return toAggregateFunctions(PostgresPlatformRoutineReader.readAggregateFunctionsForSchema(schemaFqn,
                RedshiftSchema.isRedshiftSystemSchema(schemaFqn), getPostgresMetadataFeatures(),
                RedshiftDataTypes::parseExistingDataType, getDataTypeNames(context), context));
        }));
    }

    @Override
    public Map<EntityCategory, Integer> readSharedSchemaObjectCount(DbObjectFqn sharedSchemaFqn) {
        return RedshiftSharedObjectCountReader.readSharedObjectWithColumnsCount(sharedSchemaFqn, getMetadataReaderContext());
    }

    @Override
    public List<RedshiftSharedTable> readSharedTables(DbObjectFqn sharedSchemaFqn) {
        // Shared objects are notified under the ordinary TABLES, VIEWS and SCALAR_FUNCTIONS
        // categories, with the shared schema as parent.
        return onObjectChildrenRead(sharedSchemaFqn, TABLES, queryAndSort(
            () -> RedshiftSharedObjectWithColumnsReader.readSharedTables(sharedSchemaFqn, getMetadataReaderContext())
        ));
    }

    @Override
    public List<RedshiftSharedView> readSharedViews(DbObjectFqn sharedSchemaFqn) {
        return onObjectChildrenRead(sharedSchemaFqn, VIEWS, queryAndSort(
            () -> RedshiftSharedObjectWithColumnsReader.readSharedViews(sharedSchemaFqn, getMetadataReaderContext())
        ));
    }

    @Override
    public List<RedshiftSharedScalarFunction> readSharedScalarFunctions(DbObjectFqn sharedSchemaFqn) {
        return onObjectChildrenRead(sharedSchemaFqn, SCALAR_FUNCTIONS, queryAndSort(
            () -> RedshiftSharedScalarFunctionReader.readSharedScalarFunctions(sharedSchemaFqn, getMetadataReaderContext())
        ));
    }

    @Override
    public Integer readLibraryCount() {
        // Count reads are neither sorted nor notified.
        return RedshiftLibraryReader.readLibraryCount(getMetadataReaderContext());
    }

    @Override
    public List<RedshiftLibrary> readLibraries() {
        return onObjectChildrenRead(null, LIBRARIES,
                sortDbObjects(RedshiftLibraryReader.readLibraries(getMetadataReaderContext())));
    }

    @Override
    public Integer readUserCount() {
        return RedshiftUserReader.readUserCount(getMetadataReaderContext());
    }

    @Override
    public List<RedshiftUser> readUsers() {
        return onObjectChildrenRead(
                null, EntityCategory.USERS, sortDbObjects(RedshiftUserReader.readUsers(getMetadataReaderContext())));
    }

    @Override
    public Integer readUserGroupCount() {
        return RedshiftUserGroupReader.readUserGroupCount(getMetadataReaderContext());
    }

    @Override
    public List<RedshiftUserGroup> readUserGroups() {
        return onObjectChildrenRead(null, EntityCategory.USER_GROUPS,
                sortDbObjects(RedshiftUserGroupReader.readUserGroups(getMetadataReaderContext())));
    }

    @Override
    public Map<EntityCategory, Integer> readDataShareCount() {
        return RedshiftDataShareReader.readDataShareCount(getMetadataReaderContext());
    }

    @Override
    public List<RedshiftOutboundDataShare> readOutboundShares() {
        // Outbound and inbound shares are notified under Redshift-specific categories with a null
        // parent.
        return onObjectChildrenRead(
                null, RedshiftEntityCategories.OUTBOUND_DATA_SHARES,
                sortDbObjects(RedshiftDataShareReader.readOutboundDataShares(getMetadataReaderContext())));
    }

    @Override
    public List<RedshiftInboundDataShare> readInboundShares() {
        return onObjectChildrenRead(
                null, RedshiftEntityCategories.INBOUND_DATA_SHARES,
                sortDbObjects(RedshiftDataShareReader.readInboundDataShares(getMetadataReaderContext())));
    }

    @Override
    public Map<RedshiftDataShareConsumerKind, Integer> readDataShareConsumerCount(DbObjectFqn outboundDataShareFqn) {
        return RedshiftDataShareConsumerReader.readDataShareConsumerCount(outboundDataShareFqn, getMetadataReaderContext());
    }

    @Override
    public List<RedshiftDataShareConsumer> readDataShareAccountConsumers(DbObjectFqn outboundDataShareFqn) {
        return RedshiftDataShareConsumerReader.readDataShareAccountConsumers(outboundDataShareFqn, getMetadataReaderContext());
    }

    @Override
    public List<RedshiftDataShareConsumer> readDataShareClusterConsumers(DbObjectFqn outboundDataShareFqn) {
        return RedshiftDataShareConsumerReader.readDataShareClusterConsumers(outboundDataShareFqn, getMetadataReaderContext());
    }

    @Override
    public Map<RedshiftGranteeKind, Map<DbObjectName, List<RedshiftDataShareGrant>>> readDataShareGrants(DbObjectFqn outboundDataShareFqn) {
        return RedshiftDataShareGrantReader.readDataShareGrants(outboundDataShareFqn, getMetadataReaderContext());
    }

    @Override
    public Integer readDataShareSchemaCount(DbObjectFqn dataShareFqn) {
        return RedshiftDataShareObjectReader.readDataShareSchemaCount(dataShareFqn, getMetadataReaderContext());
    }

    @Override
    public List<DbObjectName> readDataShareSchemas(DbObjectFqn dataShareFqn) {
        return sortDbObjectNames(RedshiftDataShareObjectReader.readDataShareSchemas(dataShareFqn, getMetadataReaderContext()));
    }

    @Override
    public Map<EntityCategory, Integer> readDataShareSchemaObjectCount(DbObjectFqn dataShareSchemaFqn) {
        return RedshiftDataShareObjectReader.readDataShareSchemaObjectCount(dataShareSchemaFqn, getMetadataReaderContext());
    }

    @Override
    public List<DbObjectNameWithCount> readDataShareSchemaObjects(DbObjectFqn dataShareSchemaFqn, EntityCategory category) {
        // Sorted by unquoted name, comparing case-insensitively first with a case-sensitive
        // comparison breaking ties, so "alpha" comes before "Beta".
        return RedshiftDataShareObjectReader.readDataShareSchemaObjects(
                dataShareSchemaFqn, category, getMetadataReaderContext()).stream()
            .sorted((o1, o2) -> CommonStringUtils.compareCaseInsensitiveThenSensitive(o1.name().getUnquotedName(),
                    o2.name().getUnquotedName())).toList();
    }

    @Override
    public SqlIdentifierNormalizer getSqlIdentifierNormalizerOrThrow() {
        // The normalizer is created once and cached in the platform instance; the supplier opens
        // the current data provider's quoter only when nothing is cached yet.
        return platformInstance.getOrCreateAndCacheSqlIdentifierNormalizer(() ->
            providerContainer.getCurrentDataProvider().getOrCreateAndCacheSqlQuoter());
    }

    @Override
    public Optional<DbObject> readByFqn(DbObjectFqn fqn) {
        Optional<DbObject> object = doReadByFqn(fqn);
        // The notifier is called even when nothing was found, receiving null as the object.
        onObjectRead(fqn, object.orElse(null));
        return object;
    }

    @Override
    public List<DbObject> readByFqns(Collection<DbObjectFqn> fqns) {
        // Objects are read in batches through doReadByFqns and then passed to the notifier
        // together with all requested fqns.
        return onObjectsRead(fqns, doReadByFqns(fqns));
    }

    @Override
    public boolean isComponentFqn(DbObjectFqn fqn) {
        // Columns and the four constraint kinds are components: they are held in the component
        // cache, and constraint lookups by fqn are served from it.
        return fqn.isObject(TABLE_COLUMNS, PRIMARY_KEYS, UNIQUE_KEYS, FOREIGN_KEYS, REFERENCED_BY);
    }

    @Override
    public void cacheComponentsBeforeGeneratingScript(List<ObjectWithSelectedComponents> objectsWithSelectedComponents, SqlKind sqlKind) {
        // Delete, rename and drop scripts need no column or constraint data, so nothing is read.
        if (sqlKind == SqlKind.DELETE || sqlKind == SqlKind.RENAME || sqlKind == SqlKind.DROP) {
            return;
        }
        LinkedHashMap<DbObjectFqn, List<RedshiftColumn>> columnsByFqn = new LinkedHashMap<>();
        List<DbObjectFqn> objectFqnsWithColumns = objectsWithSelectedComponents.stream().filter(parentWithSelection ->
            needColumnsForScript(parentWithSelection, sqlKind)).map(ObjectWithSelectedComponents::parentFqn).toList();
        // Columns are read first and collected into columnsByFqn, because both constraint reads
        // below resolve column positions to names from this map. Changing the order would leave
        // the map empty at that point.
        Lists.partition(objectFqnsWithColumns, BATCH_SIZE).forEach(fqns -> columnsByFqn.putAll(readColumnsForObjectsWithColumns(fqns)));

        // Constraints are only required for the CREATE SQL script
        if (sqlKind == SqlKind.CREATE) {
            // Each table-category parent goes into exactly one of two lists: without any
            // REFERENCED_BY source fqn it needs only the cheaper read, and with at least one it
            // needs referenced-by entries.
            List<DbObjectFqn> objectFqnsWithoutReferencedByConstraints = objectsWithSelectedComponents.stream().filter(
                o -> o.parentFqn().isObject(TABLE_CATEGORIES)
                    && o.sourceFqns().stream().noneMatch((fqn) -> fqn.isObject(REFERENCED_BY))
                ).map(ObjectWithSelectedComponents::parentFqn).toList();
            Lists.partition(objectFqnsWithoutReferencedByConstraints, BATCH_SIZE).forEach(fqns ->
                readConstraintsForObjectsWithColumnsWithoutReferencedBys(fqns, (tableFqn, position, relevantFqns) ->
                    ColumnUtil.getColumnNameForPosition(position, columnsByFqn.get(tableFqn), relevantFqns)));

            List<DbObjectFqn> objectFqnsWithReferencedByConstraints = objectsWithSelectedComponents.stream()
                .filter(o -> o.parentFqn().isObject(TABLE_CATEGORIES)
                    && o.sourceFqns().stream().anyMatch(fqn -> fqn.isObject(REFERENCED_BY))
                ).map(ObjectWithSelectedComponents::parentFqn).toList();
            Lists.partition(objectFqnsWithReferencedByConstraints, BATCH_SIZE).forEach(fqns ->
                readConstraintsForObjectsWithColumnsWithReferencedBys(fqns, (tableFqn, position, relevantFqns) ->
                    ColumnUtil.getColumnNameForPosition(position, columnsByFqn.get(tableFqn), relevantFqns)));
        }
    }

    @Override
    public void triggerIndexRefresh() {
        notifier.triggerIndexRefresh();
    }

    /**
     * Both size gates need the matching preference plus both STV features; with either feature
     * absent, sizes are never read, whatever the preference says.
     */
    public static boolean needReadDatabaseSize(Set<RedshiftServerFeature> features, PreferenceService preferenceService) {
        return preferenceService.getValue(PlatformPluginPreferenceContribution.READ_DATABASE_SIZES) &&
            features.contains(RedshiftServerFeature.STV_TBL_PERM) &&
            features.contains(RedshiftServerFeature.STV_BLOCKLIST);
    }

    public static boolean needReadObjectSize(Set<RedshiftServerFeature> features, PreferenceService preferenceService) {
        return preferenceService.getValue(PlatformPluginPreferenceContribution.READ_ENTITY_SIZES) &&
            features.contains(RedshiftServerFeature.STV_TBL_PERM) &&
            features.contains(RedshiftServerFeature.STV_BLOCKLIST);
    }

    private RedshiftServer getServer() {
        // Uses the cached server when present; otherwise readServer queries it and stores it in
        // the cache.
        RedshiftServer server = (RedshiftServer) serverObjectCache.getServer();
        if (server == null) {
            server = readServer();
        }
        return server;
    }

    private Optional<RedshiftOutboundDataShare> readOutboundDataShareByFqn(DbObjectFqn fqn) {
        return RedshiftDataShareReader.readOutboundDataShare(fqn, getMetadataReaderContext());
    }

    private Optional<RedshiftInboundDataShare> readInboundDataShareByFqn(DbObjectFqn fqn) {
        return RedshiftDataShareReader.readInboundDataShare(fqn, getMetadataReaderContext());
    }

    private Optional<RedshiftDatabase> readDatabaseByFqn(DbObjectFqn fqn) {
        return RedshiftDatabaseReader.readDatabase(
                fqn, new DatabaseReadingOptions(isDataSharingSupported(), true), getMetadataReaderContext());
    }

    private Optional<RedshiftSchema> readSchemaByFqn(DbObjectFqn fqn) {
        return RedshiftSchemaReader.readSchema(fqn, getMetadataReaderContext());
    }

    private Optional<RedshiftTable> readTableByFqn(DbObjectFqn fqn) {
        return RedshiftObjectWithColumnsReader.readTable(fqn, isStvTblPermAvailable(), getMetadataReaderContext());
    }

    private Optional<RedshiftView> readViewByFqn(DbObjectFqn fqn) {
        return RedshiftObjectWithColumnsReader.readView(fqn, isStvMvInfoAvailable(), getMetadataReaderContext());
    }

    private Optional<RedshiftMaterializedView> readMaterializedViewByFqn(DbObjectFqn fqn) {
        return RedshiftObjectWithColumnsReader.readMaterializedView(fqn, isStvMvInfoAvailable(), getMetadataReaderContext());
    }

    private Optional<DbObject> getCachedConstraint(DbObjectFqn fqn) {
            // Never queries the database. It prefers the with-referenced-by entry of the parent
            // object. When that is missing, a REFERENCED_BY fqn throws, because only that key
            // holds referenced-bys, while other kinds fall back to the without entry. With neither
            // entry, it throws.
            return componentCache.<RedshiftTableConstraints>getCachedComponents(fqn.getParentFqnOrThrow(), COMPONENT_CACHE_KEY_CONSTRAINTS_WITH_REFERENCED_BY)
                .or(() -> {
                    if (fqn.isObject(REFERENCED_BY)) {
                        throw new QuabevelRuntimeException(Messages.getTableConstraintsAreNotCachedMessage(fqn));
                    }
                    return componentCache.<RedshiftTableConstraints>getCachedComponents(fqn.getParentFqnOrThrow(), COMPONENT_CACHE_KEY_CONSTRAINTS_WITHOUT_REFERENCED_BY);
                })
            .orElseThrow(() -> new QuabevelRuntimeException(Messages.getTableConstraintsAreNotCachedMessage(fqn)))
                .getConstraint(fqn);
    }

    private Optional<RedshiftExternalTable> readExternalTableByFqn(DbObjectFqn fqn) {
        return RedshiftExternalTableReader.readExternalTable(fqn, getMetadataReaderContext());
    }

    private Optional<RedshiftSharedTable> readSharedTableByFqn(DbObjectFqn fqn) {
        return RedshiftSharedObjectWithColumnsReader.readSharedTable(fqn, getMetadataReaderContext());
    }

    private Optional<RedshiftSharedView> readSharedViewByFqn(DbObjectFqn fqn) {
        return RedshiftSharedObjectWithColumnsReader.readSharedView(fqn, getMetadataReaderContext());
    }

    private Optional<RedshiftSharedScalarFunction> readSharedScalarFunctionByFqn(DbObjectFqn fqn) {
        return RedshiftSharedScalarFunctionReader.readSharedScalarFunction(fqn, getMetadataReaderContext());
    }

    private Optional<RedshiftUser> readUserByFqn(DbObjectFqn fqn) {
        return RedshiftUserReader.readUser(fqn, getMetadataReaderContext());
    }

    private Map<String, Object> getOverrides(DbObjectFqn contextFqn) {
        // With a database in the context fqn, the root category override is set to its name and
        // the schema override is cleared with null. Without one, only the schema override is
        // cleared. HashMap is used because Map.of rejects null values.
        return contextFqn.getObjectName(DATABASES).map(database -> {
            Map<String, Object> result = new HashMap<>();
            result.put(RedshiftPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), database.getName());
            result.put(RedshiftPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), null);
            return result;
        }).orElseGet(RedshiftMetadataReaderImpl::getClearSchemaOverride);
    }

    private static Map<String, Object> getClearSchemaOverride() {
        Map<String, Object> result = new HashMap<>();
        result.put(RedshiftPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), null);
        return result;
    }

    private MetadataReaderContext getMetadataReaderContext() {
        // A new context is built on every call, so it always carries whichever data provider is
        // current at that moment.
        return new MetadataReaderContext(providerContainer.getCurrentDataProvider(), abortedSource, call);
    }

    private <O extends DbObject> List<O> onObjectsRead(Collection<DbObjectFqn> fqns, List<O> objects) {
        return notifier.onObjectsRead(fqns, objects);
    }

    private DbObject onObjectRead(DbObjectFqn fqn, DbObject object) {
        return notifier.onObjectRead(fqn, object);
    }

    private <O extends DbObject> List<O> onObjectChildrenRead(DbObjectFqn parent, EntityCategory category, List<O> objects) {
        return notifier.onObjectChildrenRead(parent, category, objects);
    }

    private Optional<DbObject> doReadByFqn(DbObjectFqn fqn) {
        // Branch order decides the reader: tables, views, materialized views and routines are
        // matched only under SCHEMAS, and shared kinds only under SHARED_SCHEMAS. Constraints come
        // from the cache, and any unmatched category throws. flatMap(Optional::of) only widens
        // each Optional to Optional<DbObject>.
        if (fqn.isObject(CATEGORIES_DATABASE_ARRAY)) {
            return this.readDatabaseByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(CATEGORIES_SCHEMA_ARRAY)) {
            return this.readSchemaByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(TABLE_CATEGORIES) && fqn.containsCategory(SCHEMAS)) {
            return this.readTableByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(VIEW_CATEGORIES) && fqn.containsCategory(SCHEMAS)) {
            return this.readViewByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(MATERIALIZED_VIEWS) && fqn.containsCategory(SCHEMAS)) {
            return this.readMaterializedViewByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(PRIMARY_KEYS, UNIQUE_KEYS, FOREIGN_KEYS, REFERENCED_BY)) {
            return this.getCachedConstraint(fqn);
        } else if (fqn.isObject(STORED_PROCEDURES) && fqn.containsCategory(SCHEMAS)) {
            return this.readStoredProcedureByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(SCALAR_FUNCTION_CATEGORIES) && fqn.containsCategory(SCHEMAS)) {
            return this.readScalarFunctionByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(SYSTEM_TABLE_FUNCTIONS) && fqn.containsCategory(SCHEMAS)) {
            return this.readTableFunctionByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(SYSTEM_AGGREGATE_FUNCTIONS) && fqn.containsCategory(SCHEMAS)) {
            return this.readAggregateFunctionByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(EXTERNAL_TABLES)) {
            return this.readExternalTableByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(TABLES) && fqn.containsCategory(SHARED_SCHEMAS)) {
            return this.readSharedTableByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(VIEWS) && fqn.containsCategory(SHARED_SCHEMAS)) {
            return this.readSharedViewByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(SCALAR_FUNCTIONS) && fqn.containsCategory(SHARED_SCHEMAS)) {
            return this.readSharedScalarFunctionByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(RedshiftEntityCategories.OUTBOUND_DATA_SHARES)) {
            return this.readOutboundDataShareByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(RedshiftEntityCategories.INBOUND_DATA_SHARES)) {
            return this.readInboundDataShareByFqn(fqn).flatMap(Optional::of);
        } else if (fqn.isObject(EntityCategory.USERS)) {
            return this.readUserByFqn(fqn).flatMap(Optional::of);
        } else {
            throw new QuabevelRuntimeException(getUnsupportedCategoryOnReadingSingleObjectMessage(fqn.getCategoryOrThrow()));
        }
    }

    private List<DbObject> doReadByFqns(Collection<DbObjectFqn> fqns) {
        // The category path is resolved once for the whole collection and reused for every batch
        // of 500. Batch results are concatenated in batch order.
        List<EntityCategory> categoryPath = DbObjectUtil.getListPathOrThrow(fqns);
        return Lists.partition(new ArrayList<>(fqns), BATCH_SIZE).stream()
            .flatMap(fqnBatch -> doReadByFqns(fqnBatch, categoryPath).stream())
            .toList();
    }

    private Optional<RedshiftColumn> readColumnByFqn(DbObjectFqn columnFqn) {
        // Reads the parent object's columns through readObjectColumns, which uses the cache, and
        // matches the name exactly and case-sensitively, returning the first hit.
        DbObjectFqn parentFqn = columnFqn.getParentFqnOrThrow();
        String columnName = columnFqn.getNameOrThrow();
        List<RedshiftColumn> columns = this.readObjectColumns(parentFqn);
        return columns.stream().filter(c -> c.getName().equals(columnName)).findFirst();
    }


    private boolean isDataSharingSupported() {
        // Each feature check goes through getServer, so the first one may trigger a server read.
        return getServer().getRedshiftProperties().getFeatures().contains(RedshiftServerFeature.DATA_SHARES);
    }

    private boolean isStvMvInfoAvailable() {
        return getServer().getRedshiftProperties().getFeatures().contains(RedshiftServerFeature.STV_MV_INFO);
    }

    private boolean isStvTblPermAvailable() {
        return getServer().getRedshiftProperties().getFeatures().contains(RedshiftServerFeature.STV_TBL_PERM);
    }

    private Set<PostgresPlatformMetadataFeature> getPostgresMetadataFeatures() {
        return getServer().getRedshiftProperties().getPostgresProperties().getMetadataFeatures();
    }

    private Map<Long, String> getDataTypeNames(MetadataReaderContext context) {
        // Remembers a load failure. If the first call fails with message m, m is stored and the
        // exception is rethrown, and every later call throws QuabevelRuntimeException(m) without
        // querying. A successful load is kept and returned from then on.
        if (!CommonStringUtils.isBlank(dataTypeNameError)) {
            throw new QuabevelRuntimeException(dataTypeNameError);
        }
        if (dataTypeNames == null) {
            try {
                dataTypeNames = dataTypeReader.readDataTypeNames(context);
            } catch (Exception e) {
                dataTypeNameError = e.getMessage();
                throw e;
            }
        }
        return dataTypeNames;
    }

    private List<DbObject> doReadByFqns(List<DbObjectFqn> fqns, List<EntityCategory> categoryPath) {
        // Dispatches on the last category of the shared path. Routine and object kinds are handled
        // only when the path contains SCHEMAS, shared tables and views only under SHARED_SCHEMAS,
        // and external tables only under EXTERNAL_SCHEMAS. Anything not matched falls through to
        // the column, user and user group checks, and throws after those.
        EntityCategory category = categoryPath.get(categoryPath.size() - 1);
        if (category.is(CATEGORIES_DATABASE_ARRAY)) {
            return castToDbObjectList(readDatabasesByFqns(fqns));
        } else if (category.is(CATEGORIES_SCHEMA_ARRAY)) {
            return castToDbObjectList(readSchemasByFqns(fqns));
        } else if (categoryPath.contains(SCHEMAS)) {
            if (category.is(TABLE_CATEGORIES)) {
                return castToDbObjectList(readTablesByFqns(fqns));
            } else if (category.is(VIEW_CATEGORIES)) {
                return castToDbObjectList(readViewsByFqns(fqns));
            } else if (category.is(MATERIALIZED_VIEW_CATEGORIES)) {
                return castToDbObjectList(readMaterializedViewsByFqns(fqns));
            } else if (category.is(STORED_PROCEDURE_CATEGORIES)) {
                return castToDbObjectList(readProceduresByFqns(fqns));
            } else if (category.is(SCALAR_FUNCTION_CATEGORIES)) {
                return castToDbObjectList(readScalarFunctionsByFqns(fqns));
            } else if (category.is(SYSTEM_TABLE_FUNCTIONS)) {
                return castToDbObjectList(readTableFunctionsByFqns(fqns));
            } else if (category.is(SYSTEM_AGGREGATE_FUNCTIONS)) {
                return castToDbObjectList(readAggregateFunctionsByFqns(fqns));
            }
        } else if (categoryPath.contains(SHARED_SCHEMAS)) {
            if (category == TABLES) {
                return castToDbObjectList(readSharedTablesByFqns(fqns));
            }
            if (category == VIEWS) {
                return castToDbObjectList(readSharedViewsByFqns(fqns));
            }
        } else if (categoryPath.contains(EXTERNAL_SCHEMAS) && category == EXTERNAL_TABLES) {
            return castToDbObjectList(readExternalTablesByFqns(fqns));
        }
        if (category == TABLE_COLUMNS) {
            return castToDbObjectList(readColumnsByFqns(fqns));
        }
        if (category == USERS) {
            return castToDbObjectList(readUsersByFqns(fqns));
        }
        if (category == USER_GROUPS) {
            return castToDbObjectList(readUserGroupsByFqns(fqns));
        }
        throw new QuabevelRuntimeException(getUnsupportedCategoryOnReadingObjectsInBatchMessage(category));
    }

    private List<RedshiftDatabase> readDatabasesByFqns(List<DbObjectFqn> databaseFqns) {
        // The same database reading options as the single and list reads are used, so batch
        // results carry the same data-sharing detail.
        return RedshiftDatabaseReader.readDatabasesByFqns(databaseFqns,
                new DatabaseReadingOptions(isDataSharingSupported(), true), getMetadataReaderContext());
    }

    private List<RedshiftSchema> readSchemasByFqns(List<DbObjectFqn> schemaFqns) {
        return RedshiftSchemaReader.readSchemasByFqns(schemaFqns, getMetadataReaderContext());
    }

    private List<RedshiftTable> readTablesByFqns(List<DbObjectFqn> tableFqns) {
        // Batch table reads pass both STV_MV_INFO and STV_TBL_PERM flags, whereas the single table
        // read passes only STV_TBL_PERM.
        return RedshiftObjectWithColumnsReader.readTablesByFqns(tableFqns, isStvMvInfoAvailable(),
                isStvTblPermAvailable(), getMetadataReaderContext());
    }

    private List<RedshiftView> readViewsByFqns(List<DbObjectFqn> viewFqns) {
        return RedshiftObjectWithColumnsReader.readViewsByFqns(viewFqns, isStvMvInfoAvailable(), getMetadataReaderContext());
    }

    private List<RedshiftMaterializedView> readMaterializedViewsByFqns(List<DbObjectFqn> viewFqns) {
        return RedshiftObjectWithColumnsReader.readMaterializedViewsByFqns(viewFqns, isStvMvInfoAvailable(), getMetadataReaderContext());
    }

    private List<RedshiftStoredProcedure> readProceduresByFqns(List<DbObjectFqn> procedureFqns) {
        MetadataReaderContext context = getMetadataReaderContext();
        return RedshiftStoredProcedureReader.readProceduresByFqns(procedureFqns, getDataTypeNames(context), context);
    }

    private List<RedshiftScalarFunction> readScalarFunctionsByFqns(List<DbObjectFqn> scalarFunctionFqns) {
        MetadataReaderContext context = getMetadataReaderContext();
        // The system-schema flag is computed from the first fqn's parent only and applied to the
        // whole batch; an empty list would fail at get(0).
        return PostgresPlatformRoutineReader.readScalarFunctionsByFqns(scalarFunctionFqns,
            RedshiftSchema.isRedshiftSystemSchema(scalarFunctionFqns.get(0).getParentFqnOrThrow()),
            getPostgresMetadataFeatures(), RedshiftDataTypes::parseExistingDataType,
            getDataTypeNames(context), context).stream().map(this::toScalarFunction).toList();
    }

    private List<RedshiftTableFunction> readTableFunctionsByFqns(List<DbObjectFqn> tableFunctionFqns) {
        MetadataReaderContext context = getMetadataReaderContext();
        return PostgresPlatformRoutineReader.readTableFunctionsByFqns(tableFunctionFqns,
            RedshiftSchema.isRedshiftSystemSchema(tableFunctionFqns.get(0).getParentFqnOrThrow()),
            getPostgresMetadataFeatures(), RedshiftDataTypes::parseExistingDataType,
            getDataTypeNames(context), context).stream().map(RedshiftMetadataReaderImpl::toTableFunction).toList();
    }

    private List<RedshiftAggregateFunction> readAggregateFunctionsByFqns(List<DbObjectFqn> aggregateFunctionFqns) {
        MetadataReaderContext context = getMetadataReaderContext();
        return PostgresPlatformRoutineReader.readAggregateFunctionsByFqns(aggregateFunctionFqns,
            RedshiftSchema.isRedshiftSystemSchema(aggregateFunctionFqns.get(0).getParentFqnOrThrow()),
            getPostgresMetadataFeatures(), RedshiftDataTypes::parseExistingDataType,
            getDataTypeNames(context), context).stream().map(RedshiftMetadataReaderImpl::toAggregateFunction).toList();
    }

    private Optional<RedshiftStoredProcedure> readStoredProcedureByFqn(DbObjectFqn procedureFqn) {
        MetadataReaderContext context = getMetadataReaderContext();
        return RedshiftStoredProcedureReader.readStoredProcedure(procedureFqn, getDataTypeNames(context), context);
    }

    private Optional<RedshiftScalarFunction> readScalarFunctionByFqn(DbObjectFqn functionFqn) {
        MetadataReaderContext context = getMetadataReaderContext();
        return PostgresPlatformRoutineReader.readScalarFunction(functionFqn, RedshiftSchema.isRedshiftSystemSchema(functionFqn),
            getPostgresMetadataFeatures(), RedshiftDataTypes::parseExistingDataType, getDataTypeNames(context), context)
            .map(this::toScalarFunction);
    }

    private Optional<RedshiftTableFunction> readTableFunctionByFqn(DbObjectFqn functionFqn) {
        MetadataReaderContext context = getMetadataReaderContext();
        return PostgresPlatformRoutineReader.readTableFunction(functionFqn, RedshiftSchema.isRedshiftSystemSchema(functionFqn),
            getPostgresMetadataFeatures(), RedshiftDataTypes::parseExistingDataType, getDataTypeNames(context), context)
            .map(RedshiftMetadataReaderImpl::toTableFunction);
    }

    private Optional<RedshiftAggregateFunction> readAggregateFunctionByFqn(DbObjectFqn functionFqn) {
        MetadataReaderContext context = getMetadataReaderContext();
        return PostgresPlatformRoutineReader.readAggregateFunction(functionFqn, RedshiftSchema.isRedshiftSystemSchema(functionFqn),
            getPostgresMetadataFeatures(), RedshiftDataTypes::parseExistingDataType, getDataTypeNames(context), context)
            .map(RedshiftMetadataReaderImpl::toAggregateFunction);
    }

    private List<RedshiftExternalTable> readExternalTablesByFqns(List<DbObjectFqn> externalTableFqns) {
        return RedshiftExternalTableReader.readExternalTablesByFqns(externalTableFqns, getMetadataReaderContext());
    }

    private List<RedshiftSharedTable> readSharedTablesByFqns(List<DbObjectFqn> sharedTableFqns) {
        return RedshiftSharedObjectWithColumnsReader.readSharedTablesByFqns(sharedTableFqns, getMetadataReaderContext());
    }

    private List<RedshiftSharedView> readSharedViewsByFqns(List<DbObjectFqn> sharedViewsFqns) {
        return RedshiftSharedObjectWithColumnsReader.readSharedViewsByFqns(sharedViewsFqns, getMetadataReaderContext());
    }

    private List<RedshiftColumn> readColumnsByFqns(List<DbObjectFqn> fqns) {
        // Preloads the columns of all distinct parents in one batched read, so each
        // readColumnByFqn call below hits the cache; columns not found are dropped from the
        // result.
        readColumnsForObjectsWithColumns(fqns.stream().map(DbObjectFqn::getParentFqnOrThrow).distinct().toList());
        return fqns.stream().map(this::readColumnByFqn).filter(Optional::isPresent).map(Optional::get).toList();
    }

    private List<RedshiftUser> readUsersByFqns(List<DbObjectFqn> userFqns) {
        return RedshiftUserReader.readUsersByFqns(userFqns, getMetadataReaderContext());
    }

    private List<RedshiftUserGroup> readUserGroupsByFqns(List<DbObjectFqn> userGroupFqns) {
        return RedshiftUserGroupReader.readUserGroupsByFqns(userGroupFqns, getMetadataReaderContext());
    }

    private static Map<DbObjectFqn, RedshiftTableConstraints> toConstraints(
            Map<DbObjectFqn, PostgresPlatformTableConstraintInfos> infos) {

        // Converts each table's info map entry; toConstraints never returns null, so
        // Collectors.toMap does not reject a value.
        return infos.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, entry -> toConstraints(entry.getValue())));
    }

    private static RedshiftTableConstraints toConstraints(PostgresPlatformTableConstraintInfos infos) {
        // Empty infos map to the shared EMPTY_TABLE_CONSTRAINTS constant instead of a new object.
        return infos.isEmpty()
                ? RedshiftTableConstraints.EMPTY_TABLE_CONSTRAINTS
                : new RedshiftTableConstraints(toPrimaryKey(infos.getPrimaryKey()), toForeignKeys(infos.getForeignKeys()),
                    toReferencedBys(infos.getReferencedBys()), toUniqueKeys(infos.getUniqueKeys()));
    }

    private static List<RedshiftForeignKey> toForeignKeys(List<PostgresPlatformForeignKeyInfo> infos) {
        return infos.stream().map(RedshiftMetadataReaderImpl::toForeignKey).toList();
    }

    private static Map<DbObjectFqn, List<RedshiftForeignKey>> toForeignKeys(
            Map<DbObjectFqn, List<PostgresPlatformForeignKeyInfo>> infos) {

        // Only the tables present in the reader's map appear in the converted map.
        return infos.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, entry -> toForeignKeys(entry.getValue())));
    }

    private static List<RedshiftReferencedBy> toReferencedBys(List<PostgresPlatformReferencedByInfo> infos) {
        return infos.stream().map(RedshiftMetadataReaderImpl::toReferencedBy).toList();
    }

    private static List<RedshiftUniqueKey> toUniqueKeys(List<PostgresPlatformUniqueKeyInfo> infos) {
        return infos.stream().map(RedshiftMetadataReaderImpl::toUniqueKey).toList();
    }

    private List<RedshiftScalarFunction> toScalarFunctions(List<PostgresPlatformScalarFunctionInfo> infos) {
        return infos.stream().map(this::toScalarFunction).toList();
    }

    private static List<RedshiftTableFunction> toTableFunctions(List<PostgresPlatformTableFunctionInfo> infos) {
        return infos.stream().map(RedshiftMetadataReaderImpl::toTableFunction).toList();
    }

    private static List<RedshiftAggregateFunction> toAggregateFunctions(List<PostgresPlatformAggregateFunctionInfo> infos) {
        return infos.stream().map(RedshiftMetadataReaderImpl::toAggregateFunction).toList();
    }

    private static RedshiftPrimaryKey toPrimaryKey(PostgresPlatformPrimaryKeyInfo info) {
        // A missing primary key stays null; callers turn null into an empty list before notifying.
        return info == null ? null : new RedshiftPrimaryKey(info.getFqn(), info.getColumns(), info.getProperties());
    }

    private static RedshiftForeignKey toForeignKey(PostgresPlatformForeignKeyInfo info) {
        return new RedshiftForeignKey(info.getFqn(), info.getReferencedTableFqn(), info.getColumns(), info.getReferencedColumns(),
            info.getProperties());
    }

    private static RedshiftReferencedBy toReferencedBy(PostgresPlatformReferencedByInfo info) {
        return new RedshiftReferencedBy(info.getFqn(), info.getReferencedByTableFqn(), info.getColumns(),
            info.getReferencedByColumns(), info.getProperties());
    }

    private static RedshiftUniqueKey toUniqueKey(PostgresPlatformUniqueKeyInfo info) {
        return new RedshiftUniqueKey(info.getFqn(), info.getColumns(), info.getProperties());
    }

    private RedshiftScalarFunction toScalarFunction(PostgresPlatformScalarFunctionInfo info) {
        return new RedshiftScalarFunction(info.getFqn(), info.getDescription(),
            processExternalFunctionProperties(info.getProperties()),
            info.getArguments(), info.getReturnType());
    }

    private PostgresPlatformFunctionProperties processExternalFunctionProperties(PostgresPlatformFunctionProperties props) {
        // For exfunc routines, the source text is parsed as JSON and the properties are rebuilt
        // with language, volatility and owner copied over, plus up to five optional fields read
        // from the JSON. For example, {"lambda":"f","retry_timeout":20000} gives lambda "f",
        // retryTimeoutMilliSec 20000 and null for the rest. A parse failure is rethrown as a
        // runtime exception. Routines in other languages are returned unchanged.
        if (LANGUAGE_EXTFUNC.equalsIgnoreCase(props.getLanguage())) {
            JsonNode prosrcNode;
            try {
                prosrcNode = mapper.readTree(props.getProsrc());
            } catch (JsonProcessingException e) {
                throw CommonUtils.getRuntimeException(e);
            }
            return RedshiftExternalFunctionProperties.builder()
                .language(props.getLanguage())
                .volatileType(props.getVolatileType())
                .owner(props.getOwner())
                .lambda(readStringValue(prosrcNode, EXTERNAL_FUNCTION_PROPERTY_LAMBDA))
                .iamRole(readStringValue(prosrcNode, EXTERNAL_FUNCTION_PROPERTY_IAM_ROLE))
                .retryTimeoutMilliSec(readLongValue(prosrcNode,  EXTERNAL_FUNCTION_PROPERTY_RETRY_TIMEOUT))
                .maxBatchRows(readLongValue(prosrcNode,  EXTERNAL_FUNCTION_PROPERTY_MAX_BATCH_ROWS))
                .maxBatchSizeKb(readLongValue(prosrcNode,  EXTERNAL_FUNCTION_PROPERTY_MAX_BATCH_SIZE))
                .build();
        }
        return props;
    }

    private static String readStringValue(JsonNode tree, String propertyName) {
        JsonNode node = tree.get(propertyName);
        // textValue is null for non-text nodes, so a number under a string key yields null, as
        // does a missing, blank or empty value.
        if ((node != null) && !CommonStringUtils.isBlank(node.textValue())) {
            return node.textValue();
        }
        return null;
    }

    private static Long readLongValue(JsonNode tree, String propertyName) {
        JsonNode node = tree.get(propertyName);
        // Only integral JSON numbers are accepted: 20000 yields 20000L, while "20000" or 1.5 yield
        // null.
        if ((node != null) && node.isIntegralNumber()) {
            return node.longValue();
        }
        return null;
    }

    private static RedshiftTableFunction toTableFunction(PostgresPlatformTableFunctionInfo info) {
        return new RedshiftTableFunction(info.getFqn(), info.getDescription(), info.getProperties(),
            info.getArguments(), info.getReturnColumns());
    }

    private static RedshiftAggregateFunction toAggregateFunction(PostgresPlatformAggregateFunctionInfo info) {
        return new RedshiftAggregateFunction(info.getFqn(), info.getDescription(), info.getProperties(),
            info.getArguments(), info.getReturnType());
    }

    private static boolean needColumnsForScript(ObjectWithSelectedComponents parentWithSelection, SqlKind sqlKind) {
        // Only objects in a category that has columns can need column data; others are skipped.
        if (!parentWithSelection.parentFqn().isObject(CATEGORIES_WITH_COLUMNS_ARRAY)) {
            return false;
        }
        // CREATE SQL script should contain the column data
        if (sqlKind == SqlKind.CREATE) {
            return true;
        }
        // Otherwise column data is read only when no component is selected
        return parentWithSelection.selectedComponents().isEmpty();
    }

    private static DbObjectFqn getGroupingFqn(DbObjectFqn fqn, EntityCategory[] categoryArray,
            Collection<EntityCategory>... groupingFqnCategories) {

        // Example: for db1.schema1.table1 with the schema array, the fqn is not itself a schema
        // but contains one, so the result is the db1.schema1 fragment. A schema fqn itself, or an
        // fqn outside any schema, yields EMPTY_FQN.
        if (!fqn.isObject(categoryArray) && fqn.containsCategory(categoryArray)) {
            return fqn.getFragment(groupingFqnCategories);
        }
        return DbObjectFqn.EMPTY_FQN;
    }

    private void trySetRegularSchema(DbObjectFqn fqn) {
        // Does nothing when the fqn has no SCHEMAS segment. Otherwise it points the current
        // connection at that schema through the next-to-root override, which stays in effect for
        // later queries on that connection.
        fqn.getObjectName(SCHEMAS).ifPresent(schemaName -> {
            try {
                providerContainer.getCurrentDataProvider().applyConnectionOverrides(
                    Map.of(RedshiftPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), schemaName.getName()));
            } catch (Exception e) {
                // A failure to switch the schema is only logged
                log.error(e.getMessage(), e);
            }
        });
    }
}
