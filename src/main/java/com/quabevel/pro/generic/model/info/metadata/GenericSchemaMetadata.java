/*
 * Result of reading one schema: its entity, whether it exists, and its tables grouped by type
 * inside a Try.
 */
package com.quabevel.pro.generic.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.jdbc.JdbcBaseTableInfo;
import com.quabevel.pro.generic.model.entity.GenericSchema;
import com.quabevel.pro.platform.commonapi.model.TableType;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class GenericSchemaMetadata {
  private final GenericSchema schema;
  private final boolean schemaFound;
  /**
   * Left null when the schema was not found.
   */
  private final Try<Map<TableType, List<JdbcBaseTableInfo>>> tablesByType;
}
