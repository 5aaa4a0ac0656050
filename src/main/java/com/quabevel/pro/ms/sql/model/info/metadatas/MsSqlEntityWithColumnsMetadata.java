/*
 * Metadata for one entity with columns. It holds the base column, primary key, unique constraint,
 * index and statistics data and adds foreign keys, referenced-by columns, triggers, check
 * constraints, and XML, spatial and full-text index data. Instances are built in one of two ways.
 * The full constructor hands the base fields to the superclass and stores the rest. The no-arg
 * constructor keeps the empty defaults so that a caller such as the factory can fill fields
 * through setters.
 */
package com.quabevel.pro.ms.sql.model.info.metadatas;

import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformStatisticColumnInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformConstraintColumnInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformPrimaryKeyInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformUniqueConstraintInfo;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexColumnInfo;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexInfo;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformEntityWithColumnsMetadata;
import com.quabevel.pro.ms.sql.model.info.MsSqlColumnInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlTriggerInfo;
import com.quabevel.pro.ms.sql.model.info.constraints.MsSqlCheckConstraintInfo;
import com.quabevel.pro.ms.sql.model.info.constraints.MsSqlForeignKeyColumnInfo;
import com.quabevel.pro.ms.sql.model.info.constraints.MsSqlForeignKeyInfo;
import com.quabevel.pro.ms.sql.model.info.constraints.MsSqlReferencedByColumnInfo;
import com.quabevel.pro.ms.sql.model.info.indexes.MsSqlSpatialIndexInfo;
import com.quabevel.pro.ms.sql.model.info.indexes.fulltext.MsSqlFullTextIndexColumnInfo;
import com.quabevel.pro.ms.sql.model.info.indexes.fulltext.MsSqlFullTextIndexInfo;
import com.quabevel.pro.ms.sql.model.info.indexes.xml.MsSqlXmlIndexInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Because callSuper = false, Lombok's equals and hashCode compare only the fields declared here.
 * Two instances with different columns but equal foreign keys, triggers and index data are
 * therefore equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MsSqlEntityWithColumnsMetadata
  extends MsPlatformEntityWithColumnsMetadata<MsSqlColumnInfo> {

  private List<MsSqlForeignKeyInfo> foreignKeys = List.of();
  /**
   * Foreign-key column rows grouped under a foreign key id string, kept apart from the foreignKeys
   * list that they relate to.
   */
  private Map<String, List<MsSqlForeignKeyColumnInfo>> fkColumnsByFkId = Map.of();
  /**
   * Referenced-by column rows grouped under a foreign key id string, in the same keyed shape as
   * fkColumnsByFkId.
   */
  private Map<String, List<MsSqlReferencedByColumnInfo>> referencedByColumnsByFkId = Map.of();
  private List<MsSqlTriggerInfo> triggers = List.of();
  private List<MsSqlCheckConstraintInfo> checkConstraints = List.of();
  /**
   * Declared as a Collection rather than a List, so callers can't rely on index access or on the
   * order of the elements.
   */
  private Collection<MsSqlXmlIndexInfo> xmlIndexInfos = List.of();
  private List<MsSqlSpatialIndexInfo> spatialIndexInfos = List.of();
  /**
   * The only field without a default, so it stays null after the no-arg constructor until a setter
   * assigns it. It models a single full-text index, and its columns are held in
   * fullTextIndexColumnInfos.
   */
  private MsSqlFullTextIndexInfo fullTextIndexInfo;
  private List<MsSqlFullTextIndexColumnInfo> fullTextIndexColumnInfos = List.of();

  /**
   * Base arguments are interleaved with this class's own. For example, statColumnsByStatName
   * arrives after triggers but is passed last to super, so callers must follow this parameter
   * order and not the order of the fields.
   */
  public MsSqlEntityWithColumnsMetadata(String entityName,
                                        MsPlatformEntityWithColumns entity,
                                        boolean isEntityFound,
                                        List<MsSqlColumnInfo> columns,
                                        MsPlatformPrimaryKeyInfo primaryKey,
                                        List<MsPlatformConstraintColumnInfo> pkColumns,
                                        List<MsPlatformUniqueConstraintInfo> uniqueConstraints,
                                        Map<String, List<MsPlatformConstraintColumnInfo>> uniqueConstraintColumnsByConstraintId,
                                        List<MsPlatformIndexInfo> indexes,
                                        Map<String, List<MsPlatformIndexColumnInfo>> indexColumnsByIndexId,
                                        List<MsSqlForeignKeyInfo> foreignKeys,
                                        Map<String, List<MsSqlForeignKeyColumnInfo>> fkColumnsByFkId,
                                        Map<String, List<MsSqlReferencedByColumnInfo>> referencedByColumnsByFkId,
                                        List<MsSqlTriggerInfo> triggers,
                                        Map<String, List<MsPlatformStatisticColumnInfo>> statColumnsByStatName,
                                        List<MsSqlCheckConstraintInfo> checkConstraints,
                                        Collection<MsSqlXmlIndexInfo> xmlIndexInfos,
                                        List<MsSqlSpatialIndexInfo> spatialIndexInfos,
                                        MsSqlFullTextIndexInfo fullTextIndexInfo,
                                        List<MsSqlFullTextIndexColumnInfo> fullTextIndexColumnInfos) {
    super(entityName, entity, isEntityFound, columns, primaryKey, pkColumns, uniqueConstraints,
      uniqueConstraintColumnsByConstraintId, indexes, indexColumnsByIndexId, statColumnsByStatName);
    // The given references are stored directly, replacing the empty defaults. A null argument here
    // leaves that field null despite its initializer.
    this.foreignKeys = foreignKeys;
    this.fkColumnsByFkId = fkColumnsByFkId;
    this.referencedByColumnsByFkId = referencedByColumnsByFkId;
    this.triggers = triggers;
    this.checkConstraints = checkConstraints;
    this.xmlIndexInfos = xmlIndexInfos;
    this.spatialIndexInfos = spatialIndexInfos;
    this.fullTextIndexInfo = fullTextIndexInfo;
    this.fullTextIndexColumnInfos = fullTextIndexColumnInfos;
  }

  /**
   * Leaves every list and map at its immutable empty default and fullTextIndexInfo at null. Adding
   * to those defaults throws, so callers replace them through setters.
   */
  public MsSqlEntityWithColumnsMetadata() {
    super();
  }
}
