/*
 * Answers the Redshift metadata-reader queries from memory. Catalog objects passed to the
 * constructor are looked up through the inherited objectsByType map, which is keyed by entity
 * category, and are usually filtered by fully qualified name prefix. Sizes, partition values,
 * data-share consumers, share schemas, grants and share-schema objects come instead from side maps
 * that the setters fill. Callers build the reader, register side data with the chainable setters,
 * and then call the read methods, which only read these maps. Side-map lookups fall back to empty
 * lists, empty maps or zero counts when nothing was registered for an fqn.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.inmemory;

import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectComparator;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.infrastructure.inmemory.AbstractInMemoryMetadataReader;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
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
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.constraint.constraint.RedshiftTableConstraints;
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
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.RedshiftMetadataReader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Every object registered under a category is cast to the Redshift model type that the read method
 * returns. Objects must therefore be registered under the category matching their class, or the
 * casts throw ClassCastException.
 */
public class RedshiftInMemoryMetadataReader extends AbstractInMemoryMetadataReader implements RedshiftMetadataReader {
    /**
     * One map holds sizes for databases, schemas and objects alike. The read methods tell them
     * apart by a category check on the key or by fqn prefix.
     */
    private Map<DbObjectFqn, Long> sizes = new HashMap<>();
    /**
     * Partition values per external-table fqn. The partition count is just the length of the
     * registered list.
     */
    private Map<DbObjectFqn, List<RedshiftExternalTablePartitionValue>> externalTablePartitionValues = new HashMap<>();
    /**
     * Account consumers and cluster consumers of an outbound data share are kept in separate maps,
     * so readDataShareConsumerCount can report each kind on its own.
     */
    private Map<DbObjectFqn, List<RedshiftDataShareConsumer>> dataShareAccountConsumers = new HashMap<>();
    private Map<DbObjectFqn, List<RedshiftDataShareConsumer>> dataShareClusterConsumers = new HashMap<>();
    /**
     * Schema names included in each data share, keyed by the share's fqn.
     */
    private Map<DbObjectFqn, List<DbObjectName>> dataShareSchemas = new HashMap<>();
    /**
     * Grants for each outbound share, grouped first by grantee kind and then by grantee name.
     * readDataShareGrants returns the stored inner map as it was given.
     */
    private Map<DbObjectFqn, Map<RedshiftGranteeKind, Map<DbObjectName, List<RedshiftDataShareGrant>>>>
            outboundDataShareGrants = new HashMap<>();
    /**
     * For each data-share schema, the named objects in each category. The count method reports
     * list lengths, not the counts carried inside each entry.
     */
    private Map<DbObjectFqn, Map<EntityCategory, List<DbObjectNameWithCount>>> dataShareSchemaObjects = new HashMap<>();

    /**
     * The objects are handed to the superclass, whose objectsByType map and category helpers the
     * read methods use.
     */
    public RedshiftInMemoryMetadataReader(DbObject... objects) {
        super(objects);
    }

    /**
     * Unlike the other setters this one returns nothing, so it cannot be chained. A second call
     * for the same fqn replaces the earlier size.
     */
    public void setSize(DbObjectFqn fqn, Long size) {
        this.sizes.put(fqn, size);
    }

    /**
     * List.of copies the varargs into an immutable list and throws NullPointerException on a null
     * value. Calling again for the same fqn replaces the earlier values.
     */
    public RedshiftInMemoryMetadataReader setExternalTablePartitionValues(DbObjectFqn fqn,
                                                                          RedshiftExternalTablePartitionValue... values) {
        this.externalTablePartitionValues.put(fqn, List.of(values));
        return this;
    }

    /**
     * Replaces any consumers already set for this share. Calling with no consumers stores an empty
     * list, which reads back as a count of zero.
     */
    public RedshiftInMemoryMetadataReader setDataShareAccountConsumers(DbObjectFqn outboundDataShareFqn,
                                                                       RedshiftDataShareConsumer... consumers) {
        this.dataShareAccountConsumers.put(outboundDataShareFqn, List.of(consumers));
        return this;
    }

    public RedshiftInMemoryMetadataReader setDataShareClusterConsumers(DbObjectFqn outboundDataShareFqn,
                                                                       RedshiftDataShareConsumer... consumers) {
        this.dataShareClusterConsumers.put(outboundDataShareFqn, List.of(consumers));
        return this;
    }

