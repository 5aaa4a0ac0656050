package com.quabevel.pro.ms.base.model.info.readers;

import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.util.List;
import java.util.Map;

/**
 * Platform-specific reader for tables and views columns.
 *
 * @param <T> - type of column info object.
 */
public interface MsColumnReader<T extends MsPlatformColumnInfo> {

  /**
   * Read all columns of all tables/views for specified schema.
   *
   * @param schemaId  - schema identifier.
   * @param provider  - source provider.
   * @param quoter    sql quoter.
   * @param abortedSource - source to handle aborted requests.
   * @return all columns of specified schema.
   */
  Map<String, List<T>> readSchemaTablesColumns(String schemaId, DataProvider provider, SqlQuoter quoter,
      AbortedSource abortedSource);

  /**
   * Read columns of specified table/view.
   *
   * @param tableId  - table/view identifier.
   * @param provider - source provider.
   * @param quoter   sql quoter.
   * @param abortedSource - source to handle aborted requests.
   * @return columns of specified table.
   */
  List<T> readTableColumns(String tableId, DataProvider provider, SqlQuoter quoter, AbortedSource abortedSource);
}
