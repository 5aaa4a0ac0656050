/*
 * Reads the content of warehouse tables, meaning columns, primary keys, unique constraints and
 * indexes, by configuring the shared platform table content reader with one reader for each kind
 * of object. The readers are static, so every instance shares the same ones. Only the creation of
 * the empty schema-level result is specific to the warehouse.
 */
package com.quabevel.pro.ms.warehouse.model.info.readers;

import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.readers.MsColumnReader;
import com.quabevel.pro.ms.base.model.info.readers.MsPlatformColumnReader;
import com.quabevel.pro.ms.base.model.info.readers.MsPlatformIndexReader;
import com.quabevel.pro.ms.base.model.info.readers.MsPlatformTableContentMetadataReader;
import com.quabevel.pro.ms.base.model.info.readers.constraints.MsPlatformPrimaryKeyReader;
import com.quabevel.pro.ms.base.model.info.readers.constraints.MsPlatformUniqueConstraintReader;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseSchema;
import com.quabevel.pro.ms.warehouse.model.info.metadatas.MsWarehouseEntityWithColumnsMetadata;
import com.quabevel.pro.ms.warehouse.model.info.metadatas.MsWarehouseEntityWithColumnsMetadataFactory;
import com.quabevel.pro.ms.warehouse.model.info.metadatas.MsWarehouseSchemaTableContentMetadata;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsWarehouseTableContentMetadataReader
    extends MsPlatformTableContentMetadataReader<MsWarehouseSchema, MsPlatformColumnInfo,
    MsWarehouseSchemaTableContentMetadata, MsWarehouseEntityWithColumnsMetadata> {

  private static final Logger log = LoggerFactory.getLogger(MsWarehouseTableContentMetadataReader.class);

  /**
   * Columns use the generic platform column reader, whose info type matches the class's column
   * type argument.
   */
  private static final MsColumnReader<MsPlatformColumnInfo> COLUMN_READER =
      new MsPlatformColumnReader();
  /**
   * The warehouse table reader, whose query lists ordinary tables, external tables, views and
   * system views.
   */
  private static final MsWarehouseTableReader TABLE_READER =
      new MsWarehouseTableReader();
  private static final MsPlatformPrimaryKeyReader PRIMARY_KEY_READER =
      new MsPlatformPrimaryKeyReader();
  private static final MsPlatformUniqueConstraintReader UNIQUE_CONSTRAINT_READER =
      new MsPlatformUniqueConstraintReader();
  private static final MsPlatformIndexReader INDEX_READER =
      new MsPlatformIndexReader();

  /**
   * Arguments follow the order the base constructor expects: the metadata factory first, then the
   * readers for columns, tables, primary keys, unique constraints and indexes.
   */
  public MsWarehouseTableContentMetadataReader() {
    super(MsWarehouseEntityWithColumnsMetadataFactory.FACTORY, COLUMN_READER, TABLE_READER,
        PRIMARY_KEY_READER, UNIQUE_CONSTRAINT_READER, INDEX_READER);
  }

  /**
   * Returns a new empty object on each call, so separate calls do not share a result object.
   */
  @Override
  protected MsWarehouseSchemaTableContentMetadata createSchemaTableContentMetadata() {
    return new MsWarehouseSchemaTableContentMetadata();
  }

}
