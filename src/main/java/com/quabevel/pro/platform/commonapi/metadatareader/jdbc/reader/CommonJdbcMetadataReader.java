/*
 * Reads column metadata through DatabaseMetaData.getColumns and turns each result row into a
 * JdbcBaseColumnInfo. The six public readColumnsFor entry points differ only in which of database,
 * schema and table they pass as null to the shared readColumns method, which normalizes them
 * before the query. Around the query an optional AbortedSource is checked before it starts and
 * before each row, and the start is logged, followed by either success or the failure. Catalog,
 * schema, table and column names are quoted with the supplied SqlQuoter, and the caller's
 * DataTypeConverter builds each data type.
 */
package com.quabevel.pro.platform.commonapi.metadatareader.jdbc.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeConverter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.JdbcBaseColumnInfo;
import com.quabevel.pro.platform.commonapi.util.OperationInfo;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonJdbcMetadataReader {
  private static final Logger log = LoggerFactory.getLogger(CommonJdbcMetadataReader.class);

  protected final DatabaseMetaData metadata;
  protected final SqlQuoter quoter;

  /**
   * May be null: the two-argument constructor passes null, and checkAborted then does nothing.
   */
  private final AbortedSource abortedSource;

  /**
   * A reader built this way has no abort source, so checkAborted never interrupts its reads.
   */
  public CommonJdbcMetadataReader(DatabaseMetaData metadata, SqlQuoter quoter) {
    this(metadata, quoter, null);
  }

  public CommonJdbcMetadataReader(DatabaseMetaData metadata, SqlQuoter quoter, AbortedSource abortedSource) {
    this.metadata = metadata;
    this.quoter = quoter;
    this.abortedSource = abortedSource;
  }

  public List<JdbcBaseColumnInfo> readColumnsForDatabase(String database, DataTypeConverter dataTypeConverter)
      throws SQLException {
    return readColumns(database, null, null, dataTypeConverter);
  }

  public List<JdbcBaseColumnInfo> readColumnsForSchema(String schema, DataTypeConverter dataTypeConverter)
      throws SQLException {
    return readColumns(null, schema, null, dataTypeConverter);
  }

  public List<JdbcBaseColumnInfo> readColumnsForDatabaseAndSchema(
      String database, String schema, DataTypeConverter dataTypeConverter) throws SQLException {
    return readColumns(database, schema, null, dataTypeConverter);
  }

  public List<JdbcBaseColumnInfo> readColumnsForDatabaseAndSchemaAndTable(
      String database, String schema, String table, DataTypeConverter dataTypeConverter) throws SQLException {
    return readColumns(database, schema, table, dataTypeConverter);
  }

  public List<JdbcBaseColumnInfo> readColumnsForDatabaseAndTable(
      String database, String table, DataTypeConverter dataTypeConverter) throws SQLException {
    return readColumns(database, null, table, dataTypeConverter);
  }

  public List<JdbcBaseColumnInfo> readColumnsForSchemaAndTable(
      String schema, String table, DataTypeConverter dataTypeConverter) throws SQLException {
    return readColumns(null, schema, table, dataTypeConverter);
  }

  /**
   * The column name pattern passed to getColumns is null, so every column of each matching table
   * is returned. Rows are added to the list in the order the driver delivers them.
   */
  private List<JdbcBaseColumnInfo> readColumns(
      String database, String schema, String table, DataTypeConverter dataTypeConverter) throws SQLException {
    // Checked before the result set is opened, so an aborted operation does not start a metadata
    // query.
    checkAborted();
    List<JdbcBaseColumnInfo> result = new ArrayList<>();
    String normalizedDatabase = ValueUtils.normalizeValue(database);
    String normalizedSchema = ValueUtils.normalizeValue(schema);
    String normalizedTable = ValueUtils.normalizeValue(table);
    OperationInfo operationInfo = logStart("metadata.getColumns");
    // Try-with-resources closes the ResultSet on both normal exit and exception.
    try (ResultSet set = metadata.getColumns(normalizedDatabase, normalizedSchema, normalizedTable, null)) {
      while (set.next()) {
        // Checking once per row lets an abort take effect partway through a long listing.
        checkAborted();
        String defaultValue = ValueUtils.normalizeValue(set.getString(CommonJdbcUtil.COLUMNS_DEFAULT));
        String db = set.getString(CommonJdbcUtil.COLUMNS_DATABASE);
        String sch = set.getString(CommonJdbcUtil.COLUMNS_SCHEMA);
        String tbl = set.getString(CommonJdbcUtil.COLUMNS_TABLE);
        String name = set.getString(CommonJdbcUtil.COLUMNS_NAME);
        int position = set.getInt(CommonJdbcUtil.COLUMNS_POSITION);
        String type = set.getString(CommonJdbcUtil.COLUMNS_TYPE);
        // getInt returns 0 for SQL NULL, so wasNull, called right after the matching getInt, tells
        // a real 0 apart from a missing value and passes null to the converter instead. The same
        // pattern is used for size and precision.
        Integer sqlType = set.getInt(CommonJdbcUtil.COLUMNS_SQL_DATATYPE);
        if (set.wasNull()) {
          sqlType = null;
        }
        Integer size = set.getInt(CommonJdbcUtil.COLUMNS_SIZE);
        if (set.wasNull()) {
          size = null;
        }
        Integer precision = set.getInt(CommonJdbcUtil.COLUMNS_DIGITS);
        if (set.wasNull()) {
          precision = null;
        }
        // Only columnNoNulls gives false; columnNullable and columnNullableUnknown both count as
        // nullable, so a NULLABLE value of 2 (unknown) yields true.
        boolean nullable = set.getInt(CommonJdbcUtil.COLUMNS_NULLABLE) != DatabaseMetaData.columnNoNulls;
        String description = set.getString(CommonJdbcUtil.COLUMNS_DESCRIPTION);
        // Size is widened to Long for the converter. For example, COLUMN_SIZE 255 becomes 255L,
        // and a NULL size stays null.
        BaseDataType dataTypeInfo = dataTypeConverter.getDataType(
            type, sqlType, size == null ? null : Long.valueOf(size.intValue()), precision);
        // Database, schema, table and column names are stored quoted. The header also keeps the
        // unquoted column name and the REMARKS description.
        result.add(new JdbcBaseColumnInfo(
            quoter.quoteIdentifier(db), quoter.quoteIdentifier(sch), quoter.quoteIdentifier(tbl),
            new EntityHeader(quoter.quoteIdentifier(name), name, description),
            position, dataTypeInfo, nullable, defaultValue));
      }
      logFinish(operationInfo);
    } catch (Exception e) {
      logException(operationInfo, e);
      throw e;
    }
    return result;
  }

  /**
   * Logs the operation name at info level and returns an OperationInfo that carries the name and
   * the start used later by logFinish or logException.
   */
  public OperationInfo logStart(String operation) {
    log.info(operation);
    return new OperationInfo(operation);
  }

  public void logFinish(OperationInfo operationInfo) {
    CommonUtils.logSuccess(log, operationInfo.getOperation(), operationInfo.getStart());
  }

  public void logException(OperationInfo operationInfo, Exception e) {
    CommonUtils.logException(log, e, operationInfo.getOperation(), operationInfo.getStart());
  }

  /**
   * With no abort source this is a no-op. Otherwise the decision to stop is left entirely to
   * AbortedSource.checkAborted.
   */
  protected void checkAborted() {
    if (abortedSource != null) {
      abortedSource.checkAborted();
    }
  }

  public DatabaseMetaData getMetadata() {
    return metadata;
  }

  public SqlQuoter getQuoter() {
    return quoter;
  }

  public AbortedSource getAbortedSource() {
    return abortedSource;
  }
}
