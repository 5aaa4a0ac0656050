/*
 * Produces Trino INSERT statements with literal rows by adding Trino-specific parts to the shared
 * generator. Data-type checks delegate to the Trino type checker. getTypeConversionFunctions wraps
 * cell values of date, timestamp, time, UUID, varbinary and JSON columns in the matching Trino
 * literal or conversion call. String literals use single quotes, and whether a statement is too
 * large depends only on its size.
 */
package platform.trino.sqlscript;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.AbstractInsertWithRowsScriptGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;

import platform.trino.model.info.datatype.TrinoDataTypeChecker;

public class TrinoInsertWithRowsScriptGenerator extends AbstractInsertWithRowsScriptGenerator {
  private static final int QUERY_SIZE_LIMIT = 999000;
  private static final String BINARY_PREFIX_UC = "0X";
  private static final String BINARY_PREFIX_LC = "0x";
  private static final int BINARY_PREFIX_LENGTH = BINARY_PREFIX_UC.length();
  private static final String DATE_FORMATTING_STRING = "date_parse(%s, '%s')";
  private static final String DATE_CAST_STRING = "DATE %s";
  private static final String TIMESTAMP_CAST_STRING = "TIMESTAMP %s";
  private static final String TIME_CAST_STRING = "TIME %s";
  private static final String JSON_CAST_STRING = "JSON '%s'";
  private static final String UUID_CAST_STRING = "UUID '%s'";
  private static final String VARBINARY_CAST_STRING = "x'%s'";

  public TrinoInsertWithRowsScriptGenerator(
      @Nonnull AbstractTable table,
      @Nonnull List<Column<?>> projectableColumns,
      AdvancedQueryGeneratorOptions queryOptions) {
    super(table, projectableColumns, queryOptions);
  }

  @Override
  protected boolean isNumericDataType(@Nonnull String dataTypeName) {
    return TrinoDataTypeChecker.TRINO_DATA_TYPE_CHECKER.isNumericDataType(dataTypeName);
  }

  @Override
  protected boolean isEnclosingDataType(@Nonnull String dataTypeName) {
    return TrinoDataTypeChecker.TRINO_DATA_TYPE_CHECKER.isEnclosingDataType(dataTypeName);
  }

  @Override
  protected boolean isBooleanDataType(@Nonnull String dataTypeName) {
    return TrinoDataTypeChecker.TRINO_DATA_TYPE_CHECKER.isBooleanDataType(dataTypeName);
  }

  /**
   * Type checks run in a fixed order and the first match wins. A type that matches none gets an
   * empty list, so this class adds no conversion for it.
   */
  @Override
  protected List<Function<InsertCell, InsertCell>> getTypeConversionFunctions(
      final String originalType, final AdvancedQueryGeneratorOptions queryOptions) {
    final String dateFormat = queryOptions.dateTimeOptions().dateFormat();
    final String dateTimeFormat = queryOptions.dateTimeOptions().dateTimeFormat();

    if (TrinoDataTypeChecker.TRINO_DATA_TYPE_CHECKER.isDateCastDataType(originalType)) {
      return List.of(trinoDateTypeCastFunction(dateFormat));
    } else if (TrinoDataTypeChecker.TRINO_DATA_TYPE_CHECKER.isTimestampCastDataType(originalType)) {
      return List.of(trinoTimestampTypeCastFunction(dateTimeFormat));
    } else if (TrinoDataTypeChecker.TRINO_DATA_TYPE_CHECKER.isTimeCastDataType(originalType)) {
      return List.of(cell -> cell.withValue(TIME_CAST_STRING.formatted(cell.value)));
    } else if (TrinoDataTypeChecker.TRINO_DATA_TYPE_CHECKER.isUUIDCastDataType(originalType)) {
      // UUID and JSON values get single quotes added here, while time values are placed after the
      // TIME keyword exactly as they arrive.
      return List.of(cell -> cell.withValue(UUID_CAST_STRING.formatted(cell.value)));
    } else if (TrinoDataTypeChecker.TRINO_DATA_TYPE_CHECKER.isVarbinaryCastDataType(originalType)) {
      // Any 0x or 0X prefix is dropped first, so both 0xABCD and ABCD become x'ABCD'.
      return List.of(
          cell -> cell.withValue(VARBINARY_CAST_STRING.formatted(formatBinaryValue(cell.value))));
    } else if (TrinoDataTypeChecker.TRINO_DATA_TYPE_CHECKER.isJsonCastDataType(originalType)) {
      return List.of(cell -> cell.withValue(JSON_CAST_STRING.formatted(cell.value)));
    }

    return List.of();
  }

  @Override
  protected char getLiteralQuoteChar() {
    return '\'';
  }

  /**
   * Kept equal to the literal quote character.
   */
  @Override
  protected char getEscapeChar() {
    return '\'';
  }

  /**
   * Only the statement size counts; rowCount is ignored. A size of 999000 still fits, and 999001
   * exceeds the limit.
   */
  @Override
  public boolean isInsertExceedsQuerySizeLimit(final int insertStatementSize, int rowCount) {
    return insertStatementSize > QUERY_SIZE_LIMIT;
  }

  /**
   * A blank pattern gives DATE v. Otherwise the value is parsed with date_parse: value v and
   * pattern %d give date_parse(v, '%d').
   */
  private static Function<InsertCell, InsertCell> trinoDateTypeCastFunction(final String pattern) {
    return cell ->
        cell.withValue(
            CommonStringUtils.isBlank(pattern)
                ? DATE_CAST_STRING.formatted(cell.value)
                : DATE_FORMATTING_STRING.formatted(cell.value, pattern));
  }

  /**
   * Follows the same rule as dates but uses the TIMESTAMP keyword; a non-blank pattern still goes
   * through date_parse.
   */
  private static Function<InsertCell, InsertCell> trinoTimestampTypeCastFunction(
      final String pattern) {
    return cell ->
        cell.withValue(
            CommonStringUtils.isBlank(pattern)
                ? TIMESTAMP_CAST_STRING.formatted(cell.value)
                : DATE_FORMATTING_STRING.formatted(cell.value, pattern));
  }

  /**
   * Both prefixes have the same length, so one substring call strips either of them. Values
   * without a prefix are returned as they are.
   */
  private static String formatBinaryValue(final String value) {
    return value.startsWith(BINARY_PREFIX_UC) || value.startsWith(BINARY_PREFIX_LC)
        ? value.substring(BINARY_PREFIX_LENGTH)
        : value;
  }
}
