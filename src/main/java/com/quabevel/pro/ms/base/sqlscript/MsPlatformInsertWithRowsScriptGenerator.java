/*
 * Generates multi-row INSERT scripts for this SQL Server style platform by filling in the hooks of
 * the shared insert-with-rows generator. The base class asks this subclass how to classify each
 * column type, how to quote and escape literals, and when to split statements.
 * getTypeConversionFunctions chooses, per column type, a function that rewrites each cell's
 * literal into a CAST or CONVERT expression. Statements are split by two limits: total statement
 * size and row count.
 */
package com.quabevel.pro.ms.base.sqlscript;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.AbstractInsertWithRowsScriptGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.ms.base.model.datatype.MsPlatformDataTypeChecker;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;

public class MsPlatformInsertWithRowsScriptGenerator extends AbstractInsertWithRowsScriptGenerator {

  private static final String VALUE_PREFIX_HIEARARCHYID = "/";
  private static final String VALUE_PREFIX_BINARY_UPPER_CASE = "0X";
  private static final String VALUE_PREFIX_BINARY_LOWER_CASE = "0x";
  private static final String VALUE_HIEARARCHYID_ROOT = "/";

  /**
   * 2 << 17 is 262144, so a statement of 262144 characters still passes and one of 262145 is
   * reported as too large.
   */
  public static final int QUERY_SIZE_LIMIT = 2 << 17;// 256 Kb
  /**
   * A statement may hold up to 1000 rows; isInsertStatementExceedsComplexityLimit reports 1001
   * rows as too many, whatever the column count.
   */
  public static final int INSERT_ROWS_LIMIT = 1000;

  public MsPlatformInsertWithRowsScriptGenerator(@Nonnull final AbstractTable table,
                                             @Nonnull final List<Column<?>> projectableColumns,
                                             final AdvancedQueryGeneratorOptions queryOptions) {
    super(table, projectableColumns, queryOptions);
  }

  @Override
  protected String rootPath(final AbstractTable table) {
    return table.getSqlPath();
  }

  @Override
  protected boolean isEnclosingDataType(@Nonnull final String columnType) {
    return MsPlatformDataTypeChecker.MS_PLATFORM_DATA_TYPE_CHECKER.isEnclosingDataType(columnType);
  }

  @Override
  protected boolean isNumericDataType(@Nonnull final String columnType) {
    return MsPlatformDataTypeChecker.MS_PLATFORM_DATA_TYPE_CHECKER.isNumericDataType(columnType);
  }

  @Override
  protected boolean isBooleanDataType(@Nonnull String dataTypeName) {
    return MsPlatformDataTypeChecker.MS_PLATFORM_DATA_TYPE_CHECKER.isBooleanDataType(dataTypeName);
  }

  @Override
  protected List<Function<InsertCell, InsertCell>> getTypeConversionFunctions(final String originalType,
                                                                              AdvancedQueryGeneratorOptions queryOptions) {
    // The checks run in order and the first match wins, so a type matching both the explicit-cast
    // and binary checks gets only the CAST. Date and timestamp checks also need the configured
    // patterns, so they come last.
    if (MsPlatformDataTypeChecker.MS_PLATFORM_DATA_TYPE_CHECKER.isExplicitCastDataType(originalType)) {
      return List.of(MsPlatformInsertWithRowsScriptGenerator::explicitCast);

    } else if (MsPlatformDataTypeChecker.MS_PLATFORM_DATA_TYPE_CHECKER.isBinaryDataType(originalType)) {
      return List.of(MsPlatformInsertWithRowsScriptGenerator::castBinary);
    } else if (MsPlatformDataTypeChecker.MS_PLATFORM_DATA_TYPE_CHECKER.isHierarchyIdDataType(originalType)) {
      return List.of(this::castHierarchyId);
    } else {
      // The pattern is read from the options passed to this call, not from a field, so each call
      // can use different formats.
      final String dateFormat = queryOptions.dateTimeOptions().dateFormat();
      final String dateTimeFormat = queryOptions.dateTimeOptions().dateTimeFormat();
      if (MsPlatformDataTypeChecker.MS_PLATFORM_DATA_TYPE_CHECKER.isDateDataType(originalType, dateFormat)) {
        return List.of(
                msPlatformDateTimeTypeCastFunction(originalType, dateFormat));
      } else if (MsPlatformDataTypeChecker.MS_PLATFORM_DATA_TYPE_CHECKER.isTimestampDataType(originalType, dateTimeFormat)) {
        return List.of(
                msPlatformDateTimeTypeCastFunction(originalType, dateTimeFormat));
      }
    }
    // An empty list leaves the cell's literal as the base class produced it.
    return List.of();
  }