    /**
     * The list is stored by reference, not copied, so later changes made by the caller show
     * through readDataShareSchemas.
     */
    public RedshiftInMemoryMetadataReader setDatashareSchemas(DbObjectFqn dataShareFqn,
                                                              List<DbObjectName> schemas) {
        this.dataShareSchemas.put(dataShareFqn, schemas);
        return this;
    }

    /**
     * The grant map is stored by reference and returned unchanged by readDataShareGrants.
     */
    public RedshiftInMemoryMetadataReader setDatashareGrants(DbObjectFqn dataShareFqn,
                                                             Map<RedshiftGranteeKind,
                                                                     Map<DbObjectName, List<RedshiftDataShareGrant>>> grants) {
        this.outboundDataShareGrants.put(dataShareFqn, grants);
        return this;
    }

    /**
     * Replaces the whole category map for this share schema, so categories left out of the new map
     * read back as empty.
     */
    public RedshiftInMemoryMetadataReader setDataShareSchemaObjects(DbObjectFqn dataShareFqn,
                                                                    Map<EntityCategory, List<DbObjectNameWithCount>> objects) {
        this.dataShareSchemaObjects.put(dataShareFqn, objects);
        return this;
    }

    @Override
    public RedshiftServer readServer() {
        // Only the first registered server is returned. If the server list is empty, the result is
        // null.
        return objectsByType.get(EntityCategory.SERVERS).stream()
                .map(RedshiftServer.class::cast)
                .findFirst()
                .orElse(null);
    }

    @Override
    public List<RedshiftDatabase> readDatabases() {
        // Regular and shared databases are merged into one list and sorted together. Shared
        // databases therefore fall among the regular ones in comparator order rather than trailing
        // them.
        return Stream.concat(this.<RedshiftDatabase>getObjects(EntityCategory.DATABASES).stream(),
                        this.<RedshiftDatabase>getObjects(RedshiftEntityCategories.SHARED_DATABASES).stream())
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .toList();
    }

    @Override
    public List<RedshiftSchema> readSchemas(DbObjectFqn databaseFqn) {
        // Schemas are matched by parent name only, so the database fqn contributes just its object
        // name. getObjectNameOrThrow fails for an fqn that has no object name.
        DbObjectName dbName = databaseFqn.getObjectNameOrThrow();
        ArrayList<DbObject> schemas = new ArrayList<>();
        // getOrDefault lets a category with no registered objects add nothing instead of failing.
        // Regular, external and shared schemas are all returned in one sorted list.
        schemas.addAll(objectsByType.getOrDefault(EntityCategory.SCHEMAS, List.of()));
        schemas.addAll(objectsByType.getOrDefault(RedshiftEntityCategories.EXTERNAL_SCHEMAS, List.of()));
        schemas.addAll(objectsByType.getOrDefault(RedshiftEntityCategories.SHARED_SCHEMAS, List.of()));
        return schemas.stream()
                .map(RedshiftSchema.class::cast)
                .filter(s -> s.getFqn().getParentObjectNameOrThrow().equals(dbName))
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .toList();
    }

    @Override
    public Optional<Map<DbObjectName, Long>> readDatabaseSizes() {
        // Optional.of wraps the collected map, and filter turns an empty map into Optional.empty,
        // so callers get no value rather than an empty map when no database sizes were set.
        // Collectors.toMap keys by object name and throws IllegalStateException if two sized
        // database fqns share a name. It also throws NullPointerException for a null size.
        return Optional.of(sizes.entrySet().stream()
                .filter(entry -> entry.getKey().isObject(EntityCategory.DATABASES))
                .collect(Collectors.toMap(entry -> entry.getKey().getObjectNameOrThrow(), Map.Entry::getValue)))
                .filter(map -> !map.isEmpty());
    }

    @Override
    public Optional<Long> readDatabaseSize(DbObjectFqn databaseFqn) {
        // A direct lookup by the full fqn, so a missing key and a size set to null both give
        // Optional.empty.
        return Optional.ofNullable(sizes.get(databaseFqn));
    }

    @Override
    public Optional<Map<DbObjectName, Long>> readSchemaSizes() {
        // Same wrapping as readDatabaseSizes, but for schema keys. Two sized schemas with the same
        // name under different databases collide in toMap and throw IllegalStateException.
        return Optional.of(sizes.entrySet().stream()
                .filter(entry -> entry.getKey().isObject(EntityCategory.SCHEMAS))
                .collect(Collectors.toMap(entry -> entry.getKey().getObjectNameOrThrow(), Map.Entry::getValue)))
                .filter(map -> !map.isEmpty());
    }

