/*
 * Mutable holder for one database's metadata: the database, a found flag, its schema infos and the
 * dbo schema's metadata. Lombok @Data supplies accessors, equals, hashCode and toString.
 */
package com.quabevel.pro.ms.base.model.info.metadatas;

import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformSchema;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.base.model.info.MsPlatformSchemaInfo;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class MsPlatformDatabaseMetadata<Schema extends AbstractMsPlatformSchema,
    TableInfo extends MsPlatformTableInfo,
    SchemaMetadata extends MsPlatformSchemaMetadata<Schema, TableInfo>> {

  private MsPlatformDatabase database;
  private boolean databaseFound;

  /**
   * Starts as an empty ArrayList so callers can add schemas without a null check, unlike the
   * immutable defaults in the other metadata classes.
   */
  private List<MsPlatformSchemaInfo> schemas = new ArrayList<>();

  private SchemaMetadata dboSchemaMetadata;
}
