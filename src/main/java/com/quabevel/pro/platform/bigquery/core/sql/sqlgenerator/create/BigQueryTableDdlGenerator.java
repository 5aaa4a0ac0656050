/*
 * Generates a CREATE statement for a table from the column metadata read through MetadataReader,
 * and ends it with a semicolon. generateTableDdl chooses the table path and keyword and wraps each
 * column in a consumer that writes its definition through getColumnDefinition. It then passes
 * these consumers to TableDdlGeneratorUtil.appendCreate.
 */
package com.quabevel.pro.platform.bigquery.core.sql.sqlgenerator.create;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.TableDdlGeneratorUtil;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryColumn;
import com.quabevel.pro.platform.bigquery.core.sql.BigQuerySqlPathAndOverridesGenerator;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.function.Consumer;

public class BigQueryTableDdlGenerator {

  private static final String TEMPORARY_TABLE = "TEMP TABLE";

  private final DbObjectFqn tableFqn;
  private final MetadataReader metadataReader;
  private final boolean isTemporary;

  public BigQueryTableDdlGenerator(
      DbObjectFqn tableFqn, MetadataReader metadataReader, boolean isTemporary) {
    this.tableFqn = tableFqn;
    this.metadataReader = metadataReader;
    this.isTemporary = isTemporary;
  }

  public BigQueryTableDdlGenerator(DbObjectFqn tableFqn, MetadataReader metadataReader) {
    this(tableFqn, metadataReader, false);
  }

  public String generateTableDdl() {
    StringBuilder sb = new StringBuilder();
    // A temporary table uses only the bare name from the FQN and the TEMP TABLE keyword. Any other
    // table uses the dataset-qualified SQL path and TABLE.
    String tablePath =
        isTemporary
            ? tableFqn.getNameOrThrow()
            : BigQuerySqlPathAndOverridesGenerator.getBigQueryDbObjectInNonPublicDatasetSqlPath(
                tableFqn);
    String tableType = isTemporary ? TEMPORARY_TABLE : "TABLE";
    // The cast to BigQueryColumn throws ClassCastException if the reader returns any other column
    // type. The header consumer adds nothing.
    TableDdlGeneratorUtil.appendCreate(
        tablePath,
        tableType,
        metadataReader
            .readComponentsByFqn(tableFqn, EntityCategory.TABLE_COLUMNS)
            .stream()
            .map(BigQueryColumn.class::cast)
            .map(col -> (Consumer<StringBuilder>) columnSb -> getColumnDefinition(col, sb))
            .toList(),
        headerSb -> {},
        sb);
    sb.append(';');
    return sb.toString();
  }

  /**
   * Writes the name and the formatted type, adds NOT NULL only for a non-nullable column, and adds
   * DEFAULT only when the default is not blank, e.g. "id <type> NOT NULL DEFAULT 0".
   */
  private static void getColumnDefinition(BigQueryColumn col, StringBuilder sb) {
    sb.append(col.getName())
        .append(' ')
        .append(DataTypeUtils.defaultFormatDataType(col.getDataType()));
    if (!col.isNullable()) {
      sb.append(' ').append("NOT NULL");
    }
    if (!CommonStringUtils.isBlank(col.getDefaultValue())) {
      sb.append(' ').append("DEFAULT").append(' ').append(col.getDefaultValue());
    }
  }
}
