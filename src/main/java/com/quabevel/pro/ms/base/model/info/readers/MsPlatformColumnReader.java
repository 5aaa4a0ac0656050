/*
 * Reads column metadata from the sys catalog views, either for every object in a schema or for one
 * object, and turns each row into a MsPlatformColumnInfo. Both reads format an id into a query
 * template, run it through the provider with the given abort source and map the rows through
 * toColumnInfo. That method gets the type from MsPlatformDataTypeReader and strips outer
 * parentheses from default expressions. Subclasses can replace the queries or the constraint
 * naming rule through the protected methods.
 */
package com.quabevel.pro.ms.base.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MsPlatformColumnReader implements MsColumnReader {

  /**
   * Column list shared by both queries. Types owned by the sys schema report a null
   * type_schema_name, and the default constraint fields come from a left join, so they are null
   * for columns without a default.
   */
  private static final String SELECT_COLUMNS = """
        select col.name name,
               col.object_id table_id,
               col.column_id position,
               case when sch.name = 'sys' then null else sch.name end type_schema_name,
               typ.name type_name,
               col.max_length max_length,
               col.scale scale,
               col.precision precision,
               col.is_nullable is_nullable,
               dc.definition default_value,
               dc.name dc_name,
               dc.is_system_named is_system_named_dc
        """;

  /**
   * Filters by the owning object's schema through sys.all_objects; %s is replaced with the schema
   * id.
   */
  private static final String SCHEMA_TABLES_COLUMNS_QUERY = SELECT_COLUMNS
      + """
        from   sys.all_columns as col
               inner join sys.types typ on col.user_type_id = typ.user_type_id
               inner join sys.schemas sch on sch.schema_id = typ.schema_id
               inner join sys.all_objects obj on col.object_id = obj.object_id
               left join sys.default_constraints dc on col.default_object_id = dc.object_id
        WHERE  obj.schema_id=%s""";

  /**
   * Filters directly on the column's object id, so no join to sys.all_objects is needed; %s takes
   * the table id.
   */
  private static final String TABLE_COLUMNS_QUERY = SELECT_COLUMNS
      + """
        from   sys.all_columns as col
               inner join sys.types typ on col.user_type_id = typ.user_type_id
               inner join sys.schemas sch on sch.schema_id = typ.schema_id
               left join sys.default_constraints dc on col.default_object_id = dc.object_id
        where  col.object_id=%s""";

  @Override
  public Map<String, List<MsPlatformColumnInfo>> readSchemaTablesColumns(String schemaId,
      DataProvider provider, SqlQuoter quoter, AbortedSource abortedSource) {

    String query = String.format(getSchemaTablesColumnsQuery(), schemaId);
    Collection<ProviderResultRow> resultRows = provider.getSingleResultRows(query, abortedSource);

    // Keyed by the table id string built in toColumnInfo, so each table's columns can be looked up
    // by that id.
    return resultRows.stream()
        .map(r -> toColumnInfo(r, quoter))
        .collect(Collectors.groupingBy(MsPlatformColumnInfo::getTableId));
  }

  @Override
  public List<MsPlatformColumnInfo> readTableColumns(String tableId, DataProvider provider, SqlQuoter quoter,
      AbortedSource abortedSource) {

    String query = String.format(getTableColumnsQuery(), tableId);
    Collection<ProviderResultRow> resultRows = provider.getSingleResultRows(query, abortedSource);

    // Columns keep the order the provider returns them in; the query has no order by.
    return resultRows.stream()
        .map(r -> toColumnInfo(r, quoter))
        .toList();
  }

  protected MsPlatformColumnInfo toColumnInfo(ProviderResultRow row, SqlQuoter quoter) {
    String unquotedName = (String) row.getByName("name");
    return new MsPlatformColumnInfo(
        new EntityHeader(quoter.quoteIdentifier(unquotedName), unquotedName),
        (Integer) row.getByName("position"),
        quoter.quoteIdentifier((String) row.getByName("type_schema_name")),
        MsPlatformDataTypeReader.readDataType(row),
        (Boolean) row.getByName("is_nullable"),
        row.getByName("table_id").toString(),
        removeExtraBracesFromDefaultValue((String) row.getByName("default_value")),
        getDefaultConstraintName(row));
  }

  /**
   * Strips matching outer parenthesis pairs one layer at a time, e.g. ((0)) becomes 0 after two
   * layers and (getdate()) becomes getdate(). The loop stops at the first position that lacks a
   * pair, so the indexes never cross the middle.
   */
  protected static String removeExtraBracesFromDefaultValue(String defaultValue) {
    if (defaultValue == null) {
      return null;
    }
    int bracesCount = 0;
    for (; bracesCount < defaultValue.length()
        && defaultValue.charAt(bracesCount) == '('
        && defaultValue.charAt(defaultValue.length() - bracesCount - 1) == ')';
        bracesCount++);

    return defaultValue.substring(bracesCount, defaultValue.length() - bracesCount);
  }

  protected String getSchemaTablesColumnsQuery() {
    return SCHEMA_TABLES_COLUMNS_QUERY;
  }

  protected String getTableColumnsQuery() {
    return TABLE_COLUMNS_QUERY;
  }

  protected String getDefaultConstraintName(ProviderResultRow row) {
    Boolean isSystemNamedDc = (Boolean) row.getByName("is_system_named_dc");
    // Only a user-named constraint keeps its name; a system-named one, or a null from a column
    // without a default, gives null.
    if (isSystemNamedDc != null && !isSystemNamedDc) {
      return (String) row.getByName("dc_name");
    }
    return null;
  }
}
