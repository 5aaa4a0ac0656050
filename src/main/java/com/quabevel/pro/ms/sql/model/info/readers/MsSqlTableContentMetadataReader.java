/*
 * Reads MS SQL table content metadata, either for one table-like entity or for a whole schema
 * keyed by table id. The constructor gives the base reader shared column and table readers, plus
 * primary key, unique constraint and index readers built from the server properties. The two read
 * hooks add foreign keys, referenced-by columns, check constraints, triggers, and XML, spatial and
 * full-text indexes. Both hooks look at the columns already in the metadata and skip the foreign
 * key queries when there are none. updateEntityFromInfo copies MS SQL table or FileTable
 * properties from fresh info into an existing entity.
 */
package com.quabevel.pro.ms.sql.model.info.readers;

import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.ms.base.model.info.readers.MsColumnReader;
import com.quabevel.pro.ms.base.model.info.readers.MsPlatformTableContentMetadataReader;
import com.quabevel.pro.ms.sql.model.entities.AbstractMsSqlSchema;
import com.quabevel.pro.ms.sql.model.entities.MsSqlFileTable;
import com.quabevel.pro.ms.sql.model.entities.MsSqlTable;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServerProperties;
import com.quabevel.pro.ms.sql.model.info.MsSqlColumnInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlFileTableInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlTableProperties;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlEntityWithColumnsMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlEntityWithColumnsMetadataFactory;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlSchemaTableContentMetadata;
import com.quabevel.pro.ms.sql.model.info.readers.constraints.MsSqlCheckConstraintReader;
import com.quabevel.pro.ms.sql.model.info.readers.constraints.MsSqlForeignKeyReader;
import com.quabevel.pro.ms.sql.model.info.readers.constraints.MsSqlPrimaryKeyReader;
import com.quabevel.pro.ms.sql.model.info.readers.constraints.MsSqlReferencedByReader;
import com.quabevel.pro.ms.sql.model.info.readers.constraints.MsSqlUniqueConstraintReader;
import com.quabevel.pro.ms.sql.model.info.readers.index.MsSqlFullTextIndexColumnReader;
import com.quabevel.pro.ms.sql.model.info.readers.index.MsSqlFullTextIndexReader;
import com.quabevel.pro.ms.sql.model.info.readers.index.MsSqlIndexReader;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MsSqlTableContentMetadataReader<S extends AbstractMsSqlSchema>
    extends MsPlatformTableContentMetadataReader<
        S,
        MsSqlColumnInfo,
        MsSqlSchemaTableContentMetadata,
        MsSqlEntityWithColumnsMetadata> {
  private static final Logger log = LoggerFactory.getLogger(MsSqlTableContentMetadataReader.class);

  /**
   * One instance of each reader is shared by every object of this class and is also passed to the
   * base constructor.
   */
  public static final MsColumnReader<MsSqlColumnInfo> COLUMN_READER = new MsSqlColumnReader();
  public static final MsSqlTableReader TABLE_READER = new MsSqlTableReader();

  /**
   * Only the primary key, unique constraint and index readers depend on the server properties; the
   * column and table readers do not.
   */
  public MsSqlTableContentMetadataReader(MsSqlServerProperties serverProperties) {
    super(
        MsSqlEntityWithColumnsMetadataFactory.FACTORY,
        COLUMN_READER,
        TABLE_READER,
        new MsSqlPrimaryKeyReader(serverProperties),
        new MsSqlUniqueConstraintReader(serverProperties),
        new MsSqlIndexReader(serverProperties));
  }

  /**
   * Narrows the return type so the XML and spatial index methods can be called. The cast relies on
   * the base class returning the reader given in the constructor, which is an MsSqlIndexReader.
   */
  @Override
  public MsSqlIndexReader getIndexReader() {
    return (MsSqlIndexReader) super.getIndexReader();
  }

  @Override
  protected void readEntityWithColumnsMetadataEx(
      MsSqlEntityWithColumnsMetadata data,
      DataProvider dataProvider,
      SqlQuoter quoter,
      AbortedSource abortedSource) {
    MsPlatformEntityWithColumns entity = data.getEntity();
    // Relies on the columns being read into the metadata before this hook runs. With zero columns
    // the three foreign key queries are skipped and immutable empty values are stored instead.
    if (data.getColumns().isEmpty()) {
      // tables with no columns cannot have foreign keys
      data.setForeignKeys(List.of());
      data.setFkColumnsByFkId(Map.of());
      data.setReferencedByColumnsByFkId(Map.of());
    } else {
      data.setForeignKeys(
          MsSqlForeignKeyReader.readTableForeignKeys(entity, dataProvider, quoter, abortedSource));
      data.setFkColumnsByFkId(
          MsSqlForeignKeyReader.readTableForeignKeyColumns(
              entity, dataProvider, quoter, abortedSource));
      data.setReferencedByColumnsByFkId(
          MsSqlReferencedByReader.readReferencedBy(
              entity, dataProvider, quoter, abortedSource));
    }
    // Check constraints, triggers and the XML, spatial and full-text indexes are read whether or
    // not the table has columns.
    data.setCheckConstraints(
        MsSqlCheckConstraintReader.readTableCheckConstraints(
            entity, dataProvider, quoter, abortedSource));
    data.setTriggers(
        MsSqlTriggerReader.readTableTriggers(entity, dataProvider, quoter, abortedSource));
    data.setXmlIndexInfos(getIndexReader().readTableXmlIndexes(
            entity.getId(), dataProvider, quoter, abortedSource));
    data.setSpatialIndexInfos(getIndexReader().readTableSpatialIndexes(
            entity.getId(), dataProvider, quoter, abortedSource));
    data.setFullTextIndexInfo(
        MsSqlFullTextIndexReader.readTableFullTextIndex(
            entity.getId(), dataProvider, quoter, abortedSource));
    // The full-text column reader takes no quoter, unlike the other readers here.
    data.setFullTextIndexColumnInfos(
        MsSqlFullTextIndexColumnReader.readTableFullTextIndexColumns(
            entity.getId(), dataProvider, abortedSource));
  }

  @Override
  protected MsSqlSchemaTableContentMetadata createSchemaTableContentMetadata() {
    return new MsSqlSchemaTableContentMetadata();
  }

  @Override
  protected void readSchemaTableContentMetadataEx(
      String schemaId,
      MsSqlSchemaTableContentMetadata data,
      DataProvider dataProvider,
      SqlQuoter quoter,
      AbortedSource abortedSource) {
    // Stops before any query if the operation is already aborted; the readers below take the abort
    // source themselves.
    AbortedSource.checkAborted(abortedSource);
    // Same rule as for a single entity. If the schema has no columns at all, no foreign key,
    // foreign key column or referenced-by query is run.
    if (data.getColumnsByTableId().isEmpty()) {
      // no columns, so no foreign keys
      data.setForeignKeysByTableId(Map.of());
      data.setFkColumnsByTableIdAndFkId(Map.of());
      data.setReferencedByColumnsByTableAndFkId(Map.of());
    } else {
      data.setForeignKeysByTableId(
          MsSqlForeignKeyReader.readSchemaForeignKeysByTableId(
              schemaId, dataProvider, quoter, abortedSource));
      // Takes the foreign keys stored just above as input, so the call setting them must run
      // first. Reversing the two calls would pass it the previous or an unset value.
      data.setFkColumnsByTableIdAndFkId(
          MsSqlForeignKeyReader.readSchemaForeignKeyColumnsByTableIdAndFkId(
              schemaId,
              dataProvider,
              quoter,
              abortedSource,
              data.getForeignKeysByTableId()));
      data.setReferencedByColumnsByTableAndFkId(
          MsSqlReferencedByReader.readReferencedBy(schemaId, dataProvider, quoter, abortedSource));
    }
    // The schema trigger read is the only call here without the abort source, so an abort is not
    // checked inside it.
    data.setTriggersByTableId(
        MsSqlTriggerReader.readSchemaTriggers(schemaId, dataProvider, quoter));
    data.setCheckConstraintsByTableId(
        MsSqlCheckConstraintReader.readSchemaCheckConstraintsByTableId(
            schemaId, dataProvider, quoter, abortedSource));

    data.setXmlIndexesByTableId(
        getIndexReader().readSchemaXMLIndexesByTableId(
            schemaId,
            dataProvider,
            quoter,
            abortedSource));
    data.setSpatialIndexesByTableId(
        getIndexReader().readSchemaSpatialIndexesByTableId(
            schemaId,
            dataProvider,
            quoter,
            abortedSource));
    data.setFullTextIndexInfoByTableId(
        MsSqlFullTextIndexReader.readSchemaFullTextIndexesByTableId(
            schemaId, dataProvider, quoter, abortedSource));
    data.setFullTextIndexesColumnsInfoByTableId(
        MsSqlFullTextIndexColumnReader.readSchemaFullTextIndexesColumnsByTableId(
            schemaId, dataProvider, abortedSource));
  }

  /**
   * The base update runs first, then the subtype-specific one. Entities that are neither
   * MsSqlTable nor MsSqlFileTable get only the base update. The helpers cast the info to the
   * matching info type, so a table must come with MsSqlTableInfo and a FileTable with
   * MsSqlFileTableInfo, or a ClassCastException follows.
   */
  @Override
  protected void updateEntityFromInfo(MsPlatformEntityWithColumns entity, MsPlatformTableInfo info) {
    super.updateEntityFromInfo(entity, info);
    if (entity instanceof MsSqlTable) {
      updateMsSqlTableInfo(entity, info);
    } else if (entity instanceof MsSqlFileTable) {
      updateMsSqlFileTableInfo(entity, info);
    }
  }

  private static void updateMsSqlTableInfo(MsPlatformEntityWithColumns entity, MsPlatformTableInfo info) {
    MsSqlTable msSqlEntity = (MsSqlTable) entity;
    MsSqlTableInfo msSqlInfo = (MsSqlTableInfo) info;
    MsSqlTableProperties properties = msSqlInfo.getTableProperties();
    // Updates the entity's existing properties object in place with ten values from the new info
    // rather than replacing the object.
    msSqlEntity.getTableProperties().refresh(
        properties.getTemporalTableType(),
        properties.getHistoryTableReference(),
        properties.getPartitionSchemaName(),
        properties.getPartitionColumnName(),
        properties.getPartitionFilegroupName(),
        properties.getTextImageFilegroupName(),
        properties.getFilestreamFilegroupOrSchema(),
        properties.getCompressionToPartitions(),
        properties.getFilterPredicate(),
        properties.getMigrationState());
  }

  private static void updateMsSqlFileTableInfo(MsPlatformEntityWithColumns entity, MsPlatformTableInfo info) {
    MsSqlFileTable mssSqlEntity = (MsSqlFileTable) entity;
    MsSqlFileTableInfo msSqlInfo = (MsSqlFileTableInfo) info;
    // Only directory, enabled flag and collation are copied for FileTables.
    mssSqlEntity.setDirectory(msSqlInfo.getDirectory());
    mssSqlEntity.setEnabled(msSqlInfo.getEnabled());
    mssSqlEntity.setCollation(msSqlInfo.getCollation());
  }
}
