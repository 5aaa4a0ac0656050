/*
 * Answers every Iceberg metadata read from objects passed to the constructor, without running any
 * queries. The objects are held by the base class, which keys them by entity category in
 * objectsByType and offers lookup helpers. Each method here chooses the category that matches its
 * return type and delegates to one of those helpers. The helpers either fetch all objects of a
 * category or fetch the children of a parent FQN. The few methods with their own logic are the
 * component lookup, the server lookup and the share counts.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader;

import com.quabevel.pro.platform.api.model.ComponentDbObject;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;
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
import com.quabevel.pro.platform.infrastructure.inmemory.AbstractInMemoryMetadataReader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IcebergInMemoryMetadataReader extends AbstractInMemoryMetadataReader implements IcebergMetadataReader {

  /**
   * All later reads see only these objects; nothing is added after construction in this class.
   */
  public IcebergInMemoryMetadataReader(final DbObject... objects) {
    super(objects);
  }

  // generic for components

  @Override
  public List<ComponentDbObject> readComponentsByFqn(
      final DbObjectFqn tableFqn,
      final EntityCategory componentCategory) {
    // Matches components whose FQN starts with the given table FQN, so anything nested under that
    // table qualifies. A category with no stored objects yields an empty list, and an object that
    // is not a ComponentDbObject fails the cast.
    return objectsByType
        .getOrDefault(componentCategory, List.of())
        .stream()
        .filter(obj -> obj.getFqn().startsWith(tableFqn))
        .map(ComponentDbObject.class::cast)
        .toList();
  }

  @Override
  public IcebergServer readServer() {
    // Takes the first stored server; orElseThrow raises NoSuchElementException when no server
    // object was supplied.
    return (IcebergServer) this
        .getObjects(EntityCategory.SERVERS)
        .stream()
        .findFirst()
        .orElseThrow();
  }

  @Override
  public List<IcebergWarehouse> readWarehouses() {
    // Warehouses, databases, shares, users, roles and storage integrations are top-level, so they
    // are read by category alone with no parent FQN.
    return getObjects(IcebergEntityCategories.WAREHOUSES);
  }

  @Override
  public List<IcebergDatabase> readDatabases() {
    return getObjects(EntityCategory.DATABASES);
  }

  @Override
  public List<IcebergSchema> readSchemasForDatabase(
      final DbObjectFqn databaseFqn) {
    // Child lookups return objects of the given category that belong under the parent FQN passed
    // in.
    return getChildren(databaseFqn, EntityCategory.SCHEMAS);
  }

  @Override
  public List<IcebergSnowflakeTable> readTablesForSchema(
      final DbObjectFqn schemaFqn) {
    return getChildren(schemaFqn, EntityCategory.TABLES);
  }

  @Override
  public List<IcebergColumn> readColumnsForTable(final DbObjectFqn tableFqn) {
    // Columns are stored under the TABLE_COLUMNS category and looked up as children of the table
    // FQN.
    return getChildren(tableFqn, EntityCategory.TABLE_COLUMNS);
  }

  @Override
  public List<IcebergSnowflakeIcebergTable> readIcebergTablesForSchema(
      final DbObjectFqn schemaFqn) {
    // Iceberg tables use their own category, separate from TABLES, so readTablesForSchema does not
    // return them.
    return getChildren(schemaFqn, IcebergEntityCategories.ICEBERG_TABLES);
  }

  @Override
  public List<IcebergSnowflakeExternalTable> readExternalTablesForSchema(
      final DbObjectFqn schemaFqn) {
    return getChildren(schemaFqn, EntityCategory.EXTERNAL_TABLES);
  }

  @Override
  public List<IcebergSnowflakeView> readViewsForSchema(
      final DbObjectFqn schemaFqn) {
    return getChildren(schemaFqn, EntityCategory.VIEWS);
  }

  @Override
  public List<IcebergSnowflakeStoredProcedure> readStoredProceduresForSchema(
      final DbObjectFqn schemaFqn) {
    return getChildren(schemaFqn, EntityCategory.STORED_PROCEDURES);
  }

  @Override
  public List<IcebergSnowflakeScalarFunction> readScalarFunctionsForSchema(
      final DbObjectFqn schemaFqn) {
    return getChildren(schemaFqn, EntityCategory.SCALAR_FUNCTIONS);
  }

  @Override
  public List<IcebergSnowflakeTableFunction> readTableFunctionsForSchema(
      final DbObjectFqn schemaFqn) {
    return getChildren(schemaFqn, EntityCategory.TABLE_FUNCTIONS);
  }

  @Override
  public Map<EntityCategory, Integer> readStageCountForSchema(
      final DbObjectFqn schemaFqn) {
    // Counts external and internal stages under the schema, each under its own category key in the
    // map.
    return getCount(
        schemaFqn,
        IcebergEntityCategories.EXTERNAL_STAGES,
        IcebergEntityCategories.INTERNAL_STAGES);
  }

  @Override
  public List<IcebergSnowflakeExternalStage> readExternalStagesForSchema(
      final DbObjectFqn schemaFqn) {
    return getChildren(schemaFqn, IcebergEntityCategories.EXTERNAL_STAGES);
  }

  @Override
  public List<IcebergSnowflakeInternalStage> readInternalStagesForSchema(
      final DbObjectFqn schemaFqn) {
    return getChildren(schemaFqn, IcebergEntityCategories.INTERNAL_STAGES);
  }

  @Override
  public List<IcebergSnowflakeFileFormat> readFileFormatsForSchema(
      final DbObjectFqn schemaFqn) {
    return getChildren(schemaFqn, IcebergEntityCategories.FILE_FORMATS);
  }

  @Override
  public List<IcebergSnowflakeSequence> readSequencesForSchema(
      final DbObjectFqn schemaFqn) {
    return getChildren(schemaFqn, EntityCategory.SEQUENCES);
  }

  @Override
  public List<IcebergSnowflakeTask> readTasksForSchema(
      final DbObjectFqn schemaFqn) {
    return getChildren(schemaFqn, IcebergEntityCategories.TASKS);
  }

  @Override
  public Map<EntityCategory, Integer> readShareCount() {
    // A category appears only when its count is positive. For example, 2 outbound and 0 inbound
    // shares give {OUTBOUND_SHARES=2}, and no shares give an empty map rather than zeros.
    final var result = new HashMap<EntityCategory, Integer>();
    final int outbound = getCategoryCount(IcebergEntityCategories.OUTBOUND_SHARES);
    final int inbound = getCategoryCount(IcebergEntityCategories.INBOUND_SHARES);
    if (outbound > 0) {
      result.put(IcebergEntityCategories.OUTBOUND_SHARES, outbound);
    }
    if (inbound > 0) {
      result.put(IcebergEntityCategories.INBOUND_SHARES, inbound);
    }
    return result;
  }

  @Override
  public List<IcebergSnowflakeOutboundShare> readOutboundShares() {
    return getObjects(IcebergEntityCategories.OUTBOUND_SHARES);
  }

  @Override
  public List<IcebergSnowflakeInboundShare> readInboundShares() {
    return getObjects(IcebergEntityCategories.INBOUND_SHARES);
  }

  @Override
  public Integer readSystemScalarFunctionCount() {
    // The int count is autoboxed to the Integer the interface declares.
    return getCategoryCount(EntityCategory.SYSTEM_SCALAR_FUNCTIONS);
  }

  @Override
  public List<IcebergSnowflakeSystemScalarFunction> readSystemScalarFunctions() {
    return getObjects(EntityCategory.SYSTEM_SCALAR_FUNCTIONS);
  }

  @Override
  public List<IcebergSnowflakeUser> readUsers() {
    return getObjects(EntityCategory.USERS);
  }

  @Override
  public List<IcebergSnowflakeRole> readRoles() {
    return getObjects(EntityCategory.ROLES);
  }

  @Override
  public List<IcebergSnowflakeStorageIntegration> readStorageIntegrations() {
    return getObjects(IcebergEntityCategories.STORAGE_INTEGRATIONS);
  }

  @Override
  public IcebergPrimaryKey readPrimaryKeyForTable(final DbObjectFqn tableFqn) {
    // A table has at most one primary key here; the Optional from getChild becomes null when the
    // table has none.
    return (IcebergPrimaryKey)
        this.getChild(tableFqn, EntityCategory.PRIMARY_KEYS)
            .orElse(null);
  }

  @Override
  public List<IcebergUniqueKey> readUniqueKeysForTable(final DbObjectFqn tableFqn) {
    // Unique keys and foreign keys are both read as children of the table, each from its own
    // category.
    return this.getChildren(tableFqn, EntityCategory.UNIQUE_KEYS);
  }

  @Override
  public List<IcebergForeignKey> readForeignKeysForTable(
      final DbObjectFqn tableFqn) {
    return this.getChildren(tableFqn, EntityCategory.FOREIGN_KEYS);
  }

  @Override
  public Map<DbObjectFqn, List<IcebergColumn>> readColumnsForDbObjects(
      final List<DbObjectFqn> dbObjectFqns) {
    // Uses the list overload of getChildren, which returns a map from each requested object FQN to
    // that object's columns.
    return this.getChildren(dbObjectFqns, EntityCategory.TABLE_COLUMNS);
  }

}
