/*
 * Supplies the BigQuery-specific parts of the row-based INSERT script generator it extends: the
 * target path built from the table FQN, data type classification through
 * BIGQUERY_DATA_TYPE_CHECKER, single-quoted literals with backslash escapes, and checks against
 * limits on query size, rows, complexity and columns. For each column type it returns conversion
 * functions that rewrite an already formatted cell literal into a BigQuery expression such as a
 * CAST, a PARSE_ call or a constructor. The date and timestamp conversions depend on the formats
 * set in the query options.
 */
package com.quabevel.pro.platform.bigquery.core.sql.sqlgenerator.dataimport.datainsert;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.AbstractInsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.bigquery.core.datatype.BigQueryDataTypeChecker;
import com.quabevel.pro.platform.bigquery.core.sql.BigQuerySqlPathAndOverridesGenerator;
import com.quabevel.pro.platform.bigquery.core.sql.sqlgenerator.Messages;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryValueUtil;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.datatype.DataType;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BigQueryInsertWithRowsScriptGenerator extends AbstractInsertWithRowsScriptGenerator {

  private static final Logger log = LoggerFactory.getLogger(BigQueryInsertWithRowsScriptGenerator.class);

  // Maximum query text length: 1024K characters.
  public static final int QUERY_SIZE_LIMIT = 1024 * 1024;
  // BigQuery DML limits: number of rows per statement and query complexity sized as number of
  // rows multiplied by number of columns.
  public static final int ROWS_NUMBER_PER_INSERT_LIMIT = 1200;
  /**
   * Highest column count that validateColumnNumber accepts.
   */
  public static final int COLUMNS_NUMBER_LIMIT = 10000;
  /**
   * Upper bound on rows multiplied by columns in one INSERT statement.
   */
  public static final int QUERY_COMPLEXITY_LIMIT = 10000;

  public BigQueryInsertWithRowsScriptGenerator(
      DbObjectFqn tableFqn, List<Column> columns, AdvancedQueryGeneratorOptions queryOptions) {
    super(
        BigQuerySqlPathAndOverridesGenerator.getBigQueryDbObjectInNonPublicDatasetSqlPath(tableFqn),
        columns,
        queryOptions);
  }

  @Override
  protected boolean isNumericDataType(@Nonnull final String dataTypeName) {
    return BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isAnyNumericDataType(dataTypeName);
  }

  @Override
  protected boolean isEnclosingDataType(@Nonnull final String dataTypeName) {
    return BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isEnclosingDataType(dataTypeName);
  }

  @Override
  protected boolean isBooleanDataType(@Nonnull final String dataTypeName) {
    return BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isBooleanDataType(dataTypeName);
  }

  @Override
  public boolean isInsertStatementExceedsComplexityLimit(final int rows, final int columns) {
    // A row or column count below 1 is rejected before any limit is checked.
    if (rows < 1 || columns < 1) {
      throw new IllegalArgumentException(
          "Invalid parameters: rows = %d, columns = %d could not be less than 1"
              .formatted(rows, columns));
    }
    // Example: 1000 rows of 11 columns gives 11000, which is over the 10000 limit. 1201 rows
    // exceed the row limit whatever the column count.
    return rows > ROWS_NUMBER_PER_INSERT_LIMIT || rows * columns > QUERY_COMPLEXITY_LIMIT;
  }

  @Override
  public void validateColumnNumber(final int columnCount) {
    // Exactly 10000 columns still passes, and only a larger count throws.
    if (columnCount > COLUMNS_NUMBER_LIMIT) {
      throw new QuabevelRuntimeException(Messages.getTooManyColumnsMessage(columnCount));
    }
  }

  @Override
  protected List<Function<InsertCell, InsertCell>> getTypeConversionFunctions(
      DataType dataType, AdvancedQueryGeneratorOptions queryOptions) {
    // The first matching type wins, and each branch returns a single function. The date-time
    // options are read only for the timestamp, datetime and date checks that remain. A type
    // matching none of the checks gets an empty list, so its cells stay unchanged.
    if (BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isTypeWithDecimalPoint(dataType.getName())) {
      return List.of(typeWithDecimalPointCastFunction(dataType.getName()));
    } else if (BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isGeographyDataType(dataType.getName())) {
      return List.of(geographyTypeCastFunction());
    } else if (BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isBytesDataType(dataType.getName())) {
      return List.of(bytesTypeCaseFunction());
    } else if (BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isIntervalDataType(dataType.getName())) {
      return List.of(intervalTypeCaseFunction());
    } else if (BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isTimeDataType(dataType.getName())) {
      return List.of(timeTypeCastFunction());
    } else if (BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isJsonDataType(dataType.getName())) {
      return List.of(jsonTypeCastFunction());
    }
    String dateFormat = queryOptions.dateTimeOptions().dateFormat();
    String dateTimeFormat = queryOptions.dateTimeOptions().dateTimeFormat();
    if (BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isTimestampDataType(dataType.getName())) {
      return List.of(timestampTypeCastFunction(dateTimeFormat));
    } else if (BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isDatetimeDataType(dataType.getName())) {
      return List.of(datetimeTypeCastFunction(dateTimeFormat));
    } else if (BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isDateDataType(dataType.getName())) {
      return List.of(dateTypeCastFunction(dateFormat));
    }
    return List.of();
  }

  /**
   * String literals are enclosed in single quotes, with backslash as the escape character, as in
   * BigQuery string syntax.
   */
  @Override
  protected char getLiteralQuoteChar() {
    return '\'';
  }

  @Override
  protected char getEscapeChar() {
    return '\\';
  }

  @Override
  public boolean isInsertExceedsQuerySizeLimit(int statementSize, int rowCount) {
    // Only the statement length is compared with 1024 * 1024 = 1,048,576 characters.
    return statementSize > QUERY_SIZE_LIMIT;
  }

  private static Function<InsertCell, InsertCell> typeWithDecimalPointCastFunction(
      String originalDataType) {
    return (cell) -> {
      // For FLOAT64, a value containing n or N, such as NaN or Infinity, is quoted and cast, e.g.
      // Infinity becomes CAST('Infinity' as FLOAT64).
      if (BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isFloat64DataType(originalDataType)
          && (cell.value.contains("n") || cell.value.contains("N"))) {
        return cell.withValue("CAST('%s' as FLOAT64)".formatted(cell.value));
      }
      // A value with no decimal point and no exponent gets a trailing dot, so 42 becomes "42.", a
      // floating-point literal. Values that have either mark pass through unchanged.
      if (!cell.value.contains(".") && !cell.value.contains("e") && !cell.value.contains("E")) {
        return cell.withValue(cell.value.trim() + ".");
      }
      return cell;
    };
  }

  private static Function<InsertCell, InsertCell> geographyTypeCastFunction() {
    // Builds the geography from the literal text, and make_valid => true lets BigQuery try to
    // repair invalid shapes.
    return (cell) -> cell.withValue("ST_GEOGFROMTEXT(%s, make_valid => true)".formatted(cell.value));
  }

  protected static Function<InsertCell, InsertCell> timestampTypeCastFunction(
      String dateTimePattern) {
    return (cell) -> {
      // When a pattern is set, parsing is left to PARSE_TIMESTAMP on the cell literal.
      if (!CommonStringUtils.isBlank(dateTimePattern)) {
        return cell.withValue("PARSE_TIMESTAMP('%s', %s)".formatted(dateTimePattern, cell.value));
      }
      try {
        // Without a pattern, the first and last characters (the literal's quotes) are dropped and
        // any space becomes T, so that ZonedDateTime.parse accepts the ISO form. The instant is
        // then moved to UTC before it is formatted.
        String value = cell.value.substring(1, cell.value.length() - 1).replace(" ", "T");
        value =
            ZonedDateTime.parse(value)
                .withZoneSameInstant(ZoneId.of("UTC"))
                .format(BigQueryValueUtil.FORMATTER_ZONED_DATE_TIME);
        return cell.withValue("TIMESTAMP '%s'".formatted(value));
      } catch (DateTimeParseException e) {
        // Text that ZonedDateTime cannot parse, including a value with no offset or zone, falls
        // back to a plain CAST of the original literal.
        return cell.withValue("CAST(%s AS TIMESTAMP)".formatted(cell.value));
      }
    };
  }

  private static Function<InsertCell, InsertCell> datetimeTypeCastFunction(String dateTimePattern) {
    return (cell) -> {
      // Same choice as for timestamps: PARSE_DATETIME when a pattern is set, otherwise a CAST.
      if (!CommonStringUtils.isBlank(dateTimePattern)) {
        return cell.withValue("PARSE_DATETIME('%s', %s)".formatted(dateTimePattern, cell.value));
      }
      return cell.withValue("CAST(%s AS DATETIME)".formatted(cell.value));
    };
  }

  private static Function<InsertCell, InsertCell> timeTypeCastFunction() {
    return (cell) -> cell.withValue("CAST(%s AS TIME)".formatted(cell.value));
  }

  private static Function<InsertCell, InsertCell> jsonTypeCastFunction() {
    // Puts the JSON keyword before the literal, so '{"a":1}' becomes a JSON literal.
    return (cell) -> cell.withValue("JSON %s".formatted(cell.value));
  }

  /**
   * Same choice as for timestamps: PARSE_DATE when a pattern is set, otherwise a CAST.
   */
  protected static Function<InsertCell, InsertCell> dateTypeCastFunction(String datePattern) {
    return (cell) -> {
      if (!CommonStringUtils.isBlank(datePattern)) {
        return cell.withValue("PARSE_DATE('%s', %s)".formatted(datePattern, cell.value));
      }
      return cell.withValue("CAST(%s AS DATE)".formatted(cell.value));
    };
  }

  private static Function<InsertCell, InsertCell> bytesTypeCaseFunction() {
    // The literal is read as hex digits, so '0aff' becomes two bytes.
    return (cell) -> cell.withValue("CAST(%s as BYTES FORMAT 'HEX')".formatted(cell.value));
  }

  private static Function<InsertCell, InsertCell> intervalTypeCaseFunction() {
    return (cell) -> cell.withValue("CAST(%s AS INTERVAL)".formatted(cell.value));
  }
}