    @Override
    public Optional<Long> readSchemaSize(DbObjectFqn schemaFqn) {
        return Optional.ofNullable(sizes.get(schemaFqn));
    }

    @Override
    public Optional<Map<DbObjectName, Long>> readObjectSizes(DbObjectFqn schemaFqn) {
        // Every sized key whose fqn startsWith the schema fqn is included, keyed by its own object
        // name. The Optional is empty when nothing matches.
        return Optional.of(sizes.entrySet().stream()
                .filter(entry -> entry.getKey().startsWith(schemaFqn))
                .collect(Collectors.toMap(entry -> entry.getKey().getObjectNameOrThrow(), Map.Entry::getValue)))
                .filter(map -> !map.isEmpty());
    }

    @Override
    public Optional<Long> readObjectSize(DbObjectFqn objectFqn) {
        // Scans all entries for an fqn equal to the argument. This gives the same value as a
        // direct get, wrapped in an Optional, and is empty when nothing matches.
        return this.sizes.entrySet().stream()
                .filter(entry -> entry.getKey().equals(objectFqn))
                .map(Map.Entry::getValue)
                .findFirst();
    }

    @Override
    public List<RedshiftExternalTable> readExternalTables(DbObjectFqn externalSchemaFqn) {
        return getChildren(externalSchemaFqn, EntityCategory.EXTERNAL_TABLES);
    }

    @Override
    public Integer readExternalTablePartitionCount(DbObjectFqn externalTableFqn) {
        // An external table with no registered values reports zero partitions. For example, three
        // values set through setExternalTablePartitionValues give 3.
        return this.externalTablePartitionValues.getOrDefault(externalTableFqn, List.of()).size();
    }

    @Override
    public List<RedshiftExternalTablePartitionValue> readExternalTablePartitions(DbObjectFqn externalTableFqn) {
        return this.externalTablePartitionValues.getOrDefault(externalTableFqn, List.of());
    }

    @Override
    public Map<EntityCategory, Integer> readObjectWithColumnsCount(DbObjectFqn schemaFqn) {
        // The category set depends on the schema name. A Redshift system schema reports only
        // system tables and system views; any other schema reports tables, views and materialized
        // views. Map.of makes the result immutable.
        return RedshiftSchema.isRedshiftSystemSchema(schemaFqn.getObjectNameOrThrow())
                ? Map.of(EntityCategory.SYSTEM_TABLES, getCategoryCount(schemaFqn, EntityCategory.SYSTEM_TABLES),
                EntityCategory.SYSTEM_VIEWS, getCategoryCount(schemaFqn, EntityCategory.SYSTEM_VIEWS))
                : Map.of(EntityCategory.TABLES, getCategoryCount(schemaFqn, EntityCategory.TABLES),
                EntityCategory.VIEWS, getCategoryCount(schemaFqn, EntityCategory.VIEWS),
                EntityCategory.MATERIALIZED_VIEWS, getCategoryCount(schemaFqn, EntityCategory.MATERIALIZED_VIEWS));
    }

    @Override
    public List<RedshiftTable> readTablesForSchema(DbObjectFqn schemaFqn) {
        // Regular and system tables are both searched, so a system schema's tables are found
        // through this same method. The cast requires every entry in both categories to be a
        // RedshiftTable.
        return Stream.concat(objectsByType.getOrDefault(EntityCategory.TABLES, List.of()).stream(),
                        objectsByType.getOrDefault(EntityCategory.SYSTEM_TABLES, List.of()).stream())
                .map(RedshiftTable.class::cast)
                .filter(s -> s.getFqn().startsWith(schemaFqn))
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .toList();
    }

    @Override
    public List<RedshiftView> readViewsForSchema(DbObjectFqn schemaFqn) {
        // Views follow the same pattern as tables: regular and system views are merged before the
        // prefix filter.
        return Stream.concat(objectsByType.getOrDefault(EntityCategory.VIEWS, List.of()).stream(),
                        objectsByType.getOrDefault(EntityCategory.SYSTEM_VIEWS, List.of()).stream())
                .map(RedshiftView.class::cast)
                .filter(s -> s.getFqn().startsWith(schemaFqn))
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .toList();
    }

    @Override
    public List<RedshiftMaterializedView> readMaterializedViewsForSchema(DbObjectFqn schemaFqn) {
        return objectsByType.getOrDefault(EntityCategory.MATERIALIZED_VIEWS, List.of()).stream()
                .map(RedshiftMaterializedView.class::cast)
                .filter(s -> s.getFqn().startsWith(schemaFqn))
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .toList();
    }

