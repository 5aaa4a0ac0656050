/*
 * Reads table metadata for MS platform tables in two shapes: per-entity metadata for chosen
 * tables, and one schema-wide bundle keyed by table id. Both paths open a DataProvider bound to
 * the entity's database, obtain a SqlQuoter, and pass both to the column, table, primary key,
 * unique constraint and index readers and to the static statistics reader. A per-entity read first
 * looks the table up through the table reader and fills the remaining fields only when the table
 * exists. Subclasses supply the schema result object and can add data through the two Ex hooks,
 * which run after the standard fields are set.
 */
package com.quabevel.pro.ms.base.model.info.readers;

import com.quabevel.pro.ms.base.AbstractMsPlatformInfo;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformSchema;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithSchema;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformEntityWithColumnsMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformEntityWithColumnsMetadataFactory;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformSchemaTableContentMetadata;
import com.quabevel.pro.ms.base.model.info.readers.constraints.MsPlatformPrimaryKeyReader;
import com.quabevel.pro.ms.base.model.info.readers.constraints.MsPlatformUniqueConstraintReader;
import com.quabevel.pro.ms.base.sql.MsPlatformQuoter;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Platform table content metadata reader.
 *
 * @param <Schema>                     schema entity type
 * @param <ColumnInfo>                 column info type
 * @param <SchemaTableContentMetadata> schema table content metadata type
 * @param <EntityWithColumnsMetadata>  entity with columns metadata type
 */
