/*
 * Maps SQL Server catalog rows to column metadata objects for the shared column reader this class
 * extends. One SQL text joins each column to its type and to its optional default, masking,
 * identity, computed, XML-collection and encryption-key details. That text is exposed in two
 * filtered forms: all columns of one schema, or all columns of one table. Each result row is
 * turned into an `MsSqlColumnInfo`: a quoted name, a converted data type, and a
 * `MsSqlColumnOptions` that carries the remaining flags as read.
 */
package com.quabevel.pro.ms.sql.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.datatype.MsPlatformDataTypeConverter;
import com.quabevel.pro.ms.base.model.info.readers.MsPlatformColumnReader;
import com.quabevel.pro.ms.sql.model.entities.GeneratedAlwaysType;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumnOptions;
import com.quabevel.pro.ms.sql.model.info.MsSqlColumnInfo;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

public class MsSqlColumnReader extends MsPlatformColumnReader {
  /**
   * Has no where clause so the two variants below can append their own filter. The inner joins
   * drop any column whose user type has no `sys.types` or `sys.schemas` row. The left joins leave
   * the optional columns null when a column has no default, mask, identity, computed definition,
   * XML collection or encryption key. For a type in the `sys` schema, `type_schema_name` is null.
   */
  private static final String BASE_QUERY = """
      select col.name name,
             col.object_id table_id,
             col.column_id position,
             case when sch.name = 'sys' then null else sch.name end as type_schema_name,
             typ.name type_name,
             col.max_length size,
             col.scale,
             col.precision,
             col.is_nullable,
             dc.definition default_value,
             dc.name dc_name,
             dc.is_system_named is_system_named_dc,
             col.collation_name,
             col.is_ansi_padded,
             col.is_rowguidcol,
             col.is_computed,
             col.is_filestream,
             col.is_replicated,
             col.is_xml_document,
             col.xml_collection_id,
             col.is_sparse,
             col.is_column_set,
             col.generated_always_type,
             col.encryption_type_desc,
             col.encryption_algorithm_name,
             k.name as encryption_key_name,
             col.column_encryption_key_database_name,
             col.is_hidden,
             col.is_masked,
             mc.masking_function,
             col.rule_object_id,
             ic.seed_value,
             ic.increment_value,
             cc.is_persisted,
             cc.definition computed_definition,
             xml_col.name xml_collection_name,
             ic.is_not_for_replication
      from   sys.all_columns as col
             inner join sys.types typ on col.user_type_id = typ.user_type_id
             inner join sys.schemas sch on sch.schema_id = typ.schema_id
             left join sys.default_constraints dc on col.default_object_id = dc.object_id
             left join sys.masked_columns mc on mc.object_id=col.object_id and mc.column_id=col.column_id
             left join sys.identity_columns ic on ic.object_id=col.object_id and ic.column_id=col.column_id
             left join sys.computed_columns cc on cc.object_id=col.object_id and cc.column_id=col.column_id
             left join sys.xml_schema_collections xml_col on col.xml_collection_id=xml_col.xml_collection_id
             left join sys.column_encryption_keys k on k.column_encryption_key_id= col.column_encryption_key_id
      """;

  /**
   * Adds `sys.all_objects` only so it can filter on the owning schema; the `%s` is a format
   * placeholder that takes the schema id as raw text.
   */
  private static final String GET_SCHEMA_TABLES_COLUMNS_QUERY = BASE_QUERY
                                                                + "       inner join sys.all_objects obj on col.object_id = obj.object_id\n"
                                                                + "where  obj.schema_id=%s";
  /**
   * Needs no extra join, because `object_id` is already on the column row; `%s` takes the table
   * id.
   */
  private static final String GET_TABLE_COLUMNS_QUERY = BASE_QUERY + "where  col.object_id=%s";

  @Override
  protected MsPlatformColumnInfo toColumnInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
    String unquotedColumnName = row.getByName("name");
    String originalType = row.getByName("type_name");
    // The size, precision and scale columns are read as `Short` and widened to `int`.
    int size = row.<Short>getByName("size");
    int precision = row.<Short>getByName("precision");
    int scale = row.<Short>getByName("scale");

    // for types with a precision, precision and scale take the place of size and precision
    if (precision != 0) {
      // Example: `decimal(10,2)` has max_length 9, precision 10 and scale 2, so it becomes size 10
      // and precision 2. `varchar(50)` has precision 0, so it keeps size 50 (max_length) and
      // precision 0.
      size = precision;
      precision = scale;
    }

    // The size is widened to `long` for the converter; the catalog name from `type_name` is the
    // type key.
    BaseDataType dataType = MsPlatformDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(originalType,
        null,
        (long) size,
        precision,
        true);

    // The header holds both the quoted and the raw column name. `table_id` is turned into a string
    // to act as the owning table's id. The default text is cleaned by the inherited
    // `removeExtraBracesFromDefaultValue` before it is stored.
    return new MsSqlColumnInfo(
        new EntityHeader(quoter.quoteIdentifier(unquotedColumnName), unquotedColumnName),
        row.getByName("position"),
        quoter.quoteIdentifier(row.getByName("type_schema_name")),
        dataType,
        row.getByName("is_nullable"),
        row.getByName("table_id").toString(),
        removeExtraBracesFromDefaultValue(row.getByName("default_value")),
        getDefaultConstraintName(row),
        new MsSqlColumnOptions(
            row.getByName("collation_name"),
            row.getByName("is_ansi_padded"),
            row.getByName("is_rowguidcol"),
            row.getByName("is_computed"),
            row.getByName("is_filestream"),
            row.getByName("is_replicated"),
            row.getByName("is_xml_document"),
            row.getByName("xml_collection_name"),
            row.getByName("is_sparse"),
            row.getByName("is_column_set"),
            GeneratedAlwaysType.values()[row.<Short>getByName("generated_always_type")],
            row.getByName("encryption_type_desc"),
            row.getByName("encryption_algorithm_name"),
            row.getByName("encryption_key_name"),
            row.getByName("column_encryption_key_database_name"),
            row.getByName("is_hidden"),
            row.getByName("is_masked"),
            row.getByName("masking_function"),
            row.getByName("rule_object_id"),
            row.getByName("seed_value"),
            row.getByName("increment_value"),
            row.getByName("is_persisted"),
            row.getByName("computed_definition"),
            row.getByName("is_not_for_replication")));
  }

  @Override
  protected String getSchemaTablesColumnsQuery() {
    return GET_SCHEMA_TABLES_COLUMNS_QUERY;
  }

  @Override
  protected String getTableColumnsQuery() {
    return GET_TABLE_COLUMNS_QUERY;
  }
}
