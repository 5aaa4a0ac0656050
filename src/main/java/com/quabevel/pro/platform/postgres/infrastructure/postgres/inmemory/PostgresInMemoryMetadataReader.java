/*
 * Serves Postgres metadata reads from a fixed set of objects passed in at construction, not from a
 * live database. The inherited objectsByType map groups those objects by EntityCategory. Most read
 * methods take one or two categories from that map and cast each entry to its concrete Postgres
 * model type. They keep entries whose fqn starts with the requested parent fqn and sort the result
 * with DB_OBJECT_COMPARATOR. A category that was never filled reads as an empty list through
 * getOrDefault. The count methods and the function reads pick their categories by whether the
 * schema is a Postgres system schema.
 */
package com.quabevel.pro.platform.postgres.infrastructure.postgres.inmemory;

import com.quabevel.pro.platform.api.model.ColumnUtil.GetColumnNameForPosition;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.infrastructure.inmemory.AbstractInMemoryMetadataReader;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.index.PostgresPlatformIndex;
import com.quabevel.pro.platform.postgres.core.model.PostgresDatabase;
import com.quabevel.pro.platform.postgres.core.model.PostgresSchema;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresColumn;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresMaterializedView;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresTable;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresView;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint.PostgresForeignKey;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint.PostgresPrimaryKey;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint.PostgresTableConstraints;
import com.quabevel.pro.platform.postgres.core.model.routine.PostgresAggregateFunction;
import com.quabevel.pro.platform.postgres.core.model.routine.PostgresScalarFunction;
import com.quabevel.pro.platform.postgres.core.model.routine.PostgresStoredProcedure;
import com.quabevel.pro.platform.postgres.core.model.routine.PostgresTableFunction;
import com.quabevel.pro.platform.postgres.core.model.server.PostgresServer;
import com.quabevel.pro.platform.postgres.core.model.trigger.PostgresTrigger;
import com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.PostgresMetadataReader;

import java.util.List;
import java.util.Map;

import static com.quabevel.pro.platform.api.model.DbObjectComparator.DB_OBJECT_COMPARATOR;
import static java.util.Comparator.comparingInt;
import static java.util.stream.Stream.concat;

/**
 * Every read casts entries to the Postgres type that matches their category. An object filed under
 * the wrong category only fails, with ClassCastException, when that category is read.
 */
public class PostgresInMemoryMetadataReader extends AbstractInMemoryMetadataReader implements PostgresMetadataReader {

  /**
   * The objects go to the superclass, which fills objectsByType and backs getCategoryCount,
   * getChild and getChildren used below.
   */
  public PostgresInMemoryMetadataReader(DbObject... objects) {
    super(objects);
  }

  @Override
  public PostgresServer readServer() {
    // Only the first SERVERS entry is returned, in the stored list's order. With no server objects
    // the result is null rather than an exception.
    return objectsByType.getOrDefault(EntityCategory.SERVERS, List.of()).stream()
        .map(PostgresServer.class::cast)
        .findFirst()
        .orElse(null);
  }

