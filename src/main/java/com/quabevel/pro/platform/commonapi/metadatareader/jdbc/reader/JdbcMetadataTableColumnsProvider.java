/*
 * Supplies the ordered column list of a table from JDBC metadata. Database and schema names are
 * looked up in the parent-name map under the configured entity categories, and those names, like
 * the table name, pass through convertCaseSensitiveValue before the query. Each call creates a
 * fresh CommonJdbcMetadataReader over the data provider's metadata and the platform quoter. The
 * resulting columns are then sorted by ordinal position and mapped to Column objects.
 */
package com.quabevel.pro.platform.commonapi.metadatareader.jdbc.reader;

import com.quabevel.pro.platform.commonapi.aginityscript.TableColumnsProvider;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeConverter;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.JdbcBaseColumnInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.sql.SQLException;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class JdbcMetadataTableColumnsProvider implements TableColumnsProvider {
  private final DataProvider dataProvider;
  private final SqlQuoterContainer quoterContainer;
  private final DataTypeConverter dataTypeConverter;
  /**
   * When null, the database level is never looked up and the reader receives null for it.
   * schemaEntityCategory works the same way for the schema.
   */
  @Nullable
  private final EntityCategory dbEntityCategory;
  @Nullable
  private final EntityCategory schemaEntityCategory;

  public JdbcMetadataTableColumnsProvider(
      DataProvider dataProvider,
      SqlQuoterContainer quoterContainer,
      DataTypeConverter dataTypeConverter,
      @Nullable EntityCategory dbEntityCategory,
      @Nullable EntityCategory schemaEntityCategory) {
    this.dataProvider = dataProvider;
    this.quoterContainer = quoterContainer;
    this.dataTypeConverter = dataTypeConverter;
    this.dbEntityCategory = dbEntityCategory;
    this.schemaEntityCategory = schemaEntityCategory;
  }

  @Override
  public List<Column> getColumns(
      Map<EntityCategory, DbObjectName> parentNames,
      DbObjectName tableName) throws SQLException {
    // A configured category that has no entry in parentNames also yields null, so that level is
    // passed to the reader as null.
    DbObjectName dbName = dbEntityCategory == null ? null : parentNames.get(dbEntityCategory);
    DbObjectName schemaName = schemaEntityCategory == null ? null : parentNames.get(schemaEntityCategory);
    // The reader is built without an abort source, so this read cannot be stopped through
    // checkAborted. Sorting by getPosition fixes ordinal order whatever order the driver used; for
    // example, rows with positions 3, 1, 2 come out as 1, 2, 3.
    return new CommonJdbcMetadataReader(dataProvider.getMetadata(), quoterContainer.getPlatformSqlQuoter())
        .readColumnsForDatabaseAndSchemaAndTable(
            dbName != null ? convertCaseSensitiveValue(quoterContainer, dbName.getUnquotedName()) : null,
            schemaName != null ? convertCaseSensitiveValue(quoterContainer, schemaName.getUnquotedName()) : null,
            convertCaseSensitiveValue(quoterContainer, tableName.getUnquotedName()), dataTypeConverter)
        .stream()
        .sorted(Comparator.comparingInt(JdbcBaseColumnInfo::getPosition))
        .map(i -> new Column(i.getDbObjectName())).toList();
  }
}
