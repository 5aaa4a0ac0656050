/*
 * Reads FileTable metadata from `sys.tables` joined to `sys.filetables`, either every FileTable in
 * one schema or a single one by object id. Both paths add a filter to one shared query prefix and
 * map each row with `toFileTableInfo` into an `MsSqlFileTableInfo` of type `FILE_TABLE`.
 */
package com.quabevel.pro.ms.sql.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.ms.sql.Messages;
import com.quabevel.pro.ms.sql.model.info.BaseMsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlFileTableInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;

public class MsSqlFileTableReader {
  /**
   * Ends in `and` plus an escaped trailing space (`\s`, kept in the text block), so the filter
   * appended next forms valid SQL.
   */
  private static final String QUERY_BASE = """
      select t.object_id as table_id,
             t.name,
             ft.directory_name,
             ft.filename_collation_name,
             ft.is_enabled
      from sys.tables t
               join sys.filetables ft on ft.object_id = t.object_id
      where t.is_filetable=1 and\s""";
  private static final String SCHEMA_FILTER = "t.schema_id = %s\n";
  private static final String TABLE_FILTER = "t.object_id = %s\n";
  private static final String ORDERING = " order by t.name";

  /**
   * The schema id is inserted as text and also set on every result. Results are sorted by table
   * name; an empty list means the schema has no FileTables.
   */
  public List<BaseMsSqlTableInfo> readFileTables(DataProvider provider, SqlQuoter quoter, String schemaId) {
    return provider.getSingleResultRows(QUERY_BASE + SCHEMA_FILTER.formatted(schemaId) + ORDERING, null).stream()
        .map(row -> toFileTableInfo(row, quoter, schemaId))
        .toList();
  }

  public BaseMsSqlTableInfo readFileTable(DataProvider provider, SqlQuoter quoter, String tableId) {
    // When no row matches, the provider throws, using the not-found message built from the table
    // id.
    return toFileTableInfo(provider.getSingleRowOrThrow(QUERY_BASE + TABLE_FILTER.formatted(tableId),
        null,
        () -> Messages.filetableNotFound(tableId)),
        quoter,
        tableId);
  }

  private static BaseMsSqlTableInfo toFileTableInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter,
      String schemaId) {
    // The table id goes through `toStringOrNull`, so a null id stays null and is not turned into
    // the text "null". The name is stored raw first and quoted second.
    return new MsSqlFileTableInfo(
        new EntityWithIdHeader(CommonStringUtils.toStringOrNull(row.getByName("table_id")),
            new DbObjectName(row.getByName("name"), quoter.quoteIdentifier(row.getByName("name")))),
        TableType.FILE_TABLE,
        schemaId,
        row.getByName("directory_name"),
        row.getByName("filename_collation_name"),
        row.getByName("is_enabled"));
  }
}