    @Override
    public List<RedshiftColumn> readObjectColumns(DbObjectFqn objectFqn) {
        // Columns are picked by fqn prefix under the object. Stream.sorted is stable on ordered
        // streams, so the second sort decides the final order. The position sort only settles ties
        // between columns that the comparator treats as equal.
        return objectsByType.getOrDefault(EntityCategory.TABLE_COLUMNS, List.of()).stream()
                .map(RedshiftColumn.class::cast)
                .filter(s -> s.getFqn().startsWith(objectFqn))
                .sorted(Comparator.comparingInt(RedshiftColumn::getPosition))
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .toList();
    }

    @Override
    public Map<DbObjectFqn, List<RedshiftColumn>> readColumnsForObjectsWithColumns(List<DbObjectFqn> objectFqns) {
        return getChildren(objectFqns, EntityCategory.TABLE_COLUMNS);
    }

    @Override
    public RedshiftTableConstraints readConstraintsForObjectWithColumnsWithReferencedBy(DbObjectFqn objectFqn,
                                                                                        ColumnUtil.GetColumnNameForPosition getColumnNameForPosition) {
        // A table without a registered primary key passes null for it. Foreign keys, referencing
        // keys and unique keys each come from their own child category.
        Optional<RedshiftPrimaryKey> primaryKey = getChild(objectFqn, EntityCategory.PRIMARY_KEYS);
        return new RedshiftTableConstraints(primaryKey.orElse(null),
                getChildren(objectFqn, EntityCategory.FOREIGN_KEYS),
                getChildren(objectFqn, EntityCategory.REFERENCED_BY),
                getChildren(objectFqn, EntityCategory.UNIQUE_KEYS));
    }

    @Override
    public Map<DbObjectFqn, RedshiftTableConstraints> readConstraintsForObjectsWithColumnsWithoutReferencedBys(List<DbObjectFqn> objectFqns,
                                                                                                               ColumnUtil.GetColumnNameForPosition getColumnNameForPosition) {
        // Collectors.toMap uses the fqn as key, so it throws IllegalStateException when the same
        // fqn appears twice in the input list. Each entry is built by the single-object method
        // without referenced-by keys.
        return objectFqns.stream()
                .collect(Collectors.toMap(Function.identity(),
                        objectFqn -> readConstraintsForObjectWithColumnsWithoutReferencedBy(objectFqn,
                                getColumnNameForPosition)));
    }

    @Override
    public Map<DbObjectFqn, RedshiftTableConstraints> readConstraintsForObjectsWithColumnsWithReferencedBys(List<DbObjectFqn> objectFqns,
                                                                                                            ColumnUtil.GetColumnNameForPosition getColumnNameForPosition) {
        // Keyed the same way as the method above, but each entry also carries the keys that
        // reference the object.
        return objectFqns.stream()
                .collect(Collectors.toMap(Function.identity(),
                        objectFqn -> readConstraintsForObjectWithColumnsWithReferencedBy(objectFqn,
                                getColumnNameForPosition)));
    }

    @Override
    public RedshiftTableConstraints readConstraintsForObjectWithColumnsWithoutReferencedBy(DbObjectFqn objectFqn,
                                                                                           ColumnUtil.GetColumnNameForPosition getColumnNameForPosition) {
        Optional<RedshiftPrimaryKey> primaryKey = getChild(objectFqn, EntityCategory.PRIMARY_KEYS);
        // The referenced-by slot gets an empty list, so this variant never looks up REFERENCED_BY
        // children.
        return new RedshiftTableConstraints(primaryKey.orElse(null),
                getChildren(objectFqn, EntityCategory.FOREIGN_KEYS),
                List.of(),
                getChildren(objectFqn, EntityCategory.UNIQUE_KEYS));
    }

    @Override
    public Map<DbObjectFqn, List<RedshiftForeignKey>> readForeignKeysForTables(List<DbObjectFqn> tables,
                                                                               ColumnUtil.GetColumnNameForPosition getColumnNameForPosition) {
        return getChildren(tables, EntityCategory.FOREIGN_KEYS);
    }

