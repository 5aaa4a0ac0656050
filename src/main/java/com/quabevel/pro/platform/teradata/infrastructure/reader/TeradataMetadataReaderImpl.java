/*
 * Implements the Teradata metadata reader by dispatching each request to a category-specific
 * reader and passing most results through the MetadataReaderObserver before returning them. Every
 * read builds a fresh MetadataReaderContext from the data provider current at that moment, the
 * optional abort source and the call descriptor. Connection handling and grouping of fqns by
 * connection are delegated to MetadataReaderDataProviderContainer, which is given this reader.
 * Callers get back what the observer returns, so the observer sits between the low-level readers
 * and the caller.
 */
package com.quabevel.pro.platform.teradata.infrastructure.reader;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.GroupedFqnReader;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.infrastructure.reader.Messages;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReaderDataProviderContainer;
import com.quabevel.pro.platform.api.infrastructure.reader.ObjectWithSelectedComponents;
import com.quabevel.pro.platform.api.model.ComponentDbObject;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectUtil;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqnResult;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.MetadataReaderObserver;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.teradata.core.TeradataEntityCategories;
import com.quabevel.pro.platform.teradata.core.TeradataPlatformInstance;
import com.quabevel.pro.platform.teradata.core.model.TeradataDatabase;
import com.quabevel.pro.platform.teradata.core.model.TeradataDbObjectInDatabase;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataColumn;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataHashIndex;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataJoinIndex;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTable;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTableConstraintsAndIndexes;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataView;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataForeignKey;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.indexobject.TeradataIndexObjectBaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.annotation.Nullable;

public class TeradataMetadataReaderImpl implements TeradataMetadataReader {
    private final TeradataPlatformInstance platformInstance;
    /**
     * May be null; it is passed unchanged into every context and into the current-database query.
     */
    @Nullable
    private final AbortedSource abortedSource;
    private final MetadataReaderCall call;
    /**
     * Receives single objects, batches and child lists after each read, and also supplies the
     * normalizer hook and index refresh.
     */
    private final MetadataReaderObserver notifier;
    private final MetadataReaderDataProviderContainer providerContainer;

    public TeradataMetadataReaderImpl(TeradataPlatformInstance platformInstance,
                                      @Nullable AbortedSource abortedSource,
                                      MetadataReaderCall call,
                                      MetadataReaderObserver notifier) {
        this.platformInstance = platformInstance;
        this.abortedSource = abortedSource;
        this.call = call;
        this.notifier = notifier;
        // The container is given this instance and a function that yields an empty map for every
        // fqn.
        this.providerContainer = new MetadataReaderDataProviderContainer(platformInstance, fqn -> Map.of(), this);
        // Registered after providerContainer is assigned. The supplier calls back into this
        // reader, which reaches the container's current data provider for the quoter.
        this.notifier.setNormalizerSupplier(this::getSqlIdentifierNormalizerOrThrow);
    }

    /**
     * Built per call rather than stored, so each read uses whichever data provider is current when
     * it starts.
     */
    private MetadataReaderContext getMetadataReaderContext() {
        return new MetadataReaderContext(providerContainer.getCurrentDataProvider(), abortedSource, call);
    }

    @Override
    public <T, M extends MetadataReader> T connectWithThrowingAnyExceptionAndRead(Function<M, T> reader) {
        return providerContainer.connectWithThrowingAnyExceptionAndRead(reader);
    }

    @Override
    public <M extends MetadataReader> void connectWithThrowingAnyExceptionAndRun(DbObjectFqn fqn,
                                                                                 Consumer<M> runnable) {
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
        // The connection key is EMPTY_FQN for every fqn, so all fqns share one connection group
        // and are split only by their database fragment. For example, db1.t1, db1.t2 and db2.v1
        // form two query groups, db1 and db2, under one connection.
        return providerContainer.groupByConnectionAndQueryContextAndRead(
                fqns, reader, fqn -> DbObjectFqn.EMPTY_FQN,
                fqn -> fqn.getFragment(TeradataEntityCategories.TERADATA_DATABASE_CATEGORY_SET));
    }

    @Override
    public ConnectedProduct getConnectedProduct() {
        // getProduct throws the checked SQLException, which is rethrown unchecked so the override
        // needs no throws clause.
        try {
            return providerContainer.getCurrentDataProvider().getProduct();
        } catch (SQLException e) {
            throw new QuabevelRuntimeException(e);
        }
    }

