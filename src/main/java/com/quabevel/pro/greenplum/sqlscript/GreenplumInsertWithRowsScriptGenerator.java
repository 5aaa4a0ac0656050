/*
 * Adapts the generic multi-row INSERT generator to Greenplum. Type classification goes to the
 * shared Greenplum data type checker, and literals are quoted and escaped with single quotes. Bit
 * columns get a bit literal plus a cast, and date or timestamp columns get the inherited cast
 * functions built from the configured formats.
 */
package com.quabevel.pro.greenplum.sqlscript;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.AbstractInsertWithRowsScriptGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.greenplum.model.info.datatype.GreenplumDataTypeChecker;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;

public class GreenplumInsertWithRowsScriptGenerator extends AbstractInsertWithRowsScriptGenerator {

  private static final String BIT_LITERAL_PREFIX_UPPER_CASE = "B'";
  private static final String BIT_LITERAL_PREFIX_LOWER_CASE = "b'";
  /**
   * 8 * 1024 * 1024 = 8,388,608 characters or bytes of statement size, checked in
   * isInsertExceedsQuerySizeLimit.
   */
  public static final int QUERY_SIZE_LIMIT = 8 * 1024 * 1024;

  public GreenplumInsertWithRowsScriptGenerator(
      @Nonnull AbstractTable table,
      @Nonnull List<Column<?>> columns,
      AdvancedQueryGeneratorOptions queryOptions) {
    super(table, columns, queryOptions);
  }

  @Override
  protected boolean isEnclosingDataType(@Nonnull String dataType) {
    return GreenplumDataTypeChecker.GREENPLUM_DATA_TYPE_CHECKER.isEnclosingDataType(dataType);
  }

  @Override
  protected boolean isNumericDataType(@Nonnull String dataType) {
    return GreenplumDataTypeChecker.GREENPLUM_DATA_TYPE_CHECKER.isNumericDataType(dataType);
  }

  @Override
  protected boolean isBooleanDataType(@Nonnull String dataType) {
    return GreenplumDataTypeChecker.GREENPLUM_DATA_TYPE_CHECKER.isBooleanDataType(dataType);
  }

  @Override
  protected List<Function<InsertCell, InsertCell>> getTypeConversionFunctions(
      String originalType, AdvancedQueryGeneratorOptions queryOptions) {

    // The checks run in the order bit, date, timestamp, and the first match wins, so a type gets
    // at most one conversion. An empty list means no conversion function.
    if (GreenplumDataTypeChecker.GREENPLUM_DATA_TYPE_CHECKER.isBitDataType(originalType)) {
      return List.of(bitTypeCastFunction());
    }

    // The formats are read only after the bit check, because bit conversion does not use them.
    String dateFormat = queryOptions.dateTimeOptions().dateFormat();
    String dateTimeFormat = queryOptions.dateTimeOptions().dateTimeFormat();

    if (GreenplumDataTypeChecker.GREENPLUM_DATA_TYPE_CHECKER.isDateCastDataType(originalType, dateFormat)) {
      return List.of(dateTypeCastFunction(dateFormat));
    }

    if (GreenplumDataTypeChecker.GREENPLUM_DATA_TYPE_CHECKER.isTimestampCastDataType(originalType, dateTimeFormat)) {
      return List.of(timestampTypeCastFunction(dateTimeFormat));
    }

    return List.of();
  }

  @Override
  protected char getLiteralQuoteChar() {
    return '\'';
  }

  @Override
  protected char getEscapeChar() {
    return '\'';
  }

  @Override
  public boolean isInsertExceedsQuerySizeLimit(
      final int insertStatementSize, int rowCount) {
    return insertStatementSize > QUERY_SIZE_LIMIT;
  }

  /**
   * Wraps a bare value as a bit literal and casts it to the column's type. For example, 101 on a
   * column whose data type string is bit(3) becomes B'101'::bit(3). A value that already starts
   * with B' or b' only gets the cast.
   */
  private static Function<InsertCell, InsertCell> bitTypeCastFunction() {
    return cell -> {
      final String formattedValue =
          cell.value.startsWith(BIT_LITERAL_PREFIX_UPPER_CASE)
              || cell.value.startsWith(BIT_LITERAL_PREFIX_LOWER_CASE)
              ? cell.value
              : BIT_LITERAL_PREFIX_UPPER_CASE + cell.value + "'";
      return cell.withValue(formattedValue + "::" + cell.column.getDataType());
    };
  }
}