    @Override
    public Map<EntityCategory, Integer> readRoutineCount(DbObjectFqn schemaFqn) {
        // As with the column-object counts, a system schema reports system scalar, table and
        // aggregate functions. Any other schema reports only stored procedures and scalar
        // functions.
        return RedshiftSchema.isRedshiftSystemSchema(schemaFqn.getObjectNameOrThrow())
                ? Map.of(EntityCategory.SYSTEM_SCALAR_FUNCTIONS, getCategoryCount(schemaFqn, EntityCategory.SYSTEM_SCALAR_FUNCTIONS),
                EntityCategory.SYSTEM_TABLE_FUNCTIONS, getCategoryCount(schemaFqn, EntityCategory.SYSTEM_TABLE_FUNCTIONS),
                EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS, getCategoryCount(schemaFqn, EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS))
                : Map.of(EntityCategory.STORED_PROCEDURES, getCategoryCount(schemaFqn, EntityCategory.STORED_PROCEDURES),
                EntityCategory.SCALAR_FUNCTIONS, getCategoryCount(schemaFqn, EntityCategory.SCALAR_FUNCTIONS));
    }

    @Override
    public List<RedshiftStoredProcedure> readStoredProceduresForSchema(DbObjectFqn schemaFqn) {
        return objectsByType.getOrDefault(EntityCategory.STORED_PROCEDURES, List.of()).stream()
                .map(RedshiftStoredProcedure.class::cast)
                .filter(s -> s.getFqn().startsWith(schemaFqn))
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .toList();
    }

    @Override
    public List<RedshiftScalarFunction> readScalarFunctionsForSchema(DbObjectFqn schemaFqn) {
        // The category is chosen from the schema fqn: system schemas read SYSTEM_SCALAR_FUNCTIONS
        // and other schemas read SCALAR_FUNCTIONS. Entries from either category are cast to
        // RedshiftScalarFunction.
        return objectsByType.getOrDefault(RedshiftSchema.isRedshiftSystemSchema(schemaFqn)
                        ? EntityCategory.SYSTEM_SCALAR_FUNCTIONS
                        : EntityCategory.SCALAR_FUNCTIONS, List.of()).stream()
                .map(RedshiftScalarFunction.class::cast)
                .filter(s -> s.getFqn().startsWith(schemaFqn))
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .toList();
    }

    @Override
    public List<RedshiftTableFunction> readTableFunctionsForSchema(DbObjectFqn schemaFqn) {
        // Only the system table-function category is searched, whatever kind of schema is asked
        // for.
        return objectsByType.getOrDefault(EntityCategory.SYSTEM_TABLE_FUNCTIONS, List.of()).stream()
                .map(RedshiftTableFunction.class::cast)
                .filter(s -> s.getFqn().startsWith(schemaFqn))
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .toList();
    }

    @Override
    public List<RedshiftAggregateFunction> readAggregateFunctionsForSchema(DbObjectFqn schemaFqn) {
        // Only the system aggregate-function category is searched, whatever kind of schema is
        // asked for.
        return objectsByType.getOrDefault(EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS, List.of()).stream()
                .map(RedshiftAggregateFunction.class::cast)
                .filter(s -> s.getFqn().startsWith(schemaFqn))
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .toList();
    }

    @Override
    public Map<EntityCategory, Integer> readSharedSchemaObjectCount(DbObjectFqn sharedSchemaFqn) {
        // The two count maps never share a key, because one holds table and view categories and
        // the other holds routine categories, so putAll only adds entries. A HashMap copy is
        // needed because both sources are immutable Map.of results.
        HashMap<EntityCategory, Integer> result = new HashMap<>(readObjectWithColumnsCount(sharedSchemaFqn));
        result.putAll(readRoutineCount(sharedSchemaFqn));
        return result;
    }

    @Override
    public List<RedshiftSharedTable> readSharedTables(DbObjectFqn sharedSchemaFqn) {
        // Shared tables are looked up under the regular TABLES category beneath the shared schema
        // fqn, not under a separate shared category.
        return getChildren(sharedSchemaFqn, EntityCategory.TABLES);
    }

    @Override
    public List<RedshiftSharedView> readSharedViews(DbObjectFqn sharedSchemaFqn) {
        // Shared views are found under the regular VIEWS category, just as shared tables are.
        return getChildren(sharedSchemaFqn, EntityCategory.VIEWS);
    }

    @Override
    public List<RedshiftSharedScalarFunction> readSharedScalarFunctions(DbObjectFqn sharedSchemaFqn) {
        // Shared scalar functions use the regular SCALAR_FUNCTIONS category under the shared
        // schema.
        return getChildren(sharedSchemaFqn, EntityCategory.SCALAR_FUNCTIONS);
    }

