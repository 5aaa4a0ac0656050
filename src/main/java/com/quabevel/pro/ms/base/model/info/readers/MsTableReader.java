/*
 * Reads table info for a schema, either all tables grouped by TableType or a single table by id,
 * using the given provider and quoter.
 */
package com.quabevel.pro.ms.base.model.info.readers;

import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.util.List;
import java.util.Map;

/**
 * Table info reader.
 * @param <T> {@link MsPlatformTableInfo} to read
 */
public interface MsTableReader<T extends MsPlatformTableInfo> {
  Map<TableType, List<T>> readTables(String schemaId, DataProvider dbProvider, SqlQuoter quoter);

  /**
   * MsPlatformTableContentMetadataReader treats a null result as the table not existing.
   */
  T readTable(String schemaId, String tableId, DataProvider dbProvider, SqlQuoter quoter);
}