  @Override
  protected char getLiteralQuoteChar() {
    return MsPlatformSqlTokens.SQL_LITERAL_QUOTE;
  }

  @Override
  protected char getEscapeChar() {
    return MsPlatformSqlTokens.SQL_LITERAL_ESCAPE;
  }

  @Override
  public boolean isInsertExceedsQuerySizeLimit(final int statementSize, final int rowCount) {
    // Only the statement size is compared; the row count is handled by the complexity check.
    return statementSize > QUERY_SIZE_LIMIT;
  }

  @Override
  public boolean isInsertStatementExceedsComplexityLimit(final int rows, final int columns) {
    return rows > INSERT_ROWS_LIMIT;
  }

  @Override
  protected String mapBoolean(final boolean value){
    // Booleans are written as the numbers 1 and 0, not as TRUE or FALSE literals.
    return value ? "1" : "0";
  }

  private static InsertCell explicitCast(InsertCell cell) {
    // Wraps the literal already in the cell, so cell value v in a column of type T becomes CAST(v
    // AS T), with T being the string form of the data type object.
    return cell.withValue("CAST(" + cell.value + " AS " + cell.column.getDataType() + ")");
  }

  private static Function<InsertCell, InsertCell> msPlatformDateTimeTypeCastFunction(String dataType,
                                                                               String datePattern) {
    // Puts the type name first, then the cell literal, then the pattern as given, for example
    // CONVERT(T,v,p) for type T, value v and pattern p.
    return cell -> cell.withValue("CONVERT(%s,%s,%s)".formatted(dataType, cell.value, datePattern));
  }

  /*
   * Binary literals can start with "0x" or "0X". Values without that prefix get "0x" prepended.
   */
  private static InsertCell castBinary(InsertCell cell) {
    return cell.withValue(formatBinaryValue(cell.value));
  }

  /**
   * Turns a cell into a CAST to the column's hierarchy type. A value the base class sees as
   * already enclosed is returned unchanged and is not cast.
   */
  private InsertCell castHierarchyId(InsertCell cell) {
    if (isAlreadyEnclosedValue(cell.value, cell.column.getDataType().getName())) {
      return cell;
    }

    // An empty value becomes the root path "/", which then takes the enclosed path branch below.
    if (cell.value.isEmpty()) {
      cell = cell.withValue(VALUE_HIEARARCHYID_ROOT);
    }
    // Path text such as "/1/2/" is enclosed as a literal, and anything else is read as binary, so
    // "5AC0" becomes 0x5AC0 before the CAST is added.
    final String value = cell.value.startsWith(VALUE_PREFIX_HIEARARCHYID) ?
        encloseValue(cell.value, cell.column.getDataType().getName()) : formatBinaryValue(cell.value);
    return explicitCast(cell.withValue(value));
  }

  private static String formatBinaryValue(String value) {
    // Either case of the hex prefix is kept as given, so "0XFF" stays "0XFF" and "FF" becomes
    // "0xFF".
    return value.startsWith(VALUE_PREFIX_BINARY_LOWER_CASE) ||
        value.startsWith(VALUE_PREFIX_BINARY_UPPER_CASE) ? value :
          VALUE_PREFIX_BINARY_LOWER_CASE + value;
  }

}