public abstract class MsPlatformTableContentMetadataReader<
    Schema extends AbstractMsPlatformSchema,
    ColumnInfo extends MsPlatformColumnInfo,
    SchemaTableContentMetadata extends MsPlatformSchemaTableContentMetadata<ColumnInfo>,
    EntityWithColumnsMetadata extends MsPlatformEntityWithColumnsMetadata<ColumnInfo>> {

  private static final Logger log = LoggerFactory.getLogger(MsPlatformTableContentMetadataReader.class);

  /**
   * Builds the empty per-entity result from an entity; every per-entity read starts from one of
   * these.
   */
  private final MsPlatformEntityWithColumnsMetadataFactory<EntityWithColumnsMetadata>
      entityWithColumnsMetadataFactory;
  /**
   * Each read method passes its current DataProvider and quoter into these readers, so one
   * instance can serve several databases.
   */
  private final MsColumnReader<ColumnInfo> columnReader;
  private final MsTableReader tableReader;
  private final MsPlatformPrimaryKeyReader primaryKeyReader;
  private final MsPlatformUniqueConstraintReader uniqueConstraintReader;
  private final MsPlatformIndexReader indexReader;

  /**
   * Creates a reader using the given metadata factory and readers.
   */
  public MsPlatformTableContentMetadataReader(
      MsPlatformEntityWithColumnsMetadataFactory<EntityWithColumnsMetadata> entityWithColumnsMetadataFactory,
      MsColumnReader<ColumnInfo> columnReader,
      MsTableReader tableReader,
      MsPlatformPrimaryKeyReader primaryKeyReader,
      MsPlatformUniqueConstraintReader uniqueConstraintReader,
      MsPlatformIndexReader indexReader) {
    // No argument is checked for null here; a null reader only fails when a read needs it.
    this.entityWithColumnsMetadataFactory = entityWithColumnsMetadataFactory;
    this.columnReader = columnReader;
    this.tableReader = tableReader;
    this.primaryKeyReader = primaryKeyReader;
    this.uniqueConstraintReader = uniqueConstraintReader;
    this.indexReader = indexReader;
  }

  /**
   * Wraps the entity in a one-element list and returns the single result. A result always exists,
   * because a missing table still yields metadata with entityFound set to false, so get(0) does
   * not fail.
   */
  public EntityWithColumnsMetadata readEntityWithColumnsMetadata(AbstractMsPlatformInstance platformInstance,
      MsPlatformEntityWithColumns entity) throws SQLException {
    var result = readEntityWithColumnsMetadata(platformInstance, List.of(entity));
    return result.get(0);
  }

  /**
   * Reads entities with columns.
   *
   * @param platformInstance MS platform instance
   * @param entities         entities to read metadata for
   * @return entities columns list
   * @throws SQLException SQL error
   */
  public List<EntityWithColumnsMetadata> readEntityWithColumnsMetadata(AbstractMsPlatformInstance platformInstance,
      Collection<MsPlatformEntityWithColumns> entities) throws SQLException {
    // A new mutable list is returned even for null or empty input.
    List<EntityWithColumnsMetadata> result = new ArrayList<>();
    if (entities == null || entities.isEmpty()) {
      return result;
    }

    // groupingBy builds a HashMap, so results come out grouped by database and not necessarily in
    // input order. Entities of one database keep their relative order, and a duplicate entity is
    // read and added twice.
    Map<MsPlatformDatabase, List<MsPlatformEntityWithColumns>> entitiesByDatabase = entities.stream()
        .collect(Collectors.groupingBy(MsPlatformEntityWithSchema::getDatabase));

    for (var databaseEntities : entitiesByDatabase.entrySet()) {
      // One provider is opened per database. The override map sets the root entity category to the
      // database name, and cached connections are requested. Try-with-resources closes the
      // provider after that database's entities are read, also when a read throws.
      try (DataProvider dbProvider = platformInstance.createDataProvider(
          Map.of(AbstractMsPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), databaseEntities.getKey().getName()),
          DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
        // getOrCreateSqlQuoter receives a supplier of the provider opened just above.
        SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> dbProvider);

        for (var entity : databaseEntities.getValue()) {
          // The batch path has no aborted source, so null is passed down to every reader.
          EntityWithColumnsMetadata entityMetadata = readEntityWithColumnsMetadata(entity, dbProvider, quoter, null);
          result.add(entityMetadata);
        }
      }
    }

    return result;
  }

  /**
   * Reads schema table content metadata.
   *
   * @param platformInstance MS platform instance
   * @param schema           schema to read
   * @param abortedSource    aborted source
   * @param options          data provider creation options
   * @return schema table content metadata
   * @throws SQLException SQL error
   */
  public SchemaTableContentMetadata readSchemaTableContentMetadata(AbstractMsPlatformInstance platformInstance,
      Schema schema, AbortedSource abortedSource, DataProviderCreationOptions options) throws SQLException {
    // Uses the same database binding as the batch path, but the caller chooses the creation
    // options. The provider is closed when the schema read returns or throws.
    try (DataProvider dbProvider = platformInstance.createDataProvider(
        Map.of(AbstractMsPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), schema.getDatabase().getName()),
        options)) {
      return readSchemaTableContentMetadata(schema, dbProvider, abortedSource);
    }
  }

  /**
   * Hook with an empty body. It is called last for each entity that was found, after all standard
   * fields and the DDL are set. Its aborted source is null when reached from the batch path.
   */
  protected void readEntityWithColumnsMetadataEx(EntityWithColumnsMetadata result, DataProvider dbProvider,
      SqlQuoter quoter, AbortedSource abortedSource) {
  }

  /**
   * Create new instance of schema content metadata.
   *
   * @return schema content metadata
   */
  protected abstract SchemaTableContentMetadata createSchemaTableContentMetadata();

  /**
   * Hook with an empty body. It is called after every standard schema field is filled, with the
   * schema id and the same provider and quoter.
   */
  protected void readSchemaTableContentMetadataEx(String schemaId, SchemaTableContentMetadata result,
      DataProvider dbProvider, SqlQuoter quoter, AbortedSource abortedSource) {
  }

  private EntityWithColumnsMetadata readEntityWithColumnsMetadata(MsPlatformEntityWithColumns entity,
      DataProvider dbProvider, SqlQuoter quoter, AbortedSource abortedSource) {
    // The result is created before the existence check, so a missing table still returns an object
    // rather than null.
    EntityWithColumnsMetadata result = entityWithColumnsMetadataFactory.create(entity);

    // tableReader is used raw. Its result only decides whether the table exists, supplies the
    // object name through updateEntityFromInfo and gives the DDL.
    MsPlatformTableInfo info = tableReader.readTable(entity.getSchema().getId(), entity.getId(), dbProvider, quoter);
    if (info == null) {
      // Only the not-found flag is set; columns, keys, constraints, indexes and DDL stay as the
      // factory created them.
      result.setEntityFound(false);
    } else {
      // Runs before setEntityName, so an override of updateEntityFromInfo can change the entity
      // before its name is copied.
      updateEntityFromInfo(entity, info);

      result.setEntityName(entity.getName());
      // Each reader runs its own query for this table through the same provider. The key and
      // statistics reads take the entity itself; the others take only its id.
      result.setColumns(columnReader.readTableColumns(entity.getId(), dbProvider, quoter, abortedSource));
      // readPrimaryKey returns null, and readTablePrimaryKeyColumns an empty list, when the
      // entity's children don't support primary keys.
      result.setPrimaryKey(primaryKeyReader.readPrimaryKey(entity, dbProvider, quoter, abortedSource));
      result.setPkColumns(primaryKeyReader.readTablePrimaryKeyColumns(entity, dbProvider, abortedSource));
      result.setUniqueConstraints(
          uniqueConstraintReader.readTableConstraints(entity.getId(), dbProvider, quoter, abortedSource));
      result.setUniqueConstraintColumnsByConstraintId(
          uniqueConstraintReader.readTableColumnsByConstraintId(entity.getId(), dbProvider, abortedSource));
      result.setIndexes(indexReader.readTableIndexes(entity.getId(), dbProvider, quoter, abortedSource));
      result.setIndexColumnsByIndexId(indexReader.readTableIndexColumnsByIndexId(entity.getId(), dbProvider,
          abortedSource));
      // Statistics columns come from a static reader, not from an injected one.
      result.setStatColumnsByStatName(
          MsPlatformStatisticsColumnReader.readStatColumnsForTable(entity, dbProvider, quoter, abortedSource));
      result.setDdl(info.getDdl());

      readEntityWithColumnsMetadataEx(result, dbProvider, quoter, abortedSource);
    }

    return result;
  }

  /**
   * Copies the DB object name from the table info onto the caller's entity, so per-entity reads
   * mutate the entities passed in. Overridable to copy more fields.
   */
  protected void updateEntityFromInfo(MsPlatformEntityWithColumns entity, MsPlatformTableInfo info) {
    entity.setDbObjectName(info.getDbObjectName());
  }

  /**
   * Reads table content metadata for a schema.
   *
   * @param schema        schema to read table content metadata for
   * @param abortedSource aborted source
   */
  private SchemaTableContentMetadata readSchemaTableContentMetadata(Schema schema, DataProvider dbProvider,
      AbortedSource abortedSource) {
    // The abort check runs once here, before any query is sent. Later checks are left to the
    // readers that receive abortedSource.
    AbortedSource.checkAborted(abortedSource);

    // This path builds a new MsPlatformQuoter on the provider instead of asking the platform
    // instance for one.
    SqlQuoter quoter = new MsPlatformQuoter(dbProvider);

    SchemaTableContentMetadata result = createSchemaTableContentMetadata();
    // Each map below is filled by one schema-wide query, not by a query per table.
    result.setColumnsByTableId(
        columnReader.readSchemaTablesColumns(schema.getId(), dbProvider, quoter, abortedSource));
    result.setPrimaryKeysByTableId(
        primaryKeyReader.readPrimaryKeysByTableId(schema.getId(), dbProvider, quoter, abortedSource));
    result.setPkColumnsByPkId(primaryKeyReader.readPrimaryKeyColumnsByPkId(schema.getId(), dbProvider, abortedSource));
    result.setUniqueConstraintsByTableId(
        uniqueConstraintReader.readSchemaConstraintsByTableId(schema.getId(), dbProvider, quoter, abortedSource));
    // Needs the constraints-by-table map set just above, so that call must stay earlier.
    result.setUniqueConstraintColumnsByTableIdAndConstraintId(uniqueConstraintReader
        .readSchemaColumnsByTableIdAndConstraintId(schema.getId(), dbProvider, abortedSource,
            result.getUniqueConstraintsByTableId()));
    result.setIndexesByTableId(indexReader.readSchemaIndexesByTableId(schema.getId(), dbProvider, quoter, abortedSource));
    result.setIndexColumnsByTableIdAndIndexId(
        indexReader.readSchemaIndexColumnsByTableIdAndIndexId(schema.getId(), dbProvider, abortedSource));
    // No aborted source is passed to the schema statistics read.
    result.setStatColumnsByTableIdAndStatName(
        MsPlatformStatisticsColumnReader.readStatisticsColumnsForSchema(schema.getId(), dbProvider, quoter));

    readSchemaTableContentMetadataEx(schema.getId(), result, dbProvider, quoter, abortedSource);

    return result;
  }

  /**
   * Getters expose the injected factory and readers to subclasses and to callers that reuse them.
   */
  public MsPlatformEntityWithColumnsMetadataFactory<EntityWithColumnsMetadata> getEntityWithColumnsMetadataFactory() {
    return entityWithColumnsMetadataFactory;
  }

  public MsColumnReader<ColumnInfo> getColumnReader() {
    return columnReader;
  }

  public MsTableReader getTableReader() {
    return tableReader;
  }

  public MsPlatformPrimaryKeyReader getPrimaryKeyReader() {
    return primaryKeyReader;
  }

  public MsPlatformUniqueConstraintReader getUniqueConstraintReader() {
    return uniqueConstraintReader;
  }

  public MsPlatformIndexReader getIndexReader() {
    return indexReader;
  }
}
