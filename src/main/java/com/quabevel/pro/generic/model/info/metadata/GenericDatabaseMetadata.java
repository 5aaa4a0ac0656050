/*
 * Holds one database's read result: the entity, whether it opened, and its schemas and tables by
 * type as Try values, so read failures are kept rather than thrown.
 */
package com.quabevel.pro.generic.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.JdbcBaseTableInfo;
import com.quabevel.pro.generic.model.entity.GenericDatabase;
import com.quabevel.pro.platform.commonapi.model.TableType;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;

@SuppressWarnings("java:S2047")
@Getter
@Builder
public class GenericDatabaseMetadata {
  private final GenericDatabase database;
  private final boolean databaseFound;
  private final Try<List<BaseSchemaInfo>> schemas;
  /**
   * Set only when the schemas read succeeded and was empty; otherwise null.
   */
  private final Try<Map<TableType, List<JdbcBaseTableInfo>>> tablesByType;
}