    @Override
    public Optional<DbObjectName> readCurrentDatabase() {
        DataProvider provider = providerContainer.getCurrentDataProvider();
        // A reply of " SALES " is trimmed to "SALES" and parsed with the provider's quoter. A
        // reply that is empty after trimming gives Optional.empty(), and so does no value at all.
        return provider.<String>getSingleValue("SELECT DATABASE", abortedSource)
                .map(String::trim)
                .filter(currentDb -> !currentDb.isEmpty())
                .map(currentDbName -> DbObjectNameUtil.readDbObjectName(currentDbName,
                        provider.getOrCreateAndCacheSqlQuoter()));
    }

    @Override
    public SqlIdentifierNormalizer getSqlIdentifierNormalizerOrThrow() {
        // The platform instance is handed a supplier of the current provider's quoter rather than
        // a quoter, so no provider is read here directly.
        return platformInstance.getOrCreateAndCacheSqlIdentifierNormalizer(
                () -> providerContainer.getCurrentDataProvider().getOrCreateAndCacheSqlQuoter());
    }

    @Override
    public Optional<DbObject> readByFqn(DbObjectFqn fqn) {
        Optional<DbObject> object = doReadByFqn(fqn);
        // The observer is told even when nothing was found, receiving null for the object; its
        // return value is not used.
        onObjectRead(fqn, object.orElse(null));
        return object;
    }

    @Override
    public List<DbObject> readByFqns(Collection<DbObjectFqn> fqns) {
        // Empty input returns at once, so neither getListPathOrThrow nor the observer is reached.
        if (fqns.isEmpty()) {
            return List.of();
        }
        return onObjectsRead(fqns, doReadByFqns(fqns));
    }

    private Optional<DbObject> doReadByFqn(DbObjectFqn fqn) {
        // Checks run in this order and the first matching category wins; flatMap(Optional::of)
        // only widens the reader's Optional of a subtype to Optional<DbObject>.
        if (fqn.isObject(TeradataEntityCategories.TERADATA_DATABASE_CATEGORIES)) {
            return TeradataDatabaseReader.readDatabase(fqn, getMetadataReaderContext()).flatMap(Optional::of);
        }
        if (fqn.isObject(TeradataEntityCategories.TERADATA_TABLE_CATEGORIES)) {
            return TeradataObjectWithColumnsReader.readTable(fqn, getMetadataReaderContext()).flatMap(Optional::of);
        }
        if (fqn.isObject(TeradataEntityCategories.TERADATA_VIEW_CATEGORIES)) {
            return TeradataObjectWithColumnsReader.readView(fqn, getMetadataReaderContext()).flatMap(Optional::of);
        }
        if (fqn.isObject(TeradataEntityCategories.TERADATA_INDEX_OBJECT_CATEGORIES)) {
            return TeradataIndexObjectReader.readIndexObject(fqn, getMetadataReaderContext()).flatMap(Optional::of);
        }
        // Any fqn outside these four category groups fails rather than returning empty.
        throw new QuabevelRuntimeException(
                Messages.getUnsupportedCategoryOnReadingSingleObjectMessage(fqn.getCategoryOrThrow()));
    }

    private List<DbObject> doReadByFqns(Collection<DbObjectFqn> fqns) {
        // The last entry of the shared category path is the category of the requested objects; for
        // a path ending in TABLES, the table branch is taken.
        List<EntityCategory> categoryPath = DbObjectUtil.getListPathOrThrow(fqns);
        EntityCategory category = categoryPath.get(categoryPath.size() - 1);
        if (category.is(TeradataEntityCategories.TERADATA_TABLE_CATEGORIES)) {
            // List.copyOf turns the collection into the List the readers take and fails on a null
            // element.
            return DbObjectUtil.castToDbObjectList(TeradataObjectWithColumnsReader.readTablesByFqns(
                    List.copyOf(fqns), getMetadataReaderContext()));
        }
        if (category.is(TeradataEntityCategories.TERADATA_VIEW_CATEGORIES)) {
            return DbObjectUtil.castToDbObjectList(TeradataObjectWithColumnsReader.readViewsByFqns(
                    List.copyOf(fqns), getMetadataReaderContext()));
        }
        if (category.is(TeradataEntityCategories.TERADATA_INDEX_OBJECT_CATEGORIES)) {
            return DbObjectUtil.castToDbObjectList(TeradataIndexObjectReader.readIndexObjectsByFqns(
                    List.copyOf(fqns), getMetadataReaderContext()));
        }
        // These objects carry an empty list as their second constructor argument.
        if (category.is(TeradataEntityCategories.BASE_TABLES)) {
            // Base tables are not queried; they are built directly from the given fqns
            return DbObjectUtil.castToDbObjectList(fqns.stream()
                    .map(fqn -> new TeradataIndexObjectBaseTable(fqn, List.of()))
                    .toList());
        }
        if (category.is(EntityCategory.TABLE_COLUMNS)) {
            // Columns are read without view data types and flattened across all owners, so the
            // result no longer shows which object each column came from.
            return DbObjectUtil.castToDbObjectList(
                    TeradataColumnReader.readColumnsForObjectListWithoutViewDataTypes(List.copyOf(fqns),
                            getMetadataReaderContext())
                    .values().stream()
                    .flatMap(Collection::stream)
                    .toList()
            );
        }

        throw new QuabevelRuntimeException(Messages.getUnsupportedCategoryOnReadingObjectsInBatchMessage(category));
    }