    @Override
    public Integer readLibraryCount() {
        // Libraries, users and user groups take no fqn, so their counts and lists cover everything
        // registered in the category.
        return getCategoryCount(EntityCategory.LIBRARIES);
    }

    @Override
    public List<RedshiftLibrary> readLibraries() {
        return getObjects(EntityCategory.LIBRARIES);
    }

    @Override
    public Integer readUserCount() {
        return getCategoryCount(EntityCategory.USERS);
    }

    @Override
    public List<RedshiftUser> readUsers() {
        return getObjects(EntityCategory.USERS);
    }

    @Override
    public Integer readUserGroupCount() {
        return getCategoryCount(EntityCategory.USER_GROUPS);
    }

    @Override
    public List<RedshiftUserGroup> readUserGroups() {
        return getObjects(EntityCategory.USER_GROUPS);
    }

    @Override
    public Map<EntityCategory, Integer> readDataShareCount() {
        // Only outbound and inbound share counts are reported, each taken from its own category.
        return Map.of(RedshiftEntityCategories.OUTBOUND_DATA_SHARES, getCategoryCount(RedshiftEntityCategories.OUTBOUND_DATA_SHARES),
                RedshiftEntityCategories.INBOUND_DATA_SHARES, getCategoryCount(RedshiftEntityCategories.INBOUND_DATA_SHARES));
    }

    @Override
    public List<RedshiftOutboundDataShare> readOutboundShares() {
        return getObjects(RedshiftEntityCategories.OUTBOUND_DATA_SHARES);
    }

    @Override
    public List<RedshiftInboundDataShare> readInboundShares() {
        return getObjects(RedshiftEntityCategories.INBOUND_DATA_SHARES);
    }

    @Override
    public Map<RedshiftDataShareConsumerKind, Integer> readDataShareConsumerCount(DbObjectFqn outboundDataShareFqn) {
        // Both counts come from the consumer lists, so a share without registered consumers
        // reports zero for each kind.
        return Map.of(RedshiftDataShareConsumerKind.ACCOUNT, readDataShareAccountConsumers(outboundDataShareFqn).size(),
                RedshiftDataShareConsumerKind.CLUSTER, readDataShareClusterConsumers(outboundDataShareFqn).size());
    }

    @Override
    public List<RedshiftDataShareConsumer> readDataShareAccountConsumers(DbObjectFqn outboundDataShareFqn) {
        return this.dataShareAccountConsumers.getOrDefault(outboundDataShareFqn, List.of());
    }

    @Override
    public List<RedshiftDataShareConsumer> readDataShareClusterConsumers(DbObjectFqn outboundDataShareFqn) {
        return this.dataShareClusterConsumers.getOrDefault(outboundDataShareFqn, List.of());
    }

    @Override
    public Map<RedshiftGranteeKind, Map<DbObjectName, List<RedshiftDataShareGrant>>> readDataShareGrants(DbObjectFqn outboundDataShareFqn) {
        // A share with no registered grants yields an empty immutable map.
        return this.outboundDataShareGrants.getOrDefault(outboundDataShareFqn, Map.of());
    }

    @Override
    public Integer readDataShareSchemaCount(DbObjectFqn dataShareFqn) {
        // Counted as the length of the registered schema list, which is zero when none was set.
        return readDataShareSchemas(dataShareFqn).size();
    }

    @Override
    public List<DbObjectName> readDataShareSchemas(DbObjectFqn dataShareFqn) {
        return this.dataShareSchemas.getOrDefault(dataShareFqn, List.of());
    }

    @Override
    public Map<EntityCategory, Integer> readDataShareSchemaObjectCount(DbObjectFqn dataShareSchemaFqn) {
        // Each category maps to the number of entries in its list. For example, a TABLES list
        // holding three DbObjectNameWithCount entries yields TABLES=3, whatever counts those
        // entries carry. An unknown share schema gives an empty map.
        return this.dataShareSchemaObjects.getOrDefault(dataShareSchemaFqn, Map.of()).entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().size()));
    }

    @Override
    public List<DbObjectNameWithCount> readDataShareSchemaObjects(DbObjectFqn dataShareSchemaFqn,
                                                                  EntityCategory category) {
        // A two-level lookup in which a missing share schema and a missing category both end in an
        // empty list.
        return this.dataShareSchemaObjects.getOrDefault(dataShareSchemaFqn, Map.of())
                .getOrDefault(category, List.of());
    }
}
