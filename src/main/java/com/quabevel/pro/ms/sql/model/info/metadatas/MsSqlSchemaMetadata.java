/*
 * Schema-level metadata that binds the platform base to BaseMsSqlTableInfo and adds the schema's
 * synonyms.
 */
package com.quabevel.pro.ms.sql.model.info.metadatas;

import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformSchemaMetadata;
import com.quabevel.pro.ms.sql.model.entities.AbstractMsSqlSchema;
import com.quabevel.pro.ms.sql.model.info.BaseMsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlSynonymInfo;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * Only accessors are generated here, so equality stays as inherited.
 */
@Getter
@Setter
public class MsSqlSchemaMetadata<S extends AbstractMsSqlSchema>
  extends MsPlatformSchemaMetadata<S, BaseMsSqlTableInfo> {

  /**
   * Defaults to an immutable empty list until a setter replaces it.
   */
  private List<MsSqlSynonymInfo> synonyms = List.of();
}