    private DbObject onObjectRead(DbObjectFqn fqn, DbObject object) {
        return notifier.onObjectRead(fqn, object);
    }

    /**
     * Returns the observer's list, which readByFqns passes straight back to its caller.
     */
    private <O extends DbObject> List<O> onObjectsRead(Collection<DbObjectFqn> fqns, List<O> objects) {
        return notifier.onObjectsRead(fqns, objects);
    }

    @Override
    public void cacheComponentsBeforeGeneratingScript(
            List<ObjectWithSelectedComponents> objectsWithSelectedComponents,
            SqlKind sqlKind) {
        // This reader doesn't preliminarily read any objects, all reading is done via specialized methods,
        // so there is nothing here
    }

    @Override
    public List<ComponentDbObject> readComponentsByFqn(DbObjectFqn fqn, EntityCategory componentCategory) {
        // Only columns are supported. Going through readObjectColumns means the observer is
        // notified and view data types are included; the ArrayList copy widens the element type to
        // ComponentDbObject.
        if (componentCategory == EntityCategory.TABLE_COLUMNS) {
            return new ArrayList<>(readObjectColumns(fqn));
        }
        throw new QuabevelRuntimeException(Messages.getUnsupportedComponentCategoryMessage(componentCategory));
    }

    @Override
    public void triggerIndexRefresh() {
        notifier.triggerIndexRefresh();
    }

    @Override
    public List<TeradataDatabase> readDatabases() {
        // Databases are top level, so the observer gets a null parent.
        return onObjectChildrenRead(
                null,
                EntityCategory.DATABASES,
                sortDbObjects(TeradataDatabaseReader.readDatabases(getMetadataReaderContext()))
        );
    }

    @Override
    public List<TeradataTable> readTablesForDatabase(DbObjectFqn databaseFqn) {
        // A database fqn in the system databases category reports its tables as SYSTEM_TABLES, and
        // any other database as TABLES. This choice only affects the category given to the
        // observer, not the query.
        EntityCategory tableCategory = databaseFqn.getCategoryOrThrow().is(EntityCategory.SYSTEM_DATABASES)
                ? EntityCategory.SYSTEM_TABLES : EntityCategory.TABLES;
        return onObjectChildrenRead(
                databaseFqn,
                tableCategory,
                sortDbObjects(TeradataObjectWithColumnsReader.readTablesForDatabase(
                        databaseFqn, getMetadataReaderContext()))
        );
    }

    @Override
    public List<TeradataView> readViewsForDatabase(DbObjectFqn databaseFqn) {
        // Same system/user split as for tables, applied to views.
        EntityCategory viewCategory = databaseFqn.getCategoryOrThrow().is(EntityCategory.SYSTEM_DATABASES)
                ? EntityCategory.SYSTEM_VIEWS : EntityCategory.VIEWS;
        return onObjectChildrenRead(
                databaseFqn,
                viewCategory,
                sortDbObjects(TeradataObjectWithColumnsReader.readViewsForDatabase(
                        databaseFqn, getMetadataReaderContext()))
        );
    }

    @Override
    public List<TeradataJoinIndex> readJoinIndexesForDatabase(DbObjectFqn databaseFqn) {
        // Same split, using the Teradata join index categories.
        EntityCategory joinIndexCategory = databaseFqn.getCategoryOrThrow().is(EntityCategory.SYSTEM_DATABASES)
                ? TeradataEntityCategories.SYSTEM_JOIN_INDEXES : TeradataEntityCategories.JOIN_INDEXES;
        return onObjectChildrenRead(
                databaseFqn,
                joinIndexCategory,
                sortDbObjects(TeradataIndexObjectReader.readJoinIndexesForDatabase(
                        databaseFqn, getMetadataReaderContext()))
        );
    }