  @Override
  public List<PostgresDatabase> readDatabases() {
    return objectsByType.getOrDefault(EntityCategory.DATABASES, List.of()).stream()
        .map(PostgresDatabase.class::cast)
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public List<PostgresSchema> readSchemas(DbObjectFqn databaseFqn) {
    // Throws if the fqn has no object name. Schemas are matched on their database name only, not
    // by fqn prefix as the other reads do.
    var dbName = databaseFqn.getObjectNameOrThrow();

    return objectsByType.getOrDefault(EntityCategory.SCHEMAS, List.of()).stream()
        .map(PostgresSchema.class::cast)
        .filter(s -> s.getDatabaseName().equals(dbName))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public Map<EntityCategory, Integer> readObjectWithColumnsCount(DbObjectFqn schemaFqn) {
    // The schema name decides the key set. A system schema yields only the three SYSTEM_ keys and
    // any other schema only the three plain keys, so one map never holds both sets. Map.of makes
    // the result immutable.
    return PostgresSchema.isPostgresSystemSchema(schemaFqn.getObjectNameOrThrow()) ?
        Map.of(
            EntityCategory.SYSTEM_TABLES, getCategoryCount(schemaFqn, EntityCategory.SYSTEM_TABLES),
            EntityCategory.SYSTEM_VIEWS, getCategoryCount(schemaFqn, EntityCategory.SYSTEM_VIEWS),
            EntityCategory.SYSTEM_MATERIALIZED_VIEWS, getCategoryCount(schemaFqn, EntityCategory.SYSTEM_MATERIALIZED_VIEWS)
        ) :
        Map.of(
            EntityCategory.TABLES, getCategoryCount(schemaFqn, EntityCategory.TABLES),
            EntityCategory.VIEWS, getCategoryCount(schemaFqn, EntityCategory.VIEWS),
            EntityCategory.MATERIALIZED_VIEWS, getCategoryCount(schemaFqn, EntityCategory.MATERIALIZED_VIEWS)
        );
  }

  @Override
  public Map<EntityCategory, Integer> readRoutineCount(DbObjectFqn schemaFqn) {
    // Follows the same split as the object counts, but the non-system map has four entries
    // including STORED_PROCEDURES. The system map has three entries and no procedure key.
    return PostgresSchema.isPostgresSystemSchema(schemaFqn.getObjectNameOrThrow()) ?
        Map.of(
            EntityCategory.SYSTEM_SCALAR_FUNCTIONS, getCategoryCount(schemaFqn, EntityCategory.SYSTEM_SCALAR_FUNCTIONS),
            EntityCategory.SYSTEM_TABLE_FUNCTIONS, getCategoryCount(schemaFqn, EntityCategory.SYSTEM_TABLE_FUNCTIONS),
            EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS, getCategoryCount(schemaFqn, EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS)
        ) :
        Map.of(
            EntityCategory.STORED_PROCEDURES, getCategoryCount(schemaFqn, EntityCategory.STORED_PROCEDURES),
            EntityCategory.SCALAR_FUNCTIONS, getCategoryCount(schemaFqn, EntityCategory.SCALAR_FUNCTIONS),
            EntityCategory.TABLE_FUNCTIONS, getCategoryCount(schemaFqn, EntityCategory.TABLE_FUNCTIONS),
            EntityCategory.AGGREGATE_FUNCTIONS, getCategoryCount(schemaFqn, EntityCategory.AGGREGATE_FUNCTIONS)
        );
  }

  @Override
  public List<PostgresTable> readTablesForSchema(DbObjectFqn schemaFqn) {
    // Unlike the counts, user and system tables are merged before the prefix filter. The schema
    // fqn alone then decides which tables come back, whatever their system status.
    return concat(
        objectsByType.getOrDefault(EntityCategory.TABLES, List.of()).stream(),
        objectsByType.getOrDefault(EntityCategory.SYSTEM_TABLES, List.of()).stream()
    )
        .map(PostgresTable.class::cast)
        .filter(s -> s.getFqn().startsWith(schemaFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public List<PostgresView> readViewsForSchema(DbObjectFqn schemaFqn) {
    // Views are merged from both categories and filtered by schema prefix, the same way as tables.
    return concat(
        objectsByType.getOrDefault(EntityCategory.VIEWS, List.of()).stream(),
        objectsByType.getOrDefault(EntityCategory.SYSTEM_VIEWS, List.of()).stream()
    )
        .map(PostgresView.class::cast)
        .filter(s -> s.getFqn().startsWith(schemaFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public List<PostgresMaterializedView> readMaterializedViewsForSchema(DbObjectFqn schemaFqn) {
    // Materialized views follow the same merge, prefix filter and sort as tables and views.
    return concat(
        objectsByType.getOrDefault(EntityCategory.MATERIALIZED_VIEWS, List.of()).stream(),
        objectsByType.getOrDefault(EntityCategory.SYSTEM_MATERIALIZED_VIEWS, List.of()).stream()
    )
        .map(PostgresMaterializedView.class::cast)
        .filter(s -> s.getFqn().startsWith(schemaFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public List<PostgresColumn> readObjectColumns(DbObjectFqn objectFqn) {
    // Columns are read from TABLE_COLUMNS alone, and the prefix filter takes those under
    // objectFqn. Stream.sorted is stable on an ordered stream, so the final order follows
    // DB_OBJECT_COMPARATOR. The earlier position sort only settles columns that comparator treats
    // as equal.
    return objectsByType.getOrDefault(EntityCategory.TABLE_COLUMNS, List.of()).stream()
        .map(PostgresColumn.class::cast)
        .filter(s -> s.getFqn().startsWith(objectFqn))
        .sorted(comparingInt(PostgresColumn::getPosition))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public PostgresTableConstraints readConstraintsForObjectWithColumns(DbObjectFqn objectFqn, GetColumnNameForPosition getColumnNameForPosition, Map<DbObjectName, PostgresPlatformIndex> indexesByName) {
    // A primary key is at most one child, so it comes from getChild and is null when absent. Each
    // other constraint kind comes from getChildren as its own list under the parent fqn.
    return new PostgresTableConstraints(
        getChild(objectFqn, EntityCategory.PRIMARY_KEYS).map(PostgresPrimaryKey.class::cast).orElse(null),
        getChildren(objectFqn, EntityCategory.FOREIGN_KEYS),
        getChildren(objectFqn, EntityCategory.REFERENCED_BY),
        getChildren(objectFqn, EntityCategory.UNIQUE_KEYS),
        getChildren(objectFqn, EntityCategory.CHECK_CONSTRAINTS),
        getChildren(objectFqn, EntityCategory.EXCLUDE_CONSTRAINTS)
    );
  }

  @Override
  public Map<DbObjectFqn, List<PostgresForeignKey>> readForeignKeysForTables(List<DbObjectFqn> tables, GetColumnNameForPosition getColumnNameForPosition) {
    throw new UnsupportedOperationException();
  }

  @Override
  public List<PostgresPlatformIndex> readIndexesForTable(DbObjectFqn tableFqn) {
    // Indexes are found by the table's fqn prefix, so they must be stored with fqns under their
    // table.
    return objectsByType.getOrDefault(EntityCategory.INDEXES, List.of()).stream()
        .map(PostgresPlatformIndex.class::cast)
        .filter(s -> s.getFqn().startsWith(tableFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public List<PostgresStoredProcedure> readStoredProceduresForSchema(DbObjectFqn schemaFqn) {
    // Procedures come from a single category with no system variant. This matches the counts,
    // which report STORED_PROCEDURES only for non-system schemas.
    return objectsByType.getOrDefault(EntityCategory.STORED_PROCEDURES, List.of()).stream()
        .map(PostgresStoredProcedure.class::cast)
        .filter(s -> s.getFqn().startsWith(schemaFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public List<PostgresScalarFunction> readScalarFunctionsForSchema(DbObjectFqn schemaFqn) {
    // The system check here takes the whole fqn, and only one category is searched. For a system
    // schema, plain SCALAR_FUNCTIONS entries are never consulted, and for other schemas
    // SYSTEM_SCALAR_FUNCTIONS entries are never consulted.
    return objectsByType.getOrDefault(PostgresSchema.isPostgresSystemSchema(schemaFqn) ? EntityCategory.SYSTEM_SCALAR_FUNCTIONS : EntityCategory.SCALAR_FUNCTIONS, List.of()).stream()
        .map(PostgresScalarFunction.class::cast)
        .filter(s -> s.getFqn().startsWith(schemaFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public List<PostgresTableFunction> readTableFunctionsForSchema(DbObjectFqn schemaFqn) {
    // Table functions use the same either-or category choice as scalar functions.
    return objectsByType.getOrDefault(PostgresSchema.isPostgresSystemSchema(schemaFqn) ? EntityCategory.SYSTEM_TABLE_FUNCTIONS : EntityCategory.TABLE_FUNCTIONS, List.of()).stream()
        .map(PostgresTableFunction.class::cast)
        .filter(s -> s.getFqn().startsWith(schemaFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public List<PostgresAggregateFunction> readAggregateFunctionsForSchema(DbObjectFqn schemaFqn) {
    // Aggregate functions use the same choice, then the schema prefix filter narrows the chosen
    // category.
    return objectsByType.getOrDefault(PostgresSchema.isPostgresSystemSchema(schemaFqn) ? EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS : EntityCategory.AGGREGATE_FUNCTIONS, List.of()).stream()
        .map(PostgresAggregateFunction.class::cast)
        .filter(s -> s.getFqn().startsWith(schemaFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public List<PostgresTrigger> readTriggersForTable(DbObjectFqn tableFqn, GetColumnNameForPosition getColumnByPosition) {
    // Triggers are matched by the table's fqn prefix, like indexes, and sorted with the shared
    // comparator.
    return objectsByType.getOrDefault(EntityCategory.TRIGGERS, List.of()).stream()
        .map(PostgresTrigger.class::cast)
        .filter(s -> s.getFqn().startsWith(tableFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public Map<DbObjectFqn, List<PostgresColumn>> readColumnsForObjectsWithColumns(List<DbObjectFqn> objectFqns) {
    throw new UnsupportedOperationException();
  }

}
