/*
 * Lists the tables, external tables, views and system views of a warehouse schema, or looks up one
 * object by id, using a single query whose four branches are joined by UNION ALL. The two query
 * builders pick the filter, and toMsTableInfo turns each result row into platform table info.
 */
package com.quabevel.pro.ms.warehouse.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.ms.base.model.info.readers.AbstractMsPlatformTableReader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

public class MsWarehouseTableReader extends AbstractMsPlatformTableReader {

  /**
   * Every branch ends in the same filter: %1$s is the column comparison and %2$s is the id, so for
   * schema id 5 each branch reads t.schema_id = 5. Under UNION ALL the result columns take their
   * names from the first branch, which is why only that branch has aliases. Ordinary tables
   * exclude rows with is_external set, because the second branch lists those. Only views carry a
   * definition, joined with LEFT JOIN so a view with no module row still appears with a null
   * definition.
   */
  private static final String GET_TABLES_QUERY = """
      SELECT
          t.name TABLE_NAME,
          t.object_id TABLE_ID,
          t.schema_id SCHEMA_ID,
          'TABLE' TABLE_TYPE,
          null definition
      FROM
          sys.tables t
      WHERE
          t.is_external = 0
          AND %1$s%2$s
      UNION ALL
      SELECT
          t.name,
          t.object_id,
          t.schema_id,
          'EXTERNAL TABLE',
          null
      FROM
          sys.external_tables t
      WHERE
          %1$s%2$s
      UNION ALL
      SELECT
          t.name,
          t.object_id,
          t.schema_id,
          'VIEW',
          sqlm.definition
      FROM
          sys.views t
          LEFT JOIN sys.sql_modules sqlm ON t.object_id = sqlm.object_id
      WHERE
          %1$s%2$s
      UNION ALL
      SELECT
          t.name,
          t.object_id,
          t.schema_id,
          'SYSTEM VIEW',
          null
      FROM
          sys.system_views t
      WHERE
          %1$s%2$s;""";


  /**
   * The schema id comes from the caller, not from the row's SCHEMA_ID column. The name is quoted
   * with the given quoter and also kept unquoted, the id value is turned into text with toString,
   * and the type label is mapped through TableType.
   */
  @Override
  protected MsPlatformTableInfo toMsTableInfo(String schemaId,
                                              ProviderResultSet.ProviderResultRow row,
                                              SqlQuoter quoter) {
    String unquotedName = (String) row.getByName("TABLE_NAME");
    return new MsPlatformTableInfo(
        new EntityWithIdHeader(
            row.getByName("TABLE_ID").toString(),
            new DbObjectName(
                quoter.quoteIdentifier(unquotedName),
                unquotedName)),
        TableType.getExistingValue((String) row.getByName("TABLE_TYPE")),
        schemaId, (String) row.getByName("definition"));
  }

  @Override
  protected String getQueryBySchema(String schemaId) {
    // The id is inserted as is, without quotes, directly after the comparison text.
    return String.format(GET_TABLES_QUERY, "t.schema_id = ", schemaId);
  }

  @Override
  protected String getQueryByTable(String tableId) {
    return String.format(GET_TABLES_QUERY, "t.object_id = ", tableId);
  }

}
