/*
 * Mutable holder for one schema's metadata: its id, the schema object, a found flag that defaults
 * to true, its tables grouped by TableType, and its function infos.
 */
package com.quabevel.pro.ms.base.model.info.metadatas;

import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformSchema;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.ms.base.model.info.functions.AbstractMsPlatformFunctionInfo;
import com.quabevel.pro.platform.commonapi.model.TableType;
import lombok.Getter;
import lombok.Setter;

import java.util.List;
import java.util.Map;

@Getter
@Setter
public class MsPlatformSchemaMetadata<Schema extends AbstractMsPlatformSchema,
    TableInfo extends MsPlatformTableInfo> {

  private String schemaId;
  private Schema schema;
  private boolean isSchemaFound = true;

  /**
   * Defaults are immutable empty collections, so code must replace them through setters rather
   * than add to them; getters return non-null until a setter stores null.
   */
  private Map<TableType, List<TableInfo>> tablesByType = Map.of();

  private List<AbstractMsPlatformFunctionInfo> functions = List.of();
}