    @Override
    public List<TeradataHashIndex> readHashIndexesForDatabase(DbObjectFqn databaseFqn) {
        // Same split, using the Teradata hash index categories.
        EntityCategory hashIndexCategory = databaseFqn.getCategoryOrThrow().is(EntityCategory.SYSTEM_DATABASES)
                ? TeradataEntityCategories.SYSTEM_HASH_INDEXES : TeradataEntityCategories.HASH_INDEXES;
        return onObjectChildrenRead(
                databaseFqn,
                hashIndexCategory,
                sortDbObjects(TeradataIndexObjectReader.readHashIndexesForDatabase(
                        databaseFqn, getMetadataReaderContext()))
        );
    }

    @Override
    public List<TeradataDbObjectInDatabase> readIndexObjectsOverBaseTable(DbObjectFqn baseTableFqn) {
        // The system/user choice here comes from the base table's category, not from a database.
        boolean systemTable = baseTableFqn.getCategoryOrThrow().is(EntityCategory.SYSTEM_TABLES);
        // Sorting happens before the split, so each filtered sublist keeps the sorted order.
        List<TeradataDbObjectInDatabase> indexObjects =
                sortDbObjects(TeradataIndexObjectReader.readIndexObjectsOverBaseTable(
                        baseTableFqn, getMetadataReaderContext()));
        // The observer is notified twice, once per index type; objects of any other type are
        // returned but not reported. The observer's return values are discarded and the unfiltered
        // list is returned.
        onObjectChildrenRead(
                baseTableFqn,
                systemTable ? TeradataEntityCategories.SYSTEM_JOIN_INDEXES : TeradataEntityCategories.JOIN_INDEXES,
                indexObjects.stream().filter(TeradataJoinIndex.class::isInstance).toList());
        onObjectChildrenRead(
                baseTableFqn,
                systemTable ? TeradataEntityCategories.SYSTEM_HASH_INDEXES : TeradataEntityCategories.HASH_INDEXES,
                indexObjects.stream().filter(TeradataHashIndex.class::isInstance).toList());
        return indexObjects;
    }

    @Override
    public List<TeradataColumn> readObjectColumns(DbObjectFqn objectFqn) {
        // The single-object path includes view data types, unlike
        // readColumnsForObjectsWithColumns.
        return onObjectChildrenRead(
                objectFqn,
                EntityCategory.TABLE_COLUMNS,
                TeradataColumnReader.readObjectColumnsWithViewDataTypes(objectFqn, getMetadataReaderContext()));
    }

    @Override
    public Map<DbObjectFqn, List<TeradataColumn>> readColumnsForObjectsWithColumns(List<DbObjectFqn> objectFqns) {
        Map<DbObjectFqn, List<TeradataColumn>> columnsByObject =
                TeradataColumnReader.readColumnsForObjectListWithoutViewDataTypes(objectFqns,
                        getMetadataReaderContext());
        // Each object in the map is reported separately under TABLE_COLUMNS; the returned map is
        // the reader's own, not the observer's lists.
        columnsByObject.forEach((objectFqn, columns) ->
                onObjectChildrenRead(objectFqn, EntityCategory.TABLE_COLUMNS, columns));
        return columnsByObject;
    }

    @Override
    public TeradataTableConstraintsAndIndexes readConstraintsAndIndexes(DbObjectFqn tableFqn) {
        // The result is returned without any observer notification.
        return TeradataConstraintAndIndexReader.readForTable(tableFqn, getMetadataReaderContext());
    }

    @Override
    public Map<DbObjectFqn, List<TeradataForeignKey>> readForeignKeysForTables(List<DbObjectFqn> tableFqns) {
        Map<DbObjectFqn, List<TeradataForeignKey>> foreignKeysByTable =
                TeradataConstraintAndIndexReader.readForeignKeysForTables(tableFqns, getMetadataReaderContext());
        // Each table is reported separately under FOREIGN_KEYS; the observer's return values are
        // ignored.
        foreignKeysByTable.forEach((tableFqn, foreignKeys) ->
                onObjectChildrenRead(tableFqn, EntityCategory.FOREIGN_KEYS, foreignKeys));
        return foreignKeysByTable;
    }

    @Override
    public Map<EntityCategory, Integer> readObjectCountForDatabase(DbObjectFqn databaseFqn) {
        // Counts are returned as read, without observer notification.
        return TeradataObjectReader.readObjectCountForDatabase(databaseFqn, getMetadataReaderContext());
    }

    private <O extends DbObject> List<O> onObjectChildrenRead(DbObjectFqn parent,
                                                              EntityCategory category,
                                                              List<O> objects) {
        // The observer's returned list is what the public read methods pass back, so it can
        // replace the objects the readers produced.
        return notifier.onObjectChildrenRead(parent, category, objects);
    }
}
