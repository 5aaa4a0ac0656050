/*
 * Database-level metadata that reuses the platform base type, binding it to the schema type S,
 * BaseMsSqlTableInfo and MsSqlSchemaMetadata of S, and adds a list of triggers.
 */
package com.quabevel.pro.ms.sql.model.info.metadatas;

import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformDatabaseMetadata;
import com.quabevel.pro.ms.sql.model.entities.AbstractMsSqlSchema;
import com.quabevel.pro.ms.sql.model.info.BaseMsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlTriggerInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Lombok generates getters, setters, toString, equals and hashCode, and callSuper = false makes
 * equality compare only the triggers field, not inherited data.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MsSqlDatabaseMetadata<S extends AbstractMsSqlSchema>
  extends MsPlatformDatabaseMetadata<S, BaseMsSqlTableInfo, MsSqlSchemaMetadata<S>> {

  /**
   * Defaults to an immutable empty list, so a fresh instance never reports null triggers.
   */
  private List<MsSqlTriggerInfo> triggers = List.of();
}
